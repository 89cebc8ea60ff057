// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.views.fragment

import androidx.fragment.app.Fragment

class CustomerBlogSearchFragment : Fragment() {
    companion object {
        fun newInstance() = CustomerBlogSearchFragment()
    }
}
