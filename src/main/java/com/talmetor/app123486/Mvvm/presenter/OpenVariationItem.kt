/*
 * Options arrive as an ArrayList reference, so implementer edits change the caller's list.
 */
package com.talmetor.app123486.Mvvm.presenter

interface OpenVariationItem {
    fun valueAddVariation(
        heading: String,
        type: Int,
        options: ArrayList<String>,
        _defaultValue: String
    )
}
