/*
 * Lets the user pick one value for a product variation from a list of strings passed in the
 * launching intent. onCreate reads the extras, builds the adapter with this activity as its click
 * listener, then applies the theme colors. The extras must be read first because the adapter needs
 * option and _defaultValue. When a row is picked, adapterClick writes the value into
 * CustomerProductDetailsActivity's static fields and closes the screen.
 */
package com.talmetor.app123486.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talmetor.app123486.Mvvm.adapter.ProductVariation.CustomeProductVariationAdapter
import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.talmetor.app123486.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.talmetor.app123486.Mvvm.presenter.VariationItemClick
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

class VariationListNew : AppCompatActivity(), VariationItemClick {
    /**
     * Holds this activity itself, set in onCreate and passed to the adapter as the row click
     * callback.
     */
    var variationItemClick: VariationItemClick? = null
    lateinit var option: ArrayList<String>
    lateinit var productResponseModel: ProductResonseModel
    /**
     * A numeric string kept as text, which adapterClick turns into the key for the selected value.
     */
    var _variationPosition: String? = null
    var baseStyle: BaseStyle? = null
    var _heading: String? = null
    var _defaultValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)

        // close the screen
        findViewById<RelativeLayout>(R.id.relateCross).setOnClickListener {
            finish()
        }

        // relative of toolbar
        findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.relateBack).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.relateCross).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageCartIcon).visibility = View.GONE

        // interface assign
        variationItemClick = this

        // get data
        try {
            // If the "option" extra is missing, the !! below throws and option stays this empty
            // list instead of being left uninitialized.
            option = ArrayList()
            option = intent.getStringArrayListExtra("option")!!

            _variationPosition = intent.getStringExtra("_variationPosition")!!
            _heading = intent.getStringExtra("_heading")!!

            // default value
            _defaultValue = intent.getStringExtra("_defaultValue")!!

            findViewById<TextView>(R.id._tootlbarHeading).text = _heading

            Log.e("optionss", option.toString())
            Log.e("optionss", _variationPosition.toString())

        } catch (e: Exception) {
            Log.e("options1", e.toString())
            e.printStackTrace()
        }

        // setdata
        try {
            // If any extra was missing, _defaultValue is still null, so this !! throws. The empty
            // catch swallows it and the list gets no adapter, so it stays blank.
            val adapter = CustomeProductVariationAdapter(option,
                variationItemClick!!,
                this@VariationListNew,
                _defaultValue!!)
            findViewById<RecyclerView>(R.id.recycler_variation)!!.layoutManager =
                LinearLayoutManager(this@VariationListNew, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_variation)!!.adapter = adapter
        } catch (e: Exception) {

        }

        // set ui color
        _setUiColor()


    }

    // ui color
    private fun _setUiColor() {
        // Any failure here silently skips every later coloring step, such as no selected store, or
        // a null baseStyle reaching the toolbar's !!.
        try {
            // ui color
            val preference = NewSharedPreference.getInstance()
            baseStyle = preference.selectedNewStore!!.theme!!.base_style
            window.run {
                this@run.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                this@run.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS)
                this@run.statusBarColor =
                    Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }

            // Relative color
            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(
                baseStyle!!.header_primary_color.toString())))

            // cross icon
            findViewById<ImageView>(R.id._imageCross).drawable.setTint(Color.parseColor(Helper.colorcodeverify(
                baseStyle!!.header_secondary_color.toString())))

            // title heading
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(
                baseStyle!!.header_secondary_color.toString())))
        } catch (e: Exception) {
        }
    }

    /**
     * Called by the adapter when a row is picked.
     */
    override fun adapterClick(value: String) {
        try {
            Log.e("value", value.toString())
            Log.e("value1", _variationPosition.toString())

            CustomerProductDetailsActivity._VariationValue = value
            // For example, _variationPosition "2" with value "Red" stores "Red" under key 2,
            // replacing any earlier pick for that position. A non-numeric position throws here and
            // is caught, and the screen stays open because finish is skipped.
            CustomerProductDetailsActivity.map[_variationPosition!!.toInt()] = value

            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
