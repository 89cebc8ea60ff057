/*
 * clientId is a String but clientSecert is Any, so implementers must check its type.
 */
package com.talmetor.app123486.Mvvm.presenter

interface MultiSiteSelect {
    fun selectSite(clientId: String, clientSecert: Any)
}
