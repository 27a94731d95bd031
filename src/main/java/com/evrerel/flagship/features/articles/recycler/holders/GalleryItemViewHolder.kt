/*
 * Binds a gallery photo row: the network image, its credit and a caption styled by
 * buildSpannedCaption. bind shows the whole caption with no line limit and gives one fresh Ref to
 * both a caption ActionClickListener and a GalleryCaptionLayoutListener. After layout, that
 * listener calls truncateCaption, which puts a shortened caption with grey dots and a More label
 * in the view, keeps the shortened plain text in truncatedText and returns the rest for the Ref.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.ui.listeners.ActionClickListener
import com.evrerel.flagship.features.articles.models.GalleryItem
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.text.GlobalFontAdjustmentSpan
import com.evrerel.text.WpTextAppearanceSpan
import com.evrerel.view.EmbeddedGalleryView
import com.evrerel.view.ProportionalLayout
import com.washingtonpost.android.volley.toolbox.NetworkAnimatedImageView
import kotlin.jvm.internal.Ref

class GalleryItemViewHolder(view: View) : ArticleContentViewHolder(view) {
    private val mediaSlot: ProportionalLayout = itemView.findViewById(R.id.article_media_slot)
    private val mediaImage: NetworkAnimatedImageView =
        mediaSlot.findViewById(R.id.article_media_image)
    private val openGalleryButton: EmbeddedGalleryView = itemView.findViewById(R.id.embedded_open_gallery_btn)

    companion object {
        const val defaultValue = 0
    }

    private val photoCredit: TextView = itemView.findViewById(R.id.article_photo_credit)
    val captionView: TextView = itemView.findViewById(R.id.article_media_caption)

    // Full caption and the text kept after truncation
    var fullCaption = SpannableStringBuilder()
    var truncatedText = ""
    var index = 0
    /**
     * Shows the photo, its credit and its caption; once laid out, a caption longer than a line is
     * cut to one line, and a tap on it expands or collapses it. The photo and the open-gallery
     * button open the gallery on its own screen, or the photo alone (its image) when the gallery
     * has no page.
     */
    override fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
        super.bind(content, position, helper)
        val item = content as GalleryItem
        mediaImage.setImageUrl(helper.imageUrl(item.imageUrl), helper.imageLoader)
        val openGallery = View.OnClickListener { helper.openGallery(item.gallery?.url, if (item.gallery?.url == null) item.imageUrl else item.url, item.caption) }
        mediaImage.setOnClickListener(openGallery)
        openGalleryButton.setOnClickListener(openGallery)
        photoCredit.text = item.credit
        index = 0
        fullCaption = buildSpannedCaption(helper.captionTextAppearance, item.caption.orEmpty())
        captionView.text = fullCaption
        // Clears any one-line limit left from an earlier bind of this recycled view, so the coming
        // layout measures the whole caption.
        captionView.maxLines = Int.MAX_VALUE
        // A new empty Ref on each bind, so the click listener never sees the rest of a caption
        // from an earlier item.
        val rest = Ref.ObjectRef<String?>()
        captionView.setOnClickListener(ActionClickListener(6, this, helper, rest))
        captionView.viewTreeObserver.addOnGlobalLayoutListener(GalleryCaptionLayoutListener(this, rest, helper))
    }

    override fun unbind() {
        // Only the image's click listener is cleared; the button and caption keep theirs until the
        // next bind.
        mediaImage.setOnClickListener(null)
    }
    
    /**
     * Both spans cover the text as it is at this call and are exclusive at both ends, so text
     * appended later, such as the More label in truncateCaption, stays outside them.
     */
    fun buildSpannedCaption(fontStyleId: Int, text: CharSequence): SpannableStringBuilder {
        val spannedCaption = SpannableStringBuilder(text)
        spannedCaption.setSpan(
            WpTextAppearanceSpan(
                captionView.context,
                fontStyleId
            ),
            0,
            spannedCaption.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannedCaption.setSpan(
            GlobalFontAdjustmentSpan(),
            0,
            spannedCaption.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannedCaption
    }

    fun truncateCaption(
        textView: TextView,
        helper: RecyclerAdapterHelper?
    ): String? {
        // Before the view's first layout there is no layout, so the text is left unchanged and
        // null is returned.
        if (textView.layout != null) {
            val truncationLength = 10
            val lineEndIndex = textView.layout.getLineEnd(textView.maxLines - 1)
            val lineEnd = lineEndIndex - truncationLength
            // Cuts ten characters before the end of the last allowed line, or at offset 0 if that
            // line ends before offset 10. A line end of 42 keeps offsets 0 to 31 and returns the
            // text from 32 on, while a line end of 7 keeps nothing and returns the whole text.
            val adjustedLineEnd = if (lineEnd < 0) lineEndIndex else truncationLength
            val remainder = textView.text.subSequence(lineEndIndex - adjustedLineEnd, textView.text.length)
            truncatedText = textView.text.subSequence(0, lineEndIndex - adjustedLineEnd).toString()
            val truncatedHtmlSpanned =
                Html.fromHtml(truncatedText + "<font color='#787878'>...</font>", 0)

            // With a null helper the text on screen stays as it is, though truncatedText and the
            // returned rest are still set.
            helper?.let {
                textView.text = this.buildSpannedCaption(
                    it.captionTextAppearance, truncatedHtmlSpanned
                ).append(
                    Html.fromHtml(
                        "<font color="
                                + textView.resources.getColor(R.color.list_label_bg)
                                + "> More</font>",
                        0
                    )
                )
            }
            return remainder.toString()
        } else {
            return null
        }
    }
}
