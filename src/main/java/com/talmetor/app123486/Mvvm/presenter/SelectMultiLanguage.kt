/*
 * One callback hands a code String to the implementing class.
 */
package com.talmetor.app123486.Mvvm.presenter

interface SelectMultiLanguage {
    fun languageClick(code: String)
}
