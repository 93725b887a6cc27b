package com.rentatro.chongdichuxing.driver.ui.fragment.home

import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.ui.fragment.mine.order.Fragment_MyOrderCompeteItem
import com.rentatro.common.base.BaseFragment

class Fragment_OrderCompete : BaseFragment() {

    companion object {
        @JvmStatic
        fun getInstance() = Fragment_OrderCompete()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Child page of Fragment_Order. It hides its own toolbar because the parent already shows one.
     */
    override fun initView() {
        toolbar.hideBackView()
        hideToolbar()
        setTitle("我的订单")

        // The state-loss-tolerant commit lets this run even after state has been saved. The item
        // fragment is added only when the container holds none, e.g. not when it was restored.
        if (childFragmentManager.findFragmentById(R.id.order_compete_container) == null)
            childFragmentManager.beginTransaction().add(R.id.order_compete_container, Fragment_MyOrderCompeteItem.getInstance()!!).commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_compete
    }

}
