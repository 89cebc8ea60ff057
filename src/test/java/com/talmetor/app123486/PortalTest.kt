/*
 * Tests the portal used when wacApp.IS_DEMO is set: signing up or in as an owner, listing that
 * owner's apps, and choosing one so that the launcher opens its store. Each test starts the store
 * server and turns the flag on, and after the test lets late replies arrive, clears the flag and
 * stops the server. Sessions and owners are checked directly in the server's data under
 * "portal_sessions" and "portal_users", and the portal token and the chosen app are read back from
 * shared preferences.
 */
package com.talmetor.app123486

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.talmetor.app123486.Mvvm.model.request.PortalModel.RequestSignInModel
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.wacApp
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.Portal.PortalAppListActivity
import com.talmetor.app123486.Mvvm.views.activity.Portal.PortalForgotPasswordActivity
import com.talmetor.app123486.Mvvm.views.activity.Portal.PortalSignInActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StoreServer
import stubs.server.objects
import stubs.server.str

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PortalTest {
    /**
     * Started fresh for each test, so users, apps and sessions added by one test are gone in the
     * next.
     */
    private lateinit var server: StoreServer
    /**
     * A getter, so each use asks for the current preference instance.
     */
    private val prefs get() = NewSharedPreference.getInstance()

    @Before
    fun start() {
        server = startStore()
        // The flag is global, so it is turned on before each test and turned off again in stop().
        wacApp.IS_DEMO = true
    }

    @After
    fun stop() {
        settle()
        // Cleared before the server stops, so tests in other classes start without preview mode.
        wacApp.IS_DEMO = false
        server.stop()
    }

    /**
     * Signs in through the real screen and returns the app list it opens; the default account owns
     * the six apps that the paging test expects.
     */
    private fun signIn(email: String = "maya@example.com", password: String = "preview1"): PortalAppListActivity {
        val signIn = open(PortalSignInActivity::class.java)
        type(signIn, R.id.emailEdit, email)
        type(signIn, R.id.passwordEdit, password)
        return follow(signIn, signIn.view(R.id.signInButton), PortalAppListActivity::class.java)
    }

    /** Lets replies that may still come arrive. */
    private fun settle() {
        // About half a second of looper turns, 20 ms apart, so that callbacks posted by late
        // replies run before the test goes on.
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns null when no portal user has that e-mail address.
     */
    private fun owner(email: String) = server.array("portal_users").objects().firstOrNull { it.str("email") == email }

    /**
     * Counts the live sessions on the server; a store with no sessions object counts as 0.
     */
    private fun sessions() = server.data.getAsJsonObject("portal_sessions")?.size() ?: 0

    private fun answer(activity: Activity, dialogTexts: List<String>) {
        // Takes the most recent alert dialog, which is the one the Google or Facebook button
        // opened.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Fills the dialog's text fields in order; zip stops at the shorter of the two lists, so
        // any extra fields or texts are left over.
        edits(dialog.window!!.decorView).zip(dialogTexts).forEach { (field, text) -> field.setText(text) }
        // Pressing the positive button sends what was typed in the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * With the preview flag set and no app chosen, the launcher finishes at once and opens the
     * portal sign-in.
     */
    @Test
    fun thePreviewBuildStartsAtThePortalUntilAnAppIsChosen() {
        val launcher = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        assertTrue(launcher.isFinishing)
        next(launcher, PortalSignInActivity::class.java)

        // Once a client id is stored, the launcher stays and loads that store; the value persists
        // for the rest of this test.
        prefs.putString(Constants.AMS_CLIENT_ID, "hg-1001")
        val chosen = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        waitUntil { chosen.view<LinearLayout>(R.id.bottomBar).childCount > 0 }
        assertNull(shadowOf(chosen).nextStartedActivity)

        // Without the preview flag, an empty client id does not send the launcher to the portal.
        wacApp.IS_DEMO = false
        prefs.putString(Constants.AMS_CLIENT_ID, "")
        val normal = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        waitUntil { normal.view<LinearLayout>(R.id.bottomBar).childCount > 0 }
        assertNull(shadowOf(normal).nextStartedActivity)
    }

    @Test
    fun signInListsTheOwnersAppsAPageAtATimeAndChoosingOneOpensItsStore() {
        // The list loads five apps a page, so reaching six shows that the second page was fetched.
        val list = signIn()
        val recycler = list.view<RecyclerView>(R.id.appList)
        // Five a page: the end of the first page loads the second, which has the sixth and last app.
        waitUntil { recycler.adapter!!.itemCount == 6 }
        // Takes the names of every app owned by user "1", in the server's own data, to check that
        // each one is on screen.
        val mine = server.array("portal_apps").objects().filter { it.str("user_id") == "1" }.map { it.str("app_name") }
        waitUntil { shown(list).containsAll(mine) }
        // An app owned by another portal user is never listed.
        assertFalse(shown(list).contains("Reed Outdoor"))
        // Waits for late replies, then checks that reaching the end of the last page did not load
        // anything more.
        settle()
        assertEquals(6, recycler.adapter!!.itemCount)

        // Finds the row by its text, because the order of rows on screen is not relied on.
        val position = (0 until 6).first { texts(recycler.findViewHolderForAdapterPosition(it)!!.itemView).contains("Tide Tea") }
        val store = follow(list, recycler.findViewHolderForAdapterPosition(position)!!.itemView, NewMainActivity::class.java)
        // Choosing an app stores its client id, its secret and the store link, which the launcher
        // then uses.
        assertEquals("tt-1004", prefs.getString(Constants.AMS_CLIENT_ID))
        assertEquals("tt-secret-0e4d", prefs.getString(Constants.AMS_CLIENT_SECRET))
        assertEquals(server.storeLink, prefs.getString(Constants.AMS_WEBSITE_LINK))
        // The app list stays open under the store rather than finishing.
        assertFalse(list.isFinishing)
        waitUntil { store.view<LinearLayout>(R.id.bottomBar).childCount > 0 }
    }

    @Test
    fun signingUpOpensAnEmptyListAndSigningOutEndsTheSession() {
        val signIn = open(PortalSignInActivity::class.java)
        // Switches the form to sign-up, which uses the name field.
        signIn.view<View>(R.id.switchMode).performClick()
        type(signIn, R.id.nameEdit, "Lena Park")
        type(signIn, R.id.emailEdit, "lena@example.com")
        type(signIn, R.id.passwordEdit, "harbour9")
        val list = follow(signIn, signIn.view(R.id.signInButton), PortalAppListActivity::class.java)
        assertEquals("Lena Park", owner("lena@example.com")!!.str("name"))
        waitUntil { shown(list).contains("You have no apps yet.") }
        // Signing up also signs in, so exactly one session exists.
        assertEquals(1, sessions())

        // Signing out finishes the list, removes the session on the server and clears the stored
        // token.
        follow(list, list.view(R.id.signOutButton), PortalSignInActivity::class.java)
        assertTrue(list.isFinishing)
        assertEquals(0, sessions())
        assertEquals("", prefs.getString(Constants.PORTAL_TOKEN))
    }

    @Test
    fun googleAndFacebookSignUpCreateTheOwnerAndSignIn() {
        val google = open(PortalSignInActivity::class.java)
        google.view<View>(R.id.googleButton).performClick()
        answer(google, listOf("gus@example.com", "Gus Hale"))
        next(google, PortalAppListActivity::class.java)
        assertEquals("Gus Hale", owner("gus@example.com")!!.str("name"))

        // Clears the token first; a stored token makes the sign-in screen go straight to the app
        // list, as the last test shows.
        prefs.putString(Constants.PORTAL_TOKEN, "")
        val again = open(PortalSignInActivity::class.java)
        again.view<View>(R.id.facebookButton).performClick()
        answer(again, listOf("fay@example.com", "Fay Moss"))
        next(again, PortalAppListActivity::class.java)
        assertEquals("Fay Moss", owner("fay@example.com")!!.str("name"))
        // One session for each social sign-up.
        assertEquals(2, sessions())
    }

    @Test
    fun forgotPasswordAnswersOnlyForAnAccount() {
        val signIn = open(PortalSignInActivity::class.java)
        val forgot = follow(signIn, signIn.view(R.id.forgotPassword), PortalForgotPasswordActivity::class.java)
        type(forgot, R.id.emailEdit, "nobody@example.com")
        forgot.view<View>(R.id.sendButton).performClick()
        waitUntil { shown(forgot).contains("No account uses this e-mail address.") }
        type(forgot, R.id.emailEdit, "maya@example.com")
        forgot.view<View>(R.id.sendButton).performClick()
        waitUntil { shown(forgot).contains("A link to reset your password was sent to maya@example.com.") }
    }

    @Test
    fun refusalsKeepTheOwnerOnTheSignInScreen() {
        val signIn = open(PortalSignInActivity::class.java)
        type(signIn, R.id.emailEdit, "maya@example.com")
        // The right e-mail with a wrong password is refused.
        type(signIn, R.id.passwordEdit, "preview2")
        signIn.view<View>(R.id.signInButton).performClick()
        waitUntil { shown(signIn).contains("Wrong e-mail or password.") }

        // Sign-up with an e-mail that already exists is refused; the e-mail typed earlier is still
        // in its field.
        signIn.view<View>(R.id.switchMode).performClick()
        type(signIn, R.id.nameEdit, "Maya Two")
        type(signIn, R.id.passwordEdit, "another1")
        signIn.view<View>(R.id.signInButton).performClick()
        waitUntil { shown(signIn).contains("An account with this e-mail already exists.") }
        type(signIn, R.id.emailEdit, "new@example.com")
        // "short" has five characters, one below the minimum of six.
        type(signIn, R.id.passwordEdit, "short")
        signIn.view<View>(R.id.signInButton).performClick()
        waitUntil { shown(signIn).contains("The password needs at least 6 characters.") }
        // No refusal leaves the screen or creates a session.
        assertNull(shadowOf(signIn).nextStartedActivity)
        assertEquals(0, sessions())

        // A Facebook token for one account does not sign in another.
        val token = AmsServices().portalFaceBookSignUp(RequestPortalFaceBookSignUpModel("maya@example.com", "Maya", "standin.eyJlbWFpbCI6ImV2ZUBleGFtcGxlLmNvbSJ9")).blockingGet()
        // The reply reports an error and no session is added.
        assertEquals("error", token.status)
        assertEquals(0, sessions())
    }

    @Test
    fun aSessionThePortalNoLongerKnowsLeadsBackToSignIn() {
        // Signs in through the service directly so that the token can be stored before any screen
        // is opened.
        val reply = AmsServices().portalSignIn(RequestSignInModel("omar@example.com", "preview2")).blockingGet()
        prefs.putString(Constants.PORTAL_TOKEN, reply.token)
        // With a stored token the sign-in screen goes straight to the app list, which shows only
        // this owner's apps.
        val list = next(open(PortalSignInActivity::class.java), PortalAppListActivity::class.java)
        waitUntil { shown(list).containsAll(listOf("Reed Outdoor", "Reed Fishing")) }
        assertFalse(shown(list).contains("Harbour Goods"))

        // Removing the session on the server makes the stored token unknown to the portal.
        server.data.getAsJsonObject("portal_sessions").remove(reply.token)
        // An app list opened with that token returns to sign-in and clears the stored token.
        val stale = open(PortalAppListActivity::class.java)
        next(stale, PortalSignInActivity::class.java)
        assertEquals("", prefs.getString(Constants.PORTAL_TOKEN))
        // The sign-in screen, with no live session, stays.
        val signIn = open(PortalSignInActivity::class.java)
        // After waiting for late replies, the sign-in screen has still started nothing, because no
        // token is stored.
        settle()
        assertNull(shadowOf(signIn).nextStartedActivity)
    }
}
