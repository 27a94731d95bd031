package com.sollario.psreadersdkcontainer.ui.fragment.publication

import com.sollario.readerui.fragment.BasePaperFragment

/** A replica edition's publication page, refreshed through its content fragment. */
class ReplicaEditionPublication : BasePaperFragment()
