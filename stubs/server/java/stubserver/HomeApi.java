// Stand-in for the app's backend: what MainActivity's five tabs call when they open (banners, counters,
// consultations, circles, articles, services, online status, balance, message overview; the packages: PackageApi).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class HomeApi implements StubServer.Api {

	/** Hours a patient waits for an answer to a consultation before it times out. */
	static final int ANSWER_HOURS = 48;

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.on("/shangpin/api/v2/common/homepage/getBannerList.do", this::bannerList);
		s.on("/shangpin/common/homepage/getBannerAdsList.do", this::bannerAds);
		s.auth("/shangpin/doctor/service/getCountsData.do", this::counts);
		s.auth("/shangpin/doctor/homepage/getCentreInquiryList.do", this::inquiries);
		s.on("/shangpin/user/community/list.do", this::communities);
		s.on("/shangpin/common/info/getInfoList.do", this::infoList);
		s.auth("/shangpin/doctor/service/getServiceStatus.do", this::serviceStatus);
		s.auth("/shangpin/doctor/personal/status/change.do", this::changeStatus);
		s.auth("/shangpin/common/my/getAccountBalance.do", this::balance);
		s.auth("/app/common/message/index.do", this::messageIndex);
	}

	private JsonArray byAppType(String list, int appType, int numbers) {
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list(list)) {
			if (State.intOf(e.getAsJsonObject(), "appType") == appType && out.size() < numbers) {
				out.add(e.deepCopy());
			}
		}
		return out;
	}

	private StubServer.Reply bannerList(StubServer.Req r) {
		int appType = r.i("appType", 2);
		int numbers = r.i("numbers", 5);
		JsonObject result = new JsonObject();
		result.add("banners", byAppType("banners", appType, numbers));
		result.add("topline", byAppType("topline", appType, numbers));
		return ok(result);
	}

	private StubServer.Reply bannerAds(StubServer.Req r) {
		JsonArray ads = byAppType("banners", r.i("appType", 3), r.i("numbers", 5));
		return ads.size() == 0 ? fail(StubServer.NO_DATA, "暂无数据") : ok(ads);
	}

	private List<JsonObject> ordersOf(int doctorId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("orders")) {
			if (State.intOf(e.getAsJsonObject(), "doctorId") == doctorId) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** Waiting orders (all, and per service item) and the number of patients: those who ordered or signed with the doctor. */
	private StubServer.Reply counts(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		Map<Integer, Integer> perItem = new LinkedHashMap<Integer, Integer>();
		for (JsonElement e : r.account.getAsJsonArray("services")) {
			perItem.put(State.intOf(e.getAsJsonObject(), "itemId"), 0);
		}
		Set<Integer> patients = new HashSet<Integer>();
		int waiting = 0;
		for (JsonObject o : ordersOf(doctorId)) {
			patients.add(State.intOf(o, "userId"));
			if (State.intOf(o, "serviceStatus") == 0) {
				waiting++;
				int item = State.intOf(o, "itemId");
				perItem.put(item, (perItem.containsKey(item) ? perItem.get(item) : 0) + 1);
			}
		}
		for (JsonElement e : state.list("patients")) {
			if (State.intOf(e.getAsJsonObject(), "doctorId") == doctorId) {
				patients.add(State.intOf(e.getAsJsonObject(), "userId"));
			}
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<Integer, Integer> en : perItem.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("itemId", en.getKey());
			o.addProperty("count", en.getValue());
			list.add(o);
		}
		JsonObject result = new JsonObject();
		result.addProperty("waitForServiceTotal", waiting);
		result.addProperty("myPatientCount", patients.size());
		result.add("waitForServiceList", list);
		return ok(result);
	}

	/** An order as a consultation row: the order and its patient. */
	JsonObject inquiryRow(JsonObject order) {
		JsonObject patient = state.find("patients", "userId", State.str(order, "userId"));
		JsonObject row = new JsonObject();
		row.addProperty("orderNumber", State.str(order, "orderNo"));
		row.addProperty("userId", State.intOf(order, "userId"));
		row.addProperty("itemId", State.intOf(order, "itemId"));
		row.addProperty("item", State.str(order, "item"));
		row.addProperty("actualName", State.str(patient, "actualName"));
		row.addProperty("gender", State.intOf(patient, "gender"));
		row.addProperty("age", State.intOf(patient, "age"));
		row.addProperty("photo", State.str(patient, "photo"));
		row.addProperty("content", State.str(order, "content"));
		row.addProperty("originalCharge", order.get("originalCharge").getAsDouble());
		row.addProperty("createdAt", State.str(order, "createdAt"));
		row.addProperty("serviceStatus", State.intOf(order, "serviceStatus"));
		row.addProperty("timeout", timeout(State.str(order, "createdAt")));
		return row;
	}

	private static String timeout(String createdAt) {
		try {
			long deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt).getTime() + ANSWER_HOURS * 3600000L;
			long left = deadline - System.currentTimeMillis();
			if (left <= 0) {
				return "已超时";
			}
			return "剩余" + left / 3600000L + "小时" + left % 3600000L / 60000L + "分";
		} catch (ParseException e) {
			return "";
		}
	}

	/** type 1: picture consultations nobody has taken yet (the centre); type 2: those this doctor took. Newest first. */
	private StubServer.Reply inquiries(StubServer.Req r) {
		int type = r.i("type", 1);
		int doctorId = type == 2 ? State.doctorId(r.account) : 0;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : ordersOf(doctorId)) {
			if (State.intOf(o, "itemId") == 1) {
				rows.add(inquiryRow(o));
			}
		}
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pagesize", r.i("pageSize", 10)), "data");
	}

	/** type 1: the hottest circles, 2: the circles the user joined, 3: all; searchKey filters by name. */
	private StubServer.Reply communities(StubServer.Req r) {
		int type = r.i("type", 1);
		if (type == 2 && r.account == null) {
			return fail(StubServer.NOT_LOGGED_IN, "登录已失效，请重新登录");
		}
		Set<Integer> mine = new HashSet<Integer>();
		if (r.account != null) {
			for (JsonElement e : r.account.getAsJsonArray("communityIds")) {
				mine.add(e.getAsInt());
			}
		}
		String key = r.p("searchKey", "");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("communities")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			int id = State.intOf(c, "communityId");
			if (type == 2 && !mine.contains(id)) {
				continue;
			}
			if (!key.isEmpty() && !State.str(c, "communityName").contains(key)) {
				continue;
			}
			c.addProperty("isFollowed", mine.contains(id) ? 1 : 0);
			rows.add(c);
		}
		if (type == 1) {
			Collections.sort(rows, (a, b) -> State.intOf(b, "topicsNum") - State.intOf(a, "topicsNum"));
		}
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "communityList");
	}

	/** Articles of a type (1 news, 2 academic), optionally of one column (typeId) or recommended only; newest first. */
	private StubServer.Reply infoList(StubServer.Req r) {
		int type = r.i("type", 1);
		int typeId = r.i("typeId", 0);
		boolean recommendOnly = r.i("recommendOnly", 0) == 1;
		String key = r.p("searchKey", "");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("articles")) {
			JsonObject a = e.getAsJsonObject();
			if (State.intOf(a, "type") != type || (typeId != 0 && State.intOf(a, "typeId") != typeId)
					|| (recommendOnly && State.intOf(a, "recommend") != 1)
					|| (!key.isEmpty() && !State.str(a, "title").contains(key))) {
				continue;
			}
			rows.add(a.deepCopy());
		}
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("count", 10), "infoList");
	}

	private JsonObject doctorOf(StubServer.Req r) {
		int doctorId = r.i("doctorId", 0);
		JsonObject acc = doctorId == 0 ? null : state.accountByDoctorId(doctorId);
		return acc == null ? r.account : acc;
	}

	private StubServer.Reply serviceStatus(StubServer.Req r) {
		return ok(doctorOf(r).getAsJsonArray("services").deepCopy());
	}

	/** Online status: 0 free, 1 in a call, 2 busy. */
	private StubServer.Reply changeStatus(StubServer.Req r) {
		int status = r.i("status", -1);
		if (status < 0 || status > 2) {
			return fail(AccountApi.BAD_REQUEST, "状态不正确");
		}
		r.account.getAsJsonObject("baseUser").addProperty("status", status);
		JsonObject result = new JsonObject();
		result.addProperty("status", status);
		return ok(result);
	}

	private StubServer.Reply balance(StubServer.Req r) {
		return ok(MoneyApi.balance(state, r.account));
	}

	/** Per message type the newest message of the user, with the number of unread ones; newest type first. */
	private StubServer.Reply messageIndex(StubServer.Req r) {
		int baseId = State.baseId(r.account);
		Map<Integer, JsonObject> newest = new LinkedHashMap<Integer, JsonObject>();
		Map<Integer, Integer> unread = new LinkedHashMap<Integer, Integer>();
		for (JsonElement e : state.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (State.intOf(m, "baseId") != baseId || State.intOf(m, "delFlag") == 1) {
				continue;
			}
			int type = State.intOf(m, "msgType");
			JsonObject old = newest.get(type);
			if (old == null || State.str(m, "sendDate").compareTo(State.str(old, "sendDate")) > 0) {
				newest.put(type, m);
			}
			int n = unread.containsKey(type) ? unread.get(type) : 0;
			unread.put(type, n + (State.intOf(m, "readStatus") == 0 ? 1 : 0));
		}
		if (newest.isEmpty()) {
			return fail(StubServer.NO_DATA, "暂无消息");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (Map.Entry<Integer, JsonObject> en : newest.entrySet()) {
			JsonObject row = en.getValue().deepCopy();
			row.addProperty("unreadCount", unread.get(en.getKey()));
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> State.str(b, "sendDate").compareTo(State.str(a, "sendDate")));
		JsonArray out = new JsonArray();
		for (JsonObject o : rows) {
			out.add(o);
		}
		return ok(out);
	}
}
