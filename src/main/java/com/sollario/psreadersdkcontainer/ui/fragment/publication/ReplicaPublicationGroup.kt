package com.sollario.psreadersdkcontainer.ui.fragment.publication

import com.sollario.readerui.fragment.BasePaperFragment

/** A group of replica publications. */
class ReplicaPublicationGroup : BasePaperFragment() {
    /** The group has loaded: its spinner stops. */
    fun onLoaded() = setLoading(false)
}
