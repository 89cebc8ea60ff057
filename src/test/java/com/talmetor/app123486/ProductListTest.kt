/*
 * Checks the product list screen and those around it, the side menu, sort, filter, search and the
 * tag and post grids, against a stub store server under Robolectric. selectStore() starts the
 * server, lets a test edit its theme config, applies the store configuration and caches settings
 * fetched through AmsServices, so each screen built later reads the same store. Lists are read
 * from the paging adapter snapshot of the screen's fragment and compared with the server's product
 * data passed through priced, so most expectations are worked out from the data. Sort and filter
 * choices go through their own activities, after which the list is paused and resumed; the cart is
 * filled straight in Room on a background thread.
 */
package com.talmetor.app123486

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talmetor.app123486.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.talmetor.app123486.Mvvm.model.request.SideMenuMOdel.RequestSideMenuModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.NoInternetActivityNew
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.PostType.PostTypeActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductSearch.CustomerProductSearchActivity
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.talmetor.app123486.Mvvm.views.fragment.CustomerPostTypeFregment
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StoreServer
import stubs.server.objects
import stubs.server.priced
import stubs.server.str

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ProductListTest {
    private lateinit var server: StoreServer
    /**
     * A getter, so each use fetches the shared instance again instead of holding one.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    @After
    fun stop() {
        settle()
        // runCatching also covers a test that never set the lateinit server, where reading it
        // would throw.
        runCatching { server.stop() }
    }

    /** The store and its settings as the start loads them, after edit changes the theme on the server. */
    private fun selectStore(edit: (JsonObject) -> Unit = {}) {
        server = startStore()
        // The edit is applied before useStoreConfiguration, so the theme the app takes up already
        // includes it.
        edit(server.data.getAsJsonObject("config").getAsJsonObject("theme"))
        useStoreConfiguration()
        // The settings are fetched with blockingGet and cached as JSON under responseSettingData,
        // the key screens read settings from.
        prefs.putString("responseSettingData", Gson().toJson(AmsServices().getSettingData("settings").blockingGet()))
    }

    private fun openList(intent: Intent): ActivityController<ProductListScreen> {
        val controller = Robolectric.buildActivity(ProductListScreen::class.java, intent).setup()
        // The list is returned only once its first products have loaded.
        waitUntil { products(controller.get()).isNotEmpty() }
        return controller
    }

    private fun category(title: String, id: Int): Intent {
        val extra = Bundle()
        extra.putString(Constants.TITLE, title)
        // The category id is stored as an Int, while the title is a String, both in the "extra"
        // bundle.
        extra.putInt(Constants.CATEGORY_ID, id)
        return Intent(RuntimeEnvironment.getApplication(), ProductListScreen::class.java).putExtra("extra", extra)
    }

    /**
     * The list's content lives in a ProductListScreenFragment inside R.id.container; the cast
     * fails if another fragment is there.
     */
    private fun fragment(list: Activity) =
        (list as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container) as ProductListScreenFragment

    /**
     * snapshot().items gives only the loaded items, without placeholders.
     */
    private fun products(list: Activity) = fragment(list).pagginProductAdapter.snapshot().items

    /** The stored products (priced as the server sends them) that match. */
    private fun stored(match: (JsonObject) -> Boolean) =
        server.array("products").objects().map { priced(it) }.filter(match)

    /**
     * True when the named array holds an object whose "id" equals id; used for a product's
     * categories and tags.
     */
    private fun JsonObject.inList(name: String, id: Int) = getAsJsonArray(name).any { it.asJsonObject.get("id").asInt == id }

    /** Chooses a sort or filter on its screen, as the list's bottom bar opens it, and returns to the list. */
    private fun chooseAndReturn(list: ActivityController<ProductListScreen>, bar: Int, choose: (Activity) -> Unit) {
        // The bar item starts the sort or filter screen.
        list.get().view<LinearLayout>(bar).performClick()
        // The chosen screen is built from the class the tap started, without that intent's extras.
        val screen = Robolectric.buildActivity(Class.forName(started(list.get()).component!!.className) as Class<Activity>).setup().get()
        choose(screen)
        // Making a choice finishes the screen on its own.
        assertTrue(screen.isFinishing)
        // Pausing and resuming the list stands in for coming back, which is when it reloads with
        // the choice.
        list.pause().resume()
    }

    /** Puts n rows in the cart, or with 0 empties it. */
    private fun cartRows(n: Int) = Thread {
        // Room refuses queries on the main thread by default, so the DAO runs on a new thread that
        // is joined before returning.
        val dao = AppDataBase.getAppDatabase(RuntimeEnvironment.getApplication())!!.roomDao()
        // With n at 0 only the clear runs, since repeat(0) adds nothing; with n above 0 rows are
        // added on top of any already there.
        if (n == 0) dao.clear()
        // Product ids come from the index, so cartRows(2) inserts rows for "100" and "101".
        repeat(n) { i ->
            dao.insert(CartTableEntity(0, "10$i", "", "Tee", "", "10", "", "5", "true", "false", "publish", "false", "3",
                "", "0", "", "10", "", "", "false", "simple", "0", "10", "0", ""))
        }
    }.apply { start(); join() }

    /** The row at position once the list has laid it out. */
    private fun row(recycler: RecyclerView, position: Int): View {
        // A row exists only after the recycler has laid it out, so this waits for that.
        waitUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aMenuCategoryListsItsProductsPageAfterPageAndATapOpensTheProduct() {
        // Setting menu_type to categories makes the side menu list product categories.
        selectStore { it.getAsJsonObject("app_settings").getAsJsonObject("menu").addProperty("menu_type", "categories") }
        val menu = Robolectric.buildActivity(CustomerSideMenuActivity::class.java).setup().get()
        val rows = menu.view<RecyclerView>(R.id.recyclerMenu)
        // The menu holds five rows.
        waitUntil { rows.adapter!!.itemCount == 5 }
        row(rows, 0).findViewById<View>(R.id.mainLay)!!.performClick()
        val intent = started(menu)
        assertEquals(ProductListScreen::class.java.name, intent.component!!.className)
        // The first row is category 1, passed as an Int.
        assertEquals(1, intent.getBundleExtra("extra")!!.getInt(Constants.CATEGORY_ID))

        val list = openList(intent).get()
        assertEquals("Clothing", list.view<TextView>(R.id._tootlbarHeading).text.toString())
        // More than 20 products means loading went past the first page.
        waitUntil { products(list).size > 20 }
        val ids = products(list).map { it.id!! }
        // Compared sorted, the loaded ids equal every stored product in category 1, whatever the
        // order.
        assertEquals(stored { it.inList("categories", 1) }.map { it.get("id").asInt }.sorted(), ids.sorted())
        // Twenty-four distinct ids mean no page was appended twice.
        assertEquals(24, ids.distinct().size)
        // The newest first, as the store sorts by default: the Red Tee, 30% off, is the oldest.
        val recycler = list.view<RecyclerView>(R.id._recyclerProducts)
        recycler.scrollToPosition(23)
        // The last row shows the discount label, the name, the sale price and the regular price,
        // in that order.
        assertEquals(listOf("30%", "Red Tee", "$7.00", "$10.00"), texts(row(recycler, 23)))
        shot(list, "target/product-list.png")

        row(recycler, 23).performClick()
        val details = started(list)
        assertEquals(CustomerProductDetailsActivity::class.java.name, details.component!!.className)
        // Pinning the extra count means any extra added to or dropped from the row's tap fails
        // here.
        assertEquals(18, details.extras!!.size())
        assertEquals("101", details.getStringExtra("_productId"))
        assertEquals("Red Tee", details.getStringExtra("_productName"))
        assertEquals("7.00", details.getStringExtra("_productSalePrice"))
        // The discount percent travels as a bare number string, without the "%".
        assertEquals("30", details.getStringExtra("_amsDiscountPercent"))
        assertEquals("http://localhost/media/red-tee.png", details.getStringExtra("_productImage"))

        // The footer offers Retry after a failed page, and a tap retries; while a page loads it shows the loaders.
        var retried = 0
        // The retry callback counts taps, so the check below can see it ran.
        val footer = LoaderStateAdapter { retried++ }
        // A holder made for an Error state, with the list's recycler as its parent.
        val holder = footer.onCreateViewHolder(recycler, LoadState.Error(Exception()))
        footer.onBindViewHolder(holder, LoadState.Error(Exception()))
        holder.retry.performClick()
        // After an error, Retry shows, the progress bar hides, and one tap called the callback
        // once.
        assertEquals(listOf(1, View.VISIBLE, View.GONE), listOf(retried, holder.retry.visibility, holder.progress_bar.visibility))
        footer.onBindViewHolder(holder, LoadState.Loading)
        // In Loading the two swap: progress shows and Retry hides.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(holder.retry.visibility, holder.progress_bar.visibility))

        // The api's other product calls build, and its demo list answers.
        val api = AmsServices().api
        // These two calls are only built and their results not used; only the demo list below is
        // run, with blockingGet.
        api.getProductList(RequestSideMenuModel())
        api.getCustomerCategorySideData(RequestSideMenuModel())
        assertTrue(api.getProductsListDemo("products").blockingGet().isNotEmpty())
    }

    @Test
    fun priceAscendingThenDescendingReversesTheList() {
        selectStore()
        val list = openList(category("T-shirts", 3))
        chooseAndReturn(list, R.id.sortLay) { sort ->
            shot(sort, "target/product-sort.png")
            // Price, ascending.
            sort.view<TextView>(R.id.sortPrice).performClick()
        }
        // Category 3 holds 16 products, and the list waits until all of them are in ascending
        // price order.
        waitUntil { products(list.get()).map { it.price!!.toDouble() }.let { it.size == 16 && it == it.sorted() } }
        shot(list.get(), "target/product-list-sorted.png")

        chooseAndReturn(list, R.id.sortLay) { it.view<TextView>(R.id.sortPriceDesc).performClick() }
        // Price descending lists the same 16 in reverse order.
        waitUntil { products(list.get()).map { it.price!!.toDouble() }.let { it.size == 16 && it == it.sortedDescending() } }
        // Each row, reused or not, strikes through the regular price of a sale and marks what is out of stock.
        val recycler = list.get().view<RecyclerView>(R.id._recyclerProducts)
        products(list.get()).forEachIndexed { i, p ->
            recycler.scrollToPosition(i)
            val row = row(recycler, i)
            // The product's name is the assertion message, so a failure says which row was wrong.
            assertEquals(p.name, p.on_sale == true, row.findViewById<View>(R.id._textDiscountPrice)!!.visibility == View.VISIBLE)
            // The out-of-stock marker shows only for products whose stock_status is "outofstock".
            assertEquals(p.name, p.stock_status == "outofstock", row.findViewById<View>(R.id.outofstockS)!!.visibility == View.VISIBLE)
        }
    }

    @Test
    fun aFilterKeepsOnlyTheMatchingProducts() {
        selectStore()
        val list = openList(category("T-shirts", 3))
        chooseAndReturn(list, R.id.filterLay) { filter ->
            shot(filter, "target/product-filter.png")
            // The bounds typed are 10 and 20, and the in-stock box is checked.
            filter.view<EditText>(R.id.minPrice).setText("10")
            filter.view<EditText>(R.id.maxPrice).setText("20")
            filter.view<CheckBox>(R.id.inStock).performClick()
            filter.view<Button>(R.id.applyFilter).performClick()
        }
        val expected = stored {
            // The expected set is worked out from the store: category 3, a price from 10 to 20
            // with both ends included, and in stock.
            it.inList("categories", 3) && it.str("price")!!.toDouble() in 10.0..20.0 && it.str("stock_status") == "instock"
        }.map { it.get("id").asInt }
        // Compared as sets, so only membership is checked here, not order.
        waitUntil { products(list.get()).map { it.id }.toSet() == expected.toSet() }
        val prices = products(list.get()).map { it.price!!.toDouble() }
        // The filtered list comes in ascending price order.
        assertEquals(prices.sorted(), prices)
        // Pinning the count at 10 makes sure the filter was checked against a set that is not
        // empty.
        assertEquals(10, expected.size)
    }

    @Test
    fun aKeywordFindsProductsAndIsKeptAmongRecentSearches() {
        selectStore()
        val list = openList(category("T-shirts", 3)).get()
        // The search bar on the list starts the product search screen.
        list.view<RelativeLayout>(R.id.relativeSearch).performClick()
        val intent = started(list)
        assertEquals(CustomerProductSearchActivity::class.java.name, intent.component!!.className)
        val search = Robolectric.buildActivity(CustomerProductSearchActivity::class.java, intent).setup().get()
        val rows = search.view<RecyclerView>(R.id._recyclerProducts)

        val field = search.view<EditText>(R.id.searchEdittext)
        field.setText("hoodie")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The results arrive after the search key is pressed.
        waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        // The result count equals the stored products whose name contains "Hoodie"; Kotlin's
        // contains is case-sensitive, while the query was lower case.
        assertEquals(stored { it.str("name")!!.contains("Hoodie") }.size, rows.adapter!!.itemCount)
        rows.measure(0, 0)
        // A measure and layout by hand let the recycler create view holders, since the screen is
        // not laid out here.
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(CustomerProductDetailsActivity::class.java.name, started(search).component!!.className)
        // A tap on a result saves the keyword into the recent searches.
        assertEquals(listOf("hoodie"), prefs.searchBlogArrayList)
        shot(search, "target/product-search.png")

        field.setText("zzz")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { rows.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, search.view<TextView>(R.id._emptyText).visibility)
        // A search with no results is saved too, after the earlier keyword.
        assertEquals(listOf("hoodie", "zzz"), prefs.searchBlogArrayList)
        // stackAfterRecreate is given the search class and intent, and the test expects 1 after
        // recreation.
        assertEquals(1, stackAfterRecreate(CustomerProductSearchActivity::class.java, intent))

        search.view<View>(R.id.clearSearchRelate).performClick()
        val history = search.view<RecyclerView>(R.id.history_recycler)
        history.measure(0, 0)
        history.layout(0, 0, 1080, 1920)
        // Removing the entry in the first history row drops "hoodie", the older keyword.
        history.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id._removeSearch)!!.performClick()
        assertEquals(listOf("zzz"), prefs.searchBlogArrayList)
    }

    @Test
    fun menuTermsOpenTheGridsOfATagsProductsAndACategorysPostsEachWithItsBackControl() {
        // A badge colour given without its "#" still reads.
        selectStore { it.getAsJsonObject("app_settings").getAsJsonObject("product_settings").addProperty("cart_badge_counter_bg_colour", "D32F2F") }
        // Opens the side menu, taps a parent entry and then one of its terms, and builds the grid
        // screen from the intent the term started.
        fun grid(parent: String, term: String): ActivityController<PostTypeActivity> {
            val menu = openMenu()
            tap(menu, parent)
            tap(menu, term)
            return Robolectric.buildActivity(PostTypeActivity::class.java, started(menu)).setup()
        }
        val tag = grid("Shop", "Summer")
        val grid = tag.get()
        val fragment = grid.supportFragmentManager.findFragmentById(R.id.container) as CustomerPostTypeFregment
        // Tag 11 is the Summer tag, matched against each product's "tags" array.
        val summer = stored { it.inList("tags", 11) }.map { it.get("id").asInt }
        // Compared as sets, so only which products are shown is checked.
        waitUntil { fragment.pagginProductAdapter.snapshot().items.map { it.id }.toSet() == summer.toSet() }
        assertEquals("Summer", grid.view<TextView>(R.id._tootlbarHeading).text.toString())
        // The first on-sale product's position finds a row whose sale label is shown.
        val onSale = fragment.pagginProductAdapter.snapshot().items.indexOfFirst { it.on_sale == true }
        val badge = row(grid.view(R.id._recyclerPosts), onSale).findViewById<TextView>(R.id.saleLabelnew)!!
        // The sale label text is white, given a badge colour without "#".
        assertEquals(android.graphics.Color.WHITE, badge.currentTextColor)
        assertEquals(View.VISIBLE, grid.view<View>(R.id._imageBack).visibility)
        shot(grid, "target/tag-grid.png")
        // The cart badge goes once the cart is emptied.
        cartRows(1)
        tag.pause().resume()
        waitUntil { grid.view<View>(R.id.cartMarker).visibility == View.VISIBLE }
        cartRows(0)
        tag.pause().resume()
        // After the cart is cleared and the screen resumes, the badge hides.
        waitUntil { grid.view<View>(R.id.cartMarker).visibility == View.GONE }
        // The tag grid is fully destroyed before the second grid opens.
        tag.pause().stop().destroy()

        val news = grid("From the blog", "News").get()
        val posts = (news.supportFragmentManager.findFragmentById(R.id.container) as CustomerPostTypeFregment).paggingPostAdapter
        // The expected posts are those in category 21, newest first, by their date strings.
        val expected = server.array("posts").objects().filter { p -> p.getAsJsonArray("categories").any { it.asInt == 21 } }.sortedByDescending { it.str("date") }
        // The item count reaching the expected size means all pages of posts have loaded.
        waitUntil { posts.itemCount == expected.size }
        // The titles must match in that exact order.
        assertEquals(expected.map { it.getAsJsonObject("title").str("rendered") }, posts.snapshot().items.map { it.title!!.rendered })
        assertEquals(View.VISIBLE, news.view<View>(R.id._imageBack).visibility)
        shot(news, "target/post-grid.png")
    }

    @Test
    fun theAdBannerGoesWhereTheStoreSaysAndOfflineASortOpensTheNoInternetScreen() {
        selectStore()
        var list = openList(category("T-shirts", 3))
        // By default the store places the ad at the bottom, so only the bottom container holds an
        // AdView.
        assertTrue(list.get().view<ViewGroup>(R.id.adViewBottom).getChildAt(0) is AdView)
        assertEquals(0, list.get().view<ViewGroup>(R.id.adViewTop).childCount)
        val banner = list.get().view<ViewGroup>(R.id.adViewBottom)
        // Once laid out, the banner takes height and the list is taller than it.
        waitUntil { banner.height > 0 && list.get().view<View>(R.id._recyclerProducts).height > banner.height }

        network(false)
        // A sort chosen while offline opens the no-internet screen instead of reloading.
        chooseAndReturn(list, R.id.sortLay) { it.view<TextView>(R.id.sortRating).performClick() }
        assertEquals(NoInternetActivityNew::class.java.name, started(list.get()).component!!.className)
        network(true)
        list.pause().resume()
        // Once back online and resumed, the list is shown again, sorted by rating descending.
        waitUntil { list.get().view<View>(R.id._recyclerProducts).visibility == View.VISIBLE &&
            products(list.get()).map { it.average_rating!!.toDouble() }.let { it.size == 16 && it == it.sortedDescending() } }

        server.data.getAsJsonObject("config").getAsJsonObject("theme").getAsJsonObject("app_monetization")
            .getAsJsonObject("android").getAsJsonArray("product_categories_page_ads")[0].asJsonObject.addProperty("ad_position", "top")
        // The store data is fetched again and cached, so the next list reads the new ad position.
        prefs.selectedNewStore = AmsServices().getDefaultData().blockingGet()
        list = Robolectric.buildActivity(ProductListScreen::class.java, category("T-shirts", 3)).setup()
        assertTrue(list.get().view<ViewGroup>(R.id.adViewTop).getChildAt(0) is AdView)
    }

    @Test
    fun homeSectionsListNewestOnSaleAndFeaturedProducts() {
        selectStore()
        // Opens a dashboard section list and checks that its label becomes the toolbar heading.
        fun section(name: String): ActivityController<ProductListScreen> {
            val bundle = Bundle()
            bundle.putString(Constants.SECTION_NAME, name)
            bundle.putString(Constants.SECTION_NAME_LABEL, "View all $name")
            val list = openList(Intent(RuntimeEnvironment.getApplication(), ProductListScreen::class.java).putExtra(Constants.DASHBOARD, bundle))
            assertEquals("View all $name", list.get().view<TextView>(R.id._tootlbarHeading).text.toString())
            return list
        }
        val newest = section("new_products").get()
        // The newest section shows 30 products.
        waitUntil { products(newest).size == 30 }
        waitUntil { newest.view<View>(R.id._recyclerProducts).height > 0 }
        // Each shown product's date_created is looked up in the store; single() fails if an id is
        // missing or repeated.
        val dates = products(newest).map { id -> stored { it.get("id").asInt == id.id }.single().str("date_created")!! }
        // The dates come newest first.
        assertEquals(dates.sortedDescending(), dates)
        // The sort and filter bar is hidden for the newest section.
        assertEquals(View.GONE, newest.view<LinearLayout>(R.id._linearBottom).visibility)

        val sale = section("sale_products")
        // Every on-sale product in the store is listed.
        waitUntil { products(sale.get()).size == stored { it.get("on_sale").asBoolean }.size }
        assertTrue(products(sale.get()).all { it.on_sale == true })
        // A sort chosen there leaves the sale list shown.
        chooseAndReturn(sale, R.id.sortLay) { it.view<TextView>(R.id.sortPrice).performClick() }
        // After a sort, the sale list stays visible.
        assertEquals(View.VISIBLE, sale.get().view<View>(R.id._recyclerProducts).visibility)

        val featured = section("featured_products").get()
        // The expected order is the store's featured products, newest first.
        val newestFeatured = stored { it.get("featured").asBoolean }.sortedByDescending { it.str("date_created") }.map { it.get("id").asInt }
        // This compares the exact order.
        waitUntil { products(featured).map { it.id } == newestFeatured }
    }

    @Test
    fun theCartBadgeCountsCartRowsAndTheWebViewSettingOpensTheProductPage() {
        selectStore {
            val settings = it.getAsJsonObject("app_settings").getAsJsonObject("product_settings")
            settings.addProperty("enable_web_view_interface_bool", 1)
            // A badge colour given without its "#" still reads.
            settings.addProperty("cart_badge_counter_bg_colour", "D32F2F")
        }
        // The cart is filled before the list opens, so the badge count shows on first load.
        cartRows(2)
        val list = openList(category("T-shirts", 3)).get()
        val badge = list.view<TextView>(R.id.cartMarker)
        waitUntil { badge.visibility == View.VISIBLE }
        // The badge shows the number of cart rows, 2.
        assertEquals("2", badge.text.toString())

        row(list.view(R.id._recyclerProducts), 0).performClick()
        val page = started(list)
        // With the web view setting on, a product tap opens the page web screen.
        assertEquals(CustomerCustomPageDetailsActivity::class.java.name, page.component!!.className)
        // The link passed is the first product's permalink.
        assertEquals(products(list)[0].permalink, page.getBundleExtra("extra")!!.getString("link"))
    }
}
