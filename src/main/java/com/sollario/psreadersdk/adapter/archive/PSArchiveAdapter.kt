package com.sollario.psreadersdk.adapter.archive

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** The archive's editions, each with the progress of its download. */
class PSArchiveAdapter {
    class DemoViewHolder(itemView: View, val progressBar: ProgressBar) : RecyclerView.ViewHolder(itemView)
}
