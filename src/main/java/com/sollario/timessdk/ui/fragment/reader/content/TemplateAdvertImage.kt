/*
 * Shows one advert as an image view of at least 60 dp in height. The advert's link is set as a
 * view tag, and a tap goes to ClickDispatcher with this fragment. The arguments come only through
 * newInstance. Once the view exists, the image path is made into a content URL and loaded into the
 * view, and TaskRunnable 14 is queued with this fragment.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.listeners.ClickDispatcher
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable

/** An advert image on a template page: a placeholder until its image is in; a tap opens its link (its view's tag_metaItem). */
class TemplateAdvertImage : Fragment() {
    var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            // 60 dp in pixels. At a density of 2.0 this is 120 pixels, so space is held before the
            // image arrives.
            minimumHeight = (60 * resources.displayMetrics.density).toInt()
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Read from the tag by whatever handles the tap. It is null when the arguments hold no
            // link.
            setTag(com.sollario.reader_sdk.R.id.tag_metaItem, requireArguments().getString(ARG_LINK))
            setOnClickListener(ClickDispatcher(this@TemplateAdvertImage, 27))
        }.also { imageView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 14))
        // A missing image argument becomes an empty path before the endpoint manager builds the
        // URL.
        val url = ReaderManagerInstance.getInstance().endpointManager.getContentUrl(requireArguments().getString(ARG_IMAGE).orEmpty())
        ReaderManagerInstance.getInstance().imageManager.loadImage(imageView, url, null, null)
    }

    companion object {
        private const val ARG_IMAGE = "image"
        private const val ARG_LINK = "link"

        /**
         * The only place the image and link arguments are set.
         */
        fun newInstance(image: String, link: String) = TemplateAdvertImage().apply { arguments = bundleOf(ARG_IMAGE to image, ARG_LINK to link) }
    }
}
