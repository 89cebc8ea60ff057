/*
 * The Int position sits between two Strings, value and variationHeading.
 */
package com.talmetor.app123486.Mvvm.presenter

interface VariationCondition {
    fun selectVariation(value: String , position: Int , variationHeading: String)
}
