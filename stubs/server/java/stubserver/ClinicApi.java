// Stand-in for the app's backend: the clinic (service settings and prices, online time slots, registration quotas,
// service orders and their handling, fans, served consultations, the doctor's own page).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class ClinicApi implements StubServer.Api {

	/** configDoctorService's answer when the free-clinic price is above the text-consultation price. */
	static final String FREE_CLINIC_PRICE = "10016";
	static final String NOT_ALLOWED = "10003";

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.on("/doctor/service/getServiceConfig.do", this::serviceConfig);
		s.auth("/doctor/service/configDoctorService.do", this::configService);
		s.on("/doctor/service/time/list.do", this::timeList);
		s.auth("/doctor/service/time/add.do", this::timeAdd);
		s.auth("/doctor/service/time/edit.do", this::timeEdit);
		s.auth("/doctor/service/time/delete.do", this::timeDelete);
		s.auth("/doctor/service/getCheckupConfig.do", this::checkupList);
		s.on("/doctor/service/setCheckupConfig.do", this::checkupSet);
		s.auth("/doctor/service/getInqueryOrderList.do", this::orderList);
		s.auth("/doctor/service/getOrderDetail.do", this::orderDetail);
		s.auth("/doctor/service/handInquiryOrder.do", this::handleOrder);
		s.auth("/cloopen/updateCallService.do", this::callService);
		s.auth("/doctor/service/getMyFansList.do", this::fans);
		s.auth("/doctor/service/getMyInquiryList.do", this::served);
		s.on("/doctor/personalPage/getDoctorDetailInfo.do", this::doctorInfo);
		s.on("/doctor/personalPage/getDoctorServiceConfig.do", this::doctorServices);
		s.on("/doctor/homepage/getDoctorUserEvaluateList.do", this::evaluations);
		s.auth("/doctor/myService.do", this::patientOrders);
		s.auth("/user/myhealth/getAllPhysicalExamData.do", this::healthData);
		s.on("/doctor/service/getDoctorServiceTime.do", this::weekTimes);
		s.on("/doctor/service/configDoctorServiceTime.do", this::setWeekTimes);
	}

	private JsonObject doctorOf(StubServer.Req r) {
		int doctorId = r.i("doctorId", 0);
		JsonObject acc = doctorId == 0 ? null : state.accountByDoctorId(doctorId);
		return acc == null ? r.account : acc;
	}

	/** The doctor's settings of one service item (the entries HomeApi's getServiceStatus lists); created closed. */
	private JsonObject service(JsonObject account, int itemId) {
		JsonArray services = account.getAsJsonArray("services");
		for (JsonElement e : services) {
			if (State.intOf(e.getAsJsonObject(), "itemId") == itemId) {
				return e.getAsJsonObject();
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("itemId", itemId);
		s.addProperty("isOpen", 0);
		s.addProperty("serviceId", State.doctorId(account) * 100 + itemId);
		s.addProperty("unitPrice", 0);
		s.addProperty("upperLimit", 0);
		services.add(s);
		return s;
	}

	private JsonObject serviceById(int serviceId) {
		for (JsonElement d : state.list("doctors")) {
			for (JsonElement e : d.getAsJsonObject().getAsJsonArray("services")) {
				if (State.intOf(e.getAsJsonObject(), "serviceId") == serviceId) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private boolean ownsService(JsonObject account, int serviceId) {
		for (JsonElement e : account.getAsJsonArray("services")) {
			if (State.intOf(e.getAsJsonObject(), "serviceId") == serviceId) {
				return true;
			}
		}
		return false;
	}

	private StubServer.Reply serviceConfig(StubServer.Req r) {
		JsonObject acc = doctorOf(r);
		if (acc == null) {
			return fail(StubServer.NOT_LOGGED_IN, "登录已失效，请重新登录");
		}
		JsonObject result = service(acc, r.i("itemId", 0)).deepCopy();
		result.addProperty("doctorId", State.doctorId(acc));
		return ok(result);
	}

	private static double price(String s) {
		try {
			return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Opens/closes a service and sets its price; a free clinic (4) may not cost more than a text consultation (1). */
	private StubServer.Reply configService(StubServer.Req r) {
		int itemId = r.i("itemId", 0);
		int isOpen = r.i("isOpen", -1);
		double unitPrice = price(r.p("unitPrice"));
		if (itemId <= 0 || (isOpen != 0 && isOpen != 1) || unitPrice < 0) {
			return fail(AccountApi.BAD_REQUEST, "参数不正确");
		}
		if (itemId == 4 && unitPrice > service(r.account, 1).get("unitPrice").getAsDouble()) {
			return fail(FREE_CLINIC_PRICE, "义诊价格不能大于图文服务价格");
		}
		JsonObject s = service(r.account, itemId);
		s.addProperty("isOpen", isOpen);
		s.addProperty("unitPrice", unitPrice);
		s.addProperty("upperLimit", r.i("upperLimit", 0));
		for (String key : new String[] { "serviceScope", "serviceTime", "serviceContent" }) {
			if (!r.p(key, "").isEmpty()) {
				s.addProperty(key, r.p(key));
			}
		}
		return ok(s.deepCopy());
	}

	// online time slots (list "serviceTimes")

	private StubServer.Reply timeList(StubServer.Req r) {
		int serviceId = r.i("serviceId", 0);
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list("serviceTimes")) {
			if (State.intOf(e.getAsJsonObject(), "serviceId") == serviceId) {
				out.add(e.deepCopy());
			}
		}
		return out.size() == 0 ? fail(StubServer.NO_DATA, "请添加服务时间") : ok(out);
	}

	private StubServer.Reply timeAdd(StubServer.Req r) {
		int serviceId = r.i("serviceId", 0);
		if (!ownsService(r.account, serviceId)) {
			return fail(NOT_ALLOWED, "服务不存在");
		}
		JsonObject t = new JsonObject();
		t.addProperty("serviceTimeId", state.nextId("serviceTimes", "serviceTimeId"));
		t.addProperty("serviceId", serviceId);
		t.addProperty("beginTime", "08:00");
		t.addProperty("endTime", "12:00");
		t.addProperty("weeks", "");
		t.addProperty("status", 1);
		state.list("serviceTimes").add(t);
		return ok(t.deepCopy());
	}

	private JsonObject ownTime(StubServer.Req r) {
		JsonObject t = state.find("serviceTimes", "serviceTimeId", r.i("serviceTimeId", 0));
		return t != null && ownsService(r.account, State.intOf(t, "serviceId")) ? t : null;
	}

	/** Changes what is sent of begin, end ("HH:mm", begin before end), weeks ("1,3,0", 0 = Sunday) and status (1/0). */
	private StubServer.Reply timeEdit(StubServer.Req r) {
		JsonObject t = ownTime(r);
		if (t == null) {
			return fail(NOT_ALLOWED, "时间段不存在");
		}
		String begin = r.p("beginTime", State.str(t, "beginTime"));
		String end = r.p("endTime", State.str(t, "endTime"));
		String weeks = r.p("weeks");
		if (!begin.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}") || begin.compareTo(end) > 0
				|| (weeks != null && !weeks.matches("([0-6](,[0-6])*)?"))) {
			return fail(AccountApi.BAD_REQUEST, "时间设置不正确");
		}
		t.addProperty("beginTime", begin);
		t.addProperty("endTime", end);
		if (weeks != null) {
			t.addProperty("weeks", weeks);
		}
		if (r.p("status") != null) {
			t.addProperty("status", r.i("status", 1) == 1 ? 1 : 0);
		}
		return ok(t.deepCopy());
	}

	private StubServer.Reply timeDelete(StubServer.Req r) {
		JsonObject t = ownTime(r);
		if (t == null) {
			return fail(NOT_ALLOWED, "时间段不存在");
		}
		state.list("serviceTimes").remove(t);
		return ok();
	}

	// the weekly time grid (list "weekTimes": {serviceTimeId, serviceId, week 0..6 (0 = Sunday), time "8:00,8:30,..."})

	private StubServer.Reply weekTimes(StubServer.Req r) {
		int serviceId = r.i("serviceId", 0);
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list("weekTimes")) {
			if (State.intOf(e.getAsJsonObject(), "serviceId") == serviceId) {
				out.add(e.deepCopy());
			}
		}
		return out.size() == 0 ? fail(StubServer.NO_DATA, "暂无服务时间") : ok(out);
	}

	private StubServer.Reply setWeekTimes(StubServer.Req r) {
		int serviceId = r.i("serviceId", 0);
		int week = r.i("week", -1);
		String time = r.p("time", "");
		if (serviceById(serviceId) == null || week < 0 || week > 6 || !time.matches("(\\d{1,2}:\\d{2}(,\\d{1,2}:\\d{2})*)?")) {
			return fail(AccountApi.BAD_REQUEST, "参数不正确");
		}
		JsonObject found = null;
		for (JsonElement e : state.list("weekTimes")) {
			JsonObject t = e.getAsJsonObject();
			if (State.intOf(t, "serviceId") == serviceId && State.intOf(t, "week") == week) {
				found = t;
			}
		}
		if (found == null) {
			found = new JsonObject();
			found.addProperty("serviceTimeId", state.nextId("weekTimes", "serviceTimeId"));
			found.addProperty("serviceId", serviceId);
			found.addProperty("week", week);
			state.list("weekTimes").add(found);
		}
		found.addProperty("time", time);
		return ok(found.deepCopy());
	}

	// registration quotas (list "checkups": {serviceId, checkupDate "yyyy-MM-dd", quantum 1..3, totalCount})

	private StubServer.Reply checkupList(StubServer.Req r) {
		int serviceId = r.i("serviceId", 0);
		String from = r.p("startDate", "").length() >= 10 ? r.p("startDate").substring(0, 10) : "";
		String to = r.p("endDate", "").length() >= 10 ? r.p("endDate").substring(0, 10) : "9999-12-31";
		JsonArray out = new JsonArray();
		for (JsonElement e : state.list("checkups")) {
			JsonObject c = e.getAsJsonObject();
			String date = State.str(c, "checkupDate");
			if (State.intOf(c, "serviceId") == serviceId && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
				out.add(c.deepCopy());
			}
		}
		return ok(out);
	}

	private StubServer.Reply checkupSet(StubServer.Req r) {
		int serviceId = r.i("serviceId", 0);
		int quantum = r.i("quantum", 0);
		int total = r.i("totalCount", -1);
		String date = r.p("checkupDate", "");
		if (serviceById(serviceId) == null || quantum < 1 || quantum > 3 || total < 0 || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return fail(AccountApi.BAD_REQUEST, "参数不正确");
		}
		JsonObject found = null;
		for (JsonElement e : state.list("checkups")) {
			JsonObject c = e.getAsJsonObject();
			if (State.intOf(c, "serviceId") == serviceId && State.intOf(c, "quantum") == quantum
					&& date.equals(State.str(c, "checkupDate"))) {
				found = c;
			}
		}
		if (found == null) {
			found = new JsonObject();
			found.addProperty("serviceId", serviceId);
			found.addProperty("checkupDate", date);
			found.addProperty("quantum", quantum);
			state.list("checkups").add(found);
		}
		found.addProperty("totalCount", total);
		return ok(found.deepCopy());
	}

	// orders (list "orders", shared with HomeApi; orderStatus 0 new, 1 accepted, 2 refused; serviceStatus 0 waiting, 1 serving, 2 done)

	private JsonObject patient(JsonObject order) {
		return state.find("patients", "userId", State.str(order, "userId"));
	}

	private StubServer.Reply orderList(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		int itemId = r.i("itemId", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.intOf(o, "doctorId") != doctorId || State.intOf(o, "itemId") != itemId) {
				continue;
			}
			JsonObject p = patient(o);
			JsonObject row = new JsonObject();
			row.addProperty("serviceOrderNo", State.str(o, "orderNo"));
			row.addProperty("photo", State.str(p, "photo"));
			row.addProperty("actualName", State.str(p, "actualName"));
			row.addProperty("age", State.intOf(p, "age"));
			row.addProperty("gender", State.str(p, "gender"));
			row.addProperty("serviceStatus", State.str(o, "serviceStatus"));
			row.addProperty("orderStatus", State.intOf(o, "orderStatus"));
			row.addProperty("appointmentTimeFormat", State.str(o, "appointmentTime"));
			row.addProperty("createdAt", State.str(o, "createdAt"));
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray out = new JsonArray();
		for (JsonObject o : rows) {
			out.add(o);
		}
		return ok(out);
	}

	/** An order the doctor may see: his own, or one of the consultation centre nobody took yet. */
	private JsonObject visibleOrder(StubServer.Req r, String key, String value) {
		JsonObject o = state.find("orders", key, value);
		if (o == null) {
			return null;
		}
		int owner = State.intOf(o, "doctorId");
		return owner == 0 || owner == State.doctorId(r.account) ? o : null;
	}

	private StubServer.Reply orderDetail(StubServer.Req r) {
		JsonObject o = visibleOrder(r, "orderNo", r.p("orderNo"));
		if (o == null) {
			return fail(NOT_ALLOWED, "订单不存在");
		}
		JsonObject p = patient(o);
		JsonObject d = new JsonObject();
		d.addProperty("orderId", State.intOf(o, "orderId"));
		d.addProperty("orderNumber", State.str(o, "orderNo"));
		d.addProperty("userId", State.intOf(o, "userId"));
		d.addProperty("itemId", State.intOf(o, "itemId"));
		d.addProperty("itemName", State.str(o, "item"));
		d.addProperty("serviceType", State.intOf(o, "serviceType"));
		d.addProperty("actualPay", o.get("originalCharge").getAsDouble());
		d.addProperty("originalCharge", o.get("originalCharge").getAsDouble());
		d.addProperty("createdAt", State.str(o, "createdAt"));
		d.addProperty("startDatetime", State.str(o, "createdAt"));
		d.addProperty("payStatus", State.intOf(o, "payStatus"));
		d.addProperty("orderStatus", State.intOf(o, "orderStatus"));
		d.addProperty("serviceStatus", State.intOf(o, "serviceStatus"));
		d.addProperty("userPhoto", State.str(p, "photo"));
		d.addProperty("gender", State.str(p, "gender"));
		d.addProperty("age", State.str(p, "age"));
		d.addProperty("actualName", State.str(p, "actualName"));
		d.addProperty("mobile", State.str(p, "mobile"));
		d.addProperty("appointmentTime", State.str(o, "appointmentTime"));
		d.addProperty("illDescription", State.str(o, "content"));
		d.addProperty("content", State.str(o, "content"));
		d.add("photoList", o.has("photoList") ? o.get("photoList").deepCopy() : new JsonArray());
		d.addProperty("orderedNumber", State.intOf(o, "orderedNumber"));
		d.addProperty("remainingNumber", State.intOf(o, "remainingNumber"));
		d.addProperty("address", State.str(o, "address"));
		return ok(d);
	}

	/** action 1 accept (a centre order becomes the doctor's), 0 refuse, 2 start serving, 3 finish; only paid orders. Accepting a free one earns the 在线问诊 task's points. */
	private StubServer.Reply handleOrder(StubServer.Req r) {
		JsonObject o = visibleOrder(r, "orderId", r.p("orderId"));
		if (o == null) {
			// MyServiceDetailsActivity sends the order number as orderId
			o = visibleOrder(r, "orderNo", r.p("orderId"));
		}
		if (o == null) {
			return fail(NOT_ALLOWED, "订单不存在");
		}
		if (State.intOf(o, "payStatus") != 1) {
			return fail(NOT_ALLOWED, "订单未支付");
		}
		int action = r.i("action", -1);
		int orderStatus = State.intOf(o, "orderStatus");
		int serviceStatus = State.intOf(o, "serviceStatus");
		boolean mine = State.intOf(o, "doctorId") == State.doctorId(r.account);
		switch (action) {
		case 0:
		case 1:
			if (orderStatus != 0) {
				return fail(NOT_ALLOWED, "订单已处理");
			}
			o.addProperty("orderStatus", action == 1 ? 1 : 2);
			if (action == 1) {
				o.addProperty("doctorId", State.doctorId(r.account));
				if (o.get("originalCharge").getAsDouble() == 0) {
					MoneyApi.credit(state, r.account, "inquiryPoint", "在线问诊");
				}
			}
			break;
		case 2:
			if (!mine || orderStatus != 1 || serviceStatus == 2) {
				return fail(NOT_ALLOWED, "订单尚未接单或已完成");
			}
			o.addProperty("serviceStatus", 1);
			break;
		case 3:
			if (!mine || orderStatus != 1 || serviceStatus == 2) {
				return fail(NOT_ALLOWED, "订单尚未接单或已完成");
			}
			o.addProperty("serviceStatus", 2);
			break;
		default:
			return fail(AccountApi.BAD_REQUEST, "参数不正确");
		}
		JsonObject result = new JsonObject();
		result.addProperty("orderId", State.intOf(o, "orderId"));
		result.addProperty("orderStatus", State.intOf(o, "orderStatus"));
		result.addProperty("serviceStatus", State.intOf(o, "serviceStatus"));
		return ok(result);
	}

	/** Books a voice/video call of an order being served: caller "doctor"+doctorId, called "user"+userId; the minutes left. */
	private StubServer.Reply callService(StubServer.Req r) {
		JsonObject o = visibleOrder(r, "orderNo", r.p("serviceOrderNo"));
		if (o == null || State.intOf(o, "doctorId") != State.doctorId(r.account)) {
			return fail(NOT_ALLOWED, "订单不存在");
		}
		if (State.intOf(o, "serviceStatus") != 1) {
			return fail(NOT_ALLOWED, "订单不在服务中");
		}
		if (!("doctor" + State.doctorId(r.account)).equals(r.p("caller")) || !("user" + State.str(o, "userId")).equals(r.p("called"))) {
			return fail(AccountApi.BAD_REQUEST, "通话双方不正确");
		}
		JsonObject result = new JsonObject();
		result.addProperty("serviceOrderNo", State.str(o, "orderNo"));
		result.addProperty("remainingNumber", State.intOf(o, "remainingNumber"));
		return ok(result);
	}

	/** One patient's orders with this doctor (type 2: as the doctor sees them), newest first. */
	private StubServer.Reply patientOrders(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		int userId = r.i("userId", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.intOf(o, "doctorId") != doctorId || State.intOf(o, "userId") != userId) {
				continue;
			}
			JsonObject p = patient(o);
			JsonObject row = new JsonObject();
			row.addProperty("orderId", State.intOf(o, "orderId"));
			row.addProperty("serviceOrderNo", State.str(o, "orderNo"));
			row.addProperty("doctorId", doctorId);
			row.addProperty("userId", userId);
			row.addProperty("itemId", State.intOf(o, "itemId"));
			row.addProperty("item", State.str(o, "item"));
			row.addProperty("illDescription", State.str(o, "content"));
			row.addProperty("actualName", State.str(p, "actualName"));
			row.addProperty("gender", State.str(p, "gender"));
			row.addProperty("age", State.intOf(p, "age"));
			row.addProperty("photo", State.str(p, "photo"));
			row.addProperty("payStatus", State.intOf(o, "payStatus"));
			row.addProperty("orderStatus", State.intOf(o, "orderStatus"));
			row.addProperty("serviceStatus", State.str(o, "serviceStatus"));
			row.addProperty("appointmentTime", State.str(o, "appointmentTime"));
			row.addProperty("orderedNumber", State.intOf(o, "orderedNumber"));
			row.addProperty("remainingNumber", State.intOf(o, "remainingNumber"));
			row.addProperty("actualPay", o.get("originalCharge").getAsDouble());
			row.addProperty("createdAt", State.str(o, "createdAt"));
			row.addProperty("updatedAt", State.str(o, "createdAt"));
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	/** A patient's uploaded health records of one kind (4 check-ups, 5 measurements, 6 case records), newest first. */
	private StubServer.Reply healthData(StubServer.Req r) {
		int userId = r.i("userId", 0);
		int type = r.i("attachmentType", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("healthData")) {
			JsonObject h = e.getAsJsonObject();
			if (State.intOf(h, "userId") == userId && State.intOf(h, "attachmentType") == type) {
				rows.add(h.deepCopy());
			}
		}
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray out = new JsonArray();
		for (JsonObject o : rows) {
			out.add(o);
		}
		return out.size() == 0 ? fail(StubServer.NO_DATA, "暂无数据") : ok(out);
	}

	// fans, served consultations, the doctor's page

	private StubServer.Reply fans(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("fans")) {
			JsonObject f = e.getAsJsonObject();
			if (State.intOf(f, "doctorId") != doctorId) {
				continue;
			}
			JsonObject p = state.find("patients", "userId", State.str(f, "userId"));
			JsonObject row = f.deepCopy();
			row.addProperty("actualName", State.str(p, "actualName"));
			row.addProperty("photo", State.str(p, "photo"));
			row.addProperty("baseId", State.intOf(f, "userId"));
			row.addProperty("ispatient", State.intOf(p, "doctorId") == doctorId ? "1" : "0");
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		if (all.size() == 0) {
			JsonObject empty = new JsonObject();
			empty.add("data", all);
			JsonObject pagenation = new JsonObject();
			pagenation.addProperty("total", 0);
			pagenation.addProperty("hasNext", 0);
			empty.add("pagenation", pagenation);
			return ok(empty);
		}
		return StubServer.page(all, r.i("page", 1), r.i("count", 15), "data");
	}

	/** The doctor's finished orders, newest first. */
	private StubServer.Reply served(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.intOf(o, "doctorId") != doctorId || State.intOf(o, "serviceStatus") != 2) {
				continue;
			}
			JsonObject p = patient(o);
			JsonObject row = new JsonObject();
			row.addProperty("title", State.str(o, "content"));
			row.addProperty("createdAt", State.str(o, "createdAt"));
			row.addProperty("userId", State.intOf(o, "userId"));
			row.addProperty("item", State.str(o, "item"));
			row.addProperty("serviceOrderNo", State.str(o, "orderNo"));
			row.addProperty("photo", State.str(p, "photo"));
			row.addProperty("actualName", State.str(p, "actualName"));
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("count", 15), "data");
	}

	private int servedCount(int doctorId) {
		int n = 0;
		for (JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.intOf(o, "doctorId") == doctorId && State.intOf(o, "serviceStatus") == 2) {
				n++;
			}
		}
		return n;
	}

	private StubServer.Reply doctorInfo(StubServer.Req r) {
		JsonObject acc = doctorOf(r);
		if (acc == null) {
			return fail(AccountApi.BAD_REQUEST, "医生不存在");
		}
		JsonObject base = acc.getAsJsonObject("baseUser");
		JsonObject doc = acc.getAsJsonObject("doctor");
		int doctorId = State.doctorId(acc);
		int fans = 0;
		boolean favorite = false;
		for (JsonElement e : state.list("fans")) {
			if (State.intOf(e.getAsJsonObject(), "doctorId") == doctorId) {
				fans++;
				favorite |= r.account != null && State.intOf(e.getAsJsonObject(), "userId") == State.baseId(r.account);
			}
		}
		JsonObject d = new JsonObject();
		d.addProperty("doctorId", doctorId);
		d.addProperty("baseId", State.baseId(acc));
		d.addProperty("actualName", State.str(base, "actualName"));
		d.addProperty("photo", State.str(base, "photo"));
		d.addProperty("stars", State.str(doc, "stars"));
		d.addProperty("overallScore", Double.parseDouble(State.str(doc, "stars")));
		d.addProperty("postTitleName", State.str(doc, "postTitleName"));
		d.addProperty("departmentName", State.str(doc, "departmentName"));
		d.addProperty("hospitalName", State.str(doc, "hospitalName"));
		d.addProperty("clinicSign", State.str(doc, "clinicSign"));
		d.addProperty("selfIntroduction", State.str(doc, "selfIntrodution"));
		d.addProperty("educationBgr", State.str(doc, "educationBgr"));
		d.addProperty("rewards", State.str(doc, "rewards"));
		d.addProperty("servedCount", servedCount(doctorId));
		d.addProperty("fansCount", fans);
		d.addProperty("isFavorite", favorite ? 1 : 0);
		d.addProperty("hasBought", 0);
		d.addProperty("shareUrl", "http://www.app-vendor.example/doctor/" + doctorId + ".html");
		return ok(d);
	}

	private StubServer.Reply doctorServices(StubServer.Req r) {
		JsonObject acc = doctorOf(r);
		if (acc == null) {
			return fail(AccountApi.BAD_REQUEST, "医生不存在");
		}
		return ok(acc.getAsJsonArray("services").deepCopy());
	}

	/** Reviews of the doctor whose baseId is given, newest first. */
	private StubServer.Reply evaluations(StubServer.Req r) {
		int baseId = r.i("baseId", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("evaluations")) {
			JsonObject v = e.getAsJsonObject();
			if (State.intOf(v, "doctorBaseId") == baseId) {
				JsonObject row = v.deepCopy();
				row.addProperty("actualName", State.str(state.find("patients", "userId", State.str(v, "userId")), "actualName"));
				rows.add(row);
			}
		}
		Collections.sort(rows, (a, b) -> State.str(b, "evaluatedDatetime").compareTo(State.str(a, "evaluatedDatetime")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pagesize", 5), "data");
	}
}
