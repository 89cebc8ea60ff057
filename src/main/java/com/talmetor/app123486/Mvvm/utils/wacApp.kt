/*
 * Sets up the application process once at startup and gives the rest of the app a static handle to
 * it. onCreate reads a client id from private preferences and tags the Instabug and Crashlytics
 * sessions with it and a fixed version string. It then installs MultiDex, publishes the
 * application as appContext, reapplies the device's language to the app resources and starts
 * Stetho. Each SDK block has its own try, so a failure in one does not stop the steps after it.
 */
package com.talmetor.app123486.Mvvm.utils

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDex
import com.facebook.stetho.Stetho
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instabug.bug.BugReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.ui.onboarding.WelcomeMessage
import dagger.hilt.android.HiltAndroidApp
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

@HiltAndroidApp(Application::class)
class wacApp : Hilt_wacApp() {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private val formatter: NumberFormat = DecimalFormat("#.000000000")
    private val vmVersion = System.getProperty("java.vm.version")
    private val cores = Runtime.getRuntime().availableProcessors()
    private val iterations = 10

    protected var userAgent: String? = null

    override fun onCreate() {
        super.onCreate()
        // Both SDK blocks tag reports from these preferences. A missing AMS_CLIENT_ID falls back
        // to the empty string instead of null.
        val sharedPreferences = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", MODE_PRIVATE)
        // Instabug setup...
        try {
            // Any exception thrown while building or configuring Instabug is logged and swallowed,
            // so Crashlytics setup and the locale step still run.
            Instabug.Builder(this, "YOUR_INSTABUG_APP_TOKEN")
                .build()

            Instabug.setUserAttribute("id", sharedPreferences.getString("AMS_CLIENT_ID", "").toString())
            Instabug.setUserAttribute("version", "1.16.0")
            // Instabug is still initialised and tagged with user attributes, but its welcome
            // message and bug reporting UI are turned off.
            Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED)
            BugReporting.setState(Feature.State.DISABLED)
        }
        catch (e:Exception){
            Log.e("Exceptipn", e.toString())
        }

        // FireBase Crashlytics Handling....
        try {
            // Failures in this block are discarded without logging, so startup carries on even if
            // Crashlytics is unavailable.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().setCustomKey("id", sharedPreferences.getString("AMS_CLIENT_ID", "").toString())
            FirebaseCrashlytics.getInstance().setCustomKey("version ", "1.16.0")
        }
        catch (e:java.lang.Exception){
        }

        MultiDex.install(this)
        // The app sets appContext only here, after the SDK calls above, so code that reads it
        // before onCreate reaches this line sees null.
        appContext = this

        // Only the language code is passed on, so the region is dropped. For example, a device
        // locale of en-US is reapplied as Locale("en").
        this.applyLanguage(this, getCurrentLocal(this).language)
        Stetho.initializeWithDefaults(this)

    }


    /**
     * On API 24 and higher, the primary locale is the first entry in the configuration's locale
     * list. Older releases expose a single locale field instead.
     */
    private fun getCurrentLocal(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
    }


    /**
     * Sets the JVM default locale and the application resources' configuration to the bare
     * language locale. Strings and formats that are resolved afterwards then follow it.
     */
    private fun applyLanguage(context: Context, language: String) {
        val myLocale = Locale(language)

        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration

        Locale.setDefault(myLocale)
        conf.setLocale(myLocale)

        res.updateConfiguration(conf, dm)
    }


    companion object {
        /**
         * The setter is private, so only this class assigns appContext, and it does so in
         * onCreate.
         */
        var appContext: Context? = null
            private set

        /**
         * These two values are process-wide and mutable, and nothing in this class assigns them.
         */
        var mGoogleSignInClient: GoogleSignInClient? = null
        var IS_DEMO = false
    }
}
