/*
 * Chooser of a bid's transport way in a bottom sheet. newInstance stores the list as a
 * serializable argument, and onViewCreated turns each entry into an option row named by
 * TransferType.name. A tap dismisses the sheet before reporting the entry.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView


import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.entity.TransferType
import com.rentatro.common.event.EventTypes
import com.rentatro.common.event.MessageEvent
import com.rentatro.common.util.EventBusUtils

/**
 * Bottom sheet listing the transport ways of a bid. The tapped one is posted as a
 * CHOOSE_DRIVER_TYPE event carrying the TransferType, and also goes to the host fragment (or else
 * the activity) when it implements ChooseCallBack.
 */
class ChooseTransferTypeFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(types: ArrayList<TransferType>): ChooseTransferTypeFragment {
            val args = Bundle()
            // Stored as a Serializable, so the list and each TransferType survive the fragment
            // being recreated from its arguments.
            args.putSerializable("data", types)
            val fragment = ChooseTransferTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        requireView().keepSheetShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_transfer_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        val container = view.findViewById<LinearLayout>(R.id.type_container)
        @Suppress("UNCHECKED_CAST")
        val types = requireArguments().getSerializable("data") as? ArrayList<TransferType>
        // A type with a null name gives a row with empty text that still reports its TransferType.
        types?.forEach { type -> container.addOption(type.name) { choose(type) } }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
        }
    }

    private fun choose(type: TransferType) {
        // Read before dismiss(), parent fragment first and then the activity.
        val callBack = parentFragment as? ChooseCallBack ?: activity as? ChooseCallBack
        dismiss()
        // The event goes out whether or not a callback exists. A host that both listens for
        // CHOOSE_DRIVER_TYPE and implements ChooseCallBack gets the choice twice.
        EventBusUtils.sendMessage(MessageEvent(EventTypes.CHOOSE_DRIVER_TYPE, type))
        callBack?.choose(type)
    }

    interface ChooseCallBack {

        fun choose(type: TransferType)

    }
}
