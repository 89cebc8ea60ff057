/*
 * Drives the side menu and the screens around it under Robolectric against the stub store server,
 * following the intents each screen starts and building the next activity from them. Every test
 * starts the server, either directly or through selectStore, which can edit the server's app
 * settings JSON before the store configuration is applied. The @After hook stops the server. Tests
 * that edit the settings partway through fetch the store again with AmsServices().getDefaultData()
 * and put it into NewSharedPreference before reopening the menu, so the next menu sees the edit.
 */
package com.talmetor.app123486

import android.app.Activity
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talmetor.app123486.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.utils.NoInternetActivityNew
import com.talmetor.app123486.Mvvm.viewmodel.SideMenuViewModel
import com.talmetor.app123486.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.Chat.CustomerCustomScriptActivity
import com.talmetor.app123486.Mvvm.views.activity.Chat.CustomerOthersChat
import com.talmetor.app123486.Mvvm.views.activity.Chat.CustomerTawktoActivity
import com.talmetor.app123486.Mvvm.views.activity.DefaultFailActivity
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.talmetor.app123486.Mvvm.views.activity.SideMenu.CustomerSideMenuFromBottomNaviagtionActivity
import com.talmetor.app123486.Mvvm.views.activity.WebViwActivity.CustomerSideMenuWebViewActivity
import com.talmetor.app123486.NewScreens.CustomScripts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StoreServer

/**
 * NATIVE graphics mode lets shot() draw real pixels, and the qualifiers fix one screen size for
 * every screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class SideMenuTest {
    /**
     * Every test assigns this before anything else it does.
     */
    private lateinit var server: StoreServer

    @After
    fun stop() {
        settle()
        // runCatching keeps a failing stop from hiding the test's own result. This covers the
        // server-down test, which stops the server itself, and a test that threw before the field
        // was set, where reading it throws UninitializedPropertyAccessException.
        runCatching { server.stop() }
    }

    /** The store as the start loads it, after edit changes its configuration on the server. */
    private fun selectStore(edit: (JsonObject) -> Unit = {}) {
        server = startStore()
        // The edit gets the live config.theme.app_settings object, so a change such as
        // menu.menu_type is already in place when useStoreConfiguration runs. The default edit
        // changes nothing.
        edit(server.data.getAsJsonObject("config").getAsJsonObject("theme").getAsJsonObject("app_settings"))
        useStoreConfiguration()
    }

    /**
     * The list reads in on-screen row order, so rows that are expanded appear right after their
     * parent.
     */
    private fun menuTexts(activity: Activity) = texts(activity.view<RecyclerView>(R.id.recyclerMenu))

    /** The bottom menu's loading flag once the menu of the store's type shows. */
    private fun bottomMenuLoading(): Boolean? {
        // This opens the bottom-navigation variant of the menu as a separate activity and waits
        // for rows before reading the flag. The result is nullable because the flag may never have
        // been set.
        val menu = open(CustomerSideMenuFromBottomNaviagtionActivity::class.java)
        waitUntil { menuTexts(menu).isNotEmpty() }
        return model(menu, SideMenuViewModel::class.java).loading.value
    }

    @Test
    fun bottomMenuShowsTheStoreMenuAndOpensAPageFromItsChildren() {
        // The main activity loads the store itself here, with no selectStore.
        server = startStore()
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val bar = main.view<LinearLayout>(R.id.bottomBar)
        waitUntil { bar.childCount > 0 }
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == "Menu" }.performClick()
        val intent = started(main)
        assertEquals(CustomerSideMenuFromBottomNaviagtionActivity::class.java.name, intent.component!!.className)
        // The menu is built from the captured intent, so it receives the same extras the main
        // activity sent.
        val menu = Robolectric.buildActivity(CustomerSideMenuFromBottomNaviagtionActivity::class.java, intent).setup().get()
        waitUntil { menuTexts(menu).isNotEmpty() }
        assertEquals(listOf("Shop", "About us", "From the blog", "Help", "Our website"), menuTexts(menu))

        // Tapping Help expands it in place: Orders and Contact us appear after it and before Our
        // website.
        tap(menu, "Help")
        assertEquals(listOf("Shop", "About us", "From the blog", "Help", "Orders", "Contact us", "Our website"), menuTexts(menu))
        tap(menu, "Orders")
        // drop(3) skips Shop, About us and From the blog, so the five rows checked run from Help
        // through its nested children to Contact us.
        assertEquals(listOf("Help", "Orders", "Shipping", "Returns", "Contact us"), menuTexts(menu).drop(3).take(5))
        shot(menu, "target/side-menu.png")

        tap(menu, "Shipping")
        val page = started(menu)
        assertEquals(CustomerPageDetailsActivity::class.java.name, page.component!!.className)
        val extra = page.getBundleExtra("extra")!!
        // The page id arrives as a string inside the "extra" bundle.
        assertEquals("402", extra.getString("_pageId"))
        assertEquals("Shipping", extra.getString("title"))

        // A second tap on an open row collapses it, which brings the list back to the seven rows
        // seen before Orders opened.
        tap(menu, "Orders")
        assertEquals(listOf("Shop", "About us", "From the blog", "Help", "Orders", "Contact us", "Our website"), menuTexts(menu))
        assertEquals(false, model(menu, SideMenuViewModel::class.java).loading.value)

        // A row that was opened, reused for another row, starts closed.
        val rows = menu.view<RecyclerView>(R.id.recyclerMenu)
        // The holder is created and bound by hand so that one holder certainly serves two
        // positions. Position 3 is Help with its children and position 0 is Shop, which also has
        // children, so GONE shows a reset rather than an empty row.
        val holder = rows.adapter!!.createViewHolder(rows, 0) as CustomerMenuListAdapter.AppListViewHolder
        rows.adapter!!.bindViewHolder(holder, 3)
        holder.mainLay.performClick()
        assertEquals(View.VISIBLE, holder._recyclerMenu.visibility)
        rows.adapter!!.bindViewHolder(holder, 0)
        assertEquals(View.GONE, holder._recyclerMenu.visibility)
    }

    @Test
    fun scriptChatOpensFromTheMenuWithTheStoreScript() {
        selectStore()
        val menu = openMenu()
        val chat = menu.view<Button>(R.id.chatButton)
        assertEquals(View.VISIBLE, chat.visibility)
        chat.performClick()
        val intent = started(menu)
        assertEquals(CustomerCustomScriptActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(CustomerCustomScriptActivity::class.java, intent).setup().get()
        // The shadow records the last loadDataWithBaseURL call. The expected page is an empty body
        // with the chat script linked in its head.
        val loaded = shadowOf(screen.view<WebView>(R.id.scripts)).lastLoadDataWithBaseURL
        assertEquals("<html><head><script src=\"http://localhost/chat/widget.js\"></script></head><body></body></html>", loaded.data)
        shot(screen, "target/chat-script.png")
        // The back control finishes the screen rather than starting another one.
        screen.view<View>(R.id.relateBack).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun startWithTheServerDownShowsTheFailScreen() {
        server = startStore()
        // The server is stopped before the launcher starts, so its store load fails.
        server.stop()
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        // The launcher finishes itself once it has started the fail screen, so the intent is read
        // only after that.
        waitUntil { main.isFinishing }
        val intent = started(main)
        assertEquals(DefaultFailActivity::class.java.name, intent.component!!.className)
        val fail = Robolectric.buildActivity(DefaultFailActivity::class.java, intent).setup().get()
        assertTrue(texts(fail.window.decorView).contains(fail.getString(R.string.default_fail)))
        shot(fail, "target/default-fail.png")
    }

    @Test
    fun noInternetScreenClosesOnRetryOnlyWhenOnline() {
        selectStore()
        // The screenshot is taken while the screen is offline. The first retry happens offline and
        // must leave the screen open; only a retry after network(true) may finish it.
        network(false)
        val screen = Robolectric.buildActivity(NoInternetActivityNew::class.java).setup().get()
        shot(screen, "target/no-internet.png")
        screen.view<Button>(R.id.retry).performClick()
        assertFalse(screen.isFinishing)
        network(true)
        screen.view<Button>(R.id.retry).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun menuLinksPostsAndCategoriesOpenTheirScreens() {
        selectStore()
        val menu = openMenu()
        tap(menu, "Our website")
        val web = started(menu)
        assertEquals(CustomerSideMenuWebViewActivity::class.java.name, web.component!!.className)
        // The web link reaches the web view screen as a plain "url" string extra, not inside the
        // "extra" bundle.
        assertEquals("http://localhost/", web.getStringExtra("url"))

        tap(menu, "From the blog")
        // From the blog expands into its posts, and tapping a post opens it.
        tap(menu, "How to wash wool")
        val post = started(menu)
        assertEquals(CustomerBlogDetailsActivity::class.java.name, post.component!!.className)
        val extra = post.getBundleExtra("extra")!!
        assertEquals("302", extra.getString("_blogId"))
        assertEquals("Blog", extra.getString("type"))
        // slug holds the post title, while the link to the post is carried in "blogs".
        assertEquals("How to wash wool", extra.getString("slug"))
        assertEquals("http://localhost/blog/how-to-wash-wool", extra.getString("blogs"))
        // The date is passed on as the unformatted ISO string.
        assertEquals("2026-02-03T08:30:00", extra.getString("date"))
        assertTrue(extra.getString("body")!!.startsWith("<p>How to wash wool."))

        tap(menu, "Shop")
        tap(menu, "Hoodies")
        val category = started(menu)
        assertEquals(ProductListScreen::class.java.name, category.component!!.className)
        assertEquals("Hoodies", category.getBundleExtra("extra")!!.getString(Constants.TITLE))
        // The category id is read as an int, unlike the page and post ids, which are strings.
        assertEquals(2, category.getBundleExtra("extra")!!.getInt(Constants.CATEGORY_ID))
    }

    @Test
    fun menuTypeChoosesPagesCategoriesOrANamedMenu() {
        // Setting menu_type before the store is applied makes the very first menu list the store's
        // pages.
        selectStore { it.getAsJsonObject("menu").addProperty("menu_type", "pages") }
        var menu = openMenu()
        assertEquals(listOf("Contact", "Terms and conditions", "Returns", "Shipping", "About us"), menuTexts(menu))
        // bottomMenuLoading opens the bottom-navigation menu separately, after which the side menu
        // opened above is tapped again.
        assertEquals(false, bottomMenuLoading())
        tap(menu, "Returns")
        val extra = started(menu).getBundleExtra("extra")!!
        assertEquals("403", extra.getString("_pageId"))
        assertEquals("Returns", extra.getString("title"))

        server.data.getAsJsonObject("config").getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("menu").addProperty("menu_type", "categories")
        // Editing server.data alone does not reach the app. blockingGet waits for the fresh store,
        // which then becomes the selected store read by the next menu.
        NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
        menu = openMenu()
        // With categories, subcategories such as Hoodies and T-shirts appear as rows in the same
        // flat list as their parents.
        assertEquals(listOf("Clothing", "Hoodies", "T-shirts", "Accessories", "Music"), menuTexts(menu))
        assertEquals(false, bottomMenuLoading())

        server.data.getAsJsonObject("config").getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("menu").addProperty("menu_type", "footer")
        NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
        menu = openMenu()
        // With "footer", the menu shows the single row Terms and conditions.
        assertEquals(listOf("Terms and conditions"), menuTexts(menu))
    }

    @Test
    fun eachChatKindOpensItsScreenAndNoKindShowsNoEntry() {
        selectStore()
        val kinds = mapOf(
            "tawkto" to CustomerTawktoActivity::class.java, "others" to CustomerOthersChat::class.java,
            "script" to CustomerCustomScriptActivity::class.java, "custom_scripts" to CustomScripts::class.java
        )
        for ((kind, screen) in kinds) {
            // Each pass overwrites chat_type and chat_url on the same object, so only the current
            // kind is set when the store is fetched.
            val chat = server.data.getAsJsonObject("config").getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("chat")
            chat.addProperty("chat_type", kind)
            chat.addProperty("chat_url", "http://localhost/chat")
            NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
            val menu = openMenu()
            menu.view<Button>(R.id.chatButton).performClick()
            val intent = started(menu)
            assertEquals(screen.name, intent.component!!.className)
            // Every kind receives the chat URL under "URL" in the "extra" bundle.
            assertEquals("http://localhost/chat", intent.getBundleExtra("extra")!!.getString("URL"))
            // single() requires exactly one WebView in the opened screen, and that WebView must
            // refuse mixed content.
            val web = all(Robolectric.buildActivity(screen, intent).setup().get().window.decorView).filterIsInstance<WebView>().single()
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        }
        // Once the chat object is removed, the button is GONE, taking no space, rather than just
        // hidden.
        server.data.getAsJsonObject("config").getAsJsonObject("theme").getAsJsonObject("app_settings").remove("chat")
        NewSharedPreference.getInstance().selectedNewStore = AmsServices().getDefaultData().blockingGet()
        assertEquals(View.GONE, openMenu().view<Button>(R.id.chatButton).visibility)
    }
}
