/*
 * Builds the category screen's view and, while doing so, loads the product categories cached as
 * JSON under "productCategoryResponse" in NewSharedPreference. Gson parses that string into an
 * array of CustomerCategoryResponseModel, which is kept as a list in
 * customerCategoryResponseModel. The loop then logs the children of each entry whose term_id is
 * 18. No data is bound to the returned view here.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talmetor.app123486.Mvvm.adapter.ProductCategory.CustomeProductListCategoryFirstAdapter
import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.CustomerCategoryViewModel
import com.talmetor.app123486.R
import com.google.gson.Gson

class CustomerProductFirstLevelCategoryFragment : Fragment() {
    var customerProductListCategoryFirstAdapter: CustomeProductListCategoryFirstAdapter? = null
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>

    var mFragment: Fragment? = null
    private var viewModel: CustomerCategoryViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_customer_product_category, container, false)
        val categoriesJson = NewSharedPreference.getInstance().getString("productCategoryResponse")
        val gson = Gson()


        // Expects the stored string to be a JSON array; a malformed string makes Gson throw
        // JsonSyntaxException, and onCreateView fails.
        customerCategoryResponseModel =
                gson.fromJson(categoriesJson, Array<CustomerCategoryResponseModel>::class.java).toList()


        for (i in 0 until customerCategoryResponseModel.size) {
            // term_id!! throws if an entry lacks a term_id, even when a later entry would match;
            // each matching entry is logged, not only the first.
            if (customerCategoryResponseModel[i].term_id!! == 18) {
                Log.e("childeresn", customerCategoryResponseModel[i].children.toString())

            }
        }

        return view
    }


    companion object {
        fun newInstance(): Fragment {
            return CustomerProductFirstLevelCategoryFragment()
        }
    }


}
