/*
 * Shows an image in an ImageView without blocking: the placeholder at once, then, on a
 * PSThreadManager worker, a bitmap from memory, a local file or the network, passed back to the UI
 * thread. Downloaded bytes are also written to the options' path, or else to the file the cache
 * manager keeps for the address. Any failure shows the error resource and reaches the listener as
 * a ContentException.
 */
package com.sollario.reader_sdk.component.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import android.widget.ImageView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.google.android.exoplayer2.video.DeferredAction
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Loads images into views off the UI thread: from the options' file when it is there (else the file
 * a download kept for the address), else from the address (kept in the options' file), with the
 * options' drawables while loading and on failure.
 */
class PSImageManager {
    /** Told on the loading thread how the image load ended. */
    interface ImageListener {
        fun onImageLoaded(drawable: Drawable)
        fun onImageFailed(exception: ContentException)
    }

    /**
     * Holds up to 48 bitmaps by address: LruCache counts each entry as one by default and drops
     * the least recently used entry past that.
     */
    private val memory = LruCache<String, Bitmap>(48)

    fun getPlaceholderDrawable(): Drawable = ColorDrawable(Color.LTGRAY)

    fun loadImage(imageView: ImageView?, url: String?, options: ImageOptions?, listener: ImageListener?) {
        if (imageView == null) return
        if (url == null) {
            show(imageView, options?.fallbackResource ?: 0, options?.mFallbackScaleType)
            return
        }
        show(imageView, options?.placeholderResource ?: 0, options?.placeholderScaleType)
        PSThreadManager.getInstance().submit {
            try {
                // Only a bitmap that decoded is cached; a null from decoding ends in the
                // IOException below.
                val bitmap = memory.get(url) ?: read(url, options?.requestedPath)?.also { memory.put(url, it) }
                    ?: throw IOException("Not an image: $url")
                val drawable = BitmapDrawable(imageView.resources, bitmap)
                PSThreadManager.getInstance().submitOnUiThread { options?.loadedScaleType?.let { imageView.scaleType = it } }
                PSThreadManager.getInstance().submitOnUiThread(DeferredAction(14, imageView, drawable))
                listener?.onImageLoaded(drawable)
            } catch (e: Exception) {
                PSThreadManager.getInstance().submitOnUiThread { show(imageView, options?.errorResource ?: 0, options?.errorScaleType) }
                // Failed downloads, failed file writes and undecodable data all land here, wrapped
                // with the exception as cause.
                listener?.onImageFailed(ContentException(ContentException.Reason.EXCEPTION, "PSImageManager", e))
            }
        }
    }

    private fun read(url: String, path: String?): Bitmap? {
        val file = path?.let { File(it) } ?: ReaderManagerInstance.getInstance().cacheManager.keptFile(url)
        // No file, or a path that is not a regular file, means a download; decodeByteArray gives
        // null for data that is not an image.
        if (file == null || !file.isFile) {
            val bytes = URL(url).readBytes()
            file?.apply { parentFile?.mkdirs(); writeBytes(bytes) }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        return BitmapFactory.decodeFile(file.path)
    }

    private fun show(imageView: ImageView, resource: Int, scaleType: ImageView.ScaleType?) {
        // A resource of 0 leaves the view's image as it is, and a null scale type keeps the
        // current one.
        if (resource != 0) imageView.setImageResource(resource)
        scaleType?.let { imageView.scaleType = it }
    }

    companion object {
        fun setImage(imageView: ImageView, drawable: Drawable) = imageView.setImageDrawable(drawable)
    }
}
