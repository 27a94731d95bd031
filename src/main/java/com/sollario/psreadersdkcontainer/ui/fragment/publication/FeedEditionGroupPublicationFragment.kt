/*
 * Shows a publication's name and its editions' display names as lines in one TextView; setting the
 * fields changes nothing on screen until refreshEditions rewrites the text.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sollario.psreadersdkcontainer.model.FeedPublicationGroup
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.timessdk.data.model.PublishedEdition

/** A feed publication's editions, listed under its name. */
class FeedEditionGroupPublicationFragment : UIBaseFragment() {
    var publicationName: String? = null
    var editions: ArrayList<PublishedEdition>? = null
    var feedGroup: FeedPublicationGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TextView(inflater.context)

    /**
     * Does nothing before the view exists; name "Daily" with editions A and B gives three lines.
     */
    fun refreshEditions() {
        (view as? TextView)?.text = listOf(publicationName).plus(editions.orEmpty().map { it.displayName }).joinToString("\n")
    }
}
