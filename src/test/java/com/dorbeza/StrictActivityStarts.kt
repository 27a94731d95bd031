package com.dorbeza

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Robolectric's check for undeclared activities (ShadowApplication.checkActivities), on for every
 * test and the start (robolectric.properties names this shadow): as on a device, starting an
 * activity that the manifest does not declare throws ActivityNotFoundException. The system's
 * permission prompt, which a device has, is there for permission requests.
 */
@Implements(Application::class)
class StrictActivityStarts : ShadowApplication() {
    @RealObject
    private lateinit var app: Application

    @Implementation
    protected fun onCreate() {
        val prompt = ComponentName("org.robolectric.permissioncontroller", "GrantPermissionsActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(prompt)
            addIntentFilterForActivity(prompt, IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        checkActivities(true)
    }
}
