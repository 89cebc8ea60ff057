/*
 * One callback receives an Int position; the implementer decides what loading follows.
 */
package com.talmetor.app123486.Mvvm.presenter

interface AppsLoadMore {
    fun _loadmore(position:Int)
}
