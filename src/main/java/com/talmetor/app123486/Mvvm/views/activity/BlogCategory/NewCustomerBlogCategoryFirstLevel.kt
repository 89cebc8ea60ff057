/*
 * Shows one post category's first level. It loads the whole category list through the view model,
 * finds the entry whose term id matches the "value" extra, and lists an all-posts row for that
 * category followed by that entry's children. The progress view stays up until the list arrives or
 * loading reports false. A row click opens the post list for that row's id, and the first row uses
 * the category's own name from the extras as its title.
 */
package com.talmetor.app123486.Mvvm.views.activity.BlogCategory

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.BlogCategory.CustomeBlogListCategoryFirstAdapter
import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.CustomerBlogCategoryViewModel
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBlogListFragment
import com.talmetor.app123486.Mvvm.views.fragment.setupContentToolbar
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * The first level under a post category (extras "value": its term id, "name"): a row for all of
 * its posts, then its sub-categories; each row opens its posts.
 */
class NewCustomerBlogCategoryFirstLevel : AppCompatActivity(), CategoryClickMethod {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_customer_content_list)
        // A missing extra becomes an empty string, which matches no term and gives the first row a
        // null id, because toIntOrNull of an empty string is null.
        val termId = intent.getStringExtra("value") ?: ""
        val name = intent.getStringExtra("name") ?: ""
        val root = findViewById<View>(android.R.id.content)
        setupContentToolbar(this, root, name)
        // These window flags are needed for the status bar colour set on the next line to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(
            NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.header_primary_color))

        val progress = findViewById<View>(R.id._contentProgress)
        val categoryAdapter = CustomeBlogListCategoryFirstAdapter(ArrayList(), this, this)
        val recycler = findViewById<RecyclerView>(R.id._recyclerContent)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = categoryAdapter

        val viewModel = ViewModelProvider(this).get(CustomerBlogCategoryViewModel::class.java)
        viewModel.customerCategoryRespnse.observe(this) { list ->
            progress.visibility = View.GONE
            // term_id is compared as text with the extra. Only the top level of the returned list
            // is searched, so a term nested deeper is not found and only the all-posts row is
            // shown.
            val term = list.firstOrNull { it.term_id.toString() == termId }
            // Row 0 always stands for the category itself, with its label built from the
            // all_posts_of string.
            val rows = arrayListOf(CustomerCategoryResponseModel(termId.toIntOrNull(), getString(R.string.all_posts_of, name)))
            term?.children?.forEach { rows.add(CustomerCategoryResponseModel(it.term_id, it.name)) }
            categoryAdapter.updateAppList(rows)
        }
        // The progress view is also hidden on false, so it goes away even when loading ends
        // without a list arriving.
        viewModel.loading.observe(this) { if (it == false) progress.visibility = View.GONE }
        progress.visibility = View.VISIBLE
        viewModel.categoryLoadData()
    }

    override fun _categoryClickMethod(value: Int, name: String, index: Int, kind: Int) {
        // Row 0's label is the all-posts text, so that row's post list is titled with the category
        // name from the extras instead.
        val label = if (index == 0) intent.getStringExtra("name") ?: "" else name
        startActivity(CustomerBlogListFragment.blogsIntent(this, label, value.toString()))
    }
}
