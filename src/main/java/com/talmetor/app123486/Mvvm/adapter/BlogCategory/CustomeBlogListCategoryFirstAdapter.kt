/*
 * Adapts category responses to TermListAdapter by giving each term's id and name. A non-empty
 * children list shows the arrow and reports kind 1; null or empty children report kind 5.
 */
package com.talmetor.app123486.Mvvm.adapter.BlogCategory

import android.content.Context
import com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy.TermListAdapter
import com.talmetor.app123486.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod

/** Post categories of one level. */
class CustomeBlogListCategoryFirstAdapter(
    listCategories: ArrayList<CustomerCategoryResponseModel>,
    var context: Context,
    categoryClickMethod: CategoryClickMethod,
) : TermListAdapter<CustomerCategoryResponseModel>(listCategories, categoryClickMethod) {
    override fun termId(term: CustomerCategoryResponseModel) = term.term_id
    override fun name(term: CustomerCategoryResponseModel) = term.name
    override fun hasChildren(term: CustomerCategoryResponseModel) = !term.children.isNullOrEmpty()
}
