package com.talmetor.app123486

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.mvvmsamplebypraroop.di.ApiModule
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.StoreServer

/** Starts the stub store server and points the app's store and portal links at it. */
fun startStore(): StoreServer {
    val server = StoreServer().start()
    NewSharedPreference.getInstance().putString(Constants.AMS_WEBSITE_LINK, server.storeLink)
    NewSharedPreference.getInstance().putString(ApiModule.PORTAL_LINK, server.portalLink)
    return server
}

/** Runs the main looper until the condition holds (network replies arrive on other threads). */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (runCatching(condition).getOrDefault(false)) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

/**
 * Lets the app's calls in flight finish and their replies run, so that none reaches the next test:
 * call it before stopping the server.
 */
fun settle() {
    var quiet = 0
    waitUntil { if (ApiModule.client.dispatcher().runningCallsCount() == 0) quiet++ else quiet = 0; quiet >= 5 }
}

/** The texts of the shown TextViews under a view, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> listOf()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}

/** Stores what the launcher stores at start: the endpoint table and the store's configuration. */
fun useStoreConfiguration() {
    NewMainActivity.ENDPOINTS.forEach { (key, path) -> NewSharedPreference.getInstance().putString(key, path) }
    NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
}

fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

/** The view model of the given type that the activity's shown fragment holds. */
fun <T : ViewModel> model(activity: FragmentActivity, type: Class<T>): T =
    ViewModelProvider(activity.supportFragmentManager.fragments.last()).get(type)

/** Opens the activity, recreates it as a rotation does, and gives the size of its back stack. */
fun <T : FragmentActivity> stackAfterRecreate(type: Class<T>, intent: Intent = Intent()): Int {
    val controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().recreate()
    shadowOf(Looper.getMainLooper()).idle()
    return controller.get().supportFragmentManager.backStackEntryCount
}

/** The next intent the activity started. */
fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity!!

/** Opens the activity that the given one started, as the system would. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    waitUntil { shadowOf(from).peekNextStartedActivity() != null }
    val next = started(from)
    assertEquals(type.name, next.component!!.className)
    return open(type, next)
}

/** Taps the view and opens the activity it starts. */
fun <T : Activity> follow(from: Activity, tap: View, type: Class<T>): T {
    tap.performClick()
    return next(from, type)
}

/** The texts on the activity's screen. */
fun shown(activity: Activity) = texts(activity.window.decorView)

fun type(activity: Activity, id: Int, text: String) = activity.view<EditText>(id).setText(text)

/** Taps the menu row showing title. */
fun tap(activity: Activity, title: String) {
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == title -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { i -> find(view.getChildAt(i)!!) }
        else -> null
    }
    var row = find(activity.window.decorView)!!
    while (row.id != R.id.mainLay) row = row.parent as View
    row.performClick()
    waitUntil { !activity.window.decorView.isLayoutRequested }
}

/** The side menu (hamburger), once its items have arrived. */
fun openMenu(): Activity {
    val menu = Robolectric.buildActivity(CustomerSideMenuActivity::class.java).setup().get()
    waitUntil { menu.view<RecyclerView>(R.id.recyclerMenu).adapter!!.itemCount > 0 }
    return menu
}

/** The view and every view under it, in layout order. */
fun all(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf()

/** The edit fields under a view, in layout order. */
fun edits(view: View): List<EditText> = all(view).filterIsInstance<EditText>()

/** Turns the network, as Helper.isConnected reads it, on or off. */
fun network(on: Boolean) =
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
        if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
