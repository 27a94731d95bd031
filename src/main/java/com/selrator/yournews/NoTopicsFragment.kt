/*
 * Shows the layout for when no topics are selected, and its continue button asks the host to
 * continue with a refresh. The host is stored as the listener only while attached, and only when
 * it is a BaseMainActivity.
 */
package com.selrator.yournews

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.BaseMainActivity

class NoTopicsFragment : Fragment(), View.OnClickListener {
    private var listener: OnFragmentInteractionListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseMainActivity) {
            // The cast assumes BaseMainActivity implements the listener interface; other hosts
            // leave the listener null.
            listener = context as OnFragmentInteractionListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener on detach means a click after detaching does nothing.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.no_topics_selection_fragment, container, false)
        // The cast requires btn_continue to be a LinearLayout in this layout.
        val button = v.findViewById<View>(R.id.btn_continue) as LinearLayout
        button.setOnClickListener(this)
        return v
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_continue -> {
                // Always passes true, so the host is asked to refresh.
                listener?.onContinueRequested(true)
            }
        }
    }

    companion object {
    }

    interface OnFragmentInteractionListener {
        fun onContinueRequested(refresh: Boolean)
    }
}
