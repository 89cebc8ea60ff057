/*
 * Name comes before termId, and both are Strings, so order matters at call sites.
 */
package com.talmetor.app123486.Mvvm.presenter

interface MenuClickICategoryInterface {
    fun menuClickCategoryInclude(name: String, termId: String)
}
