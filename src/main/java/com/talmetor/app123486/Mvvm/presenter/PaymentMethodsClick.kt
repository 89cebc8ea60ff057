/*
 * Passes a method id and then a title, both Strings, in that order.
 */
package com.talmetor.app123486.Mvvm.presenter

interface PaymentMethodsClick {
    fun methodclick(id: String, title: String)
}
