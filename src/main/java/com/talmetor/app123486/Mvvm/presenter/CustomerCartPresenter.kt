/*
 * One callback hands an id String to the implementing class.
 */
package com.talmetor.app123486.Mvvm.presenter

interface CustomerCartPresenter {
    fun Cart(id: String)
}
