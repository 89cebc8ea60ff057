/*
 * The callback takes no arguments; any state it needs comes from the implementing object.
 */
package com.talmetor.app123486.Mvvm.presenter

interface OnLoadMoreListener {
    fun onLoadMore()
}
