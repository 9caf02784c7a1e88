/*
 * Builds the full address of each backend endpoint the app calls by appending a fixed path to one
 * shared base address. Every getter joins HTTP_IP with a literal path and returns the result, so
 * all endpoints move together when the base changes. Callers pass the string straight to
 * DataRequest, as VersionManager.init does with getCurrentVersionUrl.
 */
package com.rf.magazine.utils;

/**
 * Used only through its static members; no instance state is involved.
 */
public class Urls {

    /**
     * Base address with no trailing slash. Each path below starts with "/", so getUserLoginUrl()
     * yields HTTP_IP + "/user/login" with exactly one separator, and adding a slash here would
     * double it in every URL. The system property magazine.http_ip points the app at another
     * backend, such as the stand-in on this machine.
     */
    public static final String HTTP_IP = System.getProperty("magazine.http_ip", "https://api.shop.example/magazine");

    /**
     * HTTP_IP is read once, when the class is initialised, so setting magazine.http_ip after that
     * leaves every getter on the old base. There are two version endpoints: this one for app info,
     * and getCurrentVersionUrl, which VersionManager.init posts to.
     */
    public static String getVersionUrl() {
        return HTTP_IP + "/app/appInfo/obtain";
    }

    /**
     * Target of the version check in VersionManager.init; the reply is parsed by
     * VersionInfoHandler and counts as a success only with code "1".
     */
    public static String getCurrentVersionUrl() {
        return HTTP_IP + "/version/getCurrentVersion";
    }

    public static String getSendVericodeUrl() {
        return HTTP_IP + "/sms/sendVericode";
    }

    /**
     * HTTP_IP is not a compile-time constant, so each call concatenates and returns a new string;
     * nothing is cached.
     */
    public static String getUserLoginUrl() {
        return HTTP_IP + "/user/login";
    }

    public static String getGoodsListUrl() {
        return HTTP_IP + "/goods/getGoodsList";
    }

    public static String getGoodsByGoodsIdUrl() {
        return HTTP_IP + "/goods/getGoodsByGoodsId";
    }

    public static String getDeleteOrderUrl() {
        return HTTP_IP + "/order/deleteOrder";
    }

    public static String getDeleteInvoiceInfoUrl() {
        return HTTP_IP + "/user/deleteInvoiceInfo";
    }

    /**
     * The shopcart getters (add, delete, query, update, clear) share the "/shopcart" prefix, so
     * renaming that route on the backend means changing each of them.
     */
    public static String getShopCartAddUrl() {
        return HTTP_IP + "/shopcart/add";
    }

    public static String getShopCartDeleteUrl() {
        return HTTP_IP + "/shopcart/delete";
    }

    /**
     * Invoice actions sit under "/invoice", while stored invoice details (add, update, delete,
     * getMyInvoiceInfo) sit under "/user", so one invoice change may touch both prefixes.
     */
    public static String getMailInvoiceUrl() {
        return HTTP_IP + "/invoice/mailInvoice";
    }

    public static String getDoInvoiceUrl() {
        return HTTP_IP + "/invoice/doInvoice";
    }

    public static String getUpdateInvoiceInfoUrl() {
        return HTTP_IP + "/user/updateInvoiceInfo";
    }

    public static String getAddInvoiceInfoUrl() {
        return HTTP_IP + "/user/addInvoiceInfo";
    }

    public static String getShopCartQueryUrl() {
        return HTTP_IP + "/shopcart/query";
    }

    public static String getShopCartUpdateUrl() {
        return HTTP_IP + "/shopcart/update";
    }

    public static String getDictListUrl() {
        return HTTP_IP + "/goods/getDictList";
    }

    public static String getMyInvoiceInfoUrl() {
        return HTTP_IP + "/user/getMyInvoiceInfo";
    }

    public static String getSaveUserAddressUrl() {
        return HTTP_IP + "/user/saveUserAddress";
    }

    public static String getUserAddressListUrl() {
        return HTTP_IP + "/user/getUserAddressList";
    }

    public static String getUpdateUserAddressUrl() {
        return HTTP_IP + "/user/updateUserAddress";
    }

    public static String getConfigUserInfoUrl() {
        return HTTP_IP + "/user/configUserInfo";
    }

    public static String getGoodsCostingUrl() {
        return HTTP_IP + "/goods/costing";
    }

    public static String getSaveOrderUrl() {
        return HTTP_IP + "/order/saveOrder";
    }

    public static String getOrderByOrderIdUrl() {
        return HTTP_IP + "/order/getOrderByOrderId";
    }

    public static String getGenerateSignUrl() {
        return HTTP_IP + "/pay/generateSign";
    }

    public static String getOrderListByUserUrl() {
        return HTTP_IP + "/order/getOrderListByUser";
    }

    public static String getDelUserAddressUrl() {
        return HTTP_IP + "/user/delUserAddress";
    }

    public static String getQueryUserInfoUrl() {
        return HTTP_IP + "/user/queryUserInfo";
    }

    public static String getUploadUserAvatarUrl() {
        return HTTP_IP + "/user/uploadUserAvatar";
    }

    public static String getUserSetPasswordUrl() {
        return HTTP_IP + "/user/setPassword";
    }

    public static String getDownloadInvoiceUrl() {
        return HTTP_IP + "/invoice/downloadInvoice";
    }

    /**
     * The three ad list queries share the "/ad" prefix.
     */
    public static String getQueryDtListUrl() {
        return HTTP_IP + "/ad/queryDtList";
    }

    public static String getQueryAdListUrl() {
        return HTTP_IP + "/ad/queryAdList";
    }

    public static String getQueryReviewListUrl() {
        return HTTP_IP + "/ad/queryReviewList";
    }

    public static String getShopCartClearUrl() {
        return HTTP_IP + "/shopcart/clear";
    }
}
