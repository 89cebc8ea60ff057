package com.talmetor.app123486.Mvvm.presenter

interface CustomerCartSetTotalFunction {
    /**
     * Two Doubles are passed by position, so swapping db and totalAmountRewards still compiles.
     */
    fun cartSetTotal(db: Double, totalAmountRewards: Double)
}
