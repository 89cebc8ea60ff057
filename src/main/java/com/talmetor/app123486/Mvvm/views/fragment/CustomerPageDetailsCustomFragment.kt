package com.talmetor.app123486.Mvvm.views.fragment

/** The web page of a page or product: the "extra" bundle's "link". */
class CustomerPageDetailsCustomFragment : CustomerBlogDetailsCustomFragment() {
    companion object {
        fun newInstance() = CustomerPageDetailsCustomFragment()
    }
}
