/*
 * Cost is a Float while the other three parameters are Strings.
 */
package com.talmetor.app123486.Mvvm.presenter

interface ShippingMethodsClick {
    fun methodclick(id: String ,method_id: String ,cost: Float ,title:String)
}
