package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The store's chat: chat_type "tawkto" or "others" open chat_url as a page; "script" and
 * "custom_scripts" put chat_url (a script snippet) into a page's head. Without a type, no chat.
 */
class ChatSettings(
	@Expose
	@SerializedName("chat_type")
	var chat_type: String? = null,
	@Expose
	@SerializedName("chat_url")
	var chat_url: String? = null,
)
