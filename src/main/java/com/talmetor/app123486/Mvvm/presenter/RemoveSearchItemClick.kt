/*
 * One callback hands a single String value to the implementing class.
 */
package com.talmetor.app123486.Mvvm.presenter

interface RemoveSearchItemClick {
    fun remove(value: String)
}
