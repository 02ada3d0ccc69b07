/*
 * Keeps the WeChat open platform AppID as one public static constant.
 */
package com.ralrotor.minierp.wxapi;

public class Constants {
	/**
	 * 微信开放平台的AppID. A placeholder: the app has no registered WeChat AppID.
	 */
	public static final String APP_ID = "wx0000000000000000";
}
