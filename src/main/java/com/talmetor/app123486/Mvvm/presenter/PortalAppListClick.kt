/*
 * Three String parameters go by position; keep clientId first and appName last.
 */
package com.talmetor.app123486.Mvvm.presenter

interface PortalAppListClick {
    fun _portalAppListClickListner(
        clientId: String,
        clientScret: String,
        appName:String
    )
}
