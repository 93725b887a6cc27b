/*
 * Drives a paged list on top of BaseFragment: initView hides the title bar, wires the subclass
 * adapter into the RecyclerView and seeds the _size and _current request params. Pull-to-refresh
 * resets page to 1, load-more reuses the current page, and both then call the subclass request.
 * success takes a page response, replaces the list on page 1 or appends to it otherwise, and
 * advances page only when a full page came back. It then ends the refresh or load-more state
 * through setRefresh.
 */
package com.rentatro.common.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lorbenia.base.ui.adapter.SimpleListAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.rentatro.common.R
import com.rentatro.common.model.PageData
import com.rentatro.common.net.Rsp

/**
 * 加载列表页
 */
abstract class SimpleListFragment<T> : BaseFragment(), OnItemClickListener, OnItemChildClickListener {

    /**
     * Set in initView; the !! uses in success and refresh throw if they run before the view is set
     * up.
     */
    protected var adapter: SimpleListAdapter<T>? = null

    protected var page = 1
    protected var pageSize = 10
    protected var params = HashMap<String, Any>()

    abstract fun adapter(): SimpleListAdapter<T>

    override fun getLayoutId(): Int {
        return R.layout.fragment_simple_list
    }

    override fun initView() {
        hideToolbar()
        // Stored as strings here, while refresh later puts Int values under the same keys.
        params["_size"] = pageSize.toString()
        params["_current"] = page.toString()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = layoutManager()
            adapter = adapter().apply {
                setOnItemClickListener(this@SimpleListFragment)
                setOnItemChildClickListener(this@SimpleListFragment)
                this@SimpleListFragment.adapter = this
            }
        }

        enableRefresh(true)
        enableLoadMore(true)
    }

    open fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    open fun addParams(key: String, value: Any) {
        params[key] = value
    }

    open fun removeParams(key: String) {
        params.remove(key)
    }


    fun success(rsp: Rsp<PageData<T>>?) {


        // A null response ends loading in the no-more-data state and shows the empty view;
        // onRefresh relies on this when offline.
        if (rsp == null) {
            setRefresh(true)
            adapter!!.setEmptyView(R.layout.ll_empty_data)
            return
        }

        if (rsp.isSuccess() && rsp.data != null && rsp.data!!.records?.isNotEmpty() == true) {

            if (page == 1) {
                // On page 1 the old items are cleared before adding, so a refresh replaces the
                // list rather than appending to it.
                if (adapter!!.itemCount > 0) adapter!!.setNewInstance(ArrayList())
            }
            rsp.data!!.records?.let { adapter!!.addData(it) }
            adapter!!.notifyDataSetChanged()
            // A full page, for example 10 records with pageSize 10, means more may follow, so page
            // advances; fewer records mean the end is reached.
            if (rsp.data!!.records!!.size == pageSize) {
                setRefresh()
                page++
                adapter!!.setEmptyView(R.layout.ll_empty_data)
            } else {
                setRefresh(true)
                adapter!!.setEmptyView(R.layout.ll_empty_data)
            }
        } else {
            // A failed or empty response clears the list only on page 1; on later pages the items
            // already loaded stay.
            if (page == 1) {
                adapter!!.setNewInstance(ArrayList())
                adapter!!.notifyDataSetChanged()
            }
            setRefresh()
            adapter!!.setEmptyView(R.layout.ll_empty_data)
        }

    }

    protected fun setRefresh(noMore: Boolean = false) {
        // With noMore true only load-more ends, in the no-more-data state; a running
        // pull-to-refresh is not finished on that path.
        if (noMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            smartRefreshLayout.finishLoadMore()
            smartRefreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // success already advanced page after the last full page, so this asks for the next page.
        params["_current"] = page.toString()
        request()
    }

    abstract fun request()

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        params["_current"] = page.toString()
        request()

        // request has already been called at this point, so it still runs offline; the tip and
        // success(null) then end the refresh state.
        if (!NetworkUtils.isConnected()) {
            showTipDialog("请连接网络后再试")
            success(null)
        }

    }

    open fun refresh() {
        page = 1
        params["_current"] = 1
        // Reloads everything already shown in one request by rounding pageSize up to a multiple of
        // 10: 23 items gives (23/10+1)*10 = 30, 20 items gives 20, and 10 or fewer gives 10.
        // pageSize keeps that value for later load-more pages.
        val position = adapter!!.itemCount
        if (position == 0) {
            pageSize = 10
            params["_size"] = 10
        } else {
            if (position > 10) {
                if (position % 10 > 0) {
                    pageSize = (position / 10 + 1) * 10
                } else {
                    pageSize = (position / 10) * 10
                }
            } else {
                pageSize = 10
                params["_size"] = 10
            }
            params["_size"] = pageSize
        }
        request()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

}
