/*
 * Shows a text-only screen explaining why an article is blocked. Callers build the intent with
 * getLauncherIntent, which stores the blocking type as a serializable extra, and onCreate reads it
 * back to pick the message.
 */
package com.main.paywall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.main.paywall.util.Common
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Blocks an article the reader may not read; leaving it answers RESULT_CANCELED. */
class BlockingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one of another type, gives null. Like any type other than
        // SubscriberOnly, null shows the limit-reached message.
        val type = intent.getSerializableExtra(EXTRA_TYPE) as? Common.BlockingViewType
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            setText(if (type == Common.BlockingViewType.SubscriberOnly) R.string.paywall_subscriber_only else R.string.paywall_limit_reached)
        })
    }

    companion object {
        private const val EXTRA_TYPE = "blocking_view_type"

        @JvmStatic
        fun getLauncherIntent(context: Context, type: Common.BlockingViewType): Intent =
            Intent(context, BlockingActivity::class.java).putExtra(EXTRA_TYPE, type)
    }
}
