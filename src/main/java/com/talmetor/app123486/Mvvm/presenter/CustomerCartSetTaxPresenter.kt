/*
 * Tax comes first and total second as Doubles, so swapping them still compiles.
 */
package com.talmetor.app123486.Mvvm.presenter

interface CustomerCartSetTaxPresenter {
    fun setCartTax(tax: Double, total: Double)
}
