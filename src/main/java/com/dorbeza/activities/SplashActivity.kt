/*
 * Shows a splash screen with today's date, waits about a second, and asks for the notification
 * permission where the platform requires it. It then routes to the main screen or to Your News
 * onboarding, depending on a stored flag. A launch that carries a data URI skips the wait, and
 * navigateNext forwards that URI to MainActivity so the main screen can open it.
 */
package com.dorbeza.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.evrerel.android.commons.util.Utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class SplashActivity: AppCompatActivity() {

    /**
     * The one-second delay runs inside a five-second timeout, so the delay alone finishes before
     * the timeout.
     */
    private val splashDelayMillis: Long = 1000
    private val logTag = "SplashActivity"

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forces light mode for this activity, whatever the system theme.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.statusBarColor = getColor(R.color.transparent)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        this.setContentView(R.layout.activity_splash)
        val timeStamp: TextView = this.findViewById(R.id.tv_timestamp)

        // Full weekday name, full month name, two-digit day and four-digit year, in the device
        // locale.
        val timeStamStr = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.getDefault()).format(
            Date()
        )

        timeStamp.text = timeStamStr

        lifecycleScope.launch {
            // When launched with a data URI, the splash goes on at once, and the main screen opens
            // the link.
            if (intent?.data != null) return@launch proceedAfterPermission()
            try {
                // The catch also receives the timeout's cancellation exception. The finally block
                // runs even when the scope is cancelled, which is why proceedAfterPermission
                // checks isFinishing and isDestroyed.
                withTimeout(5_000) {
                    delay(splashDelayMillis)
                }
            } catch (e: Exception) {
                Log.e(logTag, "Error during splash initialization", e)
            } finally {
                // show permission prompt if needed, then navigate
                proceedAfterPermission()
            }
        }

        Utils.setScreenOrientation(this)

    }

    fun navigateNext() {
        val prefs = getSharedPreferences("GlobalAppSettings", MODE_PRIVATE)
        // The onboarding flag is read from GlobalAppSettings; only the main-screen route forwards
        // the launch data URI.
        if (prefs.getBoolean("your_news_on_boarded", false)) {
            startActivity(Intent(this, MainActivity::class.java).setData(intent?.data))
            // The splash finishes on either route, so Back never returns to it.
            finish()
        } else {
            startActivity(Intent(this, YourNewsOnBoardingActivity::class.java))
            finish()
        }
    }

    // Continues to the next screen whether or not notifications were allowed
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) {
            navigateNext()
        } else {
            navigateNext()
        }
    }

    private fun proceedAfterPermission() {
        try {
            // Stops here if the activity is finishing or destroyed before the delay or the
            // coroutine ends.
            if (isFinishing || isDestroyed) return
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); older
            // devices navigate straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val perm = Manifest.permission.POST_NOTIFICATIONS
                if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
                    navigateNext()
                } else {
                    // Navigation then continues in the launcher callback rather than here.
                    permissionLauncher.launch(perm)
                }
            } else {
                navigateNext()
            }
        } catch (e: Exception) {
            Log.e(logTag, e.stackTraceToString())
        }
    }


}
