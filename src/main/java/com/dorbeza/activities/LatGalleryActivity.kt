package com.dorbeza.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A gallery (EXTRA_URL), or in mode 2 a single photo with its caption (EXTRA_CAPTION). */
class LatGalleryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setPadding(40, 40, 40, 40)
            text = intent.getStringExtra("EXTRA_CAPTION") ?: intent.getStringExtra("EXTRA_URL")
        })
    }

    companion object {
        fun createIntent(context: Context, galleryUrl: String?, itemUrl: String?): Intent =
            Intent(context, LatGalleryActivity::class.java).putExtra("EXTRA_URL", galleryUrl)
    }
}
