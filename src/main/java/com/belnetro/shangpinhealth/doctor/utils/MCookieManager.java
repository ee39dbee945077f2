/*
 * Keeps HTTP cookies across app restarts in a private preferences file. saveCookie copies each
 * cookie's name and value out of a java.net CookieStore, restoreCookie rebuilds them as Apache
 * cookies in a new PersistentCookieStore attached to an AsyncHttpClient, and hasCookies and
 * clearCookies check or empty the stored entries. Only name and value are stored, so domain, path
 * and expiry are lost on the way back.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.Map;

import org.apache.http.impl.cookie.BasicClientCookie;

public class MCookieManager
{
	/**
	 * Name of the preferences file that restoreCookie and hasCookies read; saveCookie and
	 * clearCookies pass it to SPUtil2.
	 */
	private final String COOKIE_NAME = "appcookies";

	private static MCookieManager mInstance = null;

	private MCookieManager()
	{

	}

	public static MCookieManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new MCookieManager();
		}
		return mInstance;
	}

	/**
	 * 保存cookie至sharedpreferences
	 *
	 * @param context
	 * @param cookies
	 */
	public void saveCookie(Context context, CookieStore cookies)
	{
		// A null store is only logged; nothing is written or removed.
		if (cookies != null)
		{
			for (HttpCookie cookie : cookies.getCookies())
			{
				SPUtil2.setSPString(COOKIE_NAME, context, cookie.getName(), cookie.getValue());
				MLog.d("cookie save", cookie.getName());
			}
		}
		else
		{
			MLog.d("cookie save", "cookies is null");
		}
	}

	/**
	 * 从sharedpreferences中恢复cookie到 asyncHttpClient
	 *
	 * @param context
	 * @param asyncHttpClient
	 */
	public void restoreCookie(Context context, AsyncHttpClient asyncHttpClient)
	{
		if (context != null && asyncHttpClient != null)
		{
			MLog.d("cookie restore", "restoreCookie");
			SharedPreferences sharedPreferences = context.getSharedPreferences(COOKIE_NAME,
					Context.MODE_PRIVATE);
			Map<String, ?> allMap = sharedPreferences.getAll();
			// With no saved entries the client's current cookie store is left in place.
			if (allMap != null && allMap.size() > 0)
			{
				PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
				asyncHttpClient.setCookieStore(myCookieStore);
				// The cast assumes every saved value is a String; any other type fails with
				// ClassCastException when the value is read.
				for (Map.Entry<String, String> entry : ((Map<String, String>) allMap).entrySet())
				{
					String name = entry.getKey();
					String value = entry.getValue();
					MLog.d("cookie restore", name);
					BasicClientCookie c = new BasicClientCookie(name, value);
					myCookieStore.addCookie(c);
				}
			}
		}
	}

	/**
	 * 清除cookie
	 *
	 * @param context
	 */
	public void clearCookies(Context context)
	{
		SPUtil2.clearSP(COOKIE_NAME, context);
	}

	/**
	 * 判断是否存在cookies
	 *
	 * @param context
	 * @return
	 */
	public boolean hasCookies(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(COOKIE_NAME,
				Context.MODE_PRIVATE);
		Map<String, ?> allMap = sharedPreferences.getAll();
		return (allMap != null && allMap.size() != 0);
	}
}
