package com.sollario.timessdk.ui.fragment.reader.content

import android.widget.ImageView
import androidx.fragment.app.Fragment

/** An advert image on a template page; its link is its view's tag_metaItem. */
class TemplateAdvertImage : Fragment() {
    var imageView: ImageView? = null
}
