/*
 * Holds a single tag string, for the customer sign-in fragment.
 */
package com.talmetor.app123486.Mvvm.utils

/** Fragment tags. */
object NewConstants {
    const val customerSignInFrag = "customerSignInFrag"
}
