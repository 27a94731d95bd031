package com.selrator

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** An activity that shows one fragment at a time in the container [getFragmentContainerViewId]. */
abstract class BaseFragmentActivity : AppCompatActivity() {
    abstract fun getFragmentContainerViewId(): Int

    /** The fragment the container shows now. */
    val currentSupportFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(getFragmentContainerViewId())

    /** Shows [fragment] in the container; with [addToBackStack], Back brings the previous one back. */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(getFragmentContainerViewId(), fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
