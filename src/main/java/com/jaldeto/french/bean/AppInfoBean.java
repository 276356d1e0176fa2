/*
 * Holds the app's label and version name, which AppUtil.getAppInfo fills directly through the
 * public fields.
 */
package com.jaldeto.french.bean;

/**
 * アプリ情報の保存Bean
 *
 */
public class AppInfoBean {
	
	//アプリ名
	public String appName;
	//バージョン名
	public String versionName;
	
	public String getAppName() {
		return appName;
	}
	
	public String getVersionName() {
		return versionName;
	}
}
