// Stand-in for the app's backend: the "me" tab's profile, certification and settings (profile fields, clinic texts,
// speciality labels, addresses, real-name / doctor / head-photo certification, hospitals, departments, provinces and
// cities, bank card binding, feedback, version check and download, team invitations, my academic topics).
// Dictionaries, titles, upload, evaluations and the bank list are served by CommonApi, ClinicApi and MoneyApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class ProfileApi implements StubServer.Api {

	static final String NOT_FOUND = "10001";
	static final String BAD_REQUEST = "10005";
	static final String ALREADY_APPLIED = "10006";

	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
	private static final Pattern CARD_NUMBER = Pattern.compile("^\\d{16}|\\d{19}$");
	private static final Pattern MOBILE = Pattern.compile("^1[3456789]\\d{9}$");
	private static final Pattern DATE = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$");

	private State state;
	private StubServer server;

	@Override
	public void register(StubServer s) {
		state = s.state();
		server = s;
		auth(s, "/shangpin/common/account/updateUserInfo.do", this::updateUserInfo);
		on(s, "/shangpin/doctor/personal/getClinicInfo.do", this::clinicInfo);
		on(s, "/shangpin/doctor/personal/setClinicInfo.do", this::setClinicInfo);
		on(s, "/shangpin/common/dict/label/list.do", this::labelList);
		on(s, "/shangpin/common/my/address/list.do", this::addressList);
		on(s, "/shangpin/common/my/address/add.do", this::addAddress);
		on(s, "/shangpin/common/my/address/edit.do", this::editAddress);
		on(s, "/shangpin/common/my/address/delete.do", this::deleteAddress);
		on(s, "/shangpin/common/my/address/setDefault.do", this::defaultAddress);
		auth(s, "/shangpin/doctor/certification/getRealName.do", r -> apply(r, "realnameApply"));
		auth(s, "/shangpin/doctor/certification/submitRealName.do", this::submitRealName);
		auth(s, "/shangpin/doctor/certification/getHeadPhoto.do", r -> apply(r, "photoApply"));
		auth(s, "/shangpin/doctor/certification/submitHeadPhoto.do", this::submitHeadPhoto);
		auth(s, "/shangpin/doctor/certification/getDoctorAuth.do", r -> apply(r, "doctorApply"));
		auth(s, "/shangpin/doctor/certification/submitDoctorAuth.do", r -> doctorAuth(r, false));
		auth(s, "/shangpin/doctor/certification/changeDoctorAuth.do", r -> doctorAuth(r, true));
		on(s, "/app/user/findHospital/getHospitalList.do", this::hospitalList);
		on(s, "/app/api/common/getHospitalDepInfoById.do", this::departmentList);
		on(s, "/shangpin/common/getProvinceList.do", r -> areas(0));
		on(s, "/shangpin/common/getCityList.do", r -> areas(r.i("areaId", -1)));
		auth(s, "/shangpin/common/my/bankcard/bind.do", this::bindBankCard);
		auth(s, "/shangpin/common/feedback.do", this::feedback);
		on(s, "/shangpin/common/checkVersion.do", this::checkVersion);
		on(s, "/shangpin/common/download/app.do", this::download);
		auth(s, "/app/doctor/group/member/accept.do", this::acceptInvite);
		auth(s, "/app/common/info/getMySubject.do", this::mySubjects);
	}

	/** A path another area may serve too is left to the area registered first. */
	private static void on(StubServer s, String path, StubServer.Handler h) {
		try {
			s.on(path, h);
		} catch (IllegalStateException taken) {
			System.out.println("[stub-server] ProfileApi leaves " + path + " to another area");
		}
	}

	private static void auth(StubServer s, String path, StubServer.Handler h) {
		try {
			s.auth(path, h);
		} catch (IllegalStateException taken) {
			System.out.println("[stub-server] ProfileApi leaves " + path + " to another area");
		}
	}

	private static JsonArray listOf(JsonObject acc, String key) {
		JsonArray a = acc.getAsJsonArray(key);
		if (a == null) {
			a = new JsonArray();
			acc.add(key, a);
		}
		return a;
	}

	private JsonObject byBaseId(StubServer.Req r) {
		return state.accountByBaseId(r.i("baseId", -1));
	}

	// profile

	private StubServer.Reply updateUserInfo(StubServer.Req r) {
		JsonObject baseUser = r.account.getAsJsonObject("baseUser");
		String gender = r.p("gender");
		if (gender != null && !gender.equals("0") && !gender.equals("1")) {
			return fail(BAD_REQUEST, "性别不正确");
		}
		String birthday = r.p("birthday", "");
		if (!birthday.isEmpty() && !DATE.matcher(birthday).matches()) {
			return fail(BAD_REQUEST, "生日格式不正确");
		}
		String name = r.p("actualName");
		if (name != null && !name.equals(State.str(baseUser, "actualName"))
				&& State.intOf(r.account.getAsJsonObject("authentication"), "realnameAuthStatus") == 2) {
			return fail(BAD_REQUEST, "已通过实名认证，无法修改姓名");
		}
		if (name != null) {
			baseUser.addProperty("actualName", name);
		}
		if (gender != null) {
			baseUser.addProperty("gender", gender);
		}
		baseUser.addProperty("birthday", birthday);
		if (r.p("nickname") != null) {
			baseUser.addProperty("nickname", r.p("nickname"));
		}
		return ok();
	}

	private static final String[] CLINIC_KEYS = {"clinicSign", "selfIntrodution", "educationBgr", "rewards"};

	private StubServer.Reply clinicInfo(StubServer.Req r) {
		JsonObject acc = state.accountByDoctorId(r.i("doctorId", -1));
		if (acc == null) {
			return fail(NOT_FOUND, "医生不存在");
		}
		JsonObject result = new JsonObject();
		for (String k : CLINIC_KEYS) {
			result.add(k, acc.getAsJsonObject("doctor").get(k));
		}
		return ok(result);
	}

	private StubServer.Reply setClinicInfo(StubServer.Req r) {
		JsonObject acc = state.accountByDoctorId(r.i("doctorId", -1));
		if (acc == null) {
			return fail(NOT_FOUND, "医生不存在");
		}
		boolean any = false;
		for (String k : CLINIC_KEYS) {
			String v = r.params.get(k);
			if (v != null) {
				if (v.length() > 500) {
					return fail(BAD_REQUEST, "内容不能超过500字");
				}
				acc.getAsJsonObject("doctor").addProperty(k, v);
				any = true;
			}
		}
		return any ? ok() : fail(BAD_REQUEST, "没有要保存的内容");
	}

	private StubServer.Reply labelList(StubServer.Req r) {
		int type = r.i("type", 1);
		JsonArray result = new JsonArray();
		for (JsonElement e : state.list("labels")) {
			if (State.intOf(e.getAsJsonObject(), "type") == type) {
				result.add(e.deepCopy());
			}
		}
		return ok(result);
	}

	// addresses (the account's list "addresses")

	private StubServer.Reply addressList(StubServer.Req r) {
		JsonObject acc = byBaseId(r);
		if (acc == null) {
			return fail(NOT_FOUND, "用户不存在");
		}
		return ok(listOf(acc, "addresses").deepCopy());
	}

	private StubServer.Reply checkAddress(StubServer.Req r) {
		if (r.p("contact", "").isEmpty() || r.p("tel1", "").isEmpty() || r.p("address", "").isEmpty()) {
			return fail(BAD_REQUEST, "请填写完整信息");
		}
		if (!MOBILE.matcher(r.p("tel1")).matches() && !r.p("tel1").matches("^[0-9-]{7,13}$")) {
			return fail(BAD_REQUEST, "电话号码格式不正确");
		}
		return null;
	}

	private StubServer.Reply addAddress(StubServer.Req r) {
		JsonObject acc = byBaseId(r);
		if (acc == null) {
			return fail(NOT_FOUND, "用户不存在");
		}
		StubServer.Reply bad = checkAddress(r);
		if (bad != null) {
			return bad;
		}
		int max = 0;
		for (JsonElement d : state.list("doctors")) {
			for (JsonElement e : listOf(d.getAsJsonObject(), "addresses")) {
				max = Math.max(max, State.intOf(e.getAsJsonObject(), "addressId"));
			}
		}
		JsonArray list = listOf(acc, "addresses");
		JsonObject a = new JsonObject();
		a.addProperty("addressId", max + 1);
		a.addProperty("contact", r.p("contact"));
		a.addProperty("tel1", r.p("tel1"));
		a.addProperty("address", r.p("address"));
		a.addProperty("isDefault", list.size() == 0 ? 1 : 0);
		list.add(a);
		return ok();
	}

	private JsonObject address(JsonObject acc, int addressId) {
		for (JsonElement e : listOf(acc, "addresses")) {
			if (State.intOf(e.getAsJsonObject(), "addressId") == addressId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private StubServer.Reply editAddress(StubServer.Req r) {
		JsonObject acc = byBaseId(r);
		JsonObject a = acc == null ? null : address(acc, r.i("addressId", -1));
		if (a == null) {
			return fail(NOT_FOUND, "地址不存在");
		}
		StubServer.Reply bad = checkAddress(r);
		if (bad != null) {
			return bad;
		}
		a.addProperty("contact", r.p("contact"));
		a.addProperty("tel1", r.p("tel1"));
		a.addProperty("address", r.p("address"));
		return ok();
	}

	/** Only addressId is sent; the address is looked up among every account's. A removed default passes to the first left. */
	private StubServer.Reply deleteAddress(StubServer.Req r) {
		int id = r.i("addressId", -1);
		for (JsonElement d : state.list("doctors")) {
			JsonArray list = listOf(d.getAsJsonObject(), "addresses");
			for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
				JsonObject a = it.next().getAsJsonObject();
				if (State.intOf(a, "addressId") == id) {
					it.remove();
					if (State.intOf(a, "isDefault") == 1 && list.size() > 0) {
						list.get(0).getAsJsonObject().addProperty("isDefault", 1);
					}
					return ok();
				}
			}
		}
		return fail(NOT_FOUND, "地址不存在");
	}

	private StubServer.Reply defaultAddress(StubServer.Req r) {
		JsonObject acc = byBaseId(r);
		JsonObject a = acc == null ? null : address(acc, r.i("addressId", -1));
		if (a == null) {
			return fail(NOT_FOUND, "地址不存在");
		}
		for (JsonElement e : listOf(acc, "addresses")) {
			e.getAsJsonObject().addProperty("isDefault", 0);
		}
		a.addProperty("isDefault", 1);
		return ok();
	}

	// certification: the account keeps each application ({..., result: reason of a refusal}) beside its status

	private StubServer.Reply apply(StubServer.Req r, String key) {
		JsonElement a = r.account.get(key);
		return ok(a == null || a.isJsonNull() ? null : a.deepCopy());
	}

	private void setStatus(JsonObject acc, String key, int status) {
		acc.getAsJsonObject("authentication").addProperty(key, status);
	}

	private int status(JsonObject acc, String key) {
		return State.intOf(acc.getAsJsonObject("authentication"), key);
	}

	private StubServer.Reply submitRealName(StubServer.Req r) {
		String name = r.p("idCardName", "");
		String number = r.p("idCardNumber", "");
		if (name.isEmpty() || number.isEmpty()) {
			return fail(BAD_REQUEST, "数据填写不完整");
		}
		if (!ID_CARD.matcher(number).matches()) {
			return fail(BAD_REQUEST, "身份证号码格式不正确");
		}
		int st = status(r.account, "realnameAuthStatus");
		if (st == 1 || st == 2) {
			return fail(ALREADY_APPLIED, st == 1 ? "实名认证正在审核中" : "已通过实名认证");
		}
		JsonObject a = new JsonObject();
		a.addProperty("idCardName", name);
		a.addProperty("idCardNumber", number);
		a.addProperty("photo", r.p("photo", ""));
		a.addProperty("createdAt", State.now());
		a.addProperty("result", "");
		r.account.add("realnameApply", a);
		setStatus(r.account, "realnameAuthStatus", 1);
		return ok();
	}

	private StubServer.Reply submitHeadPhoto(StubServer.Req r) {
		String photo = r.p("photo", "");
		if (photo.isEmpty()) {
			return fail(BAD_REQUEST, "请上传头像");
		}
		JsonObject a = new JsonObject();
		a.addProperty("photo", photo);
		a.addProperty("createdAt", State.now());
		a.addProperty("result", "");
		r.account.add("photoApply", a);
		r.account.getAsJsonObject("baseUser").addProperty("photo", photo);
		setStatus(r.account, "photoAuthStatus", 1);
		return ok();
	}

	private StubServer.Reply doctorAuth(StubServer.Req r, boolean change) {
		JsonElement old = r.account.get("doctorApply");
		boolean has = old != null && !old.isJsonNull();
		if (change && (!has || State.intOf(old.getAsJsonObject(), "applyId") != r.i("applyId", -1))) {
			return fail(NOT_FOUND, "认证申请不存在");
		}
		if (!change && has) {
			return fail(ALREADY_APPLIED, "已提交过医师认证，请修改原申请");
		}
		if (status(r.account, "doctorAuthStatus") == 1) {
			return fail(ALREADY_APPLIED, "医师认证正在审核中");
		}
		String path = r.p("certificationPath", "");
		if (path.split(",").length < 2) {
			return fail(BAD_REQUEST, "请上传必选图片");
		}
		if (r.p("name", "").isEmpty() || r.p("hospital", "").isEmpty() || r.p("department", "").isEmpty()) {
			return fail(BAD_REQUEST, "资料填写不完整");
		}
		JsonObject title = state.find("positionTitles", "postTitleId", r.i("postTitleId", -1));
		JsonObject a = new JsonObject();
		int applyId = 0;
		for (JsonElement d : state.list("doctors")) {
			JsonElement o = d.getAsJsonObject().get("doctorApply");
			if (o != null && !o.isJsonNull()) {
				applyId = Math.max(applyId, State.intOf(o.getAsJsonObject(), "applyId"));
			}
		}
		a.addProperty("applyId", change ? r.i("applyId", -1) : applyId + 1);
		a.addProperty("name", r.p("name"));
		a.addProperty("hospital", r.p("hospital"));
		a.addProperty("department", r.p("department"));
		a.addProperty("tel", r.p("tel", ""));
		a.addProperty("postTitleId", title == null ? 0 : State.intOf(title, "postTitleId"));
		a.addProperty("postTitleName", title == null ? "" : State.str(title, "postTitleName"));
		a.addProperty("certificationPath", path);
		a.addProperty("createdAt", State.now());
		a.addProperty("result", "");
		r.account.add("doctorApply", a);
		setStatus(r.account, "doctorAuthStatus", 1);
		return ok();
	}

	// dictionaries of places

	private StubServer.Reply hospitalList(StubServer.Req r) {
		JsonArray data = new JsonArray();
		for (JsonElement e : state.list("hospitals")) {
			JsonObject h = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			int doctors = 0;
			for (JsonElement d : state.list("doctors")) {
				doctors += State.str(h, "hospitalName").equals(State.str(d.getAsJsonObject().getAsJsonObject("doctor"), "hospitalName")) ? 1 : 0;
			}
			o.addProperty("hospitalId", State.intOf(h, "hospitalId"));
			o.addProperty("hospitalName", State.str(h, "hospitalName"));
			o.addProperty("hospitalDegree", State.str(h, "level"));
			o.addProperty("imageUrl", "");
			o.addProperty("doctorNumber", doctors);
			o.addProperty("isRegisterReserve", 0);
			o.addProperty("score", 0);
			o.addProperty("longitude", State.str(h, "longitude") == null ? "" : State.str(h, "longitude"));
			o.addProperty("latitude", State.str(h, "latitude") == null ? "" : State.str(h, "latitude"));
			data.add(o);
		}
		JsonObject result = new JsonObject();
		result.add("data", data);
		return ok(result);
	}

	private JsonObject department(JsonObject d, int hospitalId) {
		JsonObject o = new JsonObject();
		o.addProperty("departmentName", State.str(d, "departmentName"));
		o.addProperty("departmentId", State.intOf(d, "departmentId"));
		o.addProperty("parentId", State.intOf(d, "parentId"));
		o.addProperty("iconUrl", "");
		o.addProperty("isCommon", 0);
		o.addProperty("hospDptId", hospitalId * 1000 + State.intOf(d, "departmentId"));
		return o;
	}

	private StubServer.Reply departmentList(StubServer.Req r) {
		int hospitalId = r.i("hospitalId", -1);
		if (state.find("hospitals", "hospitalId", hospitalId) == null) {
			return fail(NOT_FOUND, "医院不存在");
		}
		JsonArray result = new JsonArray();
		for (JsonElement e : state.list("departments")) {
			JsonObject g = e.getAsJsonObject();
			if (State.intOf(g, "parentId") != 0) {
				continue;
			}
			JsonArray children = new JsonArray();
			for (JsonElement c : state.list("departments")) {
				if (State.intOf(c.getAsJsonObject(), "parentId") == State.intOf(g, "departmentId")) {
					children.add(department(c.getAsJsonObject(), hospitalId));
				}
			}
			JsonObject o = new JsonObject();
			o.add("mDepartment", department(g, hospitalId));
			o.add("childDepartmentList", children);
			result.add(o);
		}
		return ok(result);
	}

	private StubServer.Reply areas(int parentId) {
		JsonArray result = new JsonArray();
		for (JsonElement e : state.list("areas")) {
			if (State.intOf(e.getAsJsonObject(), "parentId") == parentId) {
				result.add(e.deepCopy());
			}
		}
		return result.size() == 0 ? fail(NOT_FOUND, "地区不存在") : ok(result);
	}

	private StubServer.Reply bindBankCard(StubServer.Req r) {
		JsonObject bank = state.find("banks", "bankCode", r.p("bankCode"));
		if (bank == null) {
			return fail(BAD_REQUEST, "请选择银行");
		}
		String account = r.p("account", "");
		if (!CARD_NUMBER.matcher(account).matches() || !(account.length() == 16 || account.length() == 19)) {
			return fail(BAD_REQUEST, "银行卡号格式不正确");
		}
		if (r.p("accountName", "").isEmpty() || !MOBILE.matcher(r.p("mobile", "")).matches()) {
			return fail(BAD_REQUEST, "资料填写不完整");
		}
		JsonArray cards = listOf(r.account, "bankCards");
		int max = 0;
		for (JsonElement d : state.list("doctors")) {
			for (JsonElement e : listOf(d.getAsJsonObject(), "bankCards")) {
				if (account.equals(State.str(e.getAsJsonObject(), "account"))) {
					return fail(ALREADY_APPLIED, "该银行卡已绑定");
				}
				max = Math.max(max, State.intOf(e.getAsJsonObject(), "bankAccountId"));
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("bankAccountId", max + 1);
		c.addProperty("bankCode", State.str(bank, "bankCode"));
		c.addProperty("bankName", State.str(bank, "bankName"));
		c.addProperty("account", account);
		c.addProperty("accountName", r.p("accountName"));
		c.addProperty("mobile", r.p("mobile"));
		c.addProperty("isDefault", cards.size() == 0 ? 1 : 0);
		cards.add(c);
		setStatus(r.account, "hasBankAuthStatus", 1);
		return ok();
	}

	// feedback, version

	private StubServer.Reply feedback(StubServer.Req r) {
		String content = r.p("content", "");
		if (content.isEmpty()) {
			return fail(BAD_REQUEST, "请输入反馈内容");
		}
		String filePath = r.p("filePath", "");
		JsonObject f = new JsonObject();
		f.addProperty("baseId", State.baseId(r.account));
		f.addProperty("content", content);
		f.addProperty("filePath", filePath);
		f.addProperty("createdAt", State.now());
		state.list("feedbacks").add(f);
		return ok();
	}

	/** The newest version of the doctor app (appType 2) for Android (os 2) when newer than the app's (appVersion, its version name), with the stand-in's own download address. */
	private StubServer.Reply checkVersion(StubServer.Req r) {
		if (r.i("os", 0) != 2 || r.i("appType", 0) != 2) {
			return fail(BAD_REQUEST, "不支持的客户端");
		}
		JsonObject v = state.data.getAsJsonObject("appVersion").deepCopy();
		if (!newer(State.str(v, "versionName"), r.p("appVersion", "0"))) {
			return fail(StubServer.NO_DATA, "已经是最新版本");
		}
		v.addProperty("url", server.baseUrl() + "/shangpin/common/download/app.do?versionCode=" + State.str(v, "versionCode"));
		return ok(v);
	}

	/** Whether the dotted version a (e.g. 2.0.1) is newer than b. */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length || i < y.length; i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	/** The package file of the version: an archive (as a package is) holding the version's record. */
	private StubServer.Reply download(StubServer.Req r) throws IOException {
		JsonObject v = state.data.getAsJsonObject("appVersion");
		if (!State.str(v, "versionCode").equals(r.p("versionCode"))) {
			return StubServer.raw(404, "版本不存在");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.json"));
			zip.write(v.toString().getBytes(StandardCharsets.UTF_8));
		}
		return StubServer.file("application/vnd.android.package-archive", out.toByteArray());
	}

	// invitations, topics

	/** groupId is the targetId of a team invitation (msgType 6): the doctor's invited member record (list "groupMembers" of TeamApi) is accepted. */
	private StubServer.Reply acceptInvite(StubServer.Req r) {
		int groupId = r.i("groupId", -1);
		int doctorId = State.doctorId(r.account);
		JsonObject invite = null;
		for (JsonElement e : state.list("groupMembers")) {
			JsonObject m = e.getAsJsonObject();
			if (State.intOf(m, "groupId") == groupId && State.intOf(m, "memberType") == 1 && State.intOf(m, "doctorId") == doctorId) {
				invite = m;
			}
		}
		if (invite == null || state.find("groups", "groupId", groupId) == null) {
			return fail(NOT_FOUND, "邀请不存在");
		}
		if (State.intOf(invite, "acceptStatus") == 1) {
			return fail(ALREADY_APPLIED, "您已是该团队成员");
		}
		invite.addProperty("acceptStatus", 1);
		invite.addProperty("acceptedAt", State.now());
		for (JsonElement e : state.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (State.intOf(m, "baseId") == State.baseId(r.account) && State.intOf(m, "msgType") == 6 && State.intOf(m, "targetId") == groupId) {
				m.addProperty("readStatus", 1);
			}
		}
		return ok();
	}

	private StubServer.Reply mySubjects(StubServer.Req r) {
		JsonArray all = new JsonArray();
		for (JsonElement e : state.list("subjects")) {
			if (State.intOf(e.getAsJsonObject(), "baseId") == State.baseId(r.account)) {
				all.add(e.deepCopy());
			}
		}
		return StubServer.page(all, r.i("page", 1), r.i("count", 10), "data");
	}
}
