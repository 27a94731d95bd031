// Only what DelegatingListener (onActivityResult) uses, and the request it answers.
package com.velsarix.android.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener

/** Asks the system for one permission ("permission") and hands the answer to its callback in [callbacks]. */
class PNPermissionActivity : ComponentActivity() {
    /** The request: [permission], whether a rationale showed before it [rationaleShown], when it was made [requestedAt]. */
    class Request(@JvmField val permission: String, @JvmField val rationaleShown: Boolean, @JvmField val requestedAt: Long)

    @JvmField
    var request: Request? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val answer = DelegatingListener(this, 0) as ActivityResultCallback<Boolean>
        val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission(), answer)
        val permission = intent.getStringExtra("permission") ?: return finish()
        request = Request(permission, ActivityCompat.shouldShowRequestPermissionRationale(this, permission), System.currentTimeMillis())
        launcher.launch(permission)
    }

    companion object {
        @JvmField
        val callbacks = HashMap<String, PermissionCallback>()
    }
}
