package com.sollario.readerui.fragment

import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

/** Today's edition ([edition] once it is known), with the way to the archive. */
class TodaysPaperFragment : Fragment() {
    var edition: ReaderEdition? = null
}
