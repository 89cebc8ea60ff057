/*
 * One callback hands an order id String to the implementing class.
 */
package com.talmetor.app123486.Mvvm.presenter

interface CancelClick {
    fun cancelClick(orderId: String)
}
