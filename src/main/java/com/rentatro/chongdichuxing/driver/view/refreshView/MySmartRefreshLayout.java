/*
 * Extends SmartRefreshLayout so that both constructors end by installing the library's classic
 * header and footer as the pull-refresh and load-more indicators.
 */
package com.rentatro.chongdichuxing.driver.view.refreshView;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {


    public MySmartRefreshLayout(Context context) {
        super(context);
        init();
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Public, so a later call puts fresh header and footer instances in place of the current ones.
     */
    public void init() {
        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
    }

}
