/*
 * Seven String parameters go by position; call sites must match the declared order.
 */
package com.talmetor.app123486.Mvvm.presenter

interface MenuClickInterface {
    fun menuClick(objects: String, type: String, url: String, object_id: String, post_content: String, title: String, date: String)
}
