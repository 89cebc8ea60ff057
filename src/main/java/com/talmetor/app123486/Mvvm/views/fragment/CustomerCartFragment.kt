/*
 * The cart's rows are read from Room on every resume and after each change the adapter reports,
 * then passed to CustomerCartAdapter, which has this fragment as its listener. cartSetTotal
 * receives the subtotal, applies the coupon and then the reward, and passes the discounted amount
 * to settings.tax, which answers through setCartTax. The coupon and reward are kept in fields, and
 * after either changes the rows are sent to the adapter again so the totals are redone. Checkout
 * first verifies the cart with the server and then opens either login or checkout. The Room read
 * and both server requests share one CompositeDisposable.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talmetor.app123486.Mvvm.adapter.Cart.CustomerCartAdapter
import com.talmetor.app123486.Mvvm.model.response.Coupon.CouponResponseModel
import com.talmetor.app123486.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.talmetor.app123486.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.talmetor.app123486.Mvvm.model.response.Rewards.RewardRedeem
import com.talmetor.app123486.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.talmetor.app123486.Mvvm.presenter.CustomerCartPresenter
import com.talmetor.app123486.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.talmetor.app123486.Mvvm.presenter.CustomerCartSetTotalFunction
import com.talmetor.app123486.Mvvm.presenter.DeleteCouponAndReward
import com.talmetor.app123486.Mvvm.services.AmsServices
import com.talmetor.app123486.Mvvm.utils.CartSettings
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.viewmodel.CouponViewModel
import com.talmetor.app123486.Mvvm.viewmodel.RewardViewModel
import com.talmetor.app123486.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.talmetor.app123486.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.talmetor.app123486.R
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The cart: the Room rows with their quantities, a coupon and the customer's reward points, the
 * totals with tax as the store's settings say, and the way on to checkout.
 */
class CustomerCartFragment : Fragment(), CustomerCartPresenter, CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    companion object {
        fun newIntance(): CustomerCartFragment {
            return CustomerCartFragment()
        }
    }

    /**
     * Holds the Room read and both server requests; it is cleared in onDestroyView so no result
     * arrives after the views are gone.
     */
    private val disposable = CompositeDisposable()
    /**
     * One CartSettings instance is shared with the adapter and provides price formatting, tax, and
     * the coupon and guest checkout flags.
     */
    private val settings = CartSettings()
    private var adapter: CustomerCartAdapter? = null
    private var couponViewModel: CouponViewModel? = null
    private var rewardViewModel: RewardViewModel? = null
    /**
     * The applied coupon, or null when there is none; cancelClick clears it, and so does
     * cartSetTotal when the subtotal falls below the coupon's minimum.
     */
    private var coupon: CouponResponseModel? = null
    /**
     * The redemption the server confirmed with positive points; it stays null until then and
     * cancelClick clears it.
     */
    private var reward: RewardRedeemResponseModel? = null
    /**
     * The last subtotal passed to cartSetTotal. It is 0.0 before the first call, so until then a
     * coupon with any positive minimum is refused.
     */
    private var subtotal = 0.0
    /**
     * The rows loaded last from Room, reused for recalculation and for the verify request's line
     * items.
     */
    private val rows = ArrayList<CartTableEntity>()

    private lateinit var emptyCart: TextView
    private lateinit var cartRecycler: RecyclerView
    private lateinit var cartSummary: View
    private lateinit var couponLayout: View
    private lateinit var couponEdit: EditText
    private lateinit var couponMessage: TextView
    private lateinit var rewardLayout: View
    private lateinit var rewardText: TextView
    private lateinit var discountLayout: View
    private lateinit var discountText: TextView
    private lateinit var subtotalText: TextView
    private lateinit var taxText: TextView
    private lateinit var totalText: TextView
    private lateinit var cartMessage: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyCart = view.findViewById(R.id.emptyCart)
        cartRecycler = view.findViewById(R.id.cartRecycler)
        cartSummary = view.findViewById(R.id.cartSummary)
        couponLayout = view.findViewById(R.id.couponLayout)
        couponEdit = view.findViewById(R.id.couponEdit)
        couponMessage = view.findViewById(R.id.couponMessage)
        rewardLayout = view.findViewById(R.id.rewardLayout)
        rewardText = view.findViewById(R.id.rewardText)
        discountLayout = view.findViewById(R.id.discountLayout)
        discountText = view.findViewById(R.id.discountText)
        subtotalText = view.findViewById(R.id.subtotalText)
        taxText = view.findViewById(R.id.taxText)
        totalText = view.findViewById(R.id.totalText)
        cartMessage = view.findViewById(R.id.cartMessage)

        val relateBack = view.findViewById<RelativeLayout>(R.id.relateBack)
        // The back control appears only when the opening activity's "extra" bundle sets iv_back to
        // "yes".
        if (requireActivity().intent.getBundleExtra("extra")?.getString("iv_back") == "yes") {
            relateBack.visibility = View.VISIBLE
            relateBack.setOnClickListener { requireActivity().onBackPressed() }
        }
        CartSettings.paint(null, view, R.id.applyCoupon, R.id.redeemReward, R.id.checkoutBtn)

        adapter = CustomerCartAdapter(ArrayList(), requireActivity(), settings, this, this, this)
        cartRecycler.layoutManager = LinearLayoutManager(requireActivity())
        cartRecycler.adapter = adapter

        couponViewModel = ViewModelProvider(this).get(CouponViewModel::class.java)
        // Only the first coupon in the answer is used, and an empty list changes nothing; the
        // message observer below reports separately.
        couponViewModel!!._couponDataModel.observe(viewLifecycleOwner) { list -> list.firstOrNull()?.let { couponFound(it) } }
        couponViewModel!!._couponMessageDataModel.observe(viewLifecycleOwner) { showCouponMessage(it.message ?: "") }
        view.findViewById<Button>(R.id.applyCoupon).setOnClickListener {
            val code = couponEdit.text.toString().trim()
            // A blank code never reaches the server; the user is asked to enter one instead.
            if (code.isEmpty()) {
                showCouponMessage(getString(R.string.cart_enter_coupon))
            } else {
                // Two separate requests, one for the coupon's data and one for its validity
                // message, each answered by its own observer above, in no fixed order.
                couponViewModel!!.couponData(code)
                couponViewModel!!.validCouponMessage(code)
            }
        }

        view.findViewById<Button>(R.id.redeemReward).setOnClickListener { redeemReward() }
        view.findViewById<TextView>(R.id.removeDiscount).setOnClickListener { cancelClick() }
        view.findViewById<Button>(R.id.checkoutBtn).setOnClickListener { verifyCart() }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the coupon row follows the current value of
        // settings.couponsEnabled.
        couponLayout.visibility = if (settings.couponsEnabled) View.VISIBLE else View.GONE
        // Created once per fragment, and only for a signed-in customer with a non-empty customer
        // id; guests never see the reward offer.
        if (rewardViewModel == null && CartSettings.customerId().isNotEmpty()) {
            rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
            // When loading turns false, showRewardOffer reads the offer from the
            // "CustomerRewardRedeemModel" preference rather than from the view model.
            rewardViewModel!!.loading.observe(viewLifecycleOwner) { if (!it) showRewardOffer() }
            rewardViewModel!!._reedemRewardData()
        }
        // Reloaded on every resume, so changes made to the cart while another screen was in front
        // show up here.
        loadRows()
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    private fun loadRows() {
        val db = AppDataBase.getAppDatabase(requireActivity())
        // The Room query runs on the io scheduler and the result is delivered on the main thread,
        // where the views are updated; getAppDatabase must not return null.
        disposable.add(Observable.fromCallable { db!!.roomDao().products }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                rows.clear()
                rows.addAll(list)
                // The three views switch together: an empty cart shows only the empty message, and
                // a filled cart shows the list and the summary.
                emptyCart.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                cartRecycler.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
                cartSummary.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
                adapter!!.updateAppList(rows)
            })
    }

    /**
     * Both adapter callbacks ignore their argument and reload from Room, so the database stays the
     * source of every change.
     */
    override fun Cart(id: String) {
        loadRows()
    }

    override fun CartItemDelete(status: String) {
        loadRows()
    }

    /**
     * Example: subtotal 100, a coupon worth 10 and a reward worth 95. The reward is capped at 100
     * - 10 = 90, so tax is worked out on 0; a reward worth 15 leaves 75 to be taxed.
     */
    override fun cartSetTotal(subtotal: Double, totalAmountRewards: Double) {
        this.subtotal = subtotal
        subtotalText.text = getString(R.string.cart_subtotal, settings.price(subtotal))
        // A minimum that is missing or not a number counts as 0.
        val minimum = coupon?.minimum_amount?.toDoubleOrNull() ?: 0.0
        // A coupon applied earlier is dropped when the subtotal falls below its minimum, for
        // example a minimum of "50" after items are removed down to 40, and the message shows that
        // minimum.
        if (coupon != null && subtotal < minimum) {
            coupon = null
            showCouponMessage(getString(R.string.cart_minimum_spend, settings.price(minimum)))
        }
        val couponDiscount = CartSettings.couponDiscount(coupon, subtotal)
        // The reward can't be larger than what the coupon leaves, and a missing or non-numeric
        // reward discount counts as 0.
        val rewardDiscount = minOf(reward?.discount?.toDoubleOrNull() ?: 0.0, subtotal - couponDiscount)
        val lines = ArrayList<String>()
        coupon?.let { lines.add(getString(R.string.cart_coupon_discount, it.code, settings.price(couponDiscount))) }
        reward?.let { lines.add(getString(R.string.cart_reward_discount, it.points ?: 0, settings.price(rewardDiscount))) }
        discountText.text = lines.joinToString("\n")
        discountLayout.visibility = if (lines.isEmpty()) View.GONE else View.VISIBLE
        // The discounted amount is rounded through CartSettings.round before tax, and settings.tax
        // answers by calling setCartTax on this fragment.
        settings.tax(CartSettings.round(subtotal - couponDiscount - rewardDiscount), this)
    }

    override fun setCartTax(tax: Double, total: Double) {
        // The tax line is hidden when taxes are off, while the total is always updated.
        taxText.visibility = if (settings.taxesOn) View.VISIBLE else View.GONE
        taxText.text = getString(R.string.cart_tax, settings.price(tax))
        totalText.text = getString(R.string.cart_total, settings.price(total))
    }

    /**
     * Called by the remove control and through DeleteCouponAndReward. It clears the coupon and the
     * reward together, then sends a copy of the rows to the adapter so the totals are redone
     * without discounts.
     */
    override fun cancelClick() {
        coupon = null
        reward = null
        couponEdit.setText("")
        couponMessage.visibility = View.GONE
        adapter!!.updateAppList(ArrayList(rows))
    }

    private fun couponFound(found: CouponResponseModel) {
        // The minimum is checked against the last known subtotal: with a subtotal of 30 and a
        // minimum of "50" the coupon is refused, and the current coupon stays as it was.
        val minimum = found.minimum_amount?.toDoubleOrNull() ?: 0.0
        if (subtotal < minimum) {
            showCouponMessage(getString(R.string.cart_minimum_spend, settings.price(minimum)))
            return
        }
        coupon = found
        showCouponMessage(getString(R.string.cart_coupon_applied))
        // Sending the rows again is what makes cartSetTotal run again with the new coupon.
        adapter!!.updateAppList(ArrayList(rows))
    }

    private fun showCouponMessage(message: String) {
        couponMessage.text = message
        couponMessage.visibility = View.VISIBLE
    }

    private fun showRewardOffer() {
        // If the stored text can't be parsed, there is simply no offer, and the offer is shown
        // only when enabled is exactly 1.
        val offer = try {
            Gson().fromJson(NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel"), RewardRedeem::class.java)
        } catch (e: Exception) {
            null
        }
        if (offer?.enabled != 1) return
        rewardText.text = getString(R.string.cart_reward_offer, offer.redeem_points ?: 0,
            settings.price(offer.redeem_value?.toDoubleOrNull() ?: 0.0))
        rewardLayout.visibility = View.VISIBLE
    }

    private fun redeemReward() {
        val body = JsonObject()
        body.addProperty("customer_id", CartSettings.customerId())
        // The server is sent the subtotal after the coupon, so 100 with a coupon worth 10 is sent
        // as 90.
        body.addProperty("subtotal", subtotal - CartSettings.couponDiscount(coupon, subtotal))
        disposable.add(AmsServices().reedeemReward(CartSettings.link(CartSettings.REDEEM_REWARD), body)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<RewardRedeemResponseModel>>() {
                override fun onSuccess(value: List<RewardRedeemResponseModel>) {
                    // An empty answer changes nothing. A positive point count counts as redeemed
                    // and triggers a recalculation; otherwise the server's message replaces the
                    // offer text.
                    val redeemed = value.firstOrNull() ?: return
                    if ((redeemed.points ?: 0) > 0) {
                        reward = redeemed
                        adapter!!.updateAppList(ArrayList(rows))
                    } else {
                        rewardText.text = redeemed.message
                    }
                }

                override fun onError(e: Throwable) {
                    rewardText.text = getString(R.string.cart_try_again)
                }
            }))
    }

    /** The store checks stock and prices before checkout. */
    private fun verifyCart() {
        cartMessage.visibility = View.GONE
        val body = JsonObject()
        body.add("line_items", CartSettings.lineItems(rows, true))
        disposable.add(AmsServices().verifyCartItem(CartSettings.link(CartSettings.VERIFY_CART), body)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<VerifyCartItem>() {
                override fun onSuccess(value: VerifyCartItem) {
                    // Only an explicit true lets the user through, so a null valid is handled like
                    // an invalid cart and its message is shown.
                    if (value.valid == true) {
                        openCheckout()
                    } else {
                        cartMessage.text = value.message
                        cartMessage.visibility = View.VISIBLE
                    }
                }

                override fun onError(e: Throwable) {
                    cartMessage.text = getString(R.string.cart_try_again)
                    cartMessage.visibility = View.VISIBLE
                }
            }))
    }

    private fun openCheckout() {
        // A guest can go on only when settings.guestCheckout allows it; otherwise "cart" is stored
        // under Constants.location and login opens instead of checkout.
        if (CartSettings.customerId().isEmpty() && !settings.guestCheckout) {
            NewSharedPreference.getInstance().putString(Constants.location, "cart")
            startActivity(Intent(requireActivity(), NewCustomerLoginActivity::class.java))
            return
        }
        val extra = Bundle()
        // The coupon and reward travel to checkout as JSON strings under "coupon" and "reward" in
        // the "extra" bundle, and whichever is null is left out.
        coupon?.let { extra.putString("coupon", Gson().toJson(it)) }
        reward?.let { extra.putString("reward", Gson().toJson(it)) }
        startActivity(Intent(requireActivity(), CustomerCustomCheckout::class.java).putExtra("extra", extra))
    }
}
