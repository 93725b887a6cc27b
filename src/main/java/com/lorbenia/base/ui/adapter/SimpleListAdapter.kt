/*
 * Base for quick-adapter lists that bind items of type T through BaseViewHolder, built from one
 * layout id.
 */
package com.lorbenia.base.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class SimpleListAdapter<T> : BaseQuickAdapter<T, BaseViewHolder> {


    constructor(layoutResId: Int) : super(layoutResId) {

    }

}
