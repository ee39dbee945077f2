// Stand-in for the app's backend: the family-doctor service packages (the doctor's own packages with their items,
// the predefined templates, signed users, the service log), the weekly clinic hours and adding visit plans/records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.NO_DATA;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class PackageApi implements StubServer.Api {

	/** Template ids of the predefined packages (serviceSetId); 0 is a package of the doctor's own. */
	static final int FAMILY_TEMPLATE = 1;
	static final int TRIAL_TEMPLATE = 2;

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.auth("/shangpin/doctor/service/set/list.do", this::list);
		s.auth("/shangpin/doctor/service/set/predefined.do", this::predefined);
		s.auth("/shangpin/doctor/service/set/get.do", this::get);
		s.auth("/shangpin/doctor/service/set/create.do", this::create);
		s.auth("/shangpin/doctor/service/set/edit.do", this::edit);
		s.auth("/shangpin/doctor/service/set/delete.do", this::delete);
		s.auth("/shangpin/doctor/service/set/item/edit.do", this::editItems);
		s.auth("/shangpin/doctor/service/set/contractList.do", this::contracts);
		s.auth("/shangpin/doctor/service/serviceSet/getServiceList.do", this::serviceLog);
		s.auth("/app/doctor/service/worktime/get.do", this::workTimes);
		s.auth("/app/doctor/service/worktime/edit.do", this::editWorkTimes);
		s.auth("/app/doctor/service/visit/add.do", this::addVisit);
	}

	private static StubServer.Reply done(String message) {
		return new StubServer.Reply(StubServer.OK, message, null);
	}

	private static StubServer.Reply bad(String message) {
		return fail(AccountApi.BAD_REQUEST, message);
	}

	private JsonObject doctorOf(StubServer.Req r) {
		int doctorId = r.i("doctorId", 0);
		JsonObject acc = doctorId == 0 ? null : state.accountByDoctorId(doctorId);
		return acc == null ? r.account : acc;
	}

	private static JsonArray sets(JsonObject account) {
		JsonArray a = account.getAsJsonArray("serviceSets");
		if (a == null) {
			a = new JsonArray();
			account.add("serviceSets", a);
		}
		return a;
	}

	/** The signed-in doctor's package doctorServiceSetId, or null. */
	private JsonObject ownSet(StubServer.Req r) {
		String id = r.p("doctorServiceSetId");
		for (JsonElement e : sets(r.account)) {
			if (id != null && id.equals(State.str(e.getAsJsonObject(), "doctorServiceSetId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject template(int serviceSetId) {
		return state.find("serviceSetTemplates", "serviceSetId", serviceSetId);
	}

	private JsonObject patient(int userId) {
		return state.find("patients", "userId", userId);
	}

	private static Double number(String s) {
		try {
			return s == null ? null : Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A price as sent: whole yuan as an integer (998), otherwise with its decimals (99.5). */
	private static Number money(double v) {
		return v == Math.floor(v) ? (Number) (long) v : (Number) v;
	}

	private static boolean isDate(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return s != null && s.length() == 10 && f.parse(s) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	// packages

	/** The doctor's packages: type 1 all of them (the doctor's own screens, disabled ones greyed), type 2 those in force (status 1). */
	private StubServer.Reply list(StubServer.Req r) {
		int type = r.i("type", 1);
		JsonObject acc = doctorOf(r);
		JsonArray out = new JsonArray();
		for (JsonElement e : sets(acc)) {
			JsonObject set = e.getAsJsonObject().deepCopy();
			if (type == 2 && State.intOf(set, "status") != 1) {
				continue;
			}
			set.addProperty("doctorId", State.doctorId(acc));
			out.add(set);
		}
		return out.size() == 0 ? fail(NO_DATA, "暂无套餐") : ok(out);
	}

	private StubServer.Reply predefined(StubServer.Req r) {
		return ok(state.list("serviceSetTemplates").deepCopy());
	}

	private StubServer.Reply get(StubServer.Req r) {
		JsonObject set = ownSet(r);
		return set == null ? fail(NO_DATA, "套餐不存在") : ok(set.deepCopy());
	}

	/** A new package of the doctor, from a template (serviceSetId 1/2, its items copied) or empty (custom); off until its details are saved. */
	private StubServer.Reply create(StubServer.Req r) {
		int serviceSetId = r.i("serviceSetId", 0);
		JsonObject template = serviceSetId == 0 ? null : template(serviceSetId);
		if (serviceSetId != 0 && template == null) {
			return bad("套餐模板不存在");
		}
		int id = 0;
		for (JsonElement d : state.list("doctors")) {
			for (JsonElement e : sets(d.getAsJsonObject())) {
				id = Math.max(id, State.intOf(e.getAsJsonObject(), "doctorServiceSetId"));
			}
		}
		id++;
		JsonObject set = new JsonObject();
		set.addProperty("doctorServiceSetId", id);
		set.addProperty("serviceSetId", serviceSetId);
		set.addProperty("serviceSetName", template == null ? "" : State.str(template, "serviceSetName"));
		set.addProperty("isDefine", template == null ? 1 : 0);
		set.addProperty("serviceType", "");
		set.addProperty("serviceArea", "");
		set.addProperty("period", serviceSetId == FAMILY_TEMPLATE ? 1 : serviceSetId == TRIAL_TEMPLATE ? 7 : 0);
		set.addProperty("unit", serviceSetId == FAMILY_TEMPLATE ? "年" : serviceSetId == TRIAL_TEMPLATE ? "天" : "");
		set.addProperty("price", 0);
		set.addProperty("originalPrice", 0);
		set.addProperty("status", 0);
		set.addProperty("isBought", 0);
		set.addProperty("description", "");
		set.addProperty("createdAt", State.now());
		JsonArray items = new JsonArray();
		if (template != null) {
			for (JsonElement e : template.getAsJsonArray("items")) {
				JsonObject t = e.getAsJsonObject();
				items.add(item(id, nextItemId(items), t, State.str(t, "discription"), State.str(t, "includeTime"), null));
			}
		}
		set.add("items", items);
		sets(r.account).add(set);
		JsonObject result = new JsonObject();
		result.addProperty("doctorServiceSetId", id);
		return ok(result);
	}

	private int nextItemId(JsonArray pending) {
		int max = 0;
		for (JsonElement d : state.list("doctors")) {
			for (JsonElement e : sets(d.getAsJsonObject())) {
				JsonArray items = e.getAsJsonObject().getAsJsonArray("items");
				if (items != null) {
					for (JsonElement i : items) {
						max = Math.max(max, State.intOf(i.getAsJsonObject(), "serviceSetItemId"));
					}
				}
			}
		}
		for (JsonElement i : pending) {
			max = Math.max(max, State.intOf(i.getAsJsonObject(), "serviceSetItemId"));
		}
		return max + 1;
	}

	private JsonObject item(int doctorServiceSetId, int serviceSetItemId, JsonObject from, String description, String includeTime, String price) {
		JsonObject o = new JsonObject();
		int serviceItemId = State.intOf(from, "serviceItemId");
		JsonObject known = null;
		for (JsonElement t : state.list("serviceSetTemplates")) {
			for (JsonElement i : t.getAsJsonObject().getAsJsonArray("items")) {
				if (serviceItemId != 0 && State.intOf(i.getAsJsonObject(), "serviceItemId") == serviceItemId) {
					known = i.getAsJsonObject();
				}
			}
		}
		o.addProperty("serviceSetItemId", serviceSetItemId);
		o.addProperty("doctorServiceSetId", doctorServiceSetId);
		o.addProperty("serviceItemId", serviceItemId);
		o.addProperty("serviceItemName", State.str(from, "serviceItemName"));
		o.addProperty("isRequired", State.intOf(from, "isRequired"));
		o.addProperty("isExecutable", 1);
		o.addProperty("includeTime", includeTime == null ? "" : includeTime);
		o.addProperty("description", description == null ? "" : description);
		o.addProperty("sequence", State.intOf(from, "sequence"));
		o.addProperty("iconUrl", known == null ? "" : State.str(known, "iconUrl"));
		if (price != null) {
			Double p = number(price);
			o.addProperty("price", p == null ? null : money(p));
		}
		return o;
	}

	/** Changes the fields sent (the first step of a new package sends only its name and target group). */
	private StubServer.Reply edit(StubServer.Req r) {
		JsonObject set = ownSet(r);
		if (set == null) {
			return fail(NO_DATA, "套餐不存在");
		}
		String name = r.params.containsKey("serviceSetName") ? r.p("serviceSetName") : null;
		if (name != null && name.isEmpty()) {
			return bad("请输入套餐标题");
		}
		if (r.params.containsKey("serviceType") && r.p("serviceType", "").isEmpty()) {
			return bad("请选择套餐对象");
		}
		Double period = r.params.containsKey("period") ? number(r.p("period")) : null;
		if (r.params.containsKey("period") && (period == null || period < 1 || period != Math.floor(period))) {
			return bad("套餐周期不正确");
		}
		Double price = r.params.containsKey("price") ? number(r.p("price")) : null;
		Double originalPrice = r.params.containsKey("originalPrice") ? number(r.p("originalPrice")) : null;
		if ((r.params.containsKey("price") && (price == null || price < 0))
				|| (r.params.containsKey("originalPrice") && (originalPrice == null || originalPrice < 0))) {
			return bad("套餐价格不正确");
		}
		int status = r.i("status", State.intOf(set, "status"));
		if (status != 0 && status != 1) {
			return bad("套餐状态不正确");
		}
		if (name != null) {
			set.addProperty("serviceSetName", name);
		}
		for (String key : new String[] {"serviceType", "serviceArea", "unit"}) {
			if (r.params.containsKey(key)) {
				set.addProperty(key, r.p(key));
			}
		}
		if (period != null) {
			set.addProperty("period", period.intValue());
		}
		if (price != null) {
			set.addProperty("price", money(price));
		}
		if (originalPrice != null) {
			set.addProperty("originalPrice", money(originalPrice));
		}
		set.addProperty("status", status);
		if (r.params.containsKey("isDefine")) {
			int isDefine = r.i("isDefine", 1);
			set.addProperty("isDefine", isDefine);
			set.addProperty("serviceSetId", isDefine == 0 ? r.i("serviceSetId", State.intOf(set, "serviceSetId")) : 0);
		}
		return done("保存成功");
	}

	private StubServer.Reply delete(StubServer.Req r) {
		JsonObject set = ownSet(r);
		if (set == null) {
			return fail(NO_DATA, "套餐不存在");
		}
		sets(r.account).remove(set);
		return done("删除成功");
	}

	/** Replaces a package's items with those sent: items = [{serviceItemId, serviceItemName, includeTime, description, isRequired, sequence, price?}]. */
	private StubServer.Reply editItems(StubServer.Req r) {
		JsonObject set = ownSet(r);
		if (set == null) {
			return fail(NO_DATA, "套餐不存在");
		}
		JsonArray sent;
		try {
			sent = JsonParser.parseString(r.p("items", "")).getAsJsonArray();
		} catch (RuntimeException e) {
			return bad("套餐内容格式不正确");
		}
		if (sent.size() == 0) {
			return bad("请选择套餐内容");
		}
		int id = State.intOf(set, "doctorServiceSetId");
		JsonArray items = new JsonArray();
		for (JsonElement e : sent) {
			JsonObject o = e.getAsJsonObject();
			String name = State.str(o, "serviceItemName");
			if (name == null || name.trim().isEmpty()) {
				return bad("请输入自定义标题");
			}
			items.add(item(id, nextItemId(items), o, State.str(o, "description"), State.str(o, "includeTime"), State.str(o, "price")));
		}
		set.add("items", items);
		return done("保存成功");
	}

	// signed users and the service log

	private static int daysLeft(String endDate) {
		try {
			long end = new SimpleDateFormat("yyyy-MM-dd").parse(endDate).getTime() + 24 * 3600000L;
			return (int) Math.max(0, (end - System.currentTimeMillis()) / (24 * 3600000L));
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Users who signed the package, newest first: type 1 all of them (paged); type 2 those not yet seen as new
	 * (isNew 1), paged, with their number in newContractCount.
	 */
	private StubServer.Reply contracts(StubServer.Req r) {
		JsonObject set = ownSet(r);
		if (set == null) {
			return fail(NO_DATA, "套餐不存在");
		}
		int type = r.i("type", 1);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("contracts")) {
			JsonObject c = e.getAsJsonObject();
			if (State.intOf(c, "doctorServiceSetId") != State.intOf(set, "doctorServiceSetId")
					|| (type == 2 && State.intOf(c, "isNew") != 1)) {
				continue;
			}
			JsonObject p = patient(State.intOf(c, "userId"));
			JsonObject row = new JsonObject();
			row.addProperty("userId", State.intOf(c, "userId"));
			row.addProperty("actualName", State.str(p, "actualName"));
			row.addProperty("photo", State.str(p, "photo"));
			row.addProperty("beginDate", State.str(c, "beginDate"));
			row.addProperty("address", State.str(c, "address"));
			int family = 0;
			for (JsonElement f : state.list("familyMembers")) {
				family += State.intOf(f.getAsJsonObject(), "userId") == State.intOf(c, "userId") ? 1 : 0;
			}
			row.addProperty("familyMembersCount", family);
			row.addProperty("daysLeft", daysLeft(State.str(c, "endDate")));
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> State.str(b, "beginDate").compareTo(State.str(a, "beginDate")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		int page = r.i("page", 1);
		int pageSize = r.i("pageSize", 10);
		if (type != 2) {
			return StubServer.page(all, page, pageSize, "data");
		}
		JsonObject result = all.size() == 0 ? emptyPage(page, pageSize) : StubServer.page(all, page, pageSize, "data").result.getAsJsonObject();
		result.addProperty("newContractCount", all.size());
		return ok(result);
	}

	private static JsonObject emptyPage(int page, int pageSize) {
		JsonObject pagenation = new JsonObject();
		pagenation.addProperty("page", page);
		pagenation.addProperty("pageSize", pageSize);
		pagenation.addProperty("total", 0);
		pagenation.addProperty("totalPage", 0);
		pagenation.addProperty("hasNext", 0);
		JsonObject result = new JsonObject();
		result.add("data", new JsonArray());
		result.add("pagenation", pagenation);
		return result;
	}

	/** The services given under a package, newest first, with the patient's name and photo. */
	private StubServer.Reply serviceLog(StubServer.Req r) {
		JsonObject set = ownSet(r);
		if (set == null) {
			return fail(NO_DATA, "套餐不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("serviceRecords")) {
			JsonObject s = e.getAsJsonObject();
			if (State.intOf(s, "doctorServiceSetId") != State.intOf(set, "doctorServiceSetId")) {
				continue;
			}
			JsonObject p = patient(State.intOf(s, "userId"));
			JsonObject row = s.deepCopy();
			row.addProperty("patientName", State.str(p, "actualName"));
			row.addProperty("photo", State.str(p, "photo"));
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> State.str(b, "serviceDate").compareTo(State.str(a, "serviceDate")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 15), "data");
	}

	// clinic hours: weekDay 1-7, dayTime M (morning), A (afternoon), N (night)

	private StubServer.Reply workTimes(StubServer.Req r) {
		int doctorId = State.doctorId(doctorOf(r));
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list("workTimes")) {
			if (State.intOf(e.getAsJsonObject(), "doctorId") == doctorId) {
				out.add(e.deepCopy());
			}
		}
		return ok(out);
	}

	/** wordTimeSet = [{weekDay, dayTime} to add | {workId, delete: 1} to drop | {} unchanged]; all or nothing. */
	private StubServer.Reply editWorkTimes(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		JsonArray sent;
		try {
			sent = JsonParser.parseString(r.p("wordTimeSet", "")).getAsJsonArray();
		} catch (RuntimeException e) {
			return bad("坐诊时间格式不正确");
		}
		List<JsonObject> drop = new ArrayList<JsonObject>();
		List<JsonObject> add = new ArrayList<JsonObject>();
		for (JsonElement e : sent) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("workId") && State.intOf(o, "delete") == 1) {
				JsonObject w = state.find("workTimes", "workId", State.str(o, "workId"));
				if (w == null || State.intOf(w, "doctorId") != doctorId) {
					return bad("坐诊时间不存在");
				}
				drop.add(w);
			} else if (o.has("weekDay")) {
				int weekDay = State.intOf(o, "weekDay");
				String dayTime = State.str(o, "dayTime");
				if (weekDay < 1 || weekDay > 7 || !("M".equals(dayTime) || "A".equals(dayTime) || "N".equals(dayTime))) {
					return bad("坐诊时间不正确");
				}
				add.add(o);
			}
		}
		JsonArray list = state.list("workTimes");
		for (JsonObject w : drop) {
			list.remove(w);
		}
		for (JsonObject o : add) {
			boolean there = false;
			for (JsonElement e : list) {
				JsonObject w = e.getAsJsonObject();
				there |= State.intOf(w, "doctorId") == doctorId && State.intOf(w, "weekDay") == State.intOf(o, "weekDay")
						&& State.str(w, "dayTime").equals(State.str(o, "dayTime"));
			}
			if (!there) {
				JsonObject w = new JsonObject();
				w.addProperty("workId", state.nextId("workTimes", "workId"));
				w.addProperty("doctorId", doctorId);
				w.addProperty("weekDay", State.intOf(o, "weekDay"));
				w.addProperty("dayTime", State.str(o, "dayTime"));
				list.add(w);
			}
		}
		return done("保存成功");
	}

	// a new visit: type 1 a plan of the doctor ("visitPlans"), type 2 a follow-up record of a patient ("visitRecords");
	// PatientApi lists and deletes them

	private StubServer.Reply addVisit(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		int type = r.i("type", 1);
		String date = r.p("visitDate", "");
		String typeName = r.p("visitTypeName", "");
		if (!isDate(date)) {
			return bad("请选择日期");
		}
		if (typeName.isEmpty()) {
			return bad(type == 2 ? "请选择随访类型" : "请选择出诊类型");
		}
		JsonObject v = new JsonObject();
		if (type == 2) {
			int userId = r.i("userId", 0);
			if (patient(userId) == null) {
				return bad("患者不存在");
			}
			v.addProperty("visitRecordId", state.nextId("visitRecords", "visitRecordId"));
			v.addProperty("doctorId", doctorId);
			v.addProperty("userId", userId);
		} else {
			v.addProperty("visitPlanId", state.nextId("visitPlans", "visitPlanId"));
			v.addProperty("doctorId", doctorId);
		}
		v.addProperty("visitTypeName", typeName);
		v.addProperty("memo", r.p("memo", ""));
		// a follow-up record keeps the records' form, yyyy-MM-dd HH:mm:ss
		v.addProperty("visitDate", type == 2 ? date + State.now().substring(10) : date);
		state.list(type == 2 ? "visitRecords" : "visitPlans").add(v);
		return done("保存成功");
	}
}
