// Stand-in for the app's backend: a doctor's patients (home users who signed one of the doctor's packages, list
// "contracts"; common patients who ordered from the doctor, list "orders"), their profiles, family members and
// health records, physical-exam records, follow-up visits (and the doctor's visit plans), consultation records
// and the health messages the doctor pushes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class PatientApi implements StubServer.Api {

	static final String BAD = "10001";

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.auth("/shangpin/doctor/service/patient/list.do", this::patients);
		s.auth("/shangpin/doctor/service/patient/detail.do", this::detail);
		s.auth("/shangpin/user/family/members/get.do", this::familyMember);
		s.auth("/shangpin/user/family/info/get.do", this::healthInfo);
		s.auth("/app/doctor/service/patient/exam/list.do", this::exams);
		s.auth("/app/doctor/service/patient/exam/add.do", this::addExam);
		s.auth("/app/doctor/service/patient/exam/delete.do", this::deleteExam);
		s.auth("/app/doctor/service/visit/list.do", this::visits);
		s.auth("/app/doctor/service/visit/delete.do", this::deleteVisit);
		s.auth("/app/user/homeDoctor/doctorDiagnoseRecord.do", this::diagnoses);
		s.auth("/shangpin/doctor/service/patient/healthmessage/add.do", this::addMessage);
		s.auth("/shangpin/doctor/service/patient/healthmessage/list.do", this::messages);
		s.auth("/shangpin/doctor/service/patient/healthmessage/delete.do", this::deleteMessage);
	}

	// who is whose patient

	/** The caller's signings (of one patient, or all when userId is 0), newest first: contracts on one of the caller's packages. */
	private List<JsonObject> contracts(StubServer.Req r, int userId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("contracts")) {
			JsonObject c = e.getAsJsonObject();
			if ((userId == 0 || State.intOf(c, "userId") == userId) && serviceSetOf(r, State.intOf(c, "doctorServiceSetId")) != null) {
				out.add(c);
			}
		}
		Collections.sort(out, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return State.str(b, "beginDate").compareTo(State.str(a, "beginDate"));
			}
		});
		return out;
	}

	/** The caller's orders of a patient (all patients when userId is 0), newest first. */
	private List<JsonObject> orders(StubServer.Req r, int userId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.intOf(o, "doctorId") == State.doctorId(r.account) && (userId == 0 || State.intOf(o, "userId") == userId)) {
				out.add(o);
			}
		}
		Collections.sort(out, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return State.str(b, "createdAt").compareTo(State.str(a, "createdAt"));
			}
		});
		return out;
	}

	private boolean isPatient(StubServer.Req r, int userId) {
		return userId != 0 && (!contracts(r, userId).isEmpty() || !orders(r, userId).isEmpty());
	}

	/** A family member of one of the caller's patients, or null. */
	private JsonObject member(StubServer.Req r, int familyMemberId) {
		JsonObject m = state.find("familyMembers", "familyMemberId", familyMemberId);
		return m != null && isPatient(r, State.intOf(m, "userId")) ? m : null;
	}

	static int daysLeft(String endDate) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			long end = f.parse(endDate).getTime();
			long today = f.parse(f.format(new Date())).getTime();
			return (int) Math.max(0, (end - today) / (24 * 3600 * 1000L));
		} catch (ParseException e) {
			return 0;
		}
	}

	private JsonObject serviceSetOf(StubServer.Req r, int doctorServiceSetId) {
		for (JsonElement s : r.account.getAsJsonArray("serviceSets")) {
			if (State.intOf(s.getAsJsonObject(), "doctorServiceSetId") == doctorServiceSetId) {
				return s.getAsJsonObject();
			}
		}
		return null;
	}

	private int familyCount(int userId) {
		int n = 0;
		for (JsonElement e : state.list("familyMembers")) {
			if (State.intOf(e.getAsJsonObject(), "userId") == userId && State.intOf(e.getAsJsonObject(), "isSelf") != 1) {
				n++;
			}
		}
		return n;
	}

	// patients

	/** patientType 1: home users (one row per patient, their latest signing); 2: common patients by latest order. */
	private StubServer.Reply patients(StubServer.Req r) {
		JsonArray all = new JsonArray();
		List<Integer> seen = new ArrayList<Integer>();
		if (r.i("patientType", 1) == 1) {
			for (JsonObject c : contracts(r, 0)) {
				int userId = State.intOf(c, "userId");
				JsonObject p = state.find("patients", "userId", userId);
				if (p == null || seen.contains(userId)) {
					continue;
				}
				seen.add(userId);
				JsonObject o = new JsonObject();
				o.addProperty("userId", userId);
				o.addProperty("baseId", State.intOf(p, "baseId"));
				o.addProperty("actualName", State.str(p, "actualName"));
				o.addProperty("photo", State.str(p, "photo"));
				o.addProperty("address", State.str(p, "address"));
				o.addProperty("beginDate", State.str(c, "beginDate"));
				o.addProperty("daysLeft", daysLeft(State.str(c, "endDate")));
				o.addProperty("familyMembersCount", familyCount(userId));
				all.add(o);
			}
		} else {
			for (JsonObject order : orders(r, 0)) {
				int userId = State.intOf(order, "userId");
				JsonObject p = state.find("patients", "userId", userId);
				if (p == null || seen.contains(userId)) {
					continue;
				}
				seen.add(userId);
				JsonObject o = new JsonObject();
				o.addProperty("userId", userId);
				o.addProperty("actualName", State.str(p, "actualName"));
				o.addProperty("photo", State.str(p, "photo"));
				o.addProperty("gender", State.str(p, "gender"));
				o.addProperty("age", State.intOf(p, "age"));
				o.addProperty("lastServiceTime", State.str(order, "createdAt"));
				all.add(o);
			}
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	private StubServer.Reply detail(StubServer.Req r) {
		int userId = r.i("userId", 0);
		JsonObject p = state.find("patients", "userId", userId);
		if (p == null || !isPatient(r, userId)) {
			return fail(StubServer.NO_DATA, "暂无相关数据");
		}
		JsonObject o = new JsonObject();
		for (String k : new String[] {"photo", "mobile", "actualName", "address", "gender", "nation", "bloodType", "marryStatus"}) {
			o.addProperty(k, State.str(p, k));
		}
		for (String k : new String[] {"age", "height", "weight"}) {
			o.addProperty(k, State.intOf(p, k));
		}
		int userBaseId = State.intOf(p, "baseId");
		o.addProperty("userBaseId", userBaseId);
		o.addProperty("isFollower", CommonApi.follows(state, State.baseId(r.account), 4, userBaseId) ? 1 : 0);
		JsonObject self = null;
		JsonArray family = new JsonArray();
		for (JsonElement e : state.list("familyMembers")) {
			JsonObject m = e.getAsJsonObject();
			if (State.intOf(m, "userId") != userId) {
				continue;
			}
			if (State.intOf(m, "isSelf") == 1) {
				self = m;
			} else {
				JsonObject f = new JsonObject();
				f.addProperty("familyMemberId", State.intOf(m, "familyMemberId"));
				f.addProperty("name", State.str(m, "name"));
				f.addProperty("headUrl", State.str(m, "headUrl"));
				family.add(f);
			}
		}
		o.addProperty("memberId", self == null ? 0 : State.intOf(self, "familyMemberId"));
		JsonArray sets = new JsonArray();
		List<JsonObject> signed = contracts(r, userId);
		for (JsonObject c : signed) {
			JsonObject set = serviceSetOf(r, State.intOf(c, "doctorServiceSetId"));
			JsonObject t = new JsonObject();
			t.addProperty("doctorServiceSetId", State.intOf(c, "doctorServiceSetId"));
			t.addProperty("serviceSetName", State.str(set, "serviceSetName"));
			t.addProperty("beginDate", State.str(c, "beginDate"));
			t.addProperty("daysLeft", daysLeft(State.str(c, "endDate")));
			t.add("items", c.has("items") ? c.get("items").deepCopy() : new JsonArray());
			sets.add(t);
		}
		o.add("serviceSet", sets);
		if (!signed.isEmpty()) {
			o.addProperty("beginDate", State.str(signed.get(0), "beginDate"));
			o.addProperty("daysLeft", daysLeft(State.str(signed.get(0), "endDate")));
		}
		o.add("familyMembers", family);
		return ok(o);
	}

	/** By familyMemberId: that member's profile; by userId: the patient's own health-record member (11001 if none). */
	private StubServer.Reply familyMember(StubServer.Req r) {
		JsonObject m = null;
		if (r.i("familyMemberId", 0) != 0) {
			m = member(r, r.i("familyMemberId", 0));
		} else if (isPatient(r, r.i("userId", 0))) {
			for (JsonElement e : state.list("familyMembers")) {
				JsonObject f = e.getAsJsonObject();
				if (State.intOf(f, "userId") == r.i("userId", 0) && State.intOf(f, "isSelf") == 1) {
					m = f;
				}
			}
		} else {
			return fail(BAD, "该用户不是您的患者");
		}
		return m == null ? fail(StubServer.NO_DATA, "暂无健康档案") : ok(m.deepCopy());
	}

	/** type 1 past illnesses (an array), 2 family history, 3 allergies, 4 habits. */
	private StubServer.Reply healthInfo(StubServer.Req r) {
		int id = r.i("familyMemberId", 0);
		JsonObject info = member(r, id) == null ? null : state.find("healthInfo", "familyMemberId", id);
		String key = new String[] {null, "diseases", "family", "allergy", "habits"}[Math.max(0, Math.min(4, r.i("type", 0)))];
		if (key == null) {
			return fail(BAD, "参数错误");
		}
		JsonElement part = info == null ? null : info.get(key);
		if (part == null || part.isJsonNull() || (part.isJsonArray() && part.getAsJsonArray().size() == 0)) {
			return fail(StubServer.NO_DATA, "暂无数据");
		}
		return ok(part.deepCopy());
	}

	// physical-exam records

	private StubServer.Reply exams(StubServer.Req r) {
		int familyMemberId = r.i("familyMemberId", 0);
		int userId = r.i("userId", 0);
		if (familyMemberId != 0 ? member(r, familyMemberId) == null : !isPatient(r, userId)) {
			return fail(BAD, "该用户不是您的患者");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("examRecords")) {
			JsonObject x = e.getAsJsonObject();
			if (familyMemberId != 0 ? State.intOf(x, "familyMemberId") == familyMemberId
					: State.intOf(x, "userId") == userId && State.intOf(x, "familyMemberId") == 0) {
				rows.add(x);
			}
		}
		return StubServer.page(newestFirst(rows, "examDate"), r.i("page", 1), r.i("pageSize", 10), "data");
	}

	private static JsonArray newestFirst(List<JsonObject> rows, final String dateKey) {
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return String.valueOf(State.str(b, dateKey)).compareTo(String.valueOf(State.str(a, dateKey)));
			}
		});
		JsonArray out = new JsonArray();
		for (JsonObject o : rows) {
			out.add(o.deepCopy());
		}
		return out;
	}

	private StubServer.Reply addExam(StubServer.Req r) {
		int familyMemberId = r.i("familyMemberId", 0);
		int userId = r.i("userId", 0);
		if (familyMemberId != 0 ? member(r, familyMemberId) == null : !isPatient(r, userId)) {
			return fail(BAD, "该用户不是您的患者");
		}
		for (String k : new String[] {"examDate", "examType", "examResult", "examContent"}) {
			if (r.p(k, "").isEmpty()) {
				return fail(BAD, "请填写完整信息");
			}
		}
		JsonObject x = new JsonObject();
		x.addProperty("examRecordId", state.nextId("examRecords", "examRecordId"));
		x.addProperty("doctorId", State.doctorId(r.account));
		x.addProperty("userId", familyMemberId != 0 ? 0 : userId);
		x.addProperty("familyMemberId", familyMemberId);
		x.addProperty("examDate", r.p("examDate"));
		x.addProperty("examType", r.p("examType"));
		x.addProperty("examResult", r.p("examResult"));
		x.addProperty("examContent", r.p("examContent"));
		JsonArray photos = new JsonArray();
		for (String url : r.p("photos", "").split(",")) {
			if (!url.trim().isEmpty()) {
				photos.add(url.trim());
			}
		}
		x.add("photos", photos);
		state.list("examRecords").add(x);
		return ok();
	}

	private StubServer.Reply deleteExam(StubServer.Req r) {
		JsonObject x = state.find("examRecords", "examRecordId", r.i("examRecordId", 0));
		if (x == null || State.intOf(x, "doctorId") != State.doctorId(r.account)) {
			return fail(BAD, "记录不存在");
		}
		state.list("examRecords").remove(x);
		return ok();
	}

	// visits: type 1 the doctor's visit plans (list "visitPlans", by month), type 2 follow-up records of a patient

	private StubServer.Reply visits(StubServer.Req r) {
		int me = State.doctorId(r.account);
		if (r.i("type", 2) == 1) {
			String month = r.p("month", "");
			TreeSet<String> months = new TreeSet<String>();
			Map<String, JsonArray> days = new LinkedHashMap<String, JsonArray>();
			List<JsonObject> plans = new ArrayList<JsonObject>();
			for (JsonElement e : state.list("visitPlans")) {
				if (State.intOf(e.getAsJsonObject(), "doctorId") == me) {
					plans.add(e.getAsJsonObject());
				}
			}
			Collections.sort(plans, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return State.str(a, "visitDate").compareTo(State.str(b, "visitDate"));
				}
			});
			for (JsonObject p : plans) {
				String date = State.str(p, "visitDate");
				months.add(date.substring(0, 7));
				if (!month.isEmpty() && date.startsWith(month)) {
					String day = date.substring(0, 10);
					if (!days.containsKey(day)) {
						days.put(day, new JsonArray());
					}
					days.get(day).add(p.deepCopy());
				}
			}
			JsonObject result = new JsonObject();
			JsonArray list = new JsonArray();
			if (month.isEmpty()) {
				for (String m : months) {
					list.add(m);
				}
				result.add("monthList", list);
			} else {
				for (JsonArray d : days.values()) {
					list.add(d);
				}
				result.add(month, list);
			}
			return ok(result);
		}
		int userId = r.i("userId", 0);
		if (!isPatient(r, userId)) {
			return fail(BAD, "该用户不是您的患者");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("visitRecords")) {
			JsonObject v = e.getAsJsonObject();
			if (State.intOf(v, "doctorId") == me && State.intOf(v, "userId") == userId) {
				rows.add(v);
			}
		}
		return StubServer.page(newestFirst(rows, "visitDate"), r.i("page", 1), r.i("pageSize", 10), "data");
	}

	private StubServer.Reply deleteVisit(StubServer.Req r) {
		boolean plan = r.i("type", 2) == 1;
		String list = plan ? "visitPlans" : "visitRecords";
		JsonObject v = state.find(list, plan ? "visitPlanId" : "visitRecordId", r.i("visitId", 0));
		if (v == null || State.intOf(v, "doctorId") != State.doctorId(r.account)) {
			return fail(BAD, "记录不存在");
		}
		state.list(list).remove(v);
		return ok();
	}

	/** The patient's consultations with the caller (their orders), newest first; an empty page when there are none. */
	private StubServer.Reply diagnoses(StubServer.Req r) {
		int userId = r.i("userId", 0);
		if (!isPatient(r, userId)) {
			return fail(BAD, "该用户不是您的患者");
		}
		JsonArray all = new JsonArray();
		for (JsonObject o : orders(r, userId)) {
			String at = State.str(o, "createdAt");
			JsonObject d = new JsonObject();
			d.addProperty("itemId", State.intOf(o, "itemId"));
			d.addProperty("itemName", State.str(o, "item"));
			d.addProperty("diagnoseDate", at.substring(0, 10));
			d.addProperty("diagnoseTime", at.substring(11, 16));
			all.add(d);
		}
		if (all.size() == 0) {
			JsonObject empty = new JsonObject();
			empty.add("data", all);
			JsonObject pagenation = new JsonObject();
			pagenation.addProperty("hasNext", 0);
			empty.add("pagenation", pagenation);
			return ok(empty);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	// health messages

	private StubServer.Reply addMessage(StubServer.Req r) {
		String title = r.p("msgTitle", "");
		String content = r.p("content", "");
		if (title.isEmpty() || content.isEmpty()) {
			return fail(BAD, "请填写完整信息");
		}
		JsonObject target = null;
		for (JsonElement e : state.list("dicts")) {
			JsonObject d = e.getAsJsonObject();
			if ("39".equals(State.str(d, "type")) && r.p("pushObjectType", "").equals(State.str(d, "dictItemValue"))) {
				target = d;
			}
		}
		if (target == null) {
			return fail(BAD, "请选择推送对象");
		}
		JsonObject m = new JsonObject();
		m.addProperty("healthMsgId", state.nextId("healthMessages", "healthMsgId"));
		m.addProperty("doctorId", State.doctorId(r.account));
		m.addProperty("msgTitle", title);
		m.addProperty("content", content);
		m.addProperty("pushObjectType", State.str(target, "dictItemValue"));
		m.addProperty("pushObjectName", State.str(target, "dictItem"));
		m.addProperty("createdAt", State.now());
		state.list("healthMessages").add(m);
		return ok();
	}

	private StubServer.Reply messages(StubServer.Req r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("healthMessages")) {
			if (State.intOf(e.getAsJsonObject(), "doctorId") == State.doctorId(r.account)) {
				rows.add(e.getAsJsonObject());
			}
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return State.intOf(b, "healthMsgId") - State.intOf(a, "healthMsgId");
			}
		});
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o.deepCopy());
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	private StubServer.Reply deleteMessage(StubServer.Req r) {
		JsonObject m = state.find("healthMessages", "healthMsgId", r.i("healthMsgId", 0));
		if (m == null || State.intOf(m, "doctorId") != State.doctorId(r.account)) {
			return fail(BAD, "消息不存在");
		}
		state.list("healthMessages").remove(m);
		return ok();
	}
}
