package com.talmetor.app123486.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerSideMenuCategoryRespnse {
	class Children {
		class Childrenss(
			@Expose
			@SerializedName("term_id")
			var term_id: String = "",
			@Expose
			@SerializedName("name")
			var name: String = "",
		)
	}
}
