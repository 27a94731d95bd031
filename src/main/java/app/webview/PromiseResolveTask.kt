/*
 * Resolves a pending JavaScript message transaction in the bridge's WebView. It evaluates a call
 * to _pnResolveMessageTransaction with the promise id and the value. Both are escaped so they can
 * sit inside single-quoted string literals. Each instance sends one fixed result.
 */
package app.webview

import com.velsarix.android.webview.AppMessageBridge
import java.util.Arrays

// Mode 0 passes the value as the second argument of the transaction, otherwise as the third.
internal class PromiseResolveTask(
    private val outer: AppMessageBridge,
    private val promiseId: String,
    private val value: String,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> outer.webView().evaluateJavascript(
                java.lang.String.format(
                    "javascript:_pnResolveMessageTransaction('%s','%s', null)",
                    *Arrays.copyOf(arrayOf(jsEscape(promiseId), jsEscape(value)), 2),
                ),
                null,
            )
            else -> outer.webView().evaluateJavascript(
                java.lang.String.format(
                    "javascript:_pnResolveMessageTransaction('%s', null, '%s')",
                    *Arrays.copyOf(arrayOf(jsEscape(promiseId), jsEscape(value)), 2),
                ),
                null,
            )
        }
    }

    /**
     * Backslashes and quotes become backslash escapes, so a'b becomes a\'b and cannot close the
     * literal early.
     */
    private fun jsEscape(s: String): String {
        val sb = StringBuilder(s.length + 16)
        for (c in s) {
            when {
                c == '\\' -> sb.append("\\\\")
                c == '\'' -> sb.append("\\'")
                c == '"' -> sb.append("\\\"")
                c == '\n' -> sb.append("\\n")
                c == '\r' -> sb.append("\\r")
                c < ' ' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029' ->
                    sb.append(java.lang.String.format("\\u%04x", c.code))
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
