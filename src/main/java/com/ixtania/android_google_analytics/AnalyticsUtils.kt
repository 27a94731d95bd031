/*
 * Sends app analytics to Firebase, Marfeel (Compass) and ElriFen from one object built with a
 * Context. The init block runs before the property initializers below it, so the custom-dimension
 * set is created before any tracker exists. Firebase events get their parameters in a Bundle, and
 * the companion's addAuth0Id adds the user id from the shared auth0Session. ElriFen and Marfeel
 * calls go through their wrapper objects and do nothing when those wrappers have no client or
 * tracker. Most calls catch exceptions and log them, so a failing tracker does not reach the
 * caller.
 */
package com.ixtania.android_google_analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.sessions.SharedCallback
import com.marfeel.compass.core.model.compass.UserType
import com.marfeel.compass.tracker.CompassTracking
import com.ixtania.android_google_analytics.common.MNG_CD
import com.ixtania.android_google_analytics.common.Tribune_CD

import java.util.HashMap

open class AnalyticsUtils(val context: Context) {

    init {
        // Custom Dimensions
        if (GAAnalytics.publisherGroup.equals("mng")) MNG_CD() else Tribune_CD()
    }

    // Analytics Services
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val marfeelAnalytics = MarfeelAnalytics()
    private val elriFenAnalytics = ElriFenAnalytics()
    private val elriFenUtils = ElriFenUtils()

    interface GetAuth0ActionHandler {
    }

    companion object {

        val pageNames = arrayOf("top stories", "homepage")
        /**
         * Shared by every instance; while it is null, addAuth0Id writes a null auth0_id.
         */
        var auth0Session: SharedCallback? = null

        @JvmStatic
        fun addAuth0Id(bundle: Bundle) {
            // If reading consentedUserId throws, the error is logged and null is used, so the
            // event is still sent.
            val auth0Id = try {
                auth0Session?.consentedUserId
            } catch (e: Exception) {
                Log.e("AnalyticsUtils", "getAuth0IDException: ", e)
                null
            }
            bundle.putString("auth0_id", auth0Id)
        }
    }

    /**
     * @param id the name of the screen being tracked
     * @param activity used to provide a reference for ElriFen to get a reference to activity context
     * @param attributes pass in any attributes that should be attached to the pageview hit
     */
    fun trackElriFenPageView(id : String, activity: AppCompatActivity, attributes: HashMap<String, String?>?) {
        try {
            // A null client means the page view is skipped without any log, and the completion
            // callback is empty.
            elriFenAnalytics.client?.let {
                it.createPageViewEvent(id, activity, attributes) {}
            }
        } catch (e: Exception) {
            Log.e("ElriFen", "sendElriFenPageViewEventException: ${e.stackTraceToString()}")
        }
    }

    /**
     * @param eventCategory the category for the event being tracked
     * @param label the name under which the event is logged
     */
    fun trackEvent(eventCategory: String, label: String) {
        // Firebase Analytics
        val params = Bundle().apply {
            putString("event_category", eventCategory)
        }
        // The id is added after event_category, so each Firebase event carries both keys, while
        // Marfeel receives only the label.
        addAuth0Id(params)
        firebaseAnalytics.logEvent(label, params)
        // Marfeel Analytics
        marfeelAnalytics.sendEvent(label)
    }

    fun setUserAuthStateProperty() {
        try {
            // If nothing has been stored yet, "unknown" is used as the user_auth_state value.
            val savedAuthState = context.getSharedPreferences("EntitlerPrefs", Context.MODE_PRIVATE)
                .getString("userState", "unknown")

            // Firebase Analytics
            try {
                firebaseAnalytics.setUserProperty("user_auth_state", savedAuthState)
            } catch (e: Exception) {
                Log.e(
                    "AnalyticsUtils",
                    "setUserPropertyException: : ",
                    e
                )
            }
        } catch (e: Exception) {
            Log.e("AnalyticsUtils", "setAuth0UserPropertyException: ", e)
        }
    }

    fun setElriFenProfileProperties(userIsProfiled: Boolean?, userId: String?,
                                      geoZoneMap: String?, legIntPassed : Boolean?) {
        val isDntCookieEnable: Boolean = try {
            // A null userIsProfiled throws at !!, and the outer catch logs it and returns; false
            // returns without a log.
            if (!userIsProfiled!!) return
            // An explicit legIntPassed takes priority over the stored consentEnabled flag, which
            // defaults to false. For example, with null and a stored true the result is
            // "Accepted".
            legIntPassed ?: context.getSharedPreferences(
                "ConsentPrefs",
                Context.MODE_PRIVATE
            ).getBoolean("consentEnabled", false)
        } catch (e: Exception) {
            Log.e("AnalyticsUtils", "setElriFenProfilePropertiesException: ", e)
            return
        }

        val properties = hashMapOf<String, String>()
        // Profile Properties
        with(elriFenUtils) {
            try {
                // User ID
                userId?.let {
                    properties[bcUserId()] = it
                }
                // Geo Map
                geoZoneMap?.let {
                    properties[bcGeoZoneMap()] = it
                }
                // Consent permission
                val isClientEnabled =
                    if (isDntCookieEnable) "Accepted" else "Denied"
                properties[bcAnalyticsPermission()] = isClientEnabled

                elriFenAnalytics.setProfileProperties(properties)
            } catch (e: Exception) {
                Log.e(
                    "AnalyticsUtils",
                    "setElriFenProfilePropertiesException: ",
                    e
                )
            }
        }
    }

    fun setSiteUserId(siteUserId: String) {
        marfeelAnalytics.let {
            try {
                // The tracker field only acts as a readiness check, and the id is set through the
                // CompassTracking singleton.
                if (it.compassTracker != null) {
                    CompassTracking.getInstance().setSiteUserId(siteUserId)
                }
            } catch (e: Exception) {
                Log.e("setSiteUserIdException", e.stackTraceToString())
            }
        }
    }

    fun setUserType(userType : MarfeelAnalytics.UserTypeEnum) {
        marfeelAnalytics.let {
            // A null tracker turns every branch into a no-op through the safe call.
            val compassTracker = it.compassTracker
            try {
                when (userType) {
                    MarfeelAnalytics.UserTypeEnum.SIGNEDIN -> compassTracker?.setUserType(UserType.Logged)
                    MarfeelAnalytics.UserTypeEnum.PAID -> compassTracker?.setUserType(UserType.Paid)
                    MarfeelAnalytics.UserTypeEnum.ANONYMOUS -> compassTracker?.setUserType(UserType.Anonymous)
                }
            } catch (e: Exception) {
                Log.e("setUserTypeException", e.stackTraceToString())
            }
        }
    }

    fun trackArticleView(
        dateline: String,
        digitalPublisher: String,
        section: String,
        pageNumber: String,
        byLine: String,
        contentTitle: String
    ) {

        // Example: publisherName "x" gives "x.com", used for both Publisher_Domain and
        // Publisher_Product.
        val publisherDomain = "${GAAnalytics.publisherName}.com"
        val bundle = Bundle().apply {
            // Sent as SCREEN_VIEW under the fixed screen name "ArticleView", with Page_Type always
            // "e-edition".
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "ArticleView")
            putString("Platform", "Android")
            putString("Publisher_Domain", publisherDomain)
            putString("Publisher_Product", publisherDomain)
            putString("Dateline", dateline)
            putString("Digital_Publisher", digitalPublisher)
            putString("Section", section)
            putString("Content_Source", "article pv")
            putString("Page_Type", "e-edition")
            putString("Page_Number", pageNumber)
            putString("Byline", byLine)
            putString("Content_Title", contentTitle)
        }
        addAuth0Id(bundle)
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundle
        )
    }
}
