package app.storage

import com.vwo.models.user.VWOUserContext

/** Resolves the user id a call is made for. */
object o2 {
    fun a(context: VWOUserContext): String? = context.id
}
