/*
 * Builds the side menu from the selected store's theme. The header colours come from base_style.
 * menu_type picks one of three sources in SideMenuViewModel, and each source has its own observer
 * and adapter. Every adapter reports taps back to this fragment through the three menu click
 * interfaces, and each tap starts the matching screen with an "extra" bundle. A chat button is
 * added only when the store's chat type maps to a known screen and a chat URL is set.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListThirdAdapter
import com.talmetor.app123486.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.talmetor.app123486.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse.Children.Childrenss
import com.talmetor.app123486.Mvvm.presenter.MenuClickICategoryInterface
import com.talmetor.app123486.Mvvm.presenter.MenuClickIncludeInterface
import com.talmetor.app123486.Mvvm.presenter.MenuClickInterface
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.SideMenuViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.Chat.CustomerCustomScriptActivity
import com.talmetor.app123486.Mvvm.views.activity.Chat.CustomerOthersChat
import com.talmetor.app123486.Mvvm.views.activity.Chat.CustomerTawktoActivity
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.PostType.PostTypeActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.talmetor.app123486.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import com.talmetor.app123486.NewScreens.CustomScripts
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * The store's side menu: its menu items, its product categories or its pages, as the store's
 * menu_type says, and the chat entry when the store has a chat.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, MenuClickICategoryInterface {

    private var sideMenuViewModel: SideMenuViewModel? = null
    private var recyclerMenu: RecyclerView? = null
    private var menuProgress: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_side_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A selected store with a theme is required; the !! calls throw if either is absent.
        val store = NewSharedPreference.getInstance().selectedNewStore!!
        val baseStyle = store.theme!!.base_style
        val secondary = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color))
        view.findViewById<View>(R.id.sideMenuRoot).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        view.findViewById<TextView>(R.id.tootlbarHeading).setTextColor(secondary)
        view.findViewById<ImageView>(R.id.imageBack).setColorFilter(secondary)
        view.findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { requireActivity().finish() }

        recyclerMenu = view.findViewById(R.id.recyclerMenu)
        recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
        menuProgress = view.findViewById(R.id.menuProgress)
        sideMenuViewModel = ViewModelProvider(this).get(SideMenuViewModel::class.java)
        // The loading flag hides the progress bar even if no list arrives.
        sideMenuViewModel!!.loading.observe(viewLifecycleOwner) {
            if (!it) menuProgress!!.visibility = View.GONE
        }
        // A missing menu type becomes "", which falls to the else branch and requests "menu=".
        when (val menuType = store.theme!!.app_settings?.menu?.menu_type ?: "") {
            "categories" -> {
                // Three levels are flattened into one list. Each top category and each of its
                // children become rows, and the grandchildren are appended as they are. A category
                // with two children of three each gives 1 + 2 + 6 = 9 rows.
                sideMenuViewModel!!.customerSideMenuCategoryRespnse.observe(viewLifecycleOwner) { list ->
                    val rows = ArrayList<Childrenss>()
                    for (category in list) {
                        rows.add(Childrenss(category.term_id, category.name))
                        for (child in category.children) {
                            rows.add(Childrenss(child.term_id, child.name))
                            rows.addAll(child.children)
                        }
                    }
                    showList(CustomerMenuCategoryListThirdAdapter(rows, requireActivity(), this))
                }
                sideMenuViewModel!!.sideMenuCategoryData(menuType)
            }
            "pages" -> {
                sideMenuViewModel!!.customerSideMenuIncludeRespnse.observe(viewLifecycleOwner) {
                    showList(CustomerMenuIncludeListAdapter(ArrayList(it), requireActivity(), this))
                }
                // All pages are asked for in one request of up to 100 items.
                sideMenuViewModel!!.sideMenuIncludeData("per_page=100")
            }
            else -> {
                sideMenuViewModel!!.customeSideMenuResponseModel.observe(viewLifecycleOwner) {
                    showList(CustomerMenuListAdapter(ArrayList(it), requireActivity(), this))
                }
                // The menu type itself names the menu, so a menu_type of "main" requests
                // "menu=main".
                sideMenuViewModel!!.menuLoadData("menu=$menuType")
            }
        }

        val chat = store.theme!!.app_settings?.chat
        // Each known chat type maps to its chat screen; any other type gives null, and the button
        // is not shown.
        val chatScreen = when (chat?.chat_type) {
            "tawkto" -> CustomerTawktoActivity::class.java
            "others" -> CustomerOthersChat::class.java
            "script" -> CustomerCustomScriptActivity::class.java
            "custom_scripts" -> CustomScripts::class.java
            else -> null
        }
        // The button needs both a known screen and a non-empty chat URL.
        if (chatScreen != null && !chat!!.chat_url.isNullOrEmpty()) {
            val chatButton = view.findViewById<Button>(R.id.chatButton)
            chatButton.visibility = View.VISIBLE
            chatButton.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            chatButton.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
            chatButton.setOnClickListener {
                val bundle = Bundle()
                // The chat screen receives the URL under "URL" inside the "extra" bundle.
                bundle.putString("URL", chat.chat_url)
                startActivity(Intent(requireActivity(), chatScreen).putExtra("extra", bundle))
            }
        }
    }

    private fun showList(adapter: RecyclerView.Adapter<*>) {
        // The progress bar is hidden here as well, because data has arrived whatever the loading
        // flag says.
        menuProgress!!.visibility = View.GONE
        recyclerMenu!!.adapter = adapter
    }

    override fun menuClick(objects: String, type: String, url: String, object_id: String, post_content: String, title: String, date: String) {
        // The order of checks matters: a "custom" item opens its URL in the web view whatever its
        // object type, and an object type not listed here does nothing.
        when {
            type == "custom" -> startActivity(Intent(requireActivity(), CustomerSideMenuWebViewActivity::class.java).putExtra("url", url))
            // Page items go through menuClickInclude, which uses only the id and title.
            objects == "page" -> menuClickInclude(url, title, post_content, date, object_id)
            objects == "post" -> {
                val bundle = Bundle()
                bundle.putString("blogs", url)
                bundle.putString("type", "Blog")
                bundle.putString("_blogId", object_id)
                bundle.putString("body", post_content)
                bundle.putString("slug", title)
                bundle.putString("date", date)
                startActivity(Intent(requireActivity(), CustomerBlogDetailsActivity::class.java).putExtra("extra", bundle))
            }
            objects == "product_cat" -> menuClickCategoryInclude(title, object_id)
            objects == "product_tag" || objects == "category" || objects == "post_tag" -> {
                // A product tag sets the post type to "product", while category and post tag set
                // "post". The object type itself is stored as the slug before PostTypeActivity is
                // started.
                NewSharedPreference.getInstance().putString(Constants.post_type, if (objects == "product_tag") "product" else "post")
                NewSharedPreference.getInstance().putString(Constants.slug, objects)
                val bundle = Bundle()
                bundle.putString(Constants.ID, object_id)
                bundle.putString(Constants.CATEGORY_NAME, title)
                startActivity(Intent(requireActivity(), PostTypeActivity::class.java).putExtra("extra", bundle))
            }
        }
    }

    override fun menuClickInclude(link: String, title: String, body: String, date: String, page_id: String) {
        val bundle = Bundle()
        // "_pageId" and "title" are the keys CustomerPageDetailsFragment reads from the "extra"
        // bundle.
        bundle.putString("_pageId", page_id)
        bundle.putString("title", title)
        startActivity(Intent(requireActivity(), CustomerPageDetailsActivity::class.java).putExtra("extra", bundle))
    }

    override fun menuClickCategoryInclude(name: String, termId: String) {
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, name)
        // The term id must be numeric; toInt throws NumberFormatException otherwise.
        bundle.putInt(Constants.CATEGORY_ID, termId.toInt())
        startActivity(Intent(requireActivity(), ProductListScreen::class.java).putExtra("extra", bundle))
    }

    companion object {
        fun newIntance() = CustomerSideMenuFromBottomNaviagtionFragment()
    }
}
