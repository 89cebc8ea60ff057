/*
 * Passes value_ and then text, both Strings, so swapping them still compiles.
 */
package com.talmetor.app123486.Mvvm.presenter

interface SearchItemClick {
    fun searchClick(value_: String ,text: String)
}
