package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** A row of content: its cover image in a frame ([coverFrame]) and its title. */
class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView? = view.findViewById(R.id.ps_cover)
    val coverFrame: View? = view.findViewById(R.id.ps_cover_frame)
    val title: TextView? = view.findViewById(R.id.ps_cover_title)
}
