/*
 * Exercises the product details screen under Robolectric with native graphics, against a stub
 * store server whose data a test can edit before the app reads it. start() brings up the server,
 * applies a test's edits, clears the cached settings and launches the main activity, then waits
 * until settings are cached again; open() repeats the product list's tap to get the details intent
 * and builds the screen from it. Helpers walk only visible views to tap rows, drive the attribute
 * picker through VariationListNew and read the cart from the Room database on a worker thread.
 * Tests cover prices, variations, reviews, related products, the cart and stock, and some save
 * screenshots.
 */
package com.talmetor.app123486

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.talmetor.app123486.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.talmetor.app123486.Mvvm.adapter.ProductVariation.CustomeProductVariationAdapter
import com.talmetor.app123486.Mvvm.presenter.VariationItemClick
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.CustomerAttributesViewModel
import com.talmetor.app123486.Mvvm.viewmodel.ReviewSubmitViewModel
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.CustomerProductWevView
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.VariationListNew
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.StoreServer
import stubs.server.objects
import stubs.server.product
import stubs.server.str
import java.util.concurrent.Executors

/**
 * Native graphics mode lets the shot() calls below draw real pixels; the size qualifier keeps
 * layout the same on each run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ProductDetailsTest {
    private lateinit var server: StoreServer
    private lateinit var main: NewMainActivity

    /**
     * change runs with the server as receiver before any screen exists, so edited settings and
     * data are what the app loads.
     */
    private fun start(change: StoreServer.() -> Unit = {}) {
        server = startStore()
        server.change()
        // Emptying the cached settings lets the wait below tell when the main activity has stored
        // fresh ones from this server.
        NewSharedPreference.getInstance().putString("responseSettingData", "")
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        waitUntil { NewSharedPreference.getInstance().getString("responseSettingData") != "" }
    }

    @After
    fun stop() {
        settle()
        server.stop()
    }

    /**
     * Sets "value" on the entry of the server's settings array with this id; first() throws if the
     * id is absent.
     */
    private fun StoreServer.setting(id: String, value: String) =
        array("settings").objects().first { it.str("id") == id }.addProperty("value", value)

    /** Taps the product as the product list does, and opens the details screen that tap starts. */
    private fun open(id: Int, beforeOpen: () -> Unit = {}): ActivityController<CustomerProductDetailsActivity> {
        // The product's JSON is read from the server into the same model the product list uses, so
        // its fields are the list's fields.
        val p = Gson().fromJson(server.product("$id"), ProductPaggingResonseModel::class.java)
        // Clearing first makes nextStartedActivity return the intent from this tap, not one left
        // over from the main activity's start.
        shadowOf(main).clearNextStartedActivities()
        // setContext(main) has to come first, since _clickNormalProduct is called on the fragment
        // class and starts the activity from that context.
        ProductListScreenFragment.setContext(main)
        // Each value is passed as a string; Kotlin's "" + null gives "null", so a product without
        // images passes "null" as the image.
        ProductListScreenFragment._clickNormalProduct("${p.id}", "" + p.sale_price, "" + p.price, "" + p.on_sale,
            "" + p.tax_status, "" + p.manage_stock, "" + p.ams_price_to_display, "" + p.name, "" + p.short_description,
            "" + p.related_ids, "" + p.sku, "" + p.description, "" + p.regular_price, "" + p.stock_status,
            "" + p.average_rating, "" + p.type, "" + p.ams_product_discount_percentage, "" + p.images?.get(0)?.src)
        val intent = shadowOf(main).nextStartedActivity
        // beforeOpen runs after the intent is built but before the details screen exists, so
        // server edits here reach only what the screen itself fetches.
        beforeOpen()
        // The details screen is built from the tap's intent and returned as a controller, so tests
        // can also pause and resume it.
        return Robolectric.buildActivity(CustomerProductDetailsActivity::class.java, intent).setup()
    }

    private fun find(v: View, text: String): TextView? = when {
        // An invisible view and everything under it are skipped, so hidden copies of a label are
        // never matched.
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        // Depth first, in child order; the first match wins and null means none.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun tapRow(root: View, text: String) {
        // Waits for the text to show, then clicks its parent, the row that holds the click
        // listener.
        waitUntil { find(root, text) != null }
        (find(root, text)!!.parent as View).performClick()
    }

    /** Chooses an option of an attribute through VariationListNew; gives the options it offered. */
    private fun choose(details: ActivityController<CustomerProductDetailsActivity>, attribute: String, option: String): List<String> {
        // Cleared so the intent read below is the one this attribute tap starts.
        shadowOf(details.get()).clearNextStartedActivities()
        tapRow(details.get().findViewById<View>(R.id._linearVariations)!!, attribute)
        val intent = shadowOf(details.get()).nextStartedActivity
        // The picker is built from that intent, as the real tap would open it.
        val list = Robolectric.buildActivity(VariationListNew::class.java, intent).setup().get()
        tapRow(list.findViewById<View>(R.id.recycler_variation)!!, option)
        // Picking an option finishes the picker on its own.
        assertTrue(list.isFinishing)
        // The pause and resume stand in for coming back from the picker, the point where the
        // details screen takes up the choice.
        details.pause().resume()
        // The options offered are those the details screen put in the intent's "option" list, so
        // they show how earlier choices narrowed the rest.
        return intent.getStringArrayListExtra("option")!!
    }

    private fun text(details: CustomerProductDetailsActivity, id: Int) = details.findViewById<TextView>(id)!!.text.toString()

    /**
     * Reviewer names in the order their rows sit in _linearReviews.
     */
    private fun reviewers(details: CustomerProductDetailsActivity): List<String> {
        val list = details.findViewById<LinearLayout>(R.id._linearReviews)!!
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id._textReviewer)!!.text.toString() }
    }

    /**
     * Room throws by default on a query run on the main thread, so the DAO is called on a
     * single-thread executor and get() waits for its result.
     */
    private fun cartRows(): List<CartTableEntity> =
        Executors.newSingleThreadExecutor().submit<List<CartTableEntity>> { AppDataBase.getAppDatabase(main)!!.roomDao().products }.get()

    @Test
    fun detailsShowTheFreshProductInTheStoreFormat() {
        // right_space puts the currency after the amount with a space, and 3 decimals widen every
        // price, as the checks below show.
        start { setting("woocommerce_currency_pos", "right_space"); setting("woocommerce_price_num_decimals", "3") }
        val details = open(101) {
            // The description is changed after the intent is built, so the intent still carries
            // the old text.
            server.array("products").objects().first { it.str("id") == "101" }.addProperty("description", "<p>Now in organic cotton.</p>")
        }.get()
        // Seeing the new description shows the screen fetched the product again rather than
        // keeping the intent's copy.
        waitUntil { text(details, R.id._textDescription) == "Now in organic cotton." }
        assertEquals("Red Tee", text(details, R.id._textProductName))
        // A sale price of 7 shown as "7.000 $" follows both edited settings.
        assertEquals("7.000 $", text(details, R.id._textPrice))
        assertEquals("10.000 $", text(details, R.id._textRegularPrice))
        // The regular price is struck through with STRIKE_THRU_TEXT_FLAG while a sale is on.
        assertTrue(details.findViewById<TextView>(R.id._textRegularPrice)!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // 7 against a regular 10 is 30% off, shown as "-30%".
        assertEquals("-30%", text(details, R.id._textSaleLabel))
        assertEquals("In stock", text(details, R.id._textStockStatus))
        // The short description shows with its markup removed.
        assertEquals("Red Tee, from the Clothing range.", text(details, R.id._textShortDescription))
        // One image gives one page in the image pager.
        assertEquals(1, details.findViewById<ViewPager2>(R.id._viewPagerImages)!!.adapter!!.itemCount)
        shot(details, "target/product-details.png")
    }

    @Test
    fun aVariablePriceFollowsTheChosenVariation() {
        start()
        val details = open(117)
        // Before any choice, every size is offered.
        assertEquals(listOf("S", "M", "L"), choose(details, "Size", "L"))
        choose(details, "Color", "Red")
        // With no format settings edited, L in Red shows the default format, "$45.00".
        assertEquals("$45.00", text(details.get(), R.id._textPrice))
        // Changing Size again still offers all three sizes and keeps Red chosen.
        assertEquals(listOf("S", "M", "L"), choose(details, "Size", "M"))
        // M in Red has its own price, $40.00, so the price follows the variation and not just the
        // product.
        assertEquals("$40.00", text(details.get(), R.id._textPrice))
        assertTrue(texts(details.get().findViewById<View>(R.id._linearVariations)!!).containsAll(listOf("Size", "M", "Color", "Red")))
        // ViewModelProvider on the activity returns the instance the screen uses, so this checks
        // that its loading flag ended false.
        assertEquals(false, ViewModelProvider(details.get()).get(CustomerAttributesViewModel::class.java).loading.value)
        shot(details.get(), "target/product-variation.png")
    }

    @Test
    fun reviewsPageOnAndASubmittedReviewAppears() {
        start()
        val details = open(112).get()
        // The first load shows two reviews, the newest first.
        waitUntil { reviewers(details) == listOf("Chen", "Ben") }
        // The summary counts all 3 reviews, including the one not yet loaded.
        waitUntil { text(details, R.id._textRatingSummary).startsWith("4.00 of 5 from 3 reviews") }
        details.findViewById<Button>(R.id._buttonMoreReviews)!!.performClick()
        // The button's tap loads a further page, so the wait is for more than the first two rows.
        waitUntil { reviewers(details).size > 2 }
        assertEquals(listOf("Chen", "Ben", "Ana"), reviewers(details))
        // The button hides once no reviews remain to load.
        assertEquals(View.GONE, details.findViewById<Button>(R.id._buttonMoreReviews)!!.visibility)

        // Rating, name, email and text are all filled, so the review passes the form's checks.
        details.findViewById<RatingBar>(R.id._ratingBarReview)!!.rating = 2f
        details.findViewById<EditText>(R.id._editReviewerName)!!.setText("Eve")
        details.findViewById<EditText>(R.id._editReviewerEmail)!!.setText("eve@example.com")
        details.findViewById<EditText>(R.id._editReview)!!.setText("Shrank in the wash.")
        details.findViewById<Button>(R.id._buttonSubmitReview)!!.performClick()
        // The list reloads with the new review first and again only two rows.
        waitUntil { reviewers(details) == listOf("Eve", "Chen") }
        // The new average is (4.00 × 3 + 2) / 4 = 14 / 4 = 3.50, now from 4 reviews.
        waitUntil { text(details, R.id._textRatingSummary).startsWith("3.50 of 5 from 4 reviews") }
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast())
        // The submit view model's loading flag is false once the post has finished.
        assertEquals(false, ViewModelProvider(details).get(ReviewSubmitViewModel::class.java).loading.value)
        val stored = server.array("product_reviews").objects().last()
        // The server stored the review against product 112 with rating 2, the value given by the
        // rating bar.
        assertEquals(listOf("112", "Eve", "2"), listOf(stored.str("product_id"), stored.str("reviewer"), stored.str("rating")))
        shot(details, "target/product-reviews.png")
    }

    @Test
    fun aRelatedProductOpensItsDetails() {
        start()
        val details = open(101).get()
        val related = details.findViewById<RecyclerView>(R.id._recyclerRelated)!!
        // Each related row shows the product's name and its price.
        waitUntil { texts(related).containsAll(listOf("Blue Tee", "$11.00", "Green Tee", "Black Tee")) }
        // Cleared so the check below sees only the related tap's intent.
        shadowOf(details).clearNextStartedActivities()
        tapRow(related, "Green Tee")
        val next = shadowOf(details).nextStartedActivity
        assertEquals(CustomerProductDetailsActivity::class.java.name, next.component!!.className)
        // The tapped product's related ids travel as one bracketed string.
        assertEquals(listOf("103", "Green Tee", "[101, 102, 104]"),
            listOf(next.getStringExtra("_productId"), next.getStringExtra("_productName"), next.getStringExtra("_relatedProductId")))
    }

    @Test
    fun addingTheChosenVariationPutsOneRowInTheCart() {
        start()
        val details = open(117)
        choose(details, "Size", "L")
        choose(details, "Color", "Red")
        val screen = details.get()
        repeat(4) { screen.findViewById<TextView>(R.id._textPlus)!!.performClick() }
        // Four taps on plus are expected to leave 3, so a change to the start value or limit of
        // the quantity control shows up here.
        assertEquals("3", text(screen, R.id._textQuantity))
        screen.findViewById<Button>(R.id._buttonAddToCart)!!.performClick()
        // The cart badge shows the count of cart rows, 1, and becomes visible.
        waitUntil { text(screen, R.id.cartMarker) == "1" && screen.findViewById<View>(R.id.cartMarker)!!.visibility == View.VISIBLE }
        val row = cartRows().single()
        // The row holds the variation id, the chosen options as one string, the quantity and the
        // variation's unit price, all as strings.
        assertEquals(listOf("117", "505", "Size: L, Color: Red", "3", "45.00", "Red Hoodie"),
            listOf(row.productID, row.variationId, row.productVariation, row.productQuantity, row.productPrice, row.productNanme))
        // After adding, the same button turns into a link to the cart.
        assertEquals("Go to cart", text(screen, R.id._buttonAddToCart))
        shot(screen, "target/product-added.png")

        shadowOf(screen).clearNextStartedActivities()
        // The second tap opens the cart instead of adding another row.
        screen.findViewById<Button>(R.id._buttonAddToCart)!!.performClick()
        val cart = shadowOf(screen).nextStartedActivity
        assertEquals(CustomerCartActivity::class.java.name, cart.component!!.className)
        assertEquals("yes", cart.getBundleExtra("extra")!!.getString("iv_back"))
        // The cart still holds a single row.
        assertEquals(1, cartRows().size)
    }

    @Test
    fun withWebPagesOnARelatedProductOpensItsPageWhichBackCloses() {
        start {
            // Turns on the theme's web view flag for products before the app loads its
            // configuration.
            data.getAsJsonObject("config").getAsJsonObject("theme").getAsJsonObject("app_settings")
                .getAsJsonObject("product_settings").addProperty("enable_web_view_interface_bool", 1)
        }
        val details = open(101).get()
        val related = details.findViewById<RecyclerView>(R.id._recyclerRelated)!!
        shadowOf(details).clearNextStartedActivities()
        tapRow(related, "Blue Tee")
        val intent = shadowOf(details).nextStartedActivity
        // With the flag on, a related product opens the product web screen instead of native
        // details.
        assertEquals(CustomerProductWevView::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(CustomerProductWevView::class.java, intent).setup().get()
        // The web screen loads the product's page, recorded by the WebView shadow.
        assertEquals("http://localhost/product/blue-tee", shadowOf(page.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
        page.findViewById<View>(R.id.relateClick)!!.performClick()
        // The relateClick control finishes the web screen, acting as back.
        assertTrue(page.isFinishing)
    }

    @Test
    fun aReusedOptionRowShowsItsOwnStateAndATapReportsItOnce() {
        start()
        // A picker activity built with no intent serves only as the context and host for the
        // adapter.
        val list = Robolectric.buildActivity(VariationListNew::class.java).setup().get()
        // A plain FrameLayout gives onCreateViewHolder a parent to inflate the row into.
        val parent = android.widget.FrameLayout(list)
        val reported = mutableListOf<String>()
        // The adapter gets three options, a listener that records each reported value, and "L" as
        // the current choice.
        val adapter = CustomeProductVariationAdapter(arrayListOf("S", "M", "L"), object : VariationItemClick {
            override fun adapterClick(value: String) { reported += value }
        }, list, "L")
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Bound to position 2, "L", the row is checked.
        adapter.onBindViewHolder(holder, 2)
        assertTrue(holder.checkbox_variation.isChecked)
        adapter.onBindViewHolder(holder, 0)
        // Rebinding the same holder to "S" unchecks it, so a reused row shows its own state, not
        // the last one's.
        assertEquals(false, holder.checkbox_variation.isChecked)
        // Binding alone reports nothing to the listener.
        assertEquals(listOf<String>(), reported)
        holder._linearVariationLayout.performClick()
        holder.checkbox_variation.isChecked = false
        // One tap reports "S" once; unchecking the box by hand afterwards adds no second report.
        assertEquals(listOf("S"), reported)
    }

    @Test
    fun aVariableProductNeedsAChoiceAndAChoiceNarrowsTheOthers() {
        start()
        val details = open(117)
        // Waiting for the Color row ensures both attributes are shown before the add is tried.
        waitUntil { find(details.get().findViewById<View>(R.id._linearVariations)!!, "Color") != null }
        details.get().findViewById<Button>(R.id._buttonAddToCart)!!.performClick()
        // With nothing chosen, the toast names the first attribute still missing, Size.
        assertEquals("Please choose Size", ShadowToast.getTextOfLatestToast())
        choose(details, "Size", "M")
        // Once M is chosen, Red is the only colour offered.
        assertEquals(listOf("Red"), choose(details, "Color", "Red"))
        // Once Red is chosen, all three sizes are offered again.
        assertEquals(listOf("S", "M", "L"), choose(details, "Size", "S"))
        assertEquals(listOf("Red", "Blue"), choose(details, "Color", "Blue"))
        // With Blue chosen, only S and L are offered, so M has no Blue variation.
        assertEquals(listOf("S", "L"), choose(details, "Size", "L"))
        // None of these choices adds anything to the cart.
        assertEquals(listOf<CartTableEntity>(), cartRows())
    }

    @Test
    fun anOutOfStockProductCannotBeAdded() {
        start()
        val details = open(108).get()
        // The stock status arrives with the product, so the wait is on its text.
        waitUntil { text(details, R.id._textStockStatus) == "Out of stock" }
        details.findViewById<Button>(R.id._buttonAddToCart)!!.performClick()
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast())
        // Nothing signals a stray insert, so a short pause gives one time to land before the empty
        // cart is checked.
        Thread.sleep(200)
        assertEquals(listOf<CartTableEntity>(), cartRows())
    }

    @Test
    fun reviewsStartEmptyRefuseAReviewWithoutTextAndHideWhenTheStoreTurnsThemOff() {
        start()
        val details = open(101).get()
        // A product without reviews shows the no-reviews text.
        waitUntil { details.findViewById<View>(R.id._textNoReviews)!!.visibility == View.VISIBLE }
        // With nothing to load, there is no more-reviews button.
        assertEquals(View.GONE, details.findViewById<View>(R.id._buttonMoreReviews)!!.visibility)
        details.findViewById<RatingBar>(R.id._ratingBarReview)!!.rating = 5f
        details.findViewById<EditText>(R.id._editReviewerName)!!.setText("Eve")
        details.findViewById<EditText>(R.id._editReviewerEmail)!!.setText("eve@example.com")
        // Rating, name and email are set but no review text, so the send fails.
        details.findViewById<Button>(R.id._buttonSubmitReview)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Your review could not be sent" }
        // Nothing was stored for product 101 on the server.
        assertTrue(server.array("product_reviews").objects().none { it.str("product_id") == "101" })
        // The first server is stopped here because start() below replaces the field, leaving the
        // @After hook to stop only the second.
        server.stop()

        // With the review rating setting at "no", the store turns reviews off.
        start { setting("woocommerce_enable_review_rating", "no") }
        val off = open(112).get()
        assertEquals(View.GONE, off.findViewById<View>(R.id._linearReviewSection)!!.visibility)
        // Both the review section and the product's rating bar are hidden, even for product 112,
        // which has reviews.
        assertEquals(View.GONE, off.findViewById<View>(R.id._ratingBarProduct)!!.visibility)
    }
}
