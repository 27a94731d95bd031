/*
 * Shows one edition with a row of supplement buttons. setEdition stores the edition, posts its
 * title, falling back from display name to name, and posts another step on this view. It then
 * rebuilds the row, so calling it again replaces the old buttons.
 */
package com.sollario.psreadersdkcontainer.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ai.galvenor.sdk.tts.ActionRunnable
import com.sollario.readerui.fragment.MultiActionRunnable
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.timessdk.data.model.PublishedEdition
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import kotlin.jvm.internal.Ref

/** A publication's newest edition ([edition]): its title, bold in the app's font, and its supplements, tapped as given. */
class ReplicaLeadEditionView(context: Context) : AbstractLeadEditionView(context) {
    var edition: PublishedEdition? = null
    /**
     * The row is made after the superclass constructor, so it follows whatever children that
     * constructor adds.
     */
    private val supplements = LinearLayout(context).also { addView(it) }

    fun setEdition(edition: PublishedEdition, click: View.OnClickListener) {
        this.edition = edition
        post(MultiActionRunnable(2, this, Ref.ObjectRef<CharSequence?>().apply { element = edition.displayName ?: edition.name }))
        post(ActionRunnable(this, 23))
        supplements.removeAllViews()
        edition.d.orEmpty().forEachIndexed { i, supplement ->
            supplements.addView(TextView(context).apply {
                text = supplement.name
                setPadding(0, 8, 32, 8)
                // The shared click listener tells the buttons apart by these tags; the third
                // button gets position 2.
                setTag(R.id.tag_metaPosition, i)
                setTag(R.id.tag_itemType, "supplement")
                setOnClickListener(click)
            })
        }
    }
}
