/*
 * Map-app chooser in a bottom sheet. The caller's from value is kept in the arguments, restored in
 * onCreate, and handed back with the tapped app's number through the host's ChooseCallBack. Cancel
 * and every option dismiss the sheet; only the three app rows call back.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView


import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rentatro.chongdichuxing.driver.R

/**
 * Bottom sheet picking the map app to navigate with; the choice goes to the host fragment (or
 * else the activity) implementing ChooseCallBack.
 */
class ChooseNavMapFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Stays 1 until onCreate reads the argument.
     */
    private var from = 1

    companion object {
        /** from comes back unchanged in choose(): 1 the sender's address, 2 the receiver's. */
        fun newInstance(from: Int): ChooseNavMapFragment {
            val args = Bundle()
            args.putInt("from", from)
            val fragment = ChooseNavMapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments() throws when the fragment was built without arguments, so create it
        // through newInstance. A missing key falls back to 1.
        from = requireArguments().getInt("from", 1)
    }

    override fun onStart() {
        super.onStart()
        requireView().keepSheetShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_nav_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_baidu).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_gaode).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_tencent).setOnClickListener(this)
    }

    /** pos 1 Baidu, 2 Gaode, 3 Tencent; cancel only closes. */
    override fun onClick(v: View?) {
        // Any other id, cancel included, maps to 0.
        val pos = when (v?.id) {
            R.id.tv_baidu -> 1
            R.id.tv_gaode -> 2
            R.id.tv_tencent -> 3
            else -> 0
        }
        // Looked up before dismiss(), parent fragment before activity; if neither implements
        // ChooseCallBack, the sheet just closes.
        val callBack = parentFragment as? ChooseCallBack ?: activity as? ChooseCallBack
        dismiss()
        if (pos > 0) callBack?.choose(from, pos)
    }

    interface ChooseCallBack {

        fun choose(from: Int, pos: Int)

    }
}
