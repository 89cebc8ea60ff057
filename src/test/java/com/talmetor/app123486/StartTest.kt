/*
 * Checks that the launcher loads the stub store and saves its settings, and checks two utilities:
 * Helper.colorcodeverify and the NewSharedPreference defaults. Only the first test starts a
 * server, and it calls settle() and stops the server itself. The other two tests run without one.
 */
package com.talmetor.app123486

import android.widget.LinearLayout
import android.widget.TextView
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Utils.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherLoadsTheStoreAndShowsItsBottomBar() {
        val server = startStore()
        val activity = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val bar = activity.findViewById<LinearLayout>(R.id.bottomBar)!!
        // The wait needs both a filled bar and a non-empty responseSettingData, which the
        // assertions below read.
        waitUntil { bar.childCount > 0 && NewSharedPreference.getInstance().getString("responseSettingData") != "" }
        // The bar holds nine tabs in this order.
        assertEquals(listOf("Home", "Blog", "Search", "Cart", "Account", "Menu", "Pages", "Topics", "Shop"), texts(bar))
        assertEquals("Talmetor Store", activity.findViewById<TextView>(R.id.mainHeading)!!.text.toString())
        // The header colour comes from the selected store stored in NewSharedPreference, not from
        // any view.
        assertEquals("#1E3A5F", NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_primary_color)
        assertTrue(NewSharedPreference.getInstance().getString("responseSettingData").contains("woocommerce_currency_pos"))
        assertEquals("en", java.util.Locale.getDefault().language)
        settle()
        server.stop()
    }

    @Test
    fun colorcodeverifyGivesAColourParseColorReads() {
        // A valid #RRGGBB is kept as given. " 801E3A5F" loses its leading space and gains "#",
        // which keeps the alpha digits. "#abc" doubles each digit to "#aabbcc". Both null and a
        // colour name such as "blue" fall back to black.
        assertEquals("#1E3A5F", Helper.colorcodeverify("#1E3A5F"))
        assertEquals("#801E3A5F", Helper.colorcodeverify(" 801E3A5F"))
        assertEquals("#aabbcc", Helper.colorcodeverify("#abc"))
        assertEquals("#000000", Helper.colorcodeverify(null))
        assertEquals("#000000", Helper.colorcodeverify("blue"))
    }

    @Test
    fun absentPreferencesReadAsEmpty() {
        // Absent keys read as an empty string, false, null and an empty list.
        val prefs = NewSharedPreference.getInstance()
        assertEquals("", prefs.getString(Constants.location))
        assertFalse(prefs.getBoolean(Constants.IS_GUEST))
        assertNull(prefs.selectedNewStore)
        assertEquals(listOf<String>(), prefs.searchBlogArrayList)
        prefs.putString(Constants.FILTERSELECTED, "min_price=5")
        // removeFilterArray clears a saved filter so that it reads back as an empty string.
        prefs.removeFilterArray()
        assertEquals("", prefs.getString(Constants.FILTERSELECTED))
    }
}
