/*
 * Binds Room cart rows to price and quantity views. Every write goes through write, which runs the
 * Room change on an io thread and delivers completion on the main thread, where the presenter
 * callback fires. Quantity changes pass changeQuantity's limit check first, while removals are
 * written directly.
 */
package com.talmetor.app123486.Mvvm.adapter.Cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.talmetor.app123486.Mvvm.presenter.CustomerCartPresenter
import com.talmetor.app123486.Mvvm.presenter.CustomerCartSetTotalFunction
import com.talmetor.app123486.Mvvm.utils.CartSettings
import com.talmetor.app123486.Mvvm.utils.loadImage
import com.talmetor.app123486.R
import com.talmetor.app123486.RoomDatabase.AppDataBase
import com.talmetor.app123486.RoomDatabase.CartTableEntity
import com.talmetor.app123486.RoomDatabase.RoomDao

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The cart rows. A quantity change or a removal is written to Room here; the presenters then hear
 * of it, and of the new subtotal whenever the rows change.
 */
class CustomerCartAdapter(
    private val list: ArrayList<CartTableEntity>,
    private val context: Context,
    private val settings: CartSettings,
    private val cartPresenter: CustomerCartPresenter,
    private val deletePresenter: CustomerCartItemDeletePresenter,
    private val totalFunction: CustomerCartSetTotalFunction,
) : RecyclerView.Adapter<CustomerCartAdapter.CartViewHolder>() {

    /**
     * The list is emptied and refilled in place, so the caller's ArrayList changes too; passing
     * that same list as rows would leave it empty.
     */
    fun updateAppList(rows: List<CartTableEntity>) {
        list.clear()
        list.addAll(rows)
        notifyDataSetChanged()
        // No store data gives points earned per product, so none are reported.
        totalFunction.cartSetTotal(CartSettings.subtotal(list), 0.0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CartViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_cart_item, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val row = list[position]
        // The listeners below capture this bound quantity, so the values they write are relative
        // to what is shown until the row is bound again.
        val quantity = row.productQuantity.toInt()
        holder.name.text = row.productNanme
        holder.image.loadImage(row.productImage)
        holder.price.text = settings.price(CartSettings.unitPrice(row))
        holder.quantity.text = quantity.toString()
        // The line total is unit price times quantity, e.g. 12.5 × 3 = 37.5, before settings.price
        // formats it.
        holder.lineTotal.text = settings.price(CartSettings.unitPrice(row) * quantity)
        // Minus does nothing at 1; taking a row to zero is the remove button's job.
        holder.minus.setOnClickListener { if (quantity > 1) changeQuantity(row, quantity - 1) }
        holder.plus.setOnClickListener { changeQuantity(row, quantity + 1) }
        holder.remove.setOnClickListener {
            write { it.deleteRow(row.id) }.subscribe { deletePresenter.CartItemDelete("deleted") }
        }
    }

    private fun changeQuantity(row: CartTableEntity, quantity: Int) {
        // The cap is 1 when the product is sold individually, and the stock number when stock is
        // managed, e.g. "3.0" gives 3. A null or non-numeric stock gives no cap, and so does the
        // remaining case.
        val most = when {
            CartSettings.flag(row.productSoldIndividually) -> 1
            CartSettings.flag(row.productManageStock) -> row.stockQuantity?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE
            else -> Int.MAX_VALUE
        }
        // Over the cap nothing is written: asking for 4 with 3 in stock only shows the toast
        // naming 3.
        if (quantity > most) {
            Toast.makeText(context, context.getString(R.string.cart_only_in_stock, most), Toast.LENGTH_SHORT).show()
            return
        }
        write { it.updateQuantity(row.id, quantity.toString()) }.subscribe { cartPresenter.Cart(row.id.toString()) }
    }

    /**
     * The Completable is cold, so each caller's subscribe starts the write, and its callback runs
     * on the main thread only after the change completes.
     */
    private fun write(change: (RoomDao) -> Unit) =
        Completable.fromAction { change(AppDataBase.getAppDatabase(context)!!.roomDao()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    class CartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.cartImage)
        val name: TextView = view.findViewById(R.id.cartName)
        val price: TextView = view.findViewById(R.id.cartPrice)
        val quantity: TextView = view.findViewById(R.id.cartQuantity)
        val lineTotal: TextView = view.findViewById(R.id.cartLineTotal)
        val minus: Button = view.findViewById(R.id.cartMinus)
        val plus: Button = view.findViewById(R.id.cartPlus)
        val remove: TextView = view.findViewById(R.id.cartRemove)
    }
}
