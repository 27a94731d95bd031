package app.storage

import com.vwo.models.user.VWOUserContext

/** Resolves the user id a call is made for. */
object UserIdResolver {
    fun resolveUserId(context: VWOUserContext): String? = context.id
}
