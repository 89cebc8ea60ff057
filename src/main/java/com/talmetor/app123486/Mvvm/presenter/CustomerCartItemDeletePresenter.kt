/*
 * One callback hands a status String to the implementing class.
 */
package com.talmetor.app123486.Mvvm.presenter

interface CustomerCartItemDeletePresenter {
    fun CartItemDelete(status: String)
}
