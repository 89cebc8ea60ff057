package com.talmetor.app123486.Mvvm.model.response.TaxonomyAndPostResponse

class CategoriesTaxonomy
