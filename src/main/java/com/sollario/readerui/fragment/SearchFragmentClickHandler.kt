/*
 * Handles clicks on the search screen, with the action code fixed at construction deciding what a
 * click does. Code 0 opens the page of the clicked result, code 1 resets the search, and any other
 * code empties the search input. A result click reads the adapter position from the view's tag. It
 * then either moves the open reader to that page and finishes the activity, or, when no reader is
 * open, loads one at that page with SearchFragmentReaderCallback. Every branch catches any
 * Throwable and reports it through NewsstandManager, so onClick itself does not throw.
 */
package com.sollario.readerui.fragment

import android.view.View
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.readerui.component.NewsstandManager
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

class SearchFragmentClickHandler(
    private val fragment: SearchFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                try {
                    // -1 marks "no position", so a view without the tag is ignored.
                    var position = -1

                    val tagPosition = view.getTag(R.id.tag_metaPosition)
                    if (tagPosition != null) position = tagPosition as Int

                    if (position != -1) {
                        // If the adapter or its items are null, baseContent is null and the
                        // non-null cast on the next line throws. The same happens for an item that
                        // is not a SearchResult. Both are caught and reported below.
                        val baseContent = fragment.adapter?.items?.get(position) as BaseContent?
                        val result = baseContent as SearchResult
                        val reader = ReaderManagerInstance.getInstance().reader
                        if (reader != null) {
                            reader.goToPage(result.pageNum)
                            //Close search view if we navigate
                            fragment.activity?.finish()
                        } else {
                            // Only pageNum is set on the options, and the result's id selects
                            // which content the reader loads.
                            val contentOptions = ContentOptions()
                            contentOptions.pageNum = result.pageNum
                            ReaderManagerInstance.getInstance().loadReader(
                                fragment.activity,
                                result.id, contentOptions,
                                SearchFragmentReaderCallback(fragment)
                            )
                        }
                    }
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }
            }
            1 -> {
                try {
                    fragment.resetSearch()
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }
            }
            else -> {
                try {
                    // Assigning an empty string clears the field. Nothing happens if searchInput
                    // is null.
                    fragment.searchInput?.text = ""
                } catch (throwable: Throwable) {
                    val e = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "SearchFragment"
                    )
                    e.setInternalException(throwable)
                    NewsstandManager.reportException(e)
                }

            }
        }
    }
}
