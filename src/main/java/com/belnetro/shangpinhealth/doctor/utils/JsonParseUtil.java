/*
 * Pulls fields out of server replies that are JSON objects with code, message and result entries.
 * The list and bean methods read result as a string of nested JSON and hand it to Gson for the
 * target type, while the string methods return a single field as text. Every method catches any
 * exception, prints it and returns its fallback, an empty list, a bean from its no-argument
 * constructor or an empty string, so a malformed reply never reaches the caller as an exception.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import com.belnetro.shangpinhealth.doctor.activity.user.ServerPackage;
import com.belnetro.shangpinhealth.doctor.bean.CheckVersion;
import com.belnetro.shangpinhealth.doctor.bean.DailySignBean;
import com.belnetro.shangpinhealth.doctor.bean.FamilyDoctorGrop;
import com.belnetro.shangpinhealth.doctor.bean.PointTaskBean;
import com.belnetro.shangpinhealth.doctor.bean.TcListBean2;
import com.belnetro.shangpinhealth.doctor.bean.UserInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsonParseUtil extends JsonPacket {
	private static JsonParseUtil exDataParse;

	private JsonParseUtil() {
	}

	/**
	 * Created on the first call and reused after; every parse method here is static and needs no
	 * instance.
	 */
	public static JsonParseUtil instance() {
		if (null == exDataParse) {
			exDataParse = new JsonParseUtil();
		}
		return exDataParse;
	}

	/**
	 * result must hold a JSON array for Gson; an object or malformed text makes Gson throw, which
	 * is caught and leaves the empty list created above.
	 */
	public static List<TcListBean2> getServerPackages(String ret) {
		List<TcListBean2> serverPackages = new ArrayList<TcListBean2>();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			// When Tools.isEmpty reports ret or data empty, Gson is skipped and the empty list is
			// returned rather than null.
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				serverPackages = gson.fromJson(data, new TypeToken<List<TcListBean2>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverPackages;
	}

	/**
	 * Same steps as getServerPackages, with ServerPackage elements instead of TcListBean2.
	 */
	public static List<ServerPackage> getServerPackages1(String ret) {
		List<ServerPackage> serverPackages = new ArrayList<ServerPackage>();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				serverPackages = gson.fromJson(data, new TypeToken<List<ServerPackage>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverPackages;
	}

	/**
	 * Returns the raw result text that the typed methods feed to Gson; an unparsable reply yields
	 * an empty string.
	 */
	public static String getresult(String ret) {
		String message = "";
		try {
			JSONObject dataJson = new JSONObject(ret);
			message = getString("result", dataJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}



	/**
	 * True only when code equals the string 10000; any other code, a parse failure or an exception
	 * during the comparison gives false.
	 */
	public static boolean isValidate(String ret) {
		try {
			JSONObject dataJson = new JSONObject(ret);
			if (getString("code", dataJson).equals("10000")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same list pattern as getServerPackages, producing FamilyDoctorGrop elements.
	 */
	public static List<FamilyDoctorGrop> getFamilyDoctorGrops(String ret) {
		List<FamilyDoctorGrop> familyDoctorGrops = new ArrayList<FamilyDoctorGrop>();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				familyDoctorGrops = gson.fromJson(data, new TypeToken<List<FamilyDoctorGrop>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return familyDoctorGrops;
	}

	/**
	 * Empty string when ret cannot be parsed as a JSON object.
	 */
	public static String getMessage(String ret) {
		String message = "";
		try {
			JSONObject dataJson = new JSONObject(ret);
			message = getString("message", dataJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Returns code as text, the same field isValidate compares with 10000; empty when ret cannot
	 * be parsed.
	 */
	public static String getErrorCode(String ret) {
		String code = "";
		try {
			JSONObject dataJson = new JSONObject(ret);
			code = getString("code", dataJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * For bean targets result must hold a JSON object; on any failure the caller gets the blank
	 * AccountInfo made here, so its fields may be unset.
	 */
	public static AccountInfo getAccountInfo(String ret) {

		AccountInfo accountInfo = new AccountInfo();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				accountInfo = gson.fromJson(data, new TypeToken<AccountInfo>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accountInfo;
	}

	/**
	 * Same bean pattern as getAccountInfo, producing UserInfo.
	 */
	public static UserInfo getUserInfo(String ret) {

		UserInfo info = new UserInfo();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				info = gson.fromJson(data, new TypeToken<UserInfo>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Same bean pattern as getAccountInfo, producing CheckVersion.
	 */
	public static CheckVersion getCheckVersion(String ret) {

		CheckVersion checkVersion = new CheckVersion();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				checkVersion = gson.fromJson(data, new TypeToken<CheckVersion>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkVersion;
	}

	//签到实体类
	public static DailySignBean getDailySignBean(String ret) {

		// Same bean pattern as getAccountInfo, producing DailySignBean.
		DailySignBean dailySignBean = new DailySignBean();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				dailySignBean = gson.fromJson(data, new TypeToken<DailySignBean>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dailySignBean;
	}

	//积分
	public static PointTaskBean getPointTask(String ret) {

		// Same bean pattern as getAccountInfo, producing PointTaskBean.
		PointTaskBean pointTask = new PointTaskBean();
		try {
			JSONObject dataJson = new JSONObject(ret);
			String data = getString("result", dataJson);
			if (!Tools.isEmpty(ret) && !Tools.isEmpty(data)) {
				Gson gson = new Gson();
				pointTask = gson.fromJson(data, new TypeToken<PointTaskBean>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointTask;
	}

}
