package com.talmetor.app123486.Mvvm.presenter

interface CategoryClickMethod {
    /**
     * Two Ints surround a String, then kind follows, so keep argument order consistent.
     */
    fun _categoryClickMethod(value:Int, name:String, index:Int, kind:Int)
}
