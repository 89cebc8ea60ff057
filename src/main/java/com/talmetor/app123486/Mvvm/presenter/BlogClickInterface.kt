/*
 * Three String parameters go by position, so keep value, id, title order.
 */
package com.talmetor.app123486.Mvvm.presenter

interface BlogClickInterface {
    fun adapterClickBlog(value: String, id: String, title: String)
}
