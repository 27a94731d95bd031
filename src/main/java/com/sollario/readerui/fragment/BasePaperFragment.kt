package com.sollario.readerui.fragment

import com.sollario.readerui.component.model.PublicationGroup

/** A newsstand screen that loads a publication group for the fragments it shows it in. */
abstract class BasePaperFragment : UIBaseFragment() {
    var uiFragment: UIBaseFragment? = null
    var contentFragment: UIBaseFragment? = null

    fun loadPublicationGroup(group: PublicationGroup, extras: HashMap<String, Any?>) {
        uiFragment?.onPublicationGroupLoaded(group)
        contentFragment?.onPublicationGroupLoaded(group)
    }
}
