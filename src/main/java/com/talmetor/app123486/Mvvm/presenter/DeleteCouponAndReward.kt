/*
 * The callback takes no arguments, so the implementing object must hold any context.
 */
package com.talmetor.app123486.Mvvm.presenter

interface DeleteCouponAndReward {
    fun cancelClick()
}
