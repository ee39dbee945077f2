/*
 * Keeps the signed-in account's data in two private SharedPreferences files: USER_INFO holds the
 * cookie, name, doctor id, base id, head picture, fans and service count, and NEED_PUSH holds one
 * on/off switch per push type. Every getter reopens its file and returns a fixed default when the
 * key is absent, and every setter writes one key and calls commit(). Because the switches sit in
 * their own file, cleanUserInfoCookie wipes the account values but leaves push choices in place.
 * Two static flags hold in-memory state, and instance fields carry point and balance figures with
 * plain accessors.
 */
package com.belnetro.shangpinhealth.doctor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AccountInfo {
	/**
	 * Static and never persisted, so it is shared by the whole process and is false again after a
	 * restart.
	 */
	public static boolean isLoginRongLian = false;
	/**
	 * Written in this class only by savePriceDoctor, and like isLoginRongLian it lives in memory
	 * only.
	 */
	public static boolean isDoc = false;
	private static final String DOC_ID = "DOC_ID";

	/**
	 * USER_INFO names a preferences file, while the USER_* keys, DOC_ID and BASE_ID are entries
	 * inside it.
	 */
	private static final String USER_INFO = "USER_INFO";
	private static final String USER_COOKIE = "USER_COOKIE";
	private static final String USER_FANS = "USER_FANS";
	private static final String USER_SERVER_COUNT = "USER_SERVER_COUNT";
	private static final String USER_NAME = "USER_NAME";
	private static final String BASE_ID = "BASE_ID";
	private static final String USER_HEAD_PIC = "USER_HEAD_PIC";
	/**
	 * NEED_PUSH names the second preferences file, and the five keys after it are entries inside
	 * that file.
	 */
	private static final String NEED_PUSH = "NEED_PUSH";
	private static final String PHOTO_ADVISORY_PUSH = "PHOTO_ADVISORY_PUSH";
	private static final String PHONE_ADVISORY_PUSH = "PHONE_ADVISORY_PUSH";
	private static final String VIDEO_CONSULTING_PUSH = "VIDEO_CONSULTING_PUSH";
	private static final String APPOINTMENT_PUSH = "APPOINTMENT_PUSH";
	private static final String VOLUNTEER_BASIS_PUSH = "VOLUNTEER_BASIS_PUSH";


	private int point;
	/**
	 * balance and canPayBalance are boxed Double, so they start as null, and unboxing an unset one
	 * into a double throws NullPointerException.
	 */
	private Double balance;
	private int usePointLimitMin;
	private int pointDiscountRate;
	private int usePointMaxRate;
	private Double canPayBalance;

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public int getUsePointLimitMin() {
		return usePointLimitMin;
	}

	public void setUsePointLimitMin(int usePointLimitMin) {
		this.usePointLimitMin = usePointLimitMin;
	}

	public int getPointDiscountRate() {
		return pointDiscountRate;
	}

	public void setPointDiscountRate(int pointDiscountRate) {
		this.pointDiscountRate = pointDiscountRate;
	}

	public int getUsePointMaxRate() {
		return usePointMaxRate;
	}

	public void setUsePointMaxRate(int usePointMaxRate) {
		this.usePointMaxRate = usePointMaxRate;
	}

	public Double getCanPayBalance() {
		return canPayBalance;
	}

	public void setCanPayBalance(Double canPayBalance) {
		this.canPayBalance = canPayBalance;
	}

	public static void saveUserInfoCookie(Context ctx, String cookie) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_COOKIE, cookie);
		// commit() writes synchronously on the calling thread; its boolean success result is
		// ignored here, as in every setter of this class.
		editor.commit();
	}

	public static String getUesrInfoCookie(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no cookie was saved, so callers test for
		// emptiness.
		return sp.getString(USER_COOKIE, "");
	}

	public static void saveUserFans(Context ctx, String fans) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_FANS, fans);
		editor.commit();
	}
	
	public static String getUserFans(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
		// Fans and server count are stored as strings with the default "0", so an unsaved value
		// still parses as the number 0.
		return sp.getString(USER_FANS, "0");
	}
	
	public static void saveUserServerCount(Context ctx, String count) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_SERVER_COUNT, count);
		editor.commit();
	}
	
	public static String getUserServerCount(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
		return sp.getString(USER_SERVER_COUNT, "0");
	}

	public static void cleanUserInfoCookie(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// clear() removes every key in USER_INFO, not only the cookie. Afterwards getDocId returns
		// 0, getbaseId returns "206" and getUserName returns an empty string, while the NEED_PUSH
		// switches are untouched.
		editor.clear();
		editor.commit();
	}

	public static boolean savePriceDoctor(int type) {
		boolean flag;
		// Only type 1 sets isDoc to true; any other value, such as 0 or 2, sets it to false, and
		// the same value is returned. Nothing is written to preferences, so the result does not
		// survive a restart.
		if (type == 1) {
			isDoc = true;
			flag = true;
		} else {
			isDoc = false;
			flag = false;
		}
		return flag;

	}
	/**
	 * 设置用户名
	 * 
	 * @param ctx
	 * @param name
	 */
	public static void setUserName(Context ctx, String name) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_NAME, name);
		editor.commit();
	}

	/**
	 * 获取用户名
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getUserName(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		return sp.getString(USER_NAME, "");
	}

	/**
	 * 获取医生id
	 * 
	 * @param ctx
	 * @return
	 */
	public static int getDocId(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		// Returns 0 when no id was saved; getInt throws ClassCastException if the key holds a
		// non-int value.
		return sp.getInt(DOC_ID, 0);
	}

	public static void setDocId(Context ctx, int docId) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(DOC_ID, docId);
		editor.commit();
	}

	public static String getbaseId(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		// Falls back to "206" when no base id is stored, including after cleanUserInfoCookie.
		return sp.getString(BASE_ID, "206");
	}

	public static void setbseId(Context ctx, String baseId) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Writes the BASE_ID key that getbaseId reads.
		editor.putString(BASE_ID, baseId);
		editor.commit();
	}

	/**
	 * 获取头像
	 * 
	 * @param ctx
	 * @return 头像路径
	 */
	public static String getUserHeadPic(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		// Returns an empty string when no picture path was saved.
		return sp.getString(USER_HEAD_PIC, "");
	}
	
	public static void setUserHeadPic(Context ctx,String pic){
		SharedPreferences sp=ctx.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();		
		editor.putString(USER_HEAD_PIC, pic);
		editor.commit();
	}
	
	
	public static boolean getPhotodvisoryAPush(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		
		// Push switches default to true, so each push type counts as enabled until its setter
		// stores false. Each type has its own key.
		return sp.getBoolean(PHOTO_ADVISORY_PUSH, true);
	}
	
	public static void setPhotoAdvisoryPush(Context ctx,boolean push){
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Changes only this one switch; the other four keep their stored or default values.
		editor.putBoolean(PHOTO_ADVISORY_PUSH, push);
		editor.commit();
	}
	
	
	public static boolean getPhoneAdvisoryAPush(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		
		return sp.getBoolean(PHONE_ADVISORY_PUSH, true);
	}
	
	public static void setPhoneAdvisoryPush(Context ctx,boolean push){
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PHONE_ADVISORY_PUSH, push);
		editor.commit();
	}
	
	
	public static boolean getVideoConsultingPush(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		
		return sp.getBoolean(VIDEO_CONSULTING_PUSH, true);
	}
	
	public static void setVideoConsultingPush(Context ctx,boolean push){
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(VIDEO_CONSULTING_PUSH, push);
		editor.commit();
	}
	
	
	public static boolean getAppointmentPush(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		
		return sp.getBoolean(APPOINTMENT_PUSH, true);
	}
	
	public static void setAppointmentPush(Context ctx,boolean push){
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(APPOINTMENT_PUSH, push);
		editor.commit();
	}
	
	
	public static boolean getVolunteerBasisPush(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		
		return sp.getBoolean(VOLUNTEER_BASIS_PUSH, true);
	}
	
	public static void setVolunteerBasisPush(Context ctx,boolean push){
		SharedPreferences sp = ctx.getSharedPreferences(NEED_PUSH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(VOLUNTEER_BASIS_PUSH, push);
		editor.commit();
	}

	/**
	 * 程序是否联网
	 * 
	 * @param ctx
	 * @return 返回是否联网
	 */
	public static boolean isConnected(Context ctx) {
		// A null context returns false without querying the system service.
		if (ctx != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			// getActiveNetworkInfo gives null when there is no active network, which also yields
			// false; otherwise the answer is the network's isAvailable().
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	
}
