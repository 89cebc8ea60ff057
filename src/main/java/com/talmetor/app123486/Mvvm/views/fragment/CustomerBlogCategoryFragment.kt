/*
 * Lists the top post categories on the shared content-list layout.
 * CustomerBlogCategoryViewModel.categoryLoadData fills customerCategoryRespnse, and
 * CustomeBlogListCategoryFirstAdapter shows the list. Taps come back through _categoryClickMethod,
 * because the fragment passes itself to the adapter as listener. The click branches on kind: 5
 * goes straight to the blog list built by CustomerBlogListFragment.blogsIntent, and every other
 * kind goes to NewCustomerBlogCategoryFirstLevel. The spinner is shown before the request and
 * hides when the list arrives or loading turns false.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import com.talmetor.app123486.R

/**
 * The store's top post categories: one without sub-categories opens its posts, one with them
 * opens its first level.
 */
class CustomerBlogCategoryFragment : Fragment(), CategoryClickMethod {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_content_list, container, false)
        setupContentToolbar(requireActivity(), view, getString(R.string.blog_categories))
        val progress = view.findViewById<View>(R.id._contentProgress)
        val categoryAdapter = CustomeBlogListCategoryFirstAdapter(ArrayList(), requireContext(), this)
        val recycler = view.findViewById<RecyclerView>(R.id._recyclerContent)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = categoryAdapter

        val viewModel = ViewModelProvider(this).get(CustomerBlogCategoryViewModel::class.java)
        viewModel.customerCategoryRespnse.observe(viewLifecycleOwner) { list ->
            progress.visibility = View.GONE
            categoryAdapter.updateAppList(list)
        }
        // Only an explicit false hides the spinner, which also covers a request that ends without
        // a list.
        viewModel.loading.observe(viewLifecycleOwner) { if (it == false) progress.visibility = View.GONE }
        progress.visibility = View.VISIBLE
        viewModel.categoryLoadData()
        return view
    }

    /**
     * Called by the adapter. The extras' names differ from the parameter names: index is sent as
     * "type" and kind as "position", all as strings, so value 22, index 0, kind 3 arrive as "22",
     * "0" and "3".
     */
    override fun _categoryClickMethod(value: Int, name: String, index: Int, kind: Int) {
        if (kind == 5) {
            // The category id becomes the string that blogsIntent stores as the categories filter;
            // value 22 gives "22", which the blog list turns into "&categories=22".
            startActivity(CustomerBlogListFragment.blogsIntent(requireContext(), name, value.toString()))
        } else {
            val intent = Intent(requireContext(), NewCustomerBlogCategoryFirstLevel::class.java)
            intent.putExtra("value", value.toString())
            intent.putExtra("name", name)
            intent.putExtra("type", index.toString())
            intent.putExtra("position", kind.toString())
            startActivity(intent)
        }
    }

    companion object {
        fun newInstance() = CustomerBlogCategoryFragment()
    }
}
