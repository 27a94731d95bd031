package com.sollario.reader_sdk.component.courier

import android.content.Intent

/** Hands objects to the activity an intent starts, by a key the intent carries. */
class PSCourierManager {
    private val parcels = HashMap<String, Any>()

    fun passObjectViaIntent(intent: Intent, value: Any, key: String) {
        parcels[key] = value
        intent.putExtra(EXTRA_KEY, key)
    }

    /** The object the intent was given, once. */
    fun getObject(intent: Intent): Any? = intent.getStringExtra(EXTRA_KEY)?.let { parcels.remove(it) }

    companion object {
        const val EXTRA_KEY = "courierKey"
    }
}
