/*
 * Keeps process-wide analytics state: the application context, an analytics wrapper and the app
 * config, all filled by initialize. The two helpers read the logged-in user and push its
 * identifiers to analytics, catching and logging any exception instead of throwing.
 */
package com.utils

import android.content.Context
import android.util.Log
import com.config.AppConfig
import com.main.paywall.database.DataHelper
import com.main.paywall.database.model.User
import com.selrator.IMainApp
import com.ixtania.android_google_analytics.AnalyticsUtils

object MainControllerUtils{
    lateinit var appContext: Context
    private lateinit var analyticsUtils: AnalyticsUtils
    private lateinit var appConfig: AppConfig


    fun initialize(context: Context) {
        this.appContext = context.applicationContext
        this.analyticsUtils = AnalyticsUtils(this.appContext)
        // Throws ClassCastException if the application object does not implement IMainApp or its
        // config is not AppConfig. When initialize is called directly, that exception reaches the
        // caller.
        this.appConfig = (this.appContext as IMainApp).configManager.appConfig as AppConfig
    }

    fun setElriFenProfileProperties(context: Context, isAnonymous: Boolean?) {
        try {
            if (!this::analyticsUtils.isInitialized) { // Initialize if not already done
                initialize(context)
            }
            val isSendEmailAndUserIdToElrifen: Boolean = appConfig.sendElrifenEmailAndUserID
            val loggedInUser: User? = DataHelper.getLoggedInUser()
            // With no logged-in user nothing is sent.
            if (loggedInUser != null) {
                analyticsUtils.setElriFenProfileProperties(
                    isSendEmailAndUserIdToElrifen,
                    loggedInUser.userId,
                    loggedInUser.uuid,
                    isAnonymous
                )
            }
        } catch (exception: Exception) {
            Log.e("setElriFenProfilePropertiesUtilsException: ", exception.stackTraceToString())
        }
    }

    /**
     * Unlike the ElriFen method, this never initializes lazily. If initialize has not run, the
     * appContext access throws, and the outer catch logs it.
     */
    fun setGAUserId() {
        try {

            val loggedInUser: User? = DataHelper.getLoggedInUser()
            // Get the preferences
            val sharedPrefs = appContext.getSharedPreferences("ConsentPrefs", Context.MODE_PRIVATE)

            // Retrieve the boolean value, the second parameter is a default value
            val consentEnabled = sharedPrefs.getBoolean("consentEnabled", false)

            var uuid: String ? = null
            // The uuid is kept only when a user exists, consent is on and the uuid is non-null;
            // otherwise null is passed to setUserId.
            if (loggedInUser != null && consentEnabled && loggedInUser.uuid != null) {
                uuid = loggedInUser.uuid
            }
            // Analytics failures are logged here with the throwable, separately from the outer
            // catch.
            try {
                analyticsUtils.firebaseAnalytics.setUserId(uuid)
            } catch (exc: java.lang.Exception) {
                Log.e("AnalyticsUtils", "setGAUserIdException: ", exc)
            }
        } catch (exception: Exception) {
            Log.e("setGAUserIdException: ", exception.stackTraceToString())
        }
    }

}
