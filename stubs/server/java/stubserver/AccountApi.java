// Stand-in for the app's backend: accounts (SMS codes, login, register, passwords, logout, user detail).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class AccountApi implements StubServer.Api {

	static final String NOT_REGISTERED = "10001";
	static final String WRONG_PASSWORD = "10002";
	static final String ALREADY_REGISTERED = "10003";
	static final String BAD_REQUEST = "10005";
	static final String WRONG_CODE = "10008";

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.on("/shangpin/api/v2/common/account/getCommonSms.do", this::commonSms);
		s.on("/shangpin/api/v2/common/account/getRegisterSms.do", this::registerSms);
		s.auth("/shangpin/common/account/getValidateCode.do", this::userSms);
		s.on("/shangpin/common/account/login.do", this::login);
		s.on("/shangpin/common/account/smsLogin.do", this::smsLogin);
		s.on("/shangpin/common/account/checkRegisterSms.do", this::checkRegisterSms);
		s.on("/shangpin/api/v2/common/account/register.do", this::register);
		s.on("/shangpin/common/account/resetPassword.do", this::resetPassword);
		s.auth("/shangpin/common/account/changePassword.do", this::changePassword);
		s.auth("/shangpin/common/account/logout.do", this::logout);
		s.auth("/shangpin/common/account/getUserDetail.do", this::userDetail);
	}

	private static boolean validMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** The app's stamp: 8 characters of sha1(mobile + week of year) picked by the digits 1..8 of that text, then "=". */
	static String stamp(String mobile, int week) {
		String facts = mobile + week;
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(facts.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02x", b));
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i < 9; i++) {
				sb.append(hex.charAt(facts.charAt(i) - '0'));
			}
			return sb.append('=').toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The week of year depends on the caller's locale, so the stamp of any usual week numbering of today is taken. */
	private static boolean validStamp(String mobile, String stamp) {
		Calendar[] calendars = {Calendar.getInstance(), Calendar.getInstance(Locale.US), Calendar.getInstance(Locale.GERMANY)};
		for (Calendar c : calendars) {
			if (stamp(mobile, c.get(Calendar.WEEK_OF_YEAR)).equals(stamp)) {
				return true;
			}
		}
		return false;
	}

	private StubServer.Reply sendCode(StubServer.Req r, boolean forRegister) {
		String mobile = r.p("mobile");
		if (!validMobile(mobile)) {
			return fail(BAD_REQUEST, "手机号码格式不正确");
		}
		if (!validStamp(mobile, r.p("stamp"))) {
			return fail(BAD_REQUEST, "请求校验失败");
		}
		if (forRegister && state.accountByMobile(mobile) != null) {
			return fail(ALREADY_REGISTERED, "用户已存在");
		}
		state.sendSms(mobile);
		return ok();
	}

	private StubServer.Reply commonSms(StubServer.Req r) {
		return sendCode(r, false);
	}

	private StubServer.Reply registerSms(StubServer.Req r) {
		return sendCode(r, true);
	}

	private StubServer.Reply userSms(StubServer.Req r) {
		state.sendSms(State.str(r.account.getAsJsonObject("baseUser"), "mobile"));
		return ok();
	}

	/** What login and getUserDetail answer: doctor, baseUser (with tokenId and counts), authentication. */
	JsonObject detail(JsonObject acc, String token) {
		JsonObject baseUser = acc.getAsJsonObject("baseUser").deepCopy();
		baseUser.addProperty("tokenId", token);
		baseUser.addProperty("bankCardCount", acc.has("bankCards") ? acc.getAsJsonArray("bankCards").size() : 0);
		baseUser.addProperty("checkoutBalance", acc.get("balance").getAsDouble());
		baseUser.addProperty("addressCount", acc.has("addresses") ? acc.getAsJsonArray("addresses").size() : 0);
		baseUser.addProperty("hasTradingPassword", State.str(acc, "tradingPassword") == null ? 0 : 1);
		JsonObject doctor = acc.getAsJsonObject("doctor").deepCopy();
		int served = 0;
		for (com.google.gson.JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.intOf(o, "doctorId") == State.doctorId(acc) && State.intOf(o, "serviceStatus") == 2) {
				served++;
			}
		}
		doctor.addProperty("servedCount", served);
		int fans = 0;
		for (com.google.gson.JsonElement e : state.list("fans")) {
			fans += State.intOf(e.getAsJsonObject(), "doctorId") == State.doctorId(acc) ? 1 : 0;
		}
		doctor.addProperty("fansCount", fans);
		JsonObject result = new JsonObject();
		result.add("doctor", doctor);
		result.add("baseUser", baseUser);
		result.add("authentication", acc.getAsJsonObject("authentication").deepCopy());
		return result;
	}

	private StubServer.Reply loggedIn(StubServer.Req r, JsonObject acc) {
		String clientId = r.p("clientId");
		if (clientId != null) {
			acc.addProperty("clientId", clientId);
		}
		return ok(detail(acc, state.issueToken(acc)));
	}

	private StubServer.Reply login(StubServer.Req r) {
		JsonObject acc = state.accountByMobile(r.p("mobile"));
		if (acc == null) {
			return fail(NOT_REGISTERED, "账号尚未注册");
		}
		if (!State.str(acc, "password").equals(r.p("password"))) {
			return fail(WRONG_PASSWORD, "密码错误");
		}
		return loggedIn(r, acc);
	}

	private StubServer.Reply smsLogin(StubServer.Req r) {
		String mobile = r.p("mobile");
		if (!state.checkSms(mobile, r.p("validateCode"))) {
			return fail(WRONG_CODE, "验证码错误");
		}
		JsonObject acc = state.accountByMobile(mobile);
		if (acc == null) {
			return fail(NOT_REGISTERED, "账号尚未注册");
		}
		state.consumeSms(mobile);
		return loggedIn(r, acc);
	}

	private StubServer.Reply checkRegisterSms(StubServer.Req r) {
		String mobile = r.p("mobile");
		if (!state.checkSms(mobile, r.p("validateCode"))) {
			return fail(WRONG_CODE, "验证码错误");
		}
		if (state.accountByMobile(mobile) != null) {
			return fail(ALREADY_REGISTERED, "用户已存在");
		}
		state.verifiedMobiles.add(mobile);
		return ok();
	}

	private JsonObject newAccount(String mobile, String password, String inviteCode) {
		JsonObject baseUser = new JsonObject();
		baseUser.addProperty("baseId", state.nextId("doctors", "baseUser", "baseId"));
		baseUser.addProperty("mobile", mobile);
		baseUser.addProperty("actualName", "");
		baseUser.addProperty("nickname", "");
		baseUser.addProperty("gender", "");
		baseUser.addProperty("birthday", "");
		baseUser.addProperty("photo", "");
		baseUser.addProperty("status", 0);
		baseUser.addProperty("userType", 2);
		baseUser.addProperty("registDate", State.now());
		baseUser.addProperty("inviteCode", newInviteCode());
		baseUser.addProperty("point", 0);
		baseUser.addProperty("coupon", 0);
		JsonObject inviter = null;
		for (com.google.gson.JsonElement e : state.list("doctors")) {
			if (inviteCode != null && inviteCode.equalsIgnoreCase(State.str(e.getAsJsonObject().getAsJsonObject("baseUser"), "inviteCode"))) {
				inviter = e.getAsJsonObject();
			}
		}
		baseUser.addProperty("invitedBy", inviter == null ? 0 : State.baseId(inviter));
		if (inviter != null) {
			MoneyApi.award(state, inviter, "registPoint", "邀请成功");
		}
		for (String k : new String[]{"shareTitle", "shareLinkText", "shareLinkUrl"}) {
			baseUser.addProperty(k, State.str(state.data.getAsJsonObject("share"), k));
		}
		JsonObject doctor = new JsonObject();
		doctor.addProperty("doctorId", state.nextId("doctors", "doctor", "doctorId"));
		for (String k : new String[]{"selfIntrodution", "clinicSign", "educationBgr", "rewards"}) {
			doctor.add(k, JsonNull.INSTANCE);
		}
		doctor.addProperty("hospitalName", "");
		doctor.addProperty("departmentName", "");
		doctor.addProperty("postTitleName", "");
		doctor.addProperty("postTitleId", 0);
		doctor.addProperty("stars", 0);
		doctor.addProperty("isPrivateDoctor", 0);
		JsonObject auth = new JsonObject();
		for (String k : new String[]{"realnameAuthStatus", "doctorAuthStatus", "hasBankAuthStatus", "photoAuthStatus"}) {
			auth.addProperty(k, 0);
		}
		JsonObject acc = new JsonObject();
		acc.addProperty("password", password);
		acc.add("tradingPassword", JsonNull.INSTANCE);
		acc.add("baseUser", baseUser);
		acc.add("doctor", doctor);
		acc.add("authentication", auth);
		acc.addProperty("balance", 0);
		JsonArray services = new JsonArray();
		for (int itemId : new int[]{1, 2, 3, 4, 5, 9}) {
			JsonObject sv = new JsonObject();
			sv.addProperty("itemId", itemId);
			sv.addProperty("isOpen", 0);
			services.add(sv);
		}
		acc.add("services", services);
		acc.add("serviceSets", new JsonArray());
		acc.add("communityIds", new JsonArray());
		acc.add("bankCards", new JsonArray());
		acc.add("addresses", new JsonArray());
		state.list("doctors").add(acc);
		System.out.println("[stub-server] registered " + mobile + " as baseId " + baseUser.get("baseId"));
		return acc;
	}

	private String newInviteCode() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(chars.charAt(state.random.nextInt(chars.length())));
			}
			boolean taken = false;
			for (com.google.gson.JsonElement e : state.list("doctors")) {
				taken |= sb.toString().equals(State.str(e.getAsJsonObject().getAsJsonObject("baseUser"), "inviteCode"));
			}
			if (!taken) {
				return sb.toString();
			}
		}
	}

	/** step 2: check the code and create the account with a generated password; step 3: the profile; no step: the old flow's last screen. */
	private StubServer.Reply register(StubServer.Req r) {
		String mobile = r.p("mobile");
		String step = r.p("step", "");
		if ("2".equals(step)) {
			if (!state.checkSms(mobile, r.p("validateCode"))) {
				return fail(WRONG_CODE, "验证码错误");
			}
			if (state.accountByMobile(mobile) != null) {
				return fail(ALREADY_REGISTERED, "用户已存在");
			}
			String password = String.format("%06d", state.random.nextInt(1000000));
			JsonObject acc = newAccount(mobile, password, r.p("inviteCode"));
			JsonObject result = new JsonObject();
			result.addProperty("baseId", State.baseId(acc));
			result.addProperty("mobile", mobile);
			result.addProperty("password", password);
			return ok(result);
		}
		if ("3".equals(step)) {
			JsonObject acc = state.accountByBaseId(r.i("baseId", -1));
			if (acc == null || mobile == null || !mobile.equals(State.str(acc.getAsJsonObject("baseUser"), "mobile"))) {
				return fail(NOT_REGISTERED, "账号尚未注册");
			}
			if (!state.checkSms(mobile, r.p("validateCode"))) {
				return fail(WRONG_CODE, "验证码错误");
			}
			String name = r.p("actualName", "");
			if (name.isEmpty()) {
				return fail(BAD_REQUEST, "请输入姓名");
			}
			JsonObject baseUser = acc.getAsJsonObject("baseUser");
			baseUser.addProperty("actualName", name);
			baseUser.addProperty("birthday", r.p("birthday", ""));
			baseUser.addProperty("gender", r.p("gender", ""));
			state.consumeSms(mobile);
			JsonObject result = new JsonObject();
			result.addProperty("baseId", State.baseId(acc));
			return ok(result);
		}
		if (!state.verifiedMobiles.contains(mobile)) {
			return fail(WRONG_CODE, "请先验证手机号码");
		}
		if (state.accountByMobile(mobile) != null) {
			return fail(ALREADY_REGISTERED, "用户已存在");
		}
		String password = r.p("password", "");
		if (password.length() < 6 || password.length() > 16) {
			return fail(BAD_REQUEST, "密码长度须为6-16位");
		}
		JsonObject acc = newAccount(mobile, password, r.p("inviteCode"));
		JsonObject baseUser = acc.getAsJsonObject("baseUser");
		baseUser.addProperty("actualName", r.p("actualName", ""));
		baseUser.addProperty("birthday", r.p("birthday", ""));
		baseUser.addProperty("gender", r.p("gender", ""));
		state.verifiedMobiles.remove(mobile);
		state.consumeSms(mobile);
		JsonObject result = new JsonObject();
		result.addProperty("baseId", State.baseId(acc));
		return ok(result);
	}

	private StubServer.Reply resetPassword(StubServer.Req r) {
		String mobile = r.p("mobile");
		JsonObject acc = state.accountByMobile(mobile);
		if (acc == null) {
			return fail(NOT_REGISTERED, "用户未注册");
		}
		if (!state.checkSms(mobile, r.p("validateCode"))) {
			return fail(WRONG_CODE, "验证码错误");
		}
		String password = r.p("password", "");
		if (password.length() < 6 || password.length() > 16) {
			return fail(BAD_REQUEST, "密码长度须为6-16位");
		}
		acc.addProperty("password", password);
		state.consumeSms(mobile);
		state.dropTokens(acc);
		return ok();
	}

	/** type 1: login password, type 2: trading password; needs the code sent to the user's mobile. */
	private StubServer.Reply changePassword(StubServer.Req r) {
		String mobile = State.str(r.account.getAsJsonObject("baseUser"), "mobile");
		if (!state.checkSms(mobile, r.p("validateCode"))) {
			return fail(WRONG_CODE, "验证码错误");
		}
		String password = r.p("password", "");
		if (password.length() < 6 || password.length() > 16) {
			return fail(BAD_REQUEST, "密码长度须为6-16位");
		}
		int type = r.i("type", 1);
		if (type == 2) {
			r.account.addProperty("tradingPassword", password);
		} else if (type == 1) {
			r.account.addProperty("password", password);
		} else {
			return fail(BAD_REQUEST, "密码类型不正确");
		}
		state.consumeSms(mobile);
		return ok();
	}

	private StubServer.Reply logout(StubServer.Req r) {
		state.dropToken(r.token);
		return ok();
	}

	private StubServer.Reply userDetail(StubServer.Req r) {
		return ok(detail(r.account, r.token));
	}
}
