// Stand-in for the app's backend: the server's in-memory data, loaded from stubserver/data.json, plus tokens and SMS codes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class State {

	private static final long SMS_VALID_MS = 30 * 60 * 1000L;

	public final JsonObject data;
	public final SecureRandom random = new SecureRandom();
	private final Map<String, Integer> tokens = new ConcurrentHashMap<String, Integer>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private final Map<String, Long> smsTimes = new ConcurrentHashMap<String, Long>();
	/** Mobiles whose SMS code was checked in the old register flow (RegisterActivity's next step). */
	public final Set<String> verifiedMobiles = ConcurrentHashMap.newKeySet();

	private State(JsonObject data) {
		this.data = data;
	}

	static State load() throws IOException {
		InputStream in = State.class.getClassLoader().getResourceAsStream("stubserver/data.json");
		if (in == null) {
			throw new IOException("stubserver/data.json is not on the class path");
		}
		try {
			return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
		} finally {
			in.close();
		}
	}

	public JsonArray list(String name) {
		JsonArray a = data.getAsJsonArray(name);
		if (a == null) {
			a = new JsonArray();
			data.add(name, a);
		}
		return a;
	}

	/** The element of list {@code name} whose {@code key} equals {@code value} (compared as text), or null. */
	public JsonObject find(String name, String key, Object value) {
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && String.valueOf(value).equals(str(o, key))) {
				return o;
			}
		}
		return null;
	}

	/** One more than the largest {@code key} (reached through nested objects, e.g. "baseUser", "baseId") in list {@code name}. */
	public int nextId(String name, String... keyPath) {
		int max = 0;
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			for (int i = 0; i < keyPath.length - 1; i++) {
				o = o.getAsJsonObject(keyPath[i]);
			}
			max = Math.max(max, intOf(o, keyPath[keyPath.length - 1]));
		}
		return max + 1;
	}

	// accounts (list "doctors": {password, tradingPassword, baseUser, doctor, authentication, ...})

	public JsonObject accountByMobile(String mobile) {
		for (JsonElement e : list("doctors")) {
			if (mobile != null && mobile.equals(str(e.getAsJsonObject().getAsJsonObject("baseUser"), "mobile"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject accountByBaseId(int baseId) {
		for (JsonElement e : list("doctors")) {
			if (intOf(e.getAsJsonObject().getAsJsonObject("baseUser"), "baseId") == baseId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject accountByDoctorId(int doctorId) {
		for (JsonElement e : list("doctors")) {
			if (intOf(e.getAsJsonObject().getAsJsonObject("doctor"), "doctorId") == doctorId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public static int baseId(JsonObject account) {
		return intOf(account.getAsJsonObject("baseUser"), "baseId");
	}

	public static int doctorId(JsonObject account) {
		return intOf(account.getAsJsonObject("doctor"), "doctorId");
	}

	// tokens

	public String issueToken(JsonObject account) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		tokens.put(sb.toString(), baseId(account));
		return sb.toString();
	}

	public JsonObject accountByToken(String token) {
		if (token == null) {
			return null;
		}
		Integer baseId = tokens.get(token);
		return baseId == null ? null : accountByBaseId(baseId);
	}

	public void dropToken(String token) {
		if (token != null) {
			tokens.remove(token);
		}
	}

	public void dropTokens(JsonObject account) {
		tokens.values().removeIf(id -> id == baseId(account));
	}

	// SMS codes

	public String sendSms(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		smsTimes.put(mobile, System.currentTimeMillis());
		System.out.println("[stub-server] SMS to " + mobile + ": 验证码 " + code);
		return code;
	}

	public String smsCode(String mobile) {
		return mobile == null ? null : smsCodes.get(mobile);
	}

	public boolean checkSms(String mobile, String code) {
		String sent = smsCode(mobile);
		Long at = mobile == null ? null : smsTimes.get(mobile);
		return sent != null && sent.equals(code) && at != null && System.currentTimeMillis() - at < SMS_VALID_MS;
	}

	public void consumeSms(String mobile) {
		smsCodes.remove(mobile);
		smsTimes.remove(mobile);
	}

	// helpers

	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	public static int intOf(JsonObject o, String key) {
		String s = str(o, key);
		if (s == null || s.isEmpty()) {
			return 0;
		}
		try {
			return (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
