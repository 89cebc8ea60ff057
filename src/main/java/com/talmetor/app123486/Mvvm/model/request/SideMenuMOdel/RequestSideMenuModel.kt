/*
 * Class with no fields; Gson writes an instance of it as an empty object.
 */
package com.talmetor.app123486.Mvvm.model.request.SideMenuMOdel

class RequestSideMenuModel
