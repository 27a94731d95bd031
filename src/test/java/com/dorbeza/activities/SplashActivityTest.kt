/*
 * Drives SplashActivity under Robolectric and reports which screen each launch opens. Each launch
 * checks the date line, runs the main looper one second so the notification request is made,
 * denies it, and reads the activity the splash started. The three launches run in order, and the
 * last two rely on the onboarded state that setOnboarded stores between them.
 */
package com.dorbeza.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import com.dorbeza.setOnboarded
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /** Shows the date, asks for notifications after the delay, then opens the next screen and finishes. */
    private fun launchAndAnswer(intent: Intent? = null): Pair<SplashActivity, Intent> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The expected text uses the same pattern and the default locale, e.g. full weekday, full
        // month name, two-digit day and four-digit year.
        assertEquals(SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.getDefault()).format(Date()),
            splash.findViewById<TextView>(R.id.tv_timestamp).text.toString())
        // Runs the posted work that falls due within one second, which is when the permission
        // request is expected to be recorded.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The answer is a denial delivered by hand, and the splash must still finish and start the
        // next screen, so the route does not depend on the grant.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(splash.isFinishing)
        return splash to shadowOf(splash).nextStartedActivity
    }

    @Test
    fun opensOnboardingOnFirstRunAndHomeOnceOnboarded() {
        assertEquals(YourNewsOnBoardingActivity::class.java.name, launchAndAnswer().second.component!!.className)
        // Once this state is stored, the same launch leads to MainActivity instead of onboarding.
        setOnboarded()
        assertEquals(MainActivity::class.java.name, launchAndAnswer().second.component!!.className)
        // Launched with a link, the splash goes on to the home screen with it.
        val link = Uri.parse("https://www.news.example/2025/03/04/council-approves-budget/")
        val home = launchAndAnswer(Intent(Intent.ACTION_VIEW, link)).second
        assertEquals(listOf(MainActivity::class.java.name, link), listOf(home.component!!.className, home.data))
    }
}
