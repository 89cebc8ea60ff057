/*
 * Feeds search results to TermListAdapter with no children, so every row hides its arrow and every
 * tap reports kind 5.
 */
package com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import com.talmetor.app123486.Mvvm.model.response.BottomSearchListData
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod

/** Terms found by a keyword; a tap opens the term's posts. */
class BottomSearchListAdapter(
    listResults: ArrayList<BottomSearchListData>,
    var context: Context,
    categoryClickMethod: CategoryClickMethod,
) : TermListAdapter<BottomSearchListData>(listResults, categoryClickMethod) {
    /**
     * A null term_id is reported as 0 by TermListAdapter.
     */
    override fun termId(term: BottomSearchListData) = term.term_id
    override fun name(term: BottomSearchListData) = term.name
    override fun hasChildren(term: BottomSearchListData) = false
}
