/*
 * Builds the home screen from DashboardViewModel's list of sections. Each time the list arrives,
 * the container is cleared and addSection inflates one row per section. addSection chooses the
 * layout manager, the adapter and the "view all" destination by section.type. Only "blogs",
 * "products" and "pages" produce a row; any other type is dropped. The fragment implements the
 * blog and page click interfaces so adapters can take it as their listener, but both callbacks are
 * empty. A loading flag toggles the progress view.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.DashBoardAdapters.DashBoardAllPagesDataAdapterFromBottomAllPages
import com.talmetor.app123486.Mvvm.adapter.DashBoardAdapters.DashBoardNewBLogListAdapter
import com.talmetor.app123486.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import com.talmetor.app123486.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.talmetor.app123486.Mvvm.presenter.BlogClickInterface
import com.talmetor.app123486.Mvvm.presenter.PageClickInterface
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.DashboardViewModel
import com.talmetor.app123486.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * The home: the store's dashboard sections, each titled. Post sections list their posts and lead
 * to the blog list of their category (or to the blog categories); product sections show their
 * products and lead to the whole list; the pages section lists pages and leads to all of them.
 */
class CustomerDashboardFragment : Fragment(), BlogClickInterface, PageClickInterface {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_dashboard, container, false)
        val sections = view.findViewById<LinearLayout>(R.id._dashboardSections)
        val progress = view.findViewById<View>(R.id._dashboardProgress)
        val viewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        viewModel.dashboardResponseModel.observe(viewLifecycleOwner) { list ->
            sections.removeAllViews()
            list.forEach { addSection(inflater, sections, it) }
        }
        // The progress view is visible only while the loading value is true.
        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        // Requested after both observers are registered.
        viewModel.fetchDashboardData()
        return view
    }

    private fun addSection(inflater: LayoutInflater, sections: LinearLayout, section: DashboardResponseModel) {
        // Inflated with attachToRoot false, so the row joins the container only at the end, after
        // the type check passes.
        val row = inflater.inflate(R.layout.new_infulate_dashboard_section, sections, false)
        // A null title becomes "", which is used both as the header and as the label passed to the
        // list screens.
        val title = section.title ?: ""
        row.findViewById<TextView>(R.id._sectionTitle).text = title
        val viewAll = row.findViewById<TextView>(R.id._sectionViewAll)
        // The colour comes from the selected store's theme. The safe-call chain yields null if any
        // level is missing, and that value goes through Helper.colorcodeverify before
        // Color.parseColor.
        viewAll.setTextColor(Color.parseColor(Helper.colorcodeverify(
            NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style?.button_color)))
        val recycler = row.findViewById<RecyclerView>(R.id._sectionRecycler)
        when (section.type) {
            "blogs" -> {
                // Two columns for post cards.
                recycler.layoutManager = GridLayoutManager(requireContext(), 2)
                // Null values become an empty list, copied into an ArrayList for the adapter.
                recycler.adapter = DashBoardNewBLogListAdapter(ArrayList(section.values ?: listOf()), requireContext(), this)
                // A section of one category leads to that category's posts; the others to the categories.
                viewAll.setOnClickListener {
                    startActivity(section.category?.let { CustomerBlogListFragment.blogsIntent(requireContext(), title, it) }
                        ?: Intent(requireContext(), CustomerBlogCategoryActivity::class.java))
                }
            }
            "products" -> {
                // The store's product display settings, or null if any level of the store or theme
                // is missing.
                val productSettings = NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.product_settings
                // These preferences are written before the adapter is created. The view style
                // defaults to "grid". The badge colours go through string templates, so a missing
                // value is stored as the text "null".
                NewSharedPreference.getInstance().putString(Constants.patterType, productSettings?.product_view_style ?: "grid")
                NewSharedPreference.getInstance().putString(Constants.ddiscount_Badge_Text_Colour, "${productSettings?.discount_badge_text_colour}")
                NewSharedPreference.getInstance().putString(Constants.discount_Badge_Bg_Colour, "${productSettings?.discount_badge_bg_colour}")
                ProductListScreenFragment.setContext(requireActivity())
                val productAdapter = PagginProductAdapter()
                recycler.layoutManager = GridLayoutManager(requireContext(), 2)
                recycler.adapter = productAdapter
                // The section's fixed product list is wrapped in a single PagingData. Submission
                // is tied to the view's lifecycle, and a null list shows nothing.
                productAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(section.products ?: listOf()))
                viewAll.setOnClickListener {
                    val bundle = Bundle()
                    // The section key and its label travel together in one bundle under the
                    // DASHBOARD extra.
                    bundle.putString(Constants.SECTION_NAME, section.section)
                    bundle.putString(Constants.SECTION_NAME_LABEL, title)
                    startActivity(Intent(requireContext(), ProductListScreen::class.java).putExtra(Constants.DASHBOARD, bundle))
                }
            }
            "pages" -> {
                // Pages are listed in a single vertical column.
                recycler.layoutManager = LinearLayoutManager(requireContext())
                recycler.adapter = DashBoardAllPagesDataAdapterFromBottomAllPages(
                    ArrayList(section.pages ?: listOf()), requireContext(), "dashboard", this)
                viewAll.setOnClickListener { startActivity(Intent(requireContext(), CustomerAllPagesActivity::class.java)) }
            }
            else -> return
        }
        // Reached only for the three handled types, because the else branch returns first.
        sections.addView(row)
    }

    /**
     * Empty: blog clicks reported by the adapter cause nothing here.
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {
    }

    /**
     * Empty: page clicks reported by the adapter cause nothing here.
     */
    override fun adapterClick(value: String, id: String, title: String) {
    }

    companion object {
        fun newInstance() = CustomerDashboardFragment()
    }
}
