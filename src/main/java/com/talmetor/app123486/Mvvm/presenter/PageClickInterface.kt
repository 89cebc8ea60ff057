/*
 * Three String parameters go by position: value, id, then title.
 */
package com.talmetor.app123486.Mvvm.presenter

interface PageClickInterface {
    fun adapterClick(value: String, id: String, title: String)
}
