package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import androidx.fragment.app.Fragment

/** Browses a template edition's contents. */
class EditionsBrowserFragment : Fragment()
