package com.dorbeza.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The restaurant guide feature, under the title it is opened with (title_param). */
class RestaurantsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = Toolbar(this).apply { id = R.id.toolbar }
        setContentView(toolbar)
        title = intent.getStringExtra("title_param")
        toolbar.title = title
    }
}
