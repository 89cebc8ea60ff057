/*
 * Lists the signed-in owner's apps from the portal, fetching page by page as the adapter reports
 * the end of the list. PortalViewModel sends each result as LiveData: apps go to the adapter,
 * loading drives the spinner, errors go to the message line, and a session end or logout goes to
 * signedOut. signedOut clears the stored credentials and returns to sign-in. page and more
 * together make sure the next page is requested only once for each full page received.
 */
package com.talmetor.app123486.Mvvm.views.activity.Portal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmetor.app123486.Mvvm.adapter.PortalAppsList.PortalAppSearchListAdapter
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.talmetor.app123486.Mvvm.presenter.AppsLoadMore
import com.talmetor.app123486.Mvvm.presenter.PortalAppListClick
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.PortalViewModel
import com.talmetor.app123486.Mvvm.views.activity.MainActivity.NewMainActivity
import com.talmetor.app123486.Mvvm.views.fragment.showAccountMessage
import com.talmetor.app123486.R

/**
 * The signed-in owner's apps, a page at a time as the list reaches its end. Choosing one stores its
 * credentials and store link and opens that store's home in preview; back returns here to choose
 * another. Signing out (or a session the portal no longer knows) leads back to the portal's sign-in.
 */
class PortalAppListActivity : AppCompatActivity(), PortalAppListClick, AppsLoadMore {
    private lateinit var viewModel: PortalViewModel
    private lateinit var adapter: PortalAppSearchListAdapter
    private lateinit var message: TextView
    /**
     * Handed to the adapter at creation. The empty-list check and the click handler both read it
     * after replies arrive.
     */
    private val apps = ArrayList<PortalAppListResponseModel.Data>()
    private var page = 1
    /**
     * True only after a full page of PER_PAGE rows has arrived; a shorter page means it was the
     * last one.
     */
    private var more = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portal_app_list)
        setupPortalToolbar(getString(R.string.portal_apps))
        viewModel = ViewModelProvider(this).get(PortalViewModel::class.java)
        message = findViewById(R.id.messageText)
        adapter = PortalAppSearchListAdapter(apps, this, this, this)
        val recycler = findViewById<RecyclerView>(R.id.appList)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        val signOut = findViewById<Button>(R.id.signOutButton)
        stylePortalButton(signOut)
        signOut.setOnClickListener { viewModel.logout() }

        viewModel.apps.observe(this) { reply ->
            val rows = reply.data ?: listOf()
            adapter.updateAppList(rows, if (page == 1) 4 else 0)
            // For example, if PER_PAGE were 10, a reply of 10 rows allows another fetch, while a
            // reply of 7 rows ends paging.
            more = rows.size == PortalViewModel.PER_PAGE
            if (apps.isEmpty()) showAccountMessage(message, getString(R.string.portal_no_apps))
        }
        viewModel.loading.observe(this) {
            findViewById<View>(R.id.appsProgress).visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(this) { showAccountMessage(message, it ?: getString(R.string.account_error)) }
        viewModel.sessionEnded.observe(this) { signedOut() }
        viewModel.loggedOut.observe(this) { signedOut() }
        viewModel.fetchApps(page)
    }

    override fun _loadmore(position: Int) {
        if (more) {
            // Cleared before the fetch so that repeated end-of-list calls while a request is in
            // flight do not ask for the same page twice. The next reply sets it again.
            more = false
            page++
            viewModel.fetchApps(page)
        }
    }

    override fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String) {
        val prefs = NewSharedPreference.getInstance()
        prefs.putString(Constants.AMS_CLIENT_ID, clientId)
        prefs.putString(Constants.AMS_CLIENT_SECRET, clientScret)
        // The store link is taken from the loaded app with this client id.
        prefs.putString(Constants.AMS_WEBSITE_LINK, apps.first { it.client_id == clientId }.website)
        // This activity is not finished here, so back from the store returns to this list.
        startActivity(Intent(this, NewMainActivity::class.java))
    }

    /** Ends the preview: no session and no chosen app, so the next start signs in again. */
    private fun signedOut() {
        val prefs = NewSharedPreference.getInstance()
        // Clearing the client id also makes NewMainActivity send a preview build back to the
        // portal sign-in on its next start.
        prefs.putString(Constants.PORTAL_TOKEN, "")
        prefs.putString(Constants.AMS_CLIENT_ID, "")
        prefs.putString(Constants.AMS_CLIENT_SECRET, "")
        startActivity(Intent(this, PortalSignInActivity::class.java))
        finish()
    }
}
