// Stand-in for media3-session's SessionResult (media3 session is not served): a session command's
// result code.
package androidx.media3.session

class SessionResult(val resultCode: Int)
