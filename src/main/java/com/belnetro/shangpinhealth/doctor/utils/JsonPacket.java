package com.belnetro.shangpinhealth.doctor.utils;

import org.json.JSONObject;

public class JsonPacket {

	/**
	 * The value of key as text; "" when the key is missing or null.
	 */
	public static String getString(String key, JSONObject json) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}
}
