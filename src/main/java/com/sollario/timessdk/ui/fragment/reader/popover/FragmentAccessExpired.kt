package com.sollario.timessdk.ui.fragment.reader.popover

import androidx.fragment.app.Fragment

/** Says the reader's access has expired; its button closes it (ReaderClickListener type 1). */
class FragmentAccessExpired : Fragment()
