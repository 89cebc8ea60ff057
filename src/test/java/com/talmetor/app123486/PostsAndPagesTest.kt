/*
 * Drives the blog, post category and page screens under Robolectric against a stub store server,
 * checking what each screen shows and which activity and extras a tap starts. Each test starts the
 * server alone or, through store(), also applies the store configuration, then opens a screen,
 * waits for its data to arrive and inspects the views. A navigation check reads the intent a tap
 * started instead of following it, except where the next screen is opened with that intent to
 * continue the flow. The server field is shared between the test bodies and the @After hook, which
 * calls settle() before stopping the server.
 */
package com.talmetor.app123486

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.talmetor.app123486.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.talmetor.app123486.Mvvm.views.activity.AllPages.CustomerAllPagesActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogCategory.CustomerBlogCategoryActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogCategory.NewCustomerBlogCategoryFirstLevel
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.talmetor.app123486.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.Mvvm.views.fragment.CustomerBlogListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StoreServer

/**
 * The fixed width and height qualifier gives every run the same screen size, so layouts and which
 * rows get bound stay the same.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PostsAndPagesTest {
    private var server: StoreServer? = null

    /** The stub store, with what the launcher stores at start: the endpoints and the configuration. */
    private fun store() {
        // The server is started before the configuration step, the order the doc comment above
        // describes.
        server = startStore()
        useStoreConfiguration()
    }

    @After
    fun stop() {
        // settle() runs before the server stops, so work a test left queued is given its turn
        // while the store still answers.
        settle()
        server?.stop()
    }

    /**
     * Matches the whole text exactly, not a prefix; first() throws NoSuchElementException when
     * nothing matches, so a missing label fails the test at the lookup rather than later.
     */
    private fun textView(root: View, text: String): TextView =
        all(root).filterIsInstance<TextView>().first { it.text.toString() == text }

    /**
     * The list is read straight from the adapter's listBlogs, whose entries are nullable, so
     * callers use !!; the !! on the recycler and the cast fail at once if the screen lacks
     * _recyclerContent or uses another adapter.
     */
    private fun posts(activity: Activity) =
        (activity.findViewById<RecyclerView>(R.id._recyclerContent)!!.adapter as CustomerBlogListAdapter).listBlogs

    /** The dashboard section titled so. */
    private fun section(home: View, title: String): View = textView(home, title).parent.parent as View

    @Test
    fun homeShowsTheDashboardSectionsAndLeadsToPostsAndPages() {
        // Only the server is started here, without useStoreConfiguration, unlike the tests that go
        // through store().
        server = startStore()
        val main = open(NewMainActivity::class.java)
        val home = main.findViewById<View>(R.id.homeContent)!!
        // "Pages" is the last section in the expected order, so waiting for it lets the earlier
        // sections load before anything is read.
        waitUntil { texts(home).contains("Pages") }
        val shown = texts(home)
        // Titles are compared in the order all() yields the views, so this checks the sections'
        // order as well as their names.
        assertEquals(listOf("Latest posts", "On sale", "Guides", "New arrivals", "Featured", "Pages"),
            all(home).filter { it.id == R.id._sectionTitle }.map { (it as TextView).text.toString() })
        assertTrue(shown.containsAll(listOf("Gift ideas under 20", "Blue Tee Long Sleeve", "Sunglasses", "About us")))

        (textView(home, "Behind the prints").parent as View).findViewById<View>(R.id._blogImage)!!.performClick()
        // started(main) is read as the intent the last tap started; the blog id travels as a
        // string inside the "extra" bundle.
        val details = started(main)
        assertEquals(CustomerBlogDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("309", details.getBundleExtra("extra")!!.getString("_blogId"))

        section(home, "Guides").findViewById<View>(R.id._sectionViewAll)!!.performClick()
        val list = started(main)
        assertEquals(CustomerBlogListActivity::class.java.name, list.component!!.className)
        // The Guides section's View all passes its category id, 22, under Constants.CATEGORIES_ID
        // in the "blogs" bundle.
        assertEquals("22", list.getBundleExtra("blogs")!!.getString(Constants.CATEGORIES_ID))

        // Several views share the _linearProductList id, so the one whose texts include the
        // product name is picked before the click.
        all(home).first { it.id == R.id._linearProductList && texts(it).contains("Sunglasses") }.performClick()
        val product = started(main)
        assertEquals(CustomerProductDetailsActivity::class.java.name, product.component!!.className)
        // Unlike the blog and page extras, the product id is a plain string extra on the intent,
        // not inside a bundle.
        assertEquals("128", product.getStringExtra("_productId"))

        textView(home, "Returns").performClick()
        val page = started(main)
        assertEquals(CustomerPageDetailsActivity::class.java.name, page.component!!.className)
        assertEquals("403", page.getBundleExtra("extra")!!.getString("_pageId"))
        section(home, "Pages").findViewById<View>(R.id._sectionViewAll)!!.performClick()
        assertEquals(CustomerAllPagesActivity::class.java.name, started(main).component!!.className)
        section(home, "Latest posts").findViewById<View>(R.id._sectionViewAll)!!.performClick()
        // The View all of Latest posts opens the category screen, not a post list.
        assertEquals(CustomerBlogCategoryActivity::class.java.name, started(main).component!!.className)
        section(home, "On sale").findViewById<View>(R.id._sectionViewAll)!!.performClick()
        val sale = started(main)
        assertEquals(ProductListScreen::class.java.name, sale.component!!.className)
        // The On sale View all reuses the product list screen and tells it which section to show
        // through the DASHBOARD bundle.
        assertEquals("sale_products", sale.getBundleExtra(Constants.DASHBOARD)!!.getString(Constants.SECTION_NAME))
    }

    @Test
    fun aCategoryOpensItsPostsAndOneWithSubCategoriesItsFirstLevel() {
        store()
        val categories = open(CustomerBlogCategoryActivity::class.java)
        // Waiting on "Guides" makes sure the category rows, including News, are laid out before
        // one is tapped.
        waitUntil { texts(categories.window.decorView).contains("Guides") }
        (textView(categories.window.decorView, "News").parent as View).performClick()
        // The list is opened with the intent the category tap started, so the extras the category
        // screen set decide what it loads.
        val news = open(CustomerBlogListActivity::class.java, started(categories))
        waitUntil { posts(news).size == 5 }
        // Each of the five posts carries category id 21, so the list holds only the tapped
        // category's posts.
        assertTrue(posts(news).all { it!!.categories!!.contains(21) })
        assertEquals("News", news.findViewById<TextView>(R.id._tootlbarHeading)!!.text.toString())

        (textView(categories.window.decorView, "Guides").parent as View).performClick()
        val firstLevel = started(categories)
        // Guides has sub-categories, so its tap goes to the first-level screen instead of a post
        // list.
        assertEquals(NewCustomerBlogCategoryFirstLevel::class.java.name, firstLevel.component!!.className)
        val level = open(NewCustomerBlogCategoryFirstLevel::class.java, firstLevel)
        waitUntil { texts(level.window.decorView).contains("Care tips") }
        // Besides its sub-categories, the first level offers an "All in Guides" entry for the
        // parent category.
        assertTrue(texts(level.window.decorView).contains("All in Guides"))
        (textView(level.window.decorView, "Care tips").parent as View).performClick()
        // A sub-category row passes its own id, 23, not the parent's 22.
        assertEquals("23", started(level).getBundleExtra("blogs")!!.getString(Constants.CATEGORIES_ID))
    }

    @Test
    fun theBlogListLoadsTheNextPageAtTheEndAndStopsAfterTheLast() {
        store()
        val list = open(CustomerBlogListActivity::class.java, CustomerBlogListFragment.blogsIntent(RuntimeEnvironment.getApplication(), "Latest posts", ""))
        // The first page holds 10 posts.
        waitUntil { posts(list).size == 10 }
        val recycler = list.findViewById<RecyclerView>(R.id._recyclerContent)!!
        // Showing position 9, the last of the first page, is what leads to the next page loading.
        recycler.scrollToPosition(9)
        // A second page of 4 brings the total to 14; the null check waits until no slot holds a
        // null entry.
        waitUntil { posts(list).size == 14 && posts(list).none { it == null } }
        recycler.scrollToPosition(13)
        // The condition holds at once; the checks below then confirm that reaching the last row
        // left the count at 14.
        waitUntil { true }
        assertEquals(14, posts(list).size)
        // Fourteen distinct ids mean no page was appended twice.
        assertEquals(14, posts(list).map { it!!.id }.distinct().size)

        // A reused row given a video post no longer shows the previous post's picture.
        posts(list).add(BlogListResponseModel(id = 999, mime_type = "video/mp4", date = "2026-03-01T09:00:00"))
        // A new holder of view type 0 stands in for a row the recycler would reuse.
        val holder = recycler.adapter!!.createViewHolder(recycler, 0)
        // A plain ColorDrawable put in first marks a leftover picture, which the check below can
        // detect by its type.
        holder.itemView.findViewById<ImageView>(R.id.cBlogImage)!!.setImageDrawable(ColorDrawable(0xFFFF0000.toInt()))
        (recycler.adapter as CustomerBlogListAdapter).onBindViewHolder(holder, 14)
        // Binding the video post at position 14, the row added above, must replace the image, so
        // it is no longer the ColorDrawable.
        assertFalse(holder.itemView.findViewById<ImageView>(R.id.cBlogImage)!!.drawable is ColorDrawable)

        // Recreated as a rotation does, the screen keeps one list on its back stack.
        val intent = CustomerBlogListFragment.blogsIntent(RuntimeEnvironment.getApplication(), "Latest posts", "")
        // stackAfterRecreate is given the list's class and intent, and the test expects 1 after
        // recreation.
        assertEquals(1, stackAfterRecreate(CustomerBlogListActivity::class.java, intent))
        // With the store unreachable the list stops its spinner.
        settle()
        // Stopping the server makes the next list's request fail.
        server!!.stop()
        // Cleared so the @After hook does not stop this server a second time.
        server = null
        val failed = open(CustomerBlogListActivity::class.java, intent)
        // Once the request fails, the spinner becomes GONE instead of turning forever.
        waitUntil { failed.findViewById<View>(R.id._contentProgress)!!.visibility == View.GONE }
    }

    @Test
    fun searchShowsOnlyTheMatchingPostsAndAResultOpensIt() {
        store()
        val list = open(CustomerBlogListActivity::class.java, CustomerBlogListFragment.blogsIntent(RuntimeEnvironment.getApplication(), "Latest posts", ""))
        // The search icon on the list starts the search screen, which is then opened with that
        // intent.
        list.findViewById<View>(R.id._imageSearch)!!.performClick()
        val search = open(CustomerBlogSearchActivity::class.java, started(list))
        val field = search.findViewById<EditText>(R.id.searchEdittext)!!
        field.setText("wool")
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; typing alone
        // does not search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { posts(search).isNotEmpty() }
        // Only the one post matching "wool" is listed, by its rendered title.
        assertEquals(listOf("How to wash wool"), posts(search).map { it!!.title!!.rendered })
        val recycler = search.findViewById<RecyclerView>(R.id._recyclerContent)!!
        // Tapping the first result row opens that post, id 302.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("302", started(search).getBundleExtra("extra")!!.getString("_blogId"))
    }

    @Test
    fun detailsShowThePostAndItsRelatedPostsWithoutItself() {
        store()
        // The bundle carries the same keys a list tap would put in "extra", so the screen shows
        // the post without fetching it first.
        val extra = Bundle().apply {
            putString("blogs", "http://localhost/blog/how-to-wash-wool"); putString("type", "Blog"); putString("_blogId", "302")
            // The body is given as HTML and categoryId as a bracketed list of ids in one string.
            putString("body", "<p>How to wash wool. Read on.</p>"); putString("categoryId", "[22, 23]")
            putString("slug", "How to wash wool"); putString("image", "http://localhost/x.png"); putString("date", "2026-02-03T08:30:00")
        }
        val details = open(CustomerBlogDetailsActivity::class.java, Intent().putExtra("extra", extra))
        val related = details.findViewById<RecyclerView>(R.id._recyclerRelated)!!
        waitUntil { texts(related).containsAll(listOf("Winter sale starts", "Summer tees restocked")) }
        assertEquals("How to wash wool", details.findViewById<TextView>(R.id._detailsTitle)!!.text.toString())
        // The paragraph tags are stripped from the shown body.
        assertEquals("How to wash wool. Read on.", details.findViewById<TextView>(R.id._detailsBody)!!.text.toString())
        // The stored timestamp is shown as a two-digit day, a short month name and the year.
        assertEquals("03 Feb 2026", details.findViewById<TextView>(R.id._detailsDate)!!.text.toString())
        // The related list leaves out the post being shown, although it shares the categories.
        assertFalse(texts(related).contains("How to wash wool"))
        // A post from neither category passed in categoryId is not listed.
        assertFalse(texts(related).contains("Meet the team"))
        (textView(related, "Winter sale starts").parent as View).performClick()
        // A related row opens that post's details, id 308.
        assertEquals("308", started(details).getBundleExtra("extra")!!.getString("_blogId"))
    }

    @Test
    fun aPostGivenByIdIsLoadedAndTheWebViewScreensLoadTheLink() {
        store()
        // Only the id is given, so the screen has to fetch the post itself before it can show a
        // title.
        val details = open(CustomerBlogDetailsActivity::class.java, Intent().putExtra("extra", Bundle().apply { putString("_blogId", "307") }))
        waitUntil { details.findViewById<TextView>(R.id._detailsTitle)!!.text.toString() == "Caring for leather" }
        // The related posts come from the fetched post's data, so here they include "Meet the
        // team", unlike the bundle-driven test above.
        waitUntil { texts(details.findViewById(R.id._recyclerRelated)!!).contains("Meet the team") }

        // The blog and page web screens take the same "link" extra in the same bundle, so one loop
        // checks both.
        for (screen in listOf(CustomerCustomBlogDetailsActivity::class.java, CustomerCustomPageDetailsActivity::class.java)) {
            val web = open(screen, Intent().putExtra("extra", Bundle().apply { putString("link", "http://localhost/about-us") }))
            // The WebView shadow records the last URL it was asked to load, so this checks the
            // request without any page rendering.
            assertEquals("http://localhost/about-us", shadowOf(web.findViewById<WebView>(R.id._webDetails)).lastLoadedUrl)
        }
    }

    @Test
    fun allPagesListThePagesAndAPageOpensWithItsContent() {
        store()
        val pages = open(CustomerAllPagesActivity::class.java)
        // "Contact" is waited on as a sign the page list has arrived; the other titles are then
        // checked together.
        waitUntil { texts(pages.window.decorView).contains("Contact") }
        assertTrue(texts(pages.window.decorView).containsAll(listOf("About us", "Shipping", "Returns", "Terms and conditions")))
        textView(pages.window.decorView, "Returns").performClick()
        // The page screen is opened with the intent the "Returns" tap started.
        val page = open(CustomerPageDetailsActivity::class.java, started(pages))
        // The body arrives after the screen opens, so the wait is on its exact text.
        waitUntil { page.findViewById<TextView>(R.id._detailsBody)!!.text.toString() == "Return any item within 30 days." }
        assertEquals("Returns", page.findViewById<TextView>(R.id._detailsTitle)!!.text.toString())
    }

    @Test
    fun emptyResultsShowTheEmptyStateAndABlankKeywordSearchesNothing() {
        store()
        // Category "99" has no posts in the store, so the list comes back empty.
        val list = open(CustomerBlogListActivity::class.java,
            CustomerBlogListFragment.blogsIntent(RuntimeEnvironment.getApplication(), "None", "99"))
        val empty = list.findViewById<TextView>(R.id._emptyText)!!
        waitUntil { empty.visibility == View.VISIBLE }
        assertEquals("No posts found", empty.text.toString())
        // The empty state replaces the spinner; it does not show both.
        assertEquals(View.GONE, list.findViewById<View>(R.id._contentProgress)!!.visibility)

        // The search screen can be opened without any intent.
        val search = open(CustomerBlogSearchActivity::class.java)
        val field = search.findViewById<EditText>(R.id.searchEdittext)!!
        field.setText("   ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A keyword of spaces only starts no search, so the spinner never shows.
        assertEquals(View.GONE, search.findViewById<View>(R.id._contentProgress)!!.visibility)
        field.setText("zzz")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A keyword with no match shows the empty text, and the result list stays empty.
        waitUntil { search.findViewById<View>(R.id._emptyText)!!.visibility == View.VISIBLE }
        assertTrue(posts(search).isEmpty())
    }

    @Test
    fun dashboardSectionsHoldOnlyTheirCategoryAndTheProductsTheyName() {
        // Only the server is started here, without useStoreConfiguration.
        server = startStore()
        val main = open(NewMainActivity::class.java)
        val home = main.findViewById<View>(R.id.homeContent)!!
        waitUntil { texts(home).contains("Pages") }
        // section() climbs two parents from the title, so the texts cover the whole section, not
        // just its heading.
        val guides = texts(section(home, "Guides"))
        assertTrue(guides.containsAll(listOf("Winter sale starts", "Gift ideas under 20")))
        // A post outside the Guides category stays out of that section.
        assertFalse(guides.contains("Packing for a weekend away"))
        val onSale = texts(section(home, "On sale"))
        assertTrue(onSale.containsAll(listOf("Blue Tee Long Sleeve", "Olive Hoodie", "Navy Tee", "Grey Hoodie")))
        // The section lists only the products it names, so another on-sale-looking item is absent.
        assertFalse(onSale.contains("Black Tee Long Sleeve"))
        // The dashboard spinner is gone once the sections are filled.
        assertEquals(View.GONE, main.findViewById<View>(R.id._dashboardProgress)!!.visibility)
    }
}
