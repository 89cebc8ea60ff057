/*
 * Supplies taxonomy terms to TermListAdapter, taking id and name straight from the model.
 * Non-empty children show the arrow and report kind 1, while null or empty children report kind 5.
 */
package com.talmetor.app123486.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import com.talmetor.app123486.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.talmetor.app123486.Mvvm.presenter.CategoryClickMethod

/** The terms of a taxonomy tab. */
class CustomeTagListCategoryAdapter(
    listTerms: ArrayList<CategoriesTaxonomy>,
    var context: Context,
    categoryClickMethod: CategoryClickMethod,
) : TermListAdapter<CategoriesTaxonomy>(listTerms, categoryClickMethod) {
    override fun termId(term: CategoriesTaxonomy) = term.term_id
    override fun name(term: CategoriesTaxonomy) = term.name
    override fun hasChildren(term: CategoriesTaxonomy) = !term.children.isNullOrEmpty()
}
