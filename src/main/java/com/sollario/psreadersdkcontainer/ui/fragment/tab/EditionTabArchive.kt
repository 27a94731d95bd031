package com.sollario.psreadersdkcontainer.ui.fragment.tab

import androidx.fragment.app.Fragment
import com.sollario.readerui.component.NewsstandManager

/** The tab of older editions: it opens the archive. */
class EditionTabArchive : Fragment() {
    companion object {
        fun openArchive(tab: EditionTabArchive) = NewsstandManager.openArchive(tab.activity)
    }
}
