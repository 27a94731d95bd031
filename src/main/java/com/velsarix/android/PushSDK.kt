package com.velsarix.android

import android.app.Application
import android.content.Context
import android.util.Log
import com.velsarix.android.appmessages.AppMessageQueue
import java.util.concurrent.ConcurrentHashMap

/** The push SDK's entry point. */
object PushSDK {
    /** The articles' targeting tags. */
    @JvmField
    val articleTags = ArticleTags()

    /** The SDK once initialized, else null. */
    var instance: PushSDK? = null
        private set
    lateinit var context: Context
        private set
    val identity = Identity()
    val configManager = ConfigManager()
    val errorReporter = ErrorReporter()

    /** The in-app messages shown over the app's screens. */
    var appMessages = AppMessageQueue()
        private set

    /** Starts the SDK for the app: in-app messages follow the app's activities from here on. */
    fun initialize(application: Application) {
        context = application
        appMessages = AppMessageQueue()
        application.registerActivityLifecycleCallbacks(appMessages)
        instance = this
    }

    class ArticleTags {
        val tagsByUrl: MutableMap<String, List<Any?>> = ConcurrentHashMap()

        /** Gives the article at [url] its [tags], replacing earlier ones. */
        fun setTags(url: String, tags: List<Any?>) {
            tagsByUrl[url] = tags
        }
    }

    /** The device's push id, once the push service has registered it. */
    class Identity {
        @Volatile
        private var pushId: String? = null

        fun getPushId(): String? = pushId

        fun setPushId(id: String?) {
            pushId = id
        }
    }

    /** The SDK's settings (flags) as the push service sends them; this build receives none. */
    class ConfigManager {
        @Volatile
        private var config: Config? = null

        fun getConfig(): Config? = config

        class Config(val flags: List<String>)
    }

    class ErrorReporter {
        fun reportError(error: Throwable) {
            Log.e("PushSDK", "SDK error", error)
        }
    }
}
