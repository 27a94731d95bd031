/*
 * Shows one edition page as an image loaded from a URL built in newInstance, with the page's media
 * objects embedded in the fragment's view. newInstance packs the page's name, image URL and media
 * into the arguments. onViewCreated reads them back, starts the image load with this fragment as
 * listener and embeds the media. The image callbacks pass their result to a DeferredAction run on
 * the UI thread, and the companion's show functions update the status label through the fields set
 * in onViewCreated.
 */
package com.sollario.reader_sdk.fragment.page

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.images.PSImageManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.google.android.exoplayer2.video.DeferredAction
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** One page of an edition: its image, from the editions server, with the media embedded in it. */
class PageFragment : Fragment(), PSImageManager.ImageListener {
    /**
     * Both views stay null until onViewCreated finds them, so every later use goes through a null
     * check.
     */
    var imageView: ImageView? = null
    var statusView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        imageView = view.findViewById(R.id.ps_page_image)
        statusView = view.findViewById(R.id.ps_page_status)
        val options = ImageOptions().apply { placeholderResource = R.drawable.cover_placeholder; errorResource = R.drawable.cover_placeholder }
        // requireArguments throws unless arguments were set, as newInstance does. The cover
        // placeholder shows while the image loads and again if loading fails.
        ReaderManagerInstance.getInstance().imageManager.loadImage(imageView, requireArguments().getString(ARG_URL), options, this)
        PSThreadManager.getInstance().submitOnUiThread(DeferredAction(20, view, this))
        // The cast needs the root of the inflated layout to be a ViewGroup.
        ReaderManagerInstance.getInstance().embeddingManager.embedMedia(view as ViewGroup, requireArguments().getString(ARG_MEDIA))
    }

    /**
     * The drawable is handed to a DeferredAction posted to the UI thread, so any view change that
     * follows runs there. onImageFailed does the same with the exception.
     */
    override fun onImageLoaded(drawable: Drawable) = PSThreadManager.getInstance().submitOnUiThread(DeferredAction(18, this, drawable))

    override fun onImageFailed(exception: ContentException) = PSThreadManager.getInstance().submitOnUiThread(DeferredAction(17, this, exception))

    companion object {
        const val ARG_NAME = "name"
        private const val ARG_URL = "url"
        private const val ARG_MEDIA = "media"

        fun newInstance(page: ReaderPage) = PageFragment().apply {
            // The endpoint is turned into a string for the bundle. Only the name, that string and
            // the media objects go into the arguments.
            val url = ReaderManagerInstance.getInstance().endpointManager.getPageJpgEndpoint(page.iosPid, page.isEncrypted, page.lastModified)
            arguments = bundleOf(ARG_NAME to page.name, ARG_URL to url.toString(), ARG_MEDIA to page.mediaObjects)
        }

        /** The page's image could not be had. */
        fun showImageFailed(fragment: PageFragment, exception: ContentException) {
            fragment.statusView?.setText(R.string.ps_page_failed)
            fragment.statusView?.visibility = View.VISIBLE
        }

        /** The page's image is in. */
        fun showImageLoaded(fragment: PageFragment, drawable: Drawable) {
            fragment.statusView?.visibility = View.GONE
        }
    }
}
