package com.talmetor.app123486.Mvvm.presenter

interface CategoryClickMethod {
    /**
     * Two Ints surround a String, then position follows, so keep argument order consistent.
     */
    fun _categoryClickMethod(value:Int, name:String, type:Int, position:Int)
}
