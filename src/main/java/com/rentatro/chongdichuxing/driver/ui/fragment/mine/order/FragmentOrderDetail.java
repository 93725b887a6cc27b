/*
 * Fragment with the order detail layout, reached through a router path, that hides the toolbar
 * when its view is set up.
 */
package com.rentatro.chongdichuxing.driver.ui.fragment.mine.order;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.common.base.BaseFragment;

/**
 * Registered under "/order/Detail" so it can be opened by path through ARouter.
 */
@Route(path = "/order/Detail")
public class FragmentOrderDetail extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initView() {
        hideToolbar();
        getArguments().getString("orderStatus", "");
    }
}
