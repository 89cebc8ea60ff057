package com.talmetor.app123486.Mvvm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmetor.app123486.Mvvm.model.response.PortalResponseModel.DataStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's key-value store, file "MY_NEW_PREFERENCES". An absent string reads as "" and an absent
 * flag as false. Reachable as the static field {@code instance} and through {@link #getInstance()}.
 */
public final class NewSharedPreference {
    private static final String FILE = "MY_NEW_PREFERENCES";
    private static final String SELECTED_STORE = "selectedNewStore";
    private static final String SEARCH_BLOG = "searchBlogArrayList";

    public static final NewSharedPreference instance = new NewSharedPreference();

    public static NewSharedPreference getInstance() {
        return instance;
    }

    private NewSharedPreference() {
    }

    private SharedPreferences prefs() {
        return wacApp.Companion.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private String storeJson;
    private DataStore store;

    /** Parsed again only when the stored JSON changes; many list rows read it while binding. */
    public DataStore getSelectedNewStore() {
        String json = prefs().getString(SELECTED_STORE, null);
        if (json == null || !json.equals(storeJson)) {
            store = new Gson().fromJson(json, DataStore.class);
            storeJson = json;
        }
        return store;
    }

    public void setSelectedNewStore(DataStore store) {
        prefs().edit().putString(SELECTED_STORE, new Gson().toJson(store)).apply();
    }

    public ArrayList<String> getSearchBlogArrayList() {
        ArrayList<String> list = new Gson().fromJson(prefs().getString(SEARCH_BLOG, null),
                new TypeToken<ArrayList<String>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setSearchBlogArrayList(ArrayList<String> list) {
        prefs().edit().putString(SEARCH_BLOG, new Gson().toJson(list)).apply();
    }

    /** Forgets the product filter chosen on the filter screen. */
    public void removeFilterArray() {
        prefs().edit().remove(Constants.FILTERSELECTED).apply();
    }
}
