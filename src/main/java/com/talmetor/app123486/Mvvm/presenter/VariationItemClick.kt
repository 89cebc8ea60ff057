/*
 * Shares the name adapterClick with PageClickInterface but takes one String.
 */
package com.talmetor.app123486.Mvvm.presenter

interface VariationItemClick {
    fun adapterClick(value: String)
}
