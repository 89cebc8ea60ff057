/*
 * Robolectric tests that drive the customer account screens against a StoreServer stub: sign-in,
 * registration, Google sign-in, password reset and change, profile edits, orders and settings. A
 * new server starts before each test, so customers, orders and sessions made in one test are
 * absent from the next. Checks read the views, the server's stored JSON and the
 * NewSharedPreference values that hold the session. signIn skips the login screen by calling the
 * login service and recording the reply through CustomerAccount, so tests that start past login
 * begin signed in as the default customer.
 */
package com.talmetor.app123486

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.talmetor.app123486.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.CustomerAccount
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.CustomerForgetPasswordViewModel
import com.talmetor.app123486.Mvvm.viewmodel.SettingViewModel
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import com.talmetor.app123486.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.talmetor.app123486.Mvvm.views.activity.ChangePassword.CustomerChangePasswordActivity
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.MultiLanguage.CustomerMultilanguageActivity
import com.talmetor.app123486.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import com.talmetor.app123486.Mvvm.views.activity.MyOrders.CustomerMyOrderDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.talmetor.app123486.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import com.talmetor.app123486.Mvvm.views.activity.Settings.CustomerSettingsActivity
import com.talmetor.app123486.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import com.talmetor.app123486.Mvvm.views.fragment.CustomerForgotPasswordFragment
import com.talmetor.app123486.Mvvm.views.fragment.CustomerSigninFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StoreServer
import stubs.server.objects
import stubs.server.str

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var server: StoreServer
    /**
     * A getter, so every use calls NewSharedPreference.getInstance() at that moment instead of
     * keeping one instance from when the test object was built.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    @Before
    fun start() {
        server = startStore()
        useStoreConfiguration()
    }

    @After
    fun stop() {
        // settle runs before server.stop, so anything it lets finish still finds the server up.
        settle()
        server.stop()
    }

    /**
     * The defaults are the default customer's credentials. blockingGet waits for the login reply;
     * the !! on token and user make a failed login throw here rather than later in the test.
     */
    private fun signIn(email: String = "ada@example.com", password: String = "secret1") {
        val reply = AmsServices().getCustomerLogin(CustomerAccount.url(CustomerAccount.LOGIN), CustomerLoginRegisterRequestModel(email, password)).blockingGet()
        CustomerAccount.signIn(reply.token!!, reply.user!!)
    }

    /**
     * Reads the server's own customers array, so checks see what a request actually stored; null
     * when no customer has that e-mail.
     */
    private fun customer(email: String) = server.array("customers").objects().firstOrNull { it.str("email") == email }

    /**
     * A RecyclerView only binds holders for laid-out positions, so the row is scrolled into view
     * and the test waits until its holder exists before returning the item view.
     */
    private fun row(recycler: RecyclerView, position: Int): View {
        recycler.scrollToPosition(position)
        waitUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun signInFromTheBottomBarLandsOnMyAccount() {
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val bar = main.view<LinearLayout>(R.id.bottomBar)
        waitUntil { bar.childCount > 0 }
        // texts(bar).indexOf is used as a child index, which holds only while each bar item shows
        // exactly one text; the bar fills after setup, hence the wait above.
        val login = follow(main, bar.getChildAt(texts(bar).indexOf("Account")), NewCustomerLoginActivity::class.java)
        type(login, R.id.emailEdit, "ada@example.com")
        type(login, R.id.passwordEdit, "secret1")
        val account = follow(login, login.view(R.id.signInButton), CustomerMyAccountActivity::class.java)
        // Signing in finishes the login screen, stores customer id "1" for the default customer,
        // clears the guest flag and leaves the "bottom" value empty.
        assertTrue(login.isFinishing)
        assertEquals("1", prefs.getString(Constants.CUSTOMER_ID))
        assertFalse(prefs.getBoolean(Constants.IS_GUEST))
        assertEquals("", prefs.getString("bottom"))
        waitUntil { shown(account).contains("Ada Lane") }
        assertTrue(shown(account).contains("ada@example.com"))
        // Signed in, the account item opens My account itself.
        follow(main, bar.getChildAt(texts(bar).indexOf("Account")), CustomerMyAccountActivity::class.java)
    }

    @Test
    fun registeringCreatesTheCustomerAndGoesHome() {
        // switchMode turns the sign-in form into the registration form, which adds the name fields
        // typed below.
        val login = open(NewCustomerLoginActivity::class.java)
        login.view<View>(R.id.switchMode).performClick()
        type(login, R.id.firstNameEdit, "Cleo")
        type(login, R.id.lastNameEdit, "Marsh")
        type(login, R.id.emailEdit, "cleo@example.com")
        type(login, R.id.passwordEdit, "harbour9")
        follow(login, login.view(R.id.signInButton), NewMainActivity::class.java)
        // Checked on the server's record: the last name was sent, and the id the server assigned
        // is the one saved in CUSTOMER_ID.
        val stored = customer("cleo@example.com")!!
        assertEquals("Marsh", stored.str("last_name"))
        assertEquals(stored.str("id"), prefs.getString(Constants.CUSTOMER_ID))
    }

    @Test
    fun googleSignInFromTheCartReturnsToTheCart() {
        // Set before the login screen opens: with location "cart", a finished Google sign-in
        // closes the screen without starting another one, and the value is cleared afterwards.
        prefs.putString(Constants.location, "cart")
        val login = open(NewCustomerLoginActivity::class.java)
        login.view<View>(R.id.googleButton).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The Google button opens a dialog whose first two fields take the e-mail and the full
        // name.
        val fields = edits(dialog.window!!.decorView)
        fields[0].setText("grace@example.com")
        fields[1].setText("Grace Hopper")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { login.isFinishing }
        assertNull(shadowOf(login).nextStartedActivity)
        // The full name typed in one field reaches the server with its last word as the last name.
        assertEquals("Hopper", customer("grace@example.com")!!.str("last_name"))
        assertTrue(CustomerAccount.isSignedIn())
        assertEquals("", prefs.getString(Constants.location))
    }

    @Test
    fun forgotPasswordSendsTheMailAndBackReturnsToSignIn() {
        val login = open(NewCustomerLoginActivity::class.java)
        login.view<View>(R.id.forgotPassword).performClick()
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.container) is CustomerForgotPasswordFragment }
        type(login, R.id.emailEdit, "ben@example.com")
        login.view<View>(R.id.sendButton).performClick()
        waitUntil { shown(login).contains("A link to reset your password was sent to ben@example.com.") }
        assertEquals(false, model(login, CustomerForgetPasswordViewModel::class.java).loading.value)
        login.onBackPressed()
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.container) is CustomerSigninFragment }
    }

    @Test
    fun myAccountOpensItsScreensAndSignsOut() {
        signIn()
        val account = open(CustomerMyAccountActivity::class.java)
        waitUntil { shown(account).contains("Ada Lane") }
        follow(account, account.view(R.id.ordersRow), CustomerMyOrdersActivity::class.java)
        follow(account, account.view(R.id.settingsRow), CustomerSettingsActivity::class.java)
        // The token is read before signing out so the server's sessions can be checked for it
        // afterwards; signing out removes it there, not only on the device.
        val token = prefs.getString(Constants.CUSTOMER_TOKEN)
        account.view<View>(R.id.signOutRow).performClick()
        waitUntil { account.isFinishing }
        assertFalse(CustomerAccount.isSignedIn())
        assertTrue(prefs.getBoolean(Constants.IS_GUEST))
        assertFalse(server.data.getAsJsonObject("sessions").has(token))
    }

    @Test
    fun profileShowsTheDetailsAndSavesEdits() {
        signIn()
        val account = open(CustomerMyAccountActivity::class.java)
        val profile = follow(account, account.view(R.id.profileRow), CustomerMyProfileActivity::class.java)
        // The profile fields fill in after the screen opens; text typed before the stored city
        // appears could be overwritten when the data arrives.
        waitUntil { profile.view<EditText>(R.id.cityEdit).text.toString() == "Portsmouth" }
        type(profile, R.id.lastNameEdit, "Lane-Byron")
        type(profile, R.id.cityEdit, "Brighton")
        profile.view<View>(R.id.saveButton).performClick()
        waitUntil { shown(profile).contains("Your profile was saved.") }
        val stored = customer("ada@example.com")!!
        assertEquals("Lane-Byron", stored.str("last_name"))
        assertEquals("Brighton", stored.getAsJsonObject("shipping").str("city"))
        assertTrue(prefs.getString(Constants.CUSTOMER_DETAILS).contains("Brighton"))
    }

    @Test
    fun changePasswordRefusesAWrongOneAndThenSignsInWithTheNewOne() {
        signIn()
        val account = open(CustomerMyAccountActivity::class.java)
        val screen = follow(account, account.view(R.id.changePasswordRow), CustomerChangePasswordActivity::class.java)
        // Each attempt types all three fields again and waits for its reply text, so one screen
        // serves every case in turn.
        fun change(old: String, new: String, confirm: String, reply: String) {
            type(screen, R.id.oldPasswordEdit, old)
            type(screen, R.id.newPasswordEdit, new)
            type(screen, R.id.confirmPasswordEdit, confirm)
            screen.view<View>(R.id.saveButton).performClick()
            waitUntil { shown(screen).contains(reply) }
        }
        // The first two attempts fail for different reasons: a wrong current password, then the
        // right one with a confirmation one letter short; only the third changes the password.
        change("wrong", "lighthouse", "lighthouse", "The current password is wrong.")
        change("secret1", "lighthouse", "lighthous", "The new password and its confirmation differ.")
        change("secret1", "lighthouse", "lighthouse", "Your password was changed.")
        // Signing in afresh shows the change reached the server: the old password is refused and
        // the new one opens the main screen.
        val login = open(NewCustomerLoginActivity::class.java)
        type(login, R.id.emailEdit, "ada@example.com")
        type(login, R.id.passwordEdit, "secret1")
        login.view<View>(R.id.signInButton).performClick()
        waitUntil { shown(login).contains("Wrong e-mail or password.") }
        type(login, R.id.passwordEdit, "lighthouse")
        follow(login, login.view(R.id.signInButton), NewMainActivity::class.java)
    }

    @Test
    fun ordersListCancelsAnOpenOrderAndOpensDetails() {
        signIn()
        val orders = open(CustomerMyOrdersActivity::class.java)
        val recycler = orders.view<RecyclerView>(R.id.ordersRecycler)
        // The default customer has three orders; the list shows #1003 first and #1001 third.
        waitUntil { recycler.adapter!!.itemCount == 3 }
        val first = row(recycler, 0)
        // Only an open (pending) order gets a Cancel order button; the second row has none.
        assertEquals(listOf("Order #1003", "10 Feb 2026", "Pending", "Total: $39.00", "Cancel order"), texts(first))
        assertFalse("Cancel order" in texts(row(recycler, 1)))
        first.findViewById<View>(R.id.cancelButton)!!.performClick()
        waitUntil { texts(row(recycler, 0)).contains("Cancelled") }
        // The cancel reaches the server, whose stored status becomes "cancelled".
        assertEquals("cancelled", server.array("orders").objects().first { it.str("id") == "1003" }.str("status"))
        val details = follow(orders, row(recycler, 2), CustomerMyOrderDetailsActivity::class.java)
        waitUntil { shown(details).contains("Order #1001") }
        // Line totals are quantity times price: 2 × $7.00 = $14.00 for the tee, plus $25.00 for
        // the belt, giving the $39.00 total.
        assertTrue(shown(details).containsAll(listOf("Red Tee × 2: $14.00", "Leather Belt × 1: $25.00", "Total: $39.00", "Payment: Cash on delivery")))
        assertTrue(shown(details).contains("Ship to: Ada Lane, 12 Harbour Road, Portsmouth, PO1 2AB, GB"))
    }

    @Test
    fun settingsChooseTheLanguageAndOpenTheTerms() {
        signIn()
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // The main screen fetches the store settings into "responseSettingData"; waiting for the
        // terms page id makes sure they are stored before the settings screen is opened.
        waitUntil { prefs.getString("responseSettingData").contains("woocommerce_terms_page_id") }
        assertEquals(false, ViewModelProvider(main).get(SettingViewModel::class.java).loading.value)
        val settings = open(CustomerSettingsActivity::class.java)
        val languages = follow(settings, settings.view(R.id.languageRow), CustomerMultilanguageActivity::class.java)
        val recycler = languages.view<RecyclerView>(R.id.recycler)
        waitUntil { recycler.adapter!!.itemCount > 0 }
        // Every position goes through row(), which scrolls it into view, because Deutsch may sit
        // below the visible rows.
        val german = (0 until recycler.adapter!!.itemCount).first { "Deutsch" in texts(row(recycler, it)) }
        row(recycler, german).performClick()
        assertEquals("de-de", prefs.getString(Constants.languageCode))
        assertTrue(languages.isFinishing)
        val web = follow(settings, settings.view(R.id.termsRow), CustomerSideMenuWebViewActivity::class.java)
        // The terms row opens the web view with the terms page address taken from the settings.
        assertEquals("http://localhost/terms-and-conditions", web.intent.getStringExtra("url"))
        assertEquals(false, model(settings, PageDetailsViewModel::class.java).loading.value)
        // A host whose bundle names no language still lists them all.
        val noLanguage = open(CustomerMultilanguageActivity::class.java, Intent().putExtra("extra", Bundle()))
        waitUntil { noLanguage.view<RecyclerView>(R.id.recycler).adapter!!.itemCount > 0 }
        // Recreated as a rotation does, the settings keep their one screen on the back stack.
        assertEquals(1, stackAfterRecreate(CustomerSettingsActivity::class.java))
    }

    @Test
    fun registeringIsRefusedWithTheStoresMessage() {
        val login = open(NewCustomerLoginActivity::class.java)
        login.view<View>(R.id.switchMode).performClick()
        // Reuses the one registration form; each reply must appear before the next attempt is
        // typed.
        fun register(email: String, password: String, reply: String) {
            type(login, R.id.emailEdit, email)
            type(login, R.id.passwordEdit, password)
            login.view<View>(R.id.signInButton).performClick()
            waitUntil { shown(login).contains(reply) }
        }
        // Three refusals: an e-mail already taken, an address with no dot after the @, and
        // "short", which at 5 characters is one under the minimum of 6.
        register("ada@example.com", "harbour9", "An account with this e-mail already exists.")
        register("cleo@example", "harbour9", "Enter a valid e-mail address.")
        register("cleo@example.com", "short", "The password needs at least 6 characters.")
        assertFalse(CustomerAccount.isSignedIn())
        assertNull(customer("cleo@example.com"))
    }

    @Test
    fun ordersBelongToTheirCustomerAndOnlyOpenOnesCancel() {
        signIn("ben@example.com", "secret2")
        // Signed in as another customer, opening order 1001 by id gives the not-found message, so
        // orders are looked up per customer.
        val others = open(CustomerMyOrderDetailsActivity::class.java, Intent().putExtra("orderId", "1001"))
        waitUntil { shown(others).contains("No such order.") }
        signIn()
        val cancel = JsonObject().apply { addProperty("status", "cancelled") }
        // Sent through the service directly, skipping the screens, to ask the server to cancel a
        // completed order; the HttpException arrives as the cause of the thrown error.
        val refused = runCatching { AmsServices().orderDetails(CustomerAccount.url(CustomerAccount.ORDERS) + "/1001", cancel).blockingGet() }
        assertEquals(400, (refused.exceptionOrNull()!!.cause as HttpException).code())
        assertEquals("completed", server.array("orders").objects().first { it.str("id") == "1001" }.str("status"))
        // A token the server does not know makes the account screen ask the user to sign in again.
        prefs.putString(Constants.CUSTOMER_TOKEN, "expired")
        val account = open(CustomerMyAccountActivity::class.java)
        waitUntil { shown(account).contains("Please sign in again.") }
    }

    @Test
    fun aNewCustomerHasNoOrders() {
        val login = open(NewCustomerLoginActivity::class.java)
        // Registers with only an e-mail and a password; the name fields stay empty.
        login.view<View>(R.id.switchMode).performClick()
        type(login, R.id.emailEdit, "dev@example.com")
        type(login, R.id.passwordEdit, "harbour9")
        login.view<View>(R.id.signInButton).performClick()
        waitUntil { CustomerAccount.isSignedIn() }
        val orders = open(CustomerMyOrdersActivity::class.java)
        waitUntil { shown(orders).contains("You have no orders yet.") }
        assertEquals(0, orders.view<RecyclerView>(R.id.ordersRecycler).adapter!!.itemCount)
    }
}
