/*
 * Returns the fragment passed in at construction each time it is invoked.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment

class SetupFilterFragmentProvider(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke() = thisViewModels

}
