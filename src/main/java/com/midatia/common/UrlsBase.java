package com.midatia.common;


public class UrlsBase {
	protected static final String API_URI   = System.getProperty("dorvolor.api.host", newUrlForAndroidPieForSSLPininng() +"loyaltyhost.example") + "/api";
	protected static final String BASE_URI   = getDefaultProtocol() + API_URI;

	protected static final String PUBLIC_URI   = getDefaultProtocol() +  API_URI;

	public static final String DEFAULT_PROTOCOL = "https://";

	private static String getDefaultProtocol() {
		String defaultProtocol = "https://";

		return defaultProtocol;
	}

	private static String newUrlForAndroidPieForSSLPininng() {
		return "api2.";
	}

	public final static String QIWIBONUS_OFERTA = "http://api." +  "loyaltyhost.example" + "/qiwibonusOferta";

	public final static String SITE_URI = "loyaltyhost.example";

	public final static String PREORDER_URI_DEFAULT = "http://loyalty." + SITE_URI + "/pb-pre-order" ;

	public final static String FEEDBACK_URL = "http://"+ SITE_URI + "/feedback/%s" ;
}
