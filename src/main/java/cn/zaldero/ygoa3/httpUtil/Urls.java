/*
 * Holds the base addresses of other back-end servers. Each ends with a slash, so Retrofit can
 * resolve relative paths under their path segments.
 */
package cn.zaldero.ygoa3.httpUtil;

public class Urls {

    public static final String ClockInSERVER = "http://oakq.portal-two.example/innovate-api3/";
    public static final String SuperVisionSERVER = "http://oaapprove.portal-two.example/innovate-api3/";
    public static final String ApproveSERVER = "http://oaapprove.portal-two.example/innovate-apiV2/";
    public static final String OrderFoodSERVER = "http://stgl.portal-one.example/";
    public static final String WorkSERVER = "http://platform.portal-two.example/";

}
