/*
 * Holds string constants only, and each key's text equals its field name, so the name in code
 * matches what is stored in preferences or bundles. The last two constants are values rather than
 * keys. Being compile-time constants, they are inlined into the Java and Kotlin code that reads
 * them.
 */
package com.talmetor.app123486.Mvvm.utils;

/**
 * Preference keys, bundle keys and fixed values shared by the screens. The endpoint keys hold paths
 * relative to the store link, stored by NewMainActivity on start.
 */
public final class Constants {
    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder of constants.
     */
    private Constants() {
    }

    // Endpoint keys
    public static final String getCustomerProductsApi = "getCustomerProductsApi";
    public static final String getCustomerSearchProductApi = "getCustomerSearchProductApi";
    public static final String getCustomerDetailsApi = "getCustomerDetailsApi";
    public static final String getCustomerReviewApi = "getCustomerReviewApi";
    public static final String getCustomerProductReviewApi = "getCustomerProductReviewApi";
    public static final String getCustomerProductSubmitReviewApi = "getCustomerProductSubmitReviewApi";
    public static final String getCustomPostApi = "getCustomPostApi";
    public static final String getBlogsApi = "getBlogsApi";
    public static final String getPagesApi = "getPagesApi";
    public static final String getAllBlogCategoryApi = "getAllBlogCategoryApi";
    public static final String customerGetAllCategoryApi = "customerGetAllCategoryApi";
    public static final String customerSideMenuApi = "customerSideMenuApi";
    public static final String customerSideMenuPagesApi = "customerSideMenuPagesApi";
    public static final String getCustomerSettingApi = "getCustomerSettingApi";
    public static final String couponApi = "couponApi";
    public static final String customerRewardsSettingApi = "customerRewardsSettingApi";
    public static final String getUserAuthApi = "getUserAuthApi";
    public static final String getUserChangePasswordApi = "getUserChangePasswordApi";
    public static final String customerForgetPasswordApi = "customerForgetPasswordApi";
    public static final String getCheckOutFieldApi = "getCheckOutFieldApi";
    public static final String getCountryApi = "getCountryApi";
    public static final String getCreateOrderApi = "getCreateOrderApi";
    public static final String getCreateGuestOrderApi = "getCreateGuestOrderApi";
    public static final String getApplicableShippingApi = "getApplicableShippingApi";

    // Other preference keys
    public static final String AMS_WEBSITE_LINK = "AMS_WEBSITE_LINK";
    /**
     * Names only; the store's client id and secret are kept in preferences under these keys.
     */
    public static final String AMS_CLIENT_ID = "AMS_CLIENT_ID";
    public static final String AMS_CLIENT_SECRET = "AMS_CLIENT_SECRET";
    public static final String VERSIONNAME = "VERSIONNAME";
    public static final String location = "location";
    /**
     * False while a customer is signed in and true after CustomerAccount.signOut; an absent flag
     * reads as false, so a fresh install counts as not a guest.
     */
    public static final String IS_GUEST = "IS_GUEST";
    /** The signed-in customer (see CustomerAccount): id ("" when signed out), session token, details as JSON. */
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    /**
     * When this holds "", CustomerAccount.client sends requests with no Authorization header.
     */
    public static final String CUSTOMER_TOKEN = "CUSTOMER_TOKEN";
    /**
     * Holds the customer as Gson JSON, and "" after sign-out.
     */
    public static final String CUSTOMER_DETAILS = "CUSTOMER_DETAILS";
    /** The merchant portal session of the preview build (see PortalViewModel); "" when signed out. */
    public static final String PORTAL_TOKEN = "PORTAL_TOKEN";
    public static final String bottomItemType = "bottomItemType";
    public static final String post_type = "post_type";
    public static final String item_name = "item_name";
    public static final String slug = "slug";
    public static final String rest_base = "rest_base";
    public static final String finalUrl = "finalUrl";
    /**
     * These are keys of their own; CartSettings.price reads woocommerce_currency_pos and
     * woocommerce_price_num_decimals from the store settings instead.
     */
    public static final String currencyPosition = "currencyPosition";
    public static final String priceDecimalDigit = "priceDecimalDigit";
    public static final String taxDisplayInProductPrice = "taxDisplayInProductPrice";
    public static final String productReviewsOnOff = "productReviewsOnOff";
    public static final String patterType = "patterType";
    public static final String languageCode = "languageCode";
    public static final String stockStatus = "stockStatus";
    public static final String showOutOfStock = "showOutOfStock";
    public static final String discount_Badge_Bg_Colour = "discount_Badge_Bg_Colour";
    public static final String ddiscount_Badge_Text_Colour = "ddiscount_Badge_Text_Colour";
    /**
     * NewSharedPreference.removeFilterArray deletes this key to forget the filter chosen on the
     * filter screen.
     */
    public static final String FILTERSELECTED = "FILTERSELECTED";
    public static final String _couponStatus = "_couponStatus";
    public static final String isLoadStatus = "isLoadStatus";

    // Bundle keys
    public static final String SECTION_NAME = "SECTION_NAME";
    public static final String SECTION_NAME_LABEL = "SECTION_NAME_LABEL";
    public static final String CATEGORIES_ID = "CATEGORIES_ID";
    public static final String STICKY = "STICKY";
    public static final String ID = "ID";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String DASHBOARD = "DASHBOARD";
    public static final String TITLE = "TITLE";
    /**
     * CATEGORY_ID and CATEGORIES_ID hold different text, so a bundle entry written under one is
     * not found under the other.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";

    // Values
    public static final String APP_CODE_VERSION = "3";
    /**
     * storePrice prints this symbol on every price; woocommerce_currency_pos only decides its side
     * and spacing.
     */
    public static final String currencySymbol = "$";
}
