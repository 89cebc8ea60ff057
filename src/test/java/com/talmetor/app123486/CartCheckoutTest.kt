/*
 * Runs the cart and checkout screens end to end under Robolectric against a store server whose
 * data the tests read and change directly. Each test seeds cart rows into the Room database, opens
 * the cart through the launcher's Cart tab, and drives coupons, quantities, checkout forms and
 * order placement through real views. It then checks the screen text, the Room rows, the view
 * models' loading flags and the orders the server recorded. The server is started before each test
 * and stopped after it, and the count of orders it already held is kept so that only new orders
 * are compared.
 */
package com.talmetor.app123486

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.CouponViewModel
import com.talmetor.app123486.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import com.talmetor.app123486.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.talmetor.app123486.Mvvm.viewmodel.CustomerCreateOrderViewModel
import com.talmetor.app123486.Mvvm.viewmodel.RewardViewModel
import com.talmetor.app123486.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.talmetor.app123486.Mvvm.views.activity.Cart.CustomerCartActivity
import com.talmetor.app123486.Mvvm.views.activity.Checkout.CustomerAdditionalFieldsActivity
import com.talmetor.app123486.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.talmetor.app123486.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StoreServer
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CartCheckoutTest {
    /**
     * Started fresh by start() for every test, so changes a test makes to its data do not carry
     * into the next test.
     */
    private lateinit var server: StoreServer
    /**
     * Number of orders the server held before the test ran; orders() skips this many, so a test
     * sees only the orders it placed.
     */
    private var seededOrders = 0
    /**
     * A getter rather than a stored value, so each use asks NewSharedPreference for its current
     * instance.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    @Before
    fun start() {
        // The server must be up before any activity is built, because the launcher loads the store
        // as soon as it is set up.
        server = startStore()
        seededOrders = server.data.getAsJsonArray("orders").size()
    }

    @After
    fun stop() {
        // Lets any reply still in flight arrive before the server is shut down.
        settle()
        server.stop()
    }

    /**
     * Builds a cart row from positional arguments: the product id, name and stock fill their own
     * slots, the quantity is stored as text, and the price is repeated in three places. For
     * example, row("101", "Red Tee", "7.00", 2) gives one in-stock simple product at 7.00 with
     * quantity "2" and stock "10".
     */
    private fun row(product: String, name: String, price: String, quantity: Int, stock: String = "10") =
        CartTableEntity(0, product, "", name, "", price, "", stock, "true", "false", "instock", "false", quantity.toString(),
            "", "0", "", price, "0", "", "false", "simple", "0", price, "0", "")

    /**
     * Throws at once if the application has no database instance, rather than failing later inside
     * a query.
     */
    private fun dao() = AppDataBase.getAppDatabase(RuntimeEnvironment.getApplication())!!.roomDao()

    /**
     * Inserts on a worker thread and joins it, because Room rejects database access on the main
     * thread unless the database allows it, and the test itself runs on the main thread.
     */
    private fun putRows(vararg rows: CartTableEntity) = thread { rows.forEach { dao().insert(it) } }.join()

    private fun storedRows(): List<CartTableEntity> {
        var rows = listOf<CartTableEntity>()
        // The join makes the list written by the worker thread visible here before it is returned.
        thread { rows = dao().products }.join()
        return rows
    }

    /** Signs Ada (customer 1) in, as the account's sign-in does. */
    private fun signIn() {
        // Calls the sign-in service directly and blocks for the reply; if the reply lacks a token
        // or user, the !! below throws and the test fails at this point.
        val reply = AmsServices().getCustomerLogin(CustomerAccount.url(CustomerAccount.LOGIN),
            CustomerLoginRegisterRequestModel("ada@example.com", "secret1")).blockingGet()
        CustomerAccount.signIn(reply.token!!, reply.user!!)
    }

    /**
     * Changes the server's setting in place, so the change has to be made before the launcher
     * fetches the settings. Throws NoSuchElementException if no setting has that id.
     */
    private fun setting(id: String, value: String) =
        server.array("settings").map { it.asJsonObject }.first { it.get("id").asString == id }.addProperty("value", value)

    /** The launcher loads the store; its Cart tab opens the cart (or, with an "extra" bundle, a list's cart icon does). */
    private fun openCart(extra: Bundle? = null): CustomerCartActivity {
        // The Cart tab is reached through the real launcher, so the store settings are loaded the
        // way the app loads them.
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val bar = main.v<LinearLayout>(R.id.bottomBar)
        // The bottom bar fills in only after the store data has loaded, and the cart needs the
        // stored settings response, so both must be ready before the tab is clicked.
        waitUntil { bar.childCount > 0 && prefs.getString("responseSettingData") != "" }
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == "Cart" }.performClick()
        // This consumes the tab's intent even when a custom intent is built below, so a later
        // next() does not return it.
        val tab = shadowOf(main).nextStartedActivity
        // With an extra bundle, the cart gets a new intent that carries it, which is what makes
        // the back control appear in the tests that pass "iv_back".
        val intent = if (extra == null) tab else Intent(main, CustomerCartActivity::class.java).putExtra("extra", extra)
        val cart = Robolectric.buildActivity(CustomerCartActivity::class.java, intent).setup().get()
        // The cart is ready either once a total is shown or, with no rows, once the empty-cart
        // view is visible.
        waitUntil { cart.findViewById<TextView>(R.id.totalText)?.text?.isNotEmpty() == true || cart.shown(R.id.emptyCart) }
        return cart
    }

    /**
     * Throws NullPointerException when the id is not in the layout, so a missing view fails the
     * test where it is looked up.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    private fun Activity.text(id: Int) = v<TextView>(id).text.toString()
    /**
     * A view that is absent counts as hidden instead of throwing.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE
    /**
     * Peeks without removing the intent, so repeated calls, and the waits that poll with it, keep
     * seeing the same started activity.
     */
    private fun Activity.next(): Intent? = shadowOf(this).peekNextStartedActivity()

    /**
     * Only positions the RecyclerView has bound have a view holder; an unbound position makes the
     * !! throw.
     */
    private fun CustomerCartActivity.rowView(position: Int): View =
        v<RecyclerView>(R.id.cartRecycler).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Types the code and presses Apply; the reply arrives later, so callers wait on the view they
     * expect to change.
     */
    private fun CustomerCartActivity.applyCoupon(code: String) {
        v<EditText>(R.id.couponEdit).setText(code)
        v<Button>(R.id.applyCoupon).performClick()
    }

    /**
     * Presses Checkout, waits for the started intent, and builds the checkout from it; taking the
     * intent with nextStartedActivity removes it from the queue.
     */
    private fun openCheckout(cart: CustomerCartActivity): CustomerCustomCheckout {
        cart.v<Button>(R.id.checkoutBtn).performClick()
        waitUntil { cart.next() != null }
        val checkout = Robolectric.buildActivity(CustomerCustomCheckout::class.java, shadowOf(cart).nextStartedActivity).setup().get()
        // The checkout is usable only after the billing form, the shipping methods and the payment
        // methods have all been filled from the server.
        waitUntil {
            checkout.v<LinearLayout>(R.id.billingFields).childCount > 0 &&
                checkout.v<RadioGroup>(R.id.shippingMethods).childCount > 0 &&
                checkout.v<RadioGroup>(R.id.paymentMethods).childCount > 0
        }
        return checkout
    }

    /**
     * Fills the group's children in order, one value each; a child that is not an EditText fails
     * the cast, and extra children are left untouched.
     */
    private fun CustomerCustomCheckout.fill(fields: Int, vararg values: String) {
        val group = v<LinearLayout>(fields)
        values.forEachIndexed { i, v -> (group.getChildAt(i) as EditText).setText(v) }
    }

    /**
     * Six values, in order: first name, last name, street, city, postcode and e-mail.
     */
    private fun CustomerCustomCheckout.fillBilling() = fill(R.id.billingFields, "Ann", "Lee", "1 Main St", "Springfield", "12345", "ann@example.com")

    /** The orders placed during the test. */
    private fun orders() = server.data.getAsJsonArray("orders").map { it.asJsonObject }.drop(seededOrders)

    /**
     * Subtotal 7.00 × 2 + 11.00 = 25.00; tax 2.50 is 10% of it, so the total is 27.50. SAVE10
     * takes 10% off (2.50), the tax on 22.50 is 2.25, and the total becomes 24.75.
     */
    @Test
    fun cartShowsItsRowsWithTotalsAndTakesAValidCoupon() {
        putRows(row("101", "Red Tee", "7.00", 2), row("102", "Blue Tee", "11.00", 1))
        val cart = openCart()
        val shown = texts(cart.window.decorView)
        assertTrue(shown.containsAll(listOf("Red Tee", "$7.00", "$14.00", "Blue Tee", "$11.00", "Subtotal: $25.00", "Tax: $2.50")))
        assertEquals("Total: $27.50", cart.text(R.id.totalText))
        // Without an extra bundle the cart hides its back control.
        assertFalse(cart.shown(R.id.relateBack))

        // Entered in lower case but shown as SAVE10, so the code is matched without regard to
        // case.
        cart.applyCoupon("save10")
        waitUntil { cart.shown(R.id.discountLayout) }
        assertEquals("Coupon SAVE10: -$2.50", cart.text(R.id.discountText))
        assertEquals("Total: $24.75", cart.text(R.id.totalText))

        // An unknown code only sets the message and leaves the applied SAVE10 in place.
        cart.applyCoupon("NOPE")
        waitUntil { cart.text(R.id.couponMessage).contains("NOPE") }
        assertEquals("Coupon \"NOPE\" does not exist!", cart.text(R.id.couponMessage))

        // Removing the discount updates the screen at once, with no wait, and restores the total
        // without a coupon.
        cart.v<TextView>(R.id.removeDiscount).performClick()
        assertFalse(cart.shown(R.id.discountLayout))
        assertEquals("Total: $27.50", cart.text(R.id.totalText))
    }

    @Test
    fun changingAQuantityAndRemovingRowsUpdateRoomAndTotals() {
        // Blue Tee has a stock of 2, which caps its quantity.
        putRows(row("101", "Red Tee", "7.00", 2), row("102", "Blue Tee", "11.00", 1, stock = "2"))
        val cart = openCart()
        // Going from 1 to 2 adds 11.00: 14.00 + 22.00 = 36.00, and the new quantity is written
        // back to Room.
        cart.rowView(1).v<Button>(R.id.cartPlus).performClick()
        waitUntil { cart.text(R.id.subtotalText) == "Subtotal: $36.00" }
        assertEquals("2", storedRows()[1].productQuantity)
        // A third Blue Tee would exceed the stock of 2, so after the looper has idled the stored
        // quantity must still be 2.
        cart.rowView(1).v<Button>(R.id.cartPlus).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("2", storedRows()[1].productQuantity)

        // Removing Red Tee (row 0) leaves only Blue Tee at 2 × 11.00 = 22.00; Blue Tee then moves
        // to position 0.
        cart.rowView(0).v<TextView>(R.id.cartRemove).performClick()
        waitUntil { cart.text(R.id.subtotalText) == "Subtotal: $22.00" }
        assertEquals(listOf("Blue Tee"), storedRows().map { it.productNanme })
        // Removing the last row switches the cart to its empty state and hides the summary.
        cart.rowView(0).v<TextView>(R.id.cartRemove).performClick()
        waitUntil { cart.shown(R.id.emptyCart) }
        assertEquals("Your cart is empty", cart.text(R.id.emptyCart))
        assertFalse(cart.shown(R.id.cartSummary))
    }

    @Test
    fun checkoutAsAGuestOpensSignInWhenTheStoreForbidsGuestCheckout() {
        // With guest checkout turned off on the server and no signed-in customer, Checkout has to
        // send the user to sign in.
        setting("woocommerce_enable_guest_checkout", "no")
        putRows(row("101", "Red Tee", "7.00", 1))
        val cart = openCart(Bundle().apply { putString("iv_back", "yes") })
        cart.v<Button>(R.id.checkoutBtn).performClick()
        waitUntil { cart.next() != null }
        assertEquals(NewCustomerLoginActivity::class.java.name, cart.next()!!.component!!.className)
        // The cart records where sign-in was started from, under Constants.location.
        assertEquals("cart", prefs.getString(Constants.location))
        // Passing "iv_back" = "yes" in the extra bundle shows the back control, and pressing it
        // finishes the cart.
        assertTrue(cart.shown(R.id.relateBack))
        cart.v<View>(R.id.relateBack).performClick()
        assertTrue(cart.isFinishing)
    }

    @Test
    fun aSignedInCustomerPlacesTheCartWithCouponAndPointsAndFindsItInMyOrders() {
        // Points are offered only to a signed-in customer, which is why this test signs in first.
        signIn()
        putRows(row("101", "Red Tee", "7.00", 2), row("102", "Blue Tee", "11.00", 1))
        val cart = openCart()
        waitUntil { cart.shown(R.id.rewardLayout) }
        assertEquals("Redeem your points: 100 points = $1.00", cart.text(R.id.rewardText))
        cart.applyCoupon("SAVE10")
        waitUntil { cart.shown(R.id.discountLayout) }
        cart.v<Button>(R.id.redeemReward).performClick()
        waitUntil { cart.text(R.id.discountText).contains("Rewards") }
        // The rewards line redeems 300 points for 3.00 at 100 points per dollar, shown under the
        // coupon line.
        assertEquals("Coupon SAVE10: -$2.50\nRewards (300 points): -$3.00", cart.text(R.id.discountText))

        val checkout = openCheckout(cart)
        assertEquals("United States (US)", checkout.text(R.id.billingCountryText))
        checkout.fillBilling()
        // (25.00 − 2.50 − 3.00) = 19.50, plus 10% tax of 1.95, gives 21.45; adding the 5.00 flat
        // rate gives 26.45.
        assertEquals("Total: $26.45", checkout.text(R.id.totalText))
        checkout.v<Button>(R.id.placeOrder).performClick()
        waitUntil { checkout.next() != null }

        val started = checkout.next()!!
        assertEquals(CustomerMyOrdersActivity::class.java.name, started.component!!.className)
        // Each request that answered ended its loading.
        assertEquals(false, model(cart, RewardViewModel::class.java).loading.value)
        // Each coupon request is sent again, and the wait ends only once loading is false again
        // after it answers.
        val coupons = model(cart, CouponViewModel::class.java)
        for (request in listOf<(String) -> Unit>(coupons::couponData, coupons::validCouponMessage)) {
            request("SAVE10")
            waitUntil { coupons.loading.value == false }
        }
        // Scoped to the checkout, so this gets the same view model instances the checkout screen
        // used.
        val models = ViewModelProvider(checkout)
        assertEquals(listOf(false, false, false), listOf(models.get(CustomerCountryDataViewModel::class.java).loading.value, models.get(CustomerApplicableShippingMethodViewModel::class.java).loading.value,
            models.get(CustomerCreateOrderViewModel::class.java).loading.value))
        // After a signed-in order, My Orders is opened with the back control turned on.
        assertEquals("yes", started.getBundleExtra("extra")!!.getString("iv_back"))
        val order = orders().single()
        assertEquals(1, order.get("customer_id").asInt)
        val myOrders = Robolectric.buildActivity(CustomerMyOrdersActivity::class.java, started).setup().get()
        waitUntil { texts(myOrders.window.decorView).contains("Order #${order.get("id").asInt}") }
        assertTrue(texts(myOrders.window.decorView).contains("Total: $26.45"))
        assertEquals("26.45", order.get("total").asString)
        assertEquals("Flat rate", order.getAsJsonArray("shipping_lines")[0].asJsonObject.get("method_title").asString)
        assertEquals(listOf("Red Tee" to 2, "Blue Tee" to 1), order.getAsJsonArray("line_items").map { it.asJsonObject }
            .map { it.get("name").asString to it.get("quantity").asInt })
        // The server's point balance for customer 1 is left at 50 after the 300 points are spent.
        assertEquals(50, server.data.getAsJsonObject("rewards").getAsJsonObject("balances").get("1").asInt)
        // A placed order empties the cart rows in Room.
        assertEquals(listOf<CartTableEntity>(), storedRows())
    }

    @Test
    fun aGuestShipsElsewhereWithAdditionalFields() {
        putRows(row("104", "Black Tee", "10.00", 1))
        val checkout = openCheckout(openCart())
        checkout.fillBilling()
        // Shows the shipping address form, so the order can ship somewhere other than the billing
        // address.
        checkout.v<View>(R.id.differentAddress).performClick()
        checkout.fill(R.id.shippingFields, "Bo", "Lee", "2 Hauptstr.", "Berlin", "10115")
        // "Ger" narrows the country list to exactly one entry, which is then picked.
        checkout.v<SearchView>(R.id.shippingSearch).setQuery("Ger", false)
        val list = checkout.v<ListView>(R.id.shippingList)
        waitUntil { list.adapter.count == 1 }
        list.performItemClick(list, 0, 0)
        waitUntil { checkout.text(R.id.shippingText) == "Shipping: $15.00" }
        // Black Tee 10.00, plus 1.00 tax, plus 15.00 shipping to Germany, makes 26.00.
        assertEquals("Total: $26.00", checkout.text(R.id.totalText))

        checkout.v<Button>(R.id.additionalBtn).performClick()
        // The additional-fields screen is started for a result, so its result has to be fed back
        // to the checkout by hand below.
        val request = shadowOf(checkout).nextStartedActivityForResult
        val extra = Robolectric.buildActivity(CustomerAdditionalFieldsActivity::class.java, request.intent).setup().get()
        (extra.v<LinearLayout>(R.id.additionalFields).getChildAt(0) as EditText).setText("Ring twice")
        extra.v<SearchView>(R.id.additionalSearch).setQuery("gift", false)
        val options = extra.v<ListView>(R.id.additionalList)
        waitUntil { options.adapter.count == 1 }
        options.performItemClick(options, 0, 0)
        extra.v<Button>(R.id.saveAdditional).performClick()
        // Hands the saved note and the chosen option back to the checkout, as the system would
        // when that screen finishes.
        shadowOf(checkout).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(extra).resultIntent)
        // Drops anything still queued, so next() below sees only what placing the order starts.
        shadowOf(checkout).clearNextStartedActivities()

        checkout.v<Button>(R.id.placeOrder).performClick()
        waitUntil { checkout.next() != null }
        // A guest order leads back to the launcher, not to My Orders, and is stored with customer
        // id 0.
        assertEquals(NewMainActivity::class.java.name, checkout.next()!!.component!!.className)
        assertEquals(false, ViewModelProvider(checkout).get(CustomerCreateOrderViewModel::class.java).loading.value)
        val order = orders().single()
        assertEquals(0, order.get("customer_id").asInt)
        assertEquals("DE", order.getAsJsonObject("shipping").get("country").asString)
        assertEquals("US", order.getAsJsonObject("billing").get("country").asString)
        assertEquals("Ring twice", order.get("customer_note").asString)
        assertEquals("gift_wrap", order.getAsJsonArray("meta_data")[0].asJsonObject.get("key").asString)
        assertEquals("26.00", order.get("total").asString)
    }

    @Test
    fun aRefusedOrderOpensTheFailureScreenAndKeepsTheCart() {
        putRows(row("101", "Red Tee", "7.00", 1))
        val checkout = openCheckout(openCart())
        checkout.fillBilling()
        // The product is marked out of stock on the server after the checkout has loaded, so the
        // server refuses the order when it is placed.
        server.array("products").map { it.asJsonObject }.first { it.get("id").asInt == 101 }.addProperty("stock_status", "outofstock")
        checkout.v<Button>(R.id.placeOrder).performClick()
        waitUntil { checkout.next() != null }
        assertEquals(CustomerOrderFailureActivity::class.java.name, checkout.next()!!.component!!.className)
        // A refused order keeps the Room row and adds no order on the server.
        assertEquals(1, storedRows().size)
        assertEquals(listOf<JsonObject>(), orders())
    }

    @Test
    fun theFailureScreenLeadsHomeAndToMyOrders() {
        // Marks the user as not a guest before the failure screen is built.
        prefs.putBoolean(Constants.IS_GUEST, false)
        val failure = Robolectric.buildActivity(CustomerOrderFailureActivity::class.java).setup().get()
        failure.v<TextView>(R.id.goToHome).performClick()
        // nextStartedActivity removes each intent, so the second click is checked on its own
        // intent.
        assertEquals(NewMainActivity::class.java.name, shadowOf(failure).nextStartedActivity.component!!.className)
        failure.v<Button>(R.id.viewOrdersBtn).performClick()
        val orders = shadowOf(failure).nextStartedActivity
        assertEquals(CustomerMyOrdersActivity::class.java.name, orders.component!!.className)
        assertEquals("yes", orders.getBundleExtra("extra")!!.getString("iv_back"))
    }

    @Test
    fun couponRulesExpiredAndMinimumSpend() {
        putRows(row("101", "Red Tee", "7.00", 2), row("102", "Blue Tee", "11.00", 1))
        val cart = openCart()
        // Each rule gives its own message, and no discount is applied.
        cart.applyCoupon("SPRING20")
        waitUntil { cart.shown(R.id.couponMessage) }
        assertEquals("This coupon has expired.", cart.text(R.id.couponMessage))
        cart.applyCoupon("FLAT5")
        // FLAT5 requires a spend of 30.00, and the subtotal here is 25.00.
        waitUntil { cart.text(R.id.couponMessage).startsWith("The minimum") }
        assertEquals("The minimum spend for this coupon is $30.00", cart.text(R.id.couponMessage))
        assertFalse(cart.shown(R.id.discountLayout))
        // An empty code is rejected right away, so the message is checked without waiting.
        cart.applyCoupon("")
        assertEquals("Please enter a coupon code", cart.text(R.id.couponMessage))
    }

    @Test
    fun theStoreRefusesACartBeyondItsStockOrAtOldPrices() {
        // Locally Red Tee has 11 units against a stock of 20 and Blue Tee costs 9.00; the server
        // holds 10 Red Tee and prices Blue Tee at 11.00, so checking out is refused.
        putRows(row("101", "Red Tee", "7.00", 11, stock = "20"), row("102", "Blue Tee", "9.00", 1))
        val cart = openCart()
        cart.v<Button>(R.id.checkoutBtn).performClick()
        waitUntil { cart.shown(R.id.cartMessage) }
        // Both problems are listed, one per line, and no checkout is started.
        assertEquals("Only 10 of Red Tee in stock.\nThe price of Blue Tee is now 11.00.", cart.text(R.id.cartMessage))
        assertEquals(null, cart.next())
    }

    @Test
    fun countriesFollowTheStoreSettingsAndShippingFollowsTheDestination() {
        putRows(row("119", "Green Hoodie", "50.00", 1))
        val checkout = openCheckout(openCart())
        // The billing country list follows the store settings: the United States first, seven
        // countries, and no Italy.
        val billing = checkout.v<ListView>(R.id.billingList)
        val names = (0 until billing.adapter.count).map { billing.adapter.getItem(it) }
        assertEquals("United States (US)", names.first())
        assertFalse(names.contains("Italy"))
        assertEquals(7, names.size)
        val methods = checkout.v<RadioGroup>(R.id.shippingMethods)
        // These are the methods offered for the default United States address, each shown with its
        // cost.
        assertEquals(listOf("Flat rate: $5.00", "Free shipping: $0.00", "Local pickup: $0.00"), texts(methods))

        // Picking the only match for "Aus" changes the destination, and the shipping methods are
        // fetched again for it.
        checkout.v<SearchView>(R.id.billingSearch).setQuery("Aus", false)
        waitUntil { billing.adapter.count == 1 }
        billing.performItemClick(billing, 0, 0)
        waitUntil { texts(methods) == listOf("Worldwide flat rate: $25.00") }

        checkout.v<Button>(R.id.placeOrder).performClick()
        // Placing the order with an empty billing form is stopped at the first required field, the
        // first name.
        assertEquals("First name is a required field.", checkout.text(R.id.checkoutError))

        // A failed request for the methods ends its loading and says so.
        prefs.putString(Constants.getApplicableShippingApi, "missing")
        // Called directly with empty arguments, so only the failure path of the request is
        // exercised.
        val shipping = ViewModelProvider(checkout).get(CustomerApplicableShippingMethodViewModel::class.java)
        shipping.getShippingMethods(JsonObject(), false, JsonArray())
        waitUntil { shipping.error.value == true }
        assertEquals(false, shipping.loading.value)
    }
}
