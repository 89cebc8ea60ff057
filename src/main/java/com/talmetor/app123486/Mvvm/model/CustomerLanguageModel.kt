package com.talmetor.app123486.Mvvm.model

class CustomerLanguageModel(
	val englishName: String,
	val nativeName: String,
	val code: String,
) {
	/** The key the language list is sorted by: the English name. */
	val name: String
		get() = englishName
}
