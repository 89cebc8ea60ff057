/*
 * Five String parameters go by position, so swapping any pair still compiles.
 */
package com.talmetor.app123486.Mvvm.presenter

interface MenuClickIncludeInterface {
    fun menuClickInclude(link: String, title: String, body: String, date: String, page_id: String)
}
