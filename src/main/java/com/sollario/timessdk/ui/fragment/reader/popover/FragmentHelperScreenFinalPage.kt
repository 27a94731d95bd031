package com.sollario.timessdk.ui.fragment.reader.popover

import androidx.fragment.app.Fragment

/** The helper screen after an edition's last page; its button closes it (ReaderClickListener type 3). */
class FragmentHelperScreenFinalPage : Fragment()
