package com.talmetor.app123486.Mvvm.presenter

interface CustomerCartSetTotalFunction {
    /**
     * Two Doubles are passed by position, so swapping subtotal and totalAmountRewards still compiles.
     */
    fun cartSetTotal(subtotal: Double, totalAmountRewards: Double)
}
