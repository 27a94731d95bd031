/*
 * Implements many single-method interfaces in one class, and kind selects the behaviour inside
 * each one. The behaviours cover session-event encoding, Firebase Sessions component factories,
 * Gson collection constructors, window-inset padding, push-token storage and several logging
 * callbacks. The file-wide suppression lets the code compile against members that Kotlin would
 * otherwise treat as invisible. No method keeps state of its own: results come from the argument
 * or from global holders such as SdkManagerInstance, MainControllerUtils and DataHelper. A kind
 * with no matching branch falls through to that method's else branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.firebase.sessions

import android.content.Context
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.annimon.stream.function.Function
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.main.paywall.database.DataHelper
import com.main.paywall.database.model.User
import com.osano.mobile_sdk.data.model.Category
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager
import com.ixtania.android_google_analytics.AnalyticsUtils
import com.utils.MainControllerUtils

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import kotlin.text.Charsets

import org.prebid.mobile.AdUnit

import rx.functions.Action1
import rx.functions.Func1
import rx.internal.operators.EmptyObservableHolder

/**
 * Shared callback implementation; [kind] selects the behaviour where an interface is served for several callers.
 */
class SharedCallback(val kind: Int): Transformer<Any?, Any?>, ComponentFactory<Any?>, ObjectConstructor<Any?>, AnalyticsUtils.GetAuth0ActionHandler, Function<Any?, Any?>, OnCompleteListener<Any?>, ActivityResultCallback<ActivityResult>, OnFailureListener,
    OnApplyWindowInsetsListener, Action1<Any?> {

    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * Returns the logged-in user's uuid only when three things hold: a user exists,
     * "consentEnabled" in ConsentPrefs is true, and the uuid is non-null. The flag defaults to
     * false when the key is missing. Any Exception is logged and gives null.
     */
    public val consentedUserId: String?
        get() {
            try {
                val loggedInUser: User? = DataHelper.getLoggedInUser()
                val context =
                    MainControllerUtils.appContext

                val sharedPreferences = context.getSharedPreferences(
                    "ConsentPrefs", Context.MODE_PRIVATE
                )

                val consentEnabled = sharedPreferences.getBoolean("consentEnabled", false)

                if (loggedInUser != null && consentEnabled && loggedInUser.uuid != null) {
                    return loggedInUser.uuid
                }
                return null
            } catch (e: Exception) {
                Log.e("setGAUserIdException: ", e.stackTraceToString())
                return null
            }
        }

    /**
     * Kind 0 encodes a SessionEvent and returns the UTF-8 bytes of the encoded text. Every other
     * kind returns the name of a Category. An argument of any other type throws
     * ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        when(this.kind) {
            0 -> {
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(value as SessionEvent)
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                return encoded.toByteArray(charset = Charsets.UTF_8)
            }
            else -> {
                return (value as Category).name
            }
        }
    }

    override fun create(container: ComponentContainer): Any? {
        // Kinds 2 to 6 each pick their own registrar factory; any other kind falls through to component 1.
        when(this.kind) {
            2 -> {
                // Each call builds a new FirebaseSessionsRegistrar only to reach its component
                // list, so every index here must match that list's order.
                return FirebaseSessionsRegistrar().components[5].factory.create(container)
            }
            3 -> {
                return FirebaseSessionsRegistrar().components[4].factory.create(container)
            }
            4 -> {
                return FirebaseSessionsRegistrar().components[3].factory.create(container)
            }
            5 -> {
                return FirebaseSessionsRegistrar().components[2].factory.create(container)
            }
            6 -> {
                return FirebaseSessionsRegistrar().components[0].factory.create(container)
            }
            else -> {
                return FirebaseSessionsRegistrar().components[1].factory.create(container)
            }
        }
    }

    /**
     * Kinds 8 to 15 each pick a map, list or set type, and every other kind gets an ArrayDeque.
     * The TreeMap, TreeSet and ConcurrentSkipListMap instances use natural ordering, so their keys
     * must be Comparable. ConcurrentHashMap rejects null keys and null values.
     */
    override fun construct(): Any? {
        when(this.kind) {
            8 -> {
                return com.google.gson.internal.LinkedTreeMap<Any, Any>()
            }
            9 -> {
                return LinkedHashMap<Any, Any>()
            }
            10 -> {
                return TreeMap<Any, Any>()
            }
            11 -> {
                return ConcurrentHashMap<Any, Any>()
            }
            12 -> {
                return ConcurrentSkipListMap<Any, Any>()
            }
            13 -> {
                return ArrayList<Any>()
            }
            14 -> {
                return LinkedHashSet<Any>()
            }
            15 -> {
                return TreeSet<Any>()
            }
            else -> {
                return ArrayDeque<Any>()
            }
        }
    }

    /**
     * Every kind returns the shared empty observable. Only kind 25 logs the error first. A
     * non-null value that is not a Throwable throws on the cast before anything is returned.
     */
    fun swallowError(error: Any?): Any? {
        when(this.kind) {
            25 -> {
                Log.e("NotificationsFragment", "an error while deleting notifications", error as Throwable?)
                return EmptyObservableHolder.instance<Any?>()
            }
            else -> {
                return EmptyObservableHolder.instance<Any?>()
            }
        }
    }

    /**
     * Every kind forwards the result, which may be null, to
     * ReaderWithToolbarFragment.handleActivityResult.
     */
    override fun onActivityResult(result: ActivityResult?) {
        when(this.kind) {
            else -> {
                ReaderWithToolbarFragment.handleActivityResult(result)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(this.kind) {
            // Kind 23 sets only the top padding, taken from the requested insets, and returns
            // CONSUMED so the insets are not passed further.
            23 -> {
                val systemInsets: Insets = insets.getInsets(519)
                view.setPadding(
                    view.getPaddingLeft(),
                    systemInsets.top,
                    view.getPaddingRight(),
                    view.getPaddingBottom()
                )
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                // ViewCompat.getRootWindowInsets gives null for a view that is not attached; in
                // that case the padding stays unchanged. The bottom padding follows the navigation
                // bar. The insets are returned unconsumed, so dispatch goes on to children.
                val rootInsets = ViewCompat.getRootWindowInsets(view)
                if (rootInsets != null) {
                    view.setPadding(
                        view.getPaddingLeft(),
                        view.getPaddingTop(),
                        view.getPaddingRight(),
                        rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    )
                }
                return insets
            }
        }
    }

    /**
     * If SdkManagerInstance holds no manager, the token is discarded and not kept for later. A
     * successful result is cast to String?.
     */
    override fun onComplete(task: Task<Any?>) {
        val sdkManager: SdkManager? = SdkManagerInstance.sdkManager
        if (sdkManager == null) return
        // When task.isSuccessful is false, an empty string is stored rather than null.
        sdkManager.pushToken = if (task.isSuccessful) task.result as String? else ""
    }

    /**
     * Kind 21 and every other kind log the same debug message along with the exception.
     */
    override fun onFailure(e: Exception) {
        when(this.kind) {
            21 -> {
                Log.d("ImmediateUpdateActivity", "Failed to check the updated", e)
            }
            else -> {
                Log.d("ImmediateUpdateActivity", "Failed to check the updated", e)
            }
        }
    }

    /**
     * Logs the error as a Throwable. A non-null value of any other type throws ClassCastException
     * instead of being logged.
     */
    override fun call(error: Any?) {
        Log.e(
            "NotificationsFragment", "Night mode provider error",
            error as Throwable?
        )
    }
}
