/*
 * Builds an editor for the checkout's extra fields from a JSON array of field definitions.
 * Checkbox fields become rows of a searchable multi-choice list, and every other field becomes a
 * text input prefilled from the passed values. Ticks are tracked by label in chosen, not by row
 * position, and an adapter observer reapplies them after each search filter. Saving writes every
 * text field, trimmed, plus "yes" for each ticked option, and returns that object as the result.
 * The back view finishes without setting a result, so the caller gets a cancelled result.
 */
package com.talmetor.app123486.Mvvm.views.activity.Checkout

import android.content.Intent
import android.database.DataSetObserver
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talmetor.app123486.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.talmetor.app123486.Mvvm.utils.CartSettings
import com.talmetor.app123486.R

/**
 * The checkout's additional fields ("fields", JSON): text fields to fill and options to tick in a
 * searchable list. Hands their values back to the checkout as a JSON object ("values").
 */
class CustomerAdditionalFieldsActivity : AppCompatActivity() {
    var adapter: ArrayAdapter<String>? = null

    private val inputs = LinkedHashMap<String, EditText>()
    private val chosen = HashSet<String>()
    private var options = listOf<CustomerCheckoutFields.Field>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_additional_fields)
        // A missing "fields" extra makes Gson return null, which becomes an empty list.
        val fields = Gson().fromJson(intent.getStringExtra("fields"), Array<CustomerCheckoutFields.Field>::class.java)?.toList() ?: listOf()
        // The values start as an empty object when none are passed in.
        val values = JsonParser.parseString(intent.getStringExtra("values") ?: "{}").asJsonObject
        options = fields.filter { it.type == "checkbox" }

        val container = findViewById<LinearLayout>(R.id.additionalFields)
        // Subtracting the options leaves every non-checkbox field, in its original order.
        for (field in fields - options.toSet()) {
            val input = EditText(this)
            input.hint = field.label
            input.setText(values.get(field.name)?.asString ?: "")
            container.addView(input)
            // Inputs are keyed by field name so that save writes each value back under the same
            // name.
            inputs[field.name ?: ""] = input
        }
        // Only a stored value of exactly "yes" counts as ticked, which matches what save writes.
        options.filter { values.get(it.name)?.asString == "yes" }.forEach { chosen.add(it.label ?: "") }

        val list = findViewById<ListView>(R.id.additionalList)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        adapter = CustomerAdditionalFieldsFontAdapter(this, Typeface.DEFAULT, options.map { it.label ?: "" })
        list.adapter = adapter
        // Filtering moves the options about, so their ticks follow the labels.
        adapter!!.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = markChosen(list)
        })
        markChosen(list)
        list.setOnItemClickListener { _, _, position, _ ->
            val label = adapter!!.getItem(position)!!
            // add returns false when the label is already present, so a second click removes it
            // and the set keeps step with the row's own check state.
            if (!chosen.add(label)) chosen.remove(label)
        }
        val search = findViewById<SearchView>(R.id.additionalSearch)
        search.setIconifiedByDefault(false)
        search.setOnQueryTextListener(CustomerAdditionalFieldsSearchListener(this, list))

        findViewById<View>(R.id.relateBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.saveAdditional).setOnClickListener { save() }
        CartSettings.paint(window, window.decorView, R.id.saveAdditional)
    }

    private fun markChosen(list: ListView) {
        // Positions here are those of the filtered list. For example, with options A, B and C,
        // where only C is chosen, filtering down to C leaves one row at position 0, and that row
        // is checked.
        for (i in 0 until adapter!!.count) list.setItemChecked(i, adapter!!.getItem(i) in chosen)
    }

    private fun save() {
        val values = JsonObject()
        for ((name, input) in inputs) values.addProperty(name, input.text.toString().trim())
        // Unticked options are left out of the result entirely rather than written with another
        // value.
        for (option in options) if (option.label in chosen) values.addProperty(option.name, "yes")
        setResult(RESULT_OK, Intent().putExtra("values", values.toString()))
        finish()
    }
}
