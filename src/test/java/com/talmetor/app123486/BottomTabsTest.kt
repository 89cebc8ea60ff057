/*
 * Each test builds NewMainActivity on a fixed 411×891dp screen with its own stub server, taps a
 * bottom bar item by its label and checks the list it shows, the intents the taps start, the
 * search history kept in NewSharedPreference, or the cart badge. openTab waits first for the bar
 * to fill and then for the list view, so every test starts with the tab's fragment in place. rows,
 * history and results then read that list, its keyword history and its view model.
 */
package com.talmetor.app123486

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.talmetor.app123486.Mvvm.adapter.ProductList.CustomerProductListAdapter
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogList.BlogListViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuFromBottomNaviagtionActivity
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StoreServer

/** The bottom bar's list tabs (CustomerBottomPostsAndTaxnomyFragment) against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BottomTabsTest {
    private lateinit var server: StoreServer

    @Before
    fun start() {
        server = startStore()
    }

    @After
    fun stop() {
        // settle runs before server.stop, so anything it lets finish still finds the server up.
        settle()
        server.stop()
    }

    private fun openTab(name: String): NewMainActivity {
        val activity = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val bar = activity.findViewById<LinearLayout>(R.id.bottomBar)!!
        waitUntil { bar.childCount > 0 }
        tab(activity, name).performClick()
        // The list view appears only after the tab's fragment is shown, so returning earlier would
        // leave list() nothing to find.
        waitUntil { activity.findViewById<View>(R.id._postRecyclerView) != null }
        return activity
    }

    private fun tab(activity: Activity, name: String): View {
        val bar = activity.findViewById<LinearLayout>(R.id.bottomBar)!!
        // Matches an item only when its texts are exactly [name]; first throws if no item does,
        // failing the test at the tap.
        return (0 until bar.childCount).map { bar.getChildAt(it) }.first { texts(it) == listOf(name) }
    }

    /** The posts the tab's last search or list request brought. */
    private fun results(activity: NewMainActivity) = ViewModelProvider(
        activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!).get(BlogListViewModel::class.java).taxonomyResponseModel

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id._postRecyclerView)!!

    private fun rows(activity: Activity, minimum: Int = 1): List<String> {
        // Items can be counted before layout creates child views, and texts reads the laid-out
        // children, so both are waited for; the result lists every text of the visible rows in
        // order, so a post adds its title and then its date.
        waitUntil { (list(activity).adapter?.itemCount ?: 0) >= minimum && list(activity).childCount > 0 }
        return texts(list(activity))
    }

    /** Taps the row of the list that shows the text. */
    private fun tapRow(recycler: RecyclerView, text: String) {
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { text in texts(it) }.performClick()
        // Runs what the click posted to the main looper before the test looks at the outcome.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun search(activity: Activity, keyword: String) {
        val field = activity.findViewById<EditText>(R.id.searchEdittext)!!
        field.setText(keyword)
        // Acts as the keyboard's search key, which reaches the field's editor action listener.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun history(activity: Activity): List<String> {
        val recycler = activity.findViewById<RecyclerView>(R.id.history_recyclerpost)!!
        waitUntil { recycler.adapter != null }
        shadowOf(Looper.getMainLooper()).idle()
        // Reads only laid-out children, which covers the short histories these tests keep.
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id._searchText)!!.text.toString() }
    }

    @Test
    fun eachBottomItemOpensItsScreen() {
        val activity = openTab("Blog")
        val prefs = NewSharedPreference.getInstance()
        // Opening a post-type tab stores its item type, post type, name, slug and REST base.
        assertEquals(listOf("post_type", "post", "Blog", "post", "posts"),
            listOf(Constants.bottomItemType, Constants.post_type, Constants.item_name, Constants.slug, Constants.rest_base).map { prefs.getString(it) })
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is CustomerBottomPostsAndTaxnomyFragment)
        // The tab's fragment hides the main toolbar; Home below brings the home content back and
        // removes the fragment.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mainToolbar)!!.visibility)

        tab(activity, "Home").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.homeContent)!!.visibility)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.mainContainer))

        tab(activity, "Cart").performClick()
        // Cart and Menu start activities rather than swapping the main container.
        assertEquals(CustomerCartActivity::class.java.name, started(activity).component!!.className)
        tab(activity, "Menu").performClick()
        assertEquals(CustomerSideMenuFromBottomNaviagtionActivity::class.java.name, started(activity).component!!.className)
    }

    @Test
    fun aPostTypeTabListsItsPostsAndOpensThem() {
        val activity = openTab("Blog")
        val shown = rows(activity)
        // Posts come newest first, each as a title and a date, the date in "dd MMM yyyy" form.
        assertEquals(listOf("Gift ideas under 20", "13 Dec 2026", "Our cotton, explained", "12 Nov 2026"), shown.take(4))
        // Ten items in a two-column grid; listing alone saves no search keyword.
        assertEquals(10, list(activity).adapter!!.itemCount)
        assertEquals(2, (list(activity).layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf<String>(), NewSharedPreference.getInstance().searchBlogArrayList)

        tapRow(list(activity), "Gift ideas under 20")
        val details = started(activity)
        assertEquals(CustomerBlogDetailsActivity::class.java.name, details.component!!.className)
        // The details intent carries the post id and, under "slug", the title.
        assertEquals(listOf("312", "Gift ideas under 20"), listOf("_blogId", "slug").map { details.getBundleExtra("extra")!!.getString(it) })

        activity.findViewById<View>(R.id.relate_cart)!!.performClick()
        val cart = started(activity)
        assertEquals(CustomerCartActivity::class.java.name, cart.component!!.className)
        // A cart opened from the tab gets "iv_back" set to "yes" in its extra bundle.
        assertEquals("yes", cart.getBundleExtra("extra")!!.getString("iv_back"))
        activity.findViewById<View>(R.id.hamberger_layout)!!.performClick()
        assertEquals(CustomerSideMenuActivity::class.java.name, started(activity).component!!.className)
    }

    @Test
    fun aTaxonomyTabListsItsTermsAndOpensTheirPosts() {
        val activity = openTab("Topics")
        assertEquals(listOf("News", "Guides"), rows(activity, 2))

        // Tapping News opens the post list with its term id 21 and its name.
        tapRow(list(activity), "News")
        val posts = started(activity)
        assertEquals(CustomerBlogListActivity::class.java.name, posts.component!!.className)
        val blogs = posts.getBundleExtra("blogs")!!
        assertEquals("21", blogs.getString(Constants.CATEGORIES_ID))
        assertEquals("News", blogs.getString(Constants.SECTION_NAME))

        tapRow(list(activity), "Guides")
        val firstLevel = started(activity)
        assertEquals(NewCustomerBlogCategoryFirstLevel::class.java.name, firstLevel.component!!.className)
        // Guides opens a different screen, with id 22 and position "1", its zero-based place in
        // the list above.
        assertEquals(listOf("22", "Guides", "1"), listOf("value", "name", "position").map { firstLevel.getStringExtra(it) })
    }

    @Test
    fun aProductTabListsPricedProductsAndOpensTheirDetails() {
        val activity = openTab("Shop")
        val shown = rows(activity)
        assertEquals(10, list(activity).adapter!!.itemCount)
        assertTrue(list(activity).adapter is CustomerProductListAdapter)
        // Texts of the first laid-out cell that shows the name; in the sale cell, -16% is (19 −
        // 16) / 19 ≈ 15.8%, rounded.
        val cell = { name: String -> texts((0 until list(activity).childCount).map { list(activity).getChildAt(it) }.first { name in texts(it) }) }
        // On sale: the sale price, the regular price struck through and the discount badge.
        assertEquals(listOf("-16%", "Blue Tee Long Sleeve", "$16.00", "$19.00"), cell("Blue Tee Long Sleeve"))
        assertTrue("Out of stock" in cell("Olive Tee"))
        // Black Tee Long Sleeve is listed before the out-of-stock Olive Tee.
        assertTrue(shown.indexOf("Black Tee Long Sleeve") < shown.indexOf("Olive Tee"))

        tapRow(list(activity), "Blue Tee Long Sleeve")
        val details = started(activity)
        assertEquals(CustomerProductDetailsActivity::class.java.name, details.component!!.className)
        // Prices reach the details screen as bare numbers without the currency sign, and the sale
        // flag as the text "true".
        assertEquals(listOf("Blue Tee Long Sleeve", "16.00", "19.00", "true"),
            listOf("_productName", "_productAmsPrice", "_regularPrice", "_onSale").map { details.getStringExtra(it) })
    }

    @Test
    fun theTopicsAndShopTabsSearchTheirOwnKind() {
        // activity is reassigned because openTab builds a new NewMainActivity for the Shop tab.
        var activity = openTab("Topics")
        rows(activity, 2)
        activity.findViewById<View>(R.id.relativeSearch)!!.performClick()
        search(activity, "guid")
        // A Topics search matches term names: "guid" finds only Guides.
        waitUntil { texts(list(activity)) == listOf("Guides") }

        activity = openTab("Shop")
        rows(activity)
        activity.findViewById<View>(R.id.relativeSearch)!!.performClick()
        search(activity, "hoodie")
        waitUntil { list(activity).adapter!!.itemCount == 8 }
        // Of the eight Shop results, every one naming a Tee or a Hoodie is a Hoodie, so no plain
        // tee matched.
        assertTrue(rows(activity).filter { "Tee" in it || "Hoodie" in it }.all { "Hoodie" in it })
    }

    @Test
    fun aPagesTabSearchesPagesAfterTheMenuOpenedAProductTag() {
        val activity = openTab("Pages")
        rows(activity, 5)
        // Picking Shop and then Summer in the menu must not change what this tab searches: the
        // search below still finds pages.
        val menu = openMenu()
        tap(menu, "Shop")
        tap(menu, "Summer")
        activity.findViewById<View>(R.id.relativeSearch)!!.performClick()
        search(activity, "days")
        waitUntil { texts(list(activity)) == listOf("Returns", "Shipping") }
        tapRow(list(activity), "Returns")
        assertEquals(CustomerPageDetailsActivity::class.java.name, started(activity).component!!.className)
    }

    @Test
    fun aPagesTabListsThePagesAndOpensThem() {
        val activity = openTab("Pages")
        // Five pages in list order; Returns carries page id 403.
        assertEquals(listOf("Contact", "Terms and conditions", "Returns", "Shipping", "About us"), rows(activity, 5))
        (0 until list(activity).childCount).map { list(activity).getChildAt(it) }
            .first { "Returns" in texts(it) }.performClick()
        val page = started(activity)
        assertEquals(CustomerPageDetailsActivity::class.java.name, page.component!!.className)
        assertEquals("403", page.getBundleExtra("extra")!!.getString("_pageId"))
    }

    @Test
    fun aSearchShowsTheMatchesAndSavesTheKeyword() {
        val activity = openTab("Search")
        search(activity, "wool")
        waitUntil { (list(activity).adapter?.itemCount ?: 0) > 0 }
        // Even positions hold the titles, since each result row shows a title and then a date.
        assertEquals(listOf("How to wash wool"), rows(activity).filterIndexed { i, _ -> i % 2 == 0 })
        assertEquals(activity.getString(R.string.search_results), activity.findViewById<TextView>(R.id.tootlbarHeading)!!.text.toString())
        assertEquals(listOf("wool"), NewSharedPreference.getInstance().searchBlogArrayList)

        // A saved keyword, tapped, searches again.
        activity.findViewById<View>(R.id.relativeSearch)!!.performClick()
        assertEquals(listOf("wool"), history(activity))
        // The earlier LiveData value is kept so the wait can require a new object; an equal result
        // from a repeated search would pass == but not !==.
        val before = results(activity).value
        tapRow(activity.findViewById(R.id.history_recyclerpost)!!, "wool")
        waitUntil { results(activity).value !== before && list(activity).visibility == View.VISIBLE }
        assertEquals(listOf("How to wash wool", "03 Feb 2026"), rows(activity))
    }

    @Test
    fun deletingOneKeywordOfThreeLeavesTheOtherTwo() {
        // Saved before the tab opens, so the history starts with three keywords.
        NewSharedPreference.getInstance().searchBlogArrayList = arrayListOf("wool", "leather", "sale")
        val activity = openTab("Blog")
        rows(activity) // the tab's own list arrives first; arriving later it hides the history
        activity.findViewById<View>(R.id.relativeSearch)!!.performClick()
        assertEquals(setOf("wool", "leather", "sale"), history(activity).toSet())

        val historyList = activity.findViewById<RecyclerView>(R.id.history_recyclerpost)!!
        val row = (0 until historyList.childCount).map { historyList.getChildAt(it) }.first { "wool" in texts(it) }
        row.findViewById<View>(R.id._removeSearch)!!.performClick()
        waitUntil { history(activity).size == 2 }
        assertEquals(setOf("leather", "sale"), history(activity).toSet())
        // The stored list keeps the other two in their original order.
        assertEquals(listOf("leather", "sale"), NewSharedPreference.getInstance().searchBlogArrayList)
    }

    @Test
    fun theCartBadgeCountsTheCartRows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Room refuses queries on the main thread by default, so the rows go in on a separate
        // thread, joined before the activity opens so they exist when it counts.
        val thread = Thread {
            // Id 0 lets Room generate the key, so both rows insert.
            for (product in listOf("101", "102")) AppDataBase.getAppDatabase(context)!!.roomDao().insert(
                CartTableEntity(0, product, "", "Tee", "", "10", "", "5", "true", "false", "instock", "false", "3",
                    "", "0", "", "10", "", "", "false", "simple", "0", "10", "0", ""))
        }
        thread.start()
        thread.join()
        val activity = openTab("Blog")
        val badge = activity.findViewById<TextView>(R.id.cartMarker)!!
        waitUntil { badge.visibility == View.VISIBLE }
        // Two rows with quantity "3" each give "2", not 6: the badge counts rows.
        assertEquals("2", badge.text.toString())
    }

    @Test
    fun blankSearchesAndMissesAreHandled() {
        val activity = openTab("Search")
        // A keyword of spaces only is not saved, and the search area stays visible.
        search(activity, "   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String>(), NewSharedPreference.getInstance().searchBlogArrayList)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchRelate)!!.visibility)

        // No match: an empty list; a keyword searched twice is saved once.
        for (i in 1..2) {
            // Each pass waits for a new results object, so the second, identical search is shown
            // to have run.
            val before = results(activity).value
            search(activity, "zebra")
            waitUntil { results(activity).value !== before && list(activity).adapter != null }
        }
        assertEquals(0, list(activity).adapter!!.itemCount)
        assertEquals(listOf("zebra"), NewSharedPreference.getInstance().searchBlogArrayList)
    }
}
