// Stand-in for the app's backend: the account's money (balance, recharge and withdrawal orders, bills, bank cards,
// balance payments), points (tasks, daily check-in, history), coupons, red packets, invitations (and the invite QR code),
// collections and orders.
// Recharges and payments through Alipay/WeChat/UnionPay are only created here, never credited: nothing confirms them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class MoneyApi implements StubServer.Api {

	static final String NO_TRADING_PASSWORD = "10021";
	static final String WRONG_TRADING_PASSWORD = "10022";
	static final String NOT_ENOUGH = "10032";
	static final String OVER_LIMIT = "10036";
	static final String ALREADY_SIGNED = "10040";

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.auth("/shangpin/common/my/bankcard/list.do", this::bankCards);
		s.auth("/shangpin/common/my/bankcard/setDefault.do", this::setDefaultCard);
		s.auth("/shangpin/common/my/bankcard/unbind.do", this::unbindCard);
		s.auth("/app/common/my/balance/createRechargeOrder.do", this::createRechargeOrder);
		s.auth("/app/common/my/balance/createGetCashOrder.do", this::createGetCashOrder);
		s.auth("/shangpin/common/my/bill/list.do", this::bills);
		s.auth("/shangpin/common/my/getAccountInfo.do", this::accountInfo);
		s.auth("/shangpin/api/v2/payment/pay.do", this::pay);
		s.auth("/shangpin/common/my/invite/info.do", this::inviteInfo);
		s.auth("/shangpin/common/my/invite/list.do", this::inviteList);
		s.on("/shangpin/common/my/invite/qrcode.do", this::inviteQrCode);
		s.auth("/shangpin/common/jifen/mission.do", this::mission);
		s.auth("/shangpin/common/jifen/dailySign.do", this::dailySign);
		s.auth("/shangpin/common/my/point/getPointList.do", this::pointList);
		s.auth("/shangpin/common/my/coupon/getCouponList.do", r -> tickets(r, "coupons"));
		s.auth("/shangpin/common/my/redpacket/getRedPacketList.do", r -> tickets(r, "redPackets"));
		shared(s, "/shangpin/common/getBankList.do", false, this::bankList);
		shared(s, "/shangpin/common/my/getMyCollectList.do", true, this::collections);
		shared(s, "/shangpin/doctor/service/getMyOrderList.do", true, this::myOrders);
	}

	/** A path another area may serve as well: whoever registers it first answers it. */
	private static void shared(StubServer s, String path, boolean auth, StubServer.Handler h) {
		try {
			if (auth) {
				s.auth(path, h);
			} else {
				s.on(path, h);
			}
		} catch (IllegalStateException taken) {
			System.out.println("[stub-server] " + path + " served by another area");
		}
	}

	/** The money record of an account (list "moneyAccounts", made empty for new accounts). */
	private JsonObject money(JsonObject account) {
		return money(state, account);
	}

	static JsonObject money(State state, JsonObject account) {
		int baseId = State.baseId(account);
		JsonObject m = state.find("moneyAccounts", "baseId", baseId);
		if (m == null) {
			m = new JsonObject();
			m.addProperty("baseId", baseId);
			m.addProperty("unsettledMoney", 0);
			m.addProperty("signDays", 0);
			m.add("lastSignDate", JsonNull.INSTANCE);
			state.list("moneyAccounts").add(m);
		}
		for (String k : new String[]{"bills", "pointRecords", "coupons", "redPackets", "favorites"}) {
			if (!m.has(k)) {
				m.add(k, new JsonArray());
			}
		}
		return m;
	}

	private JsonObject rules() {
		return state.data.getAsJsonObject("moneyRules");
	}

	private static double balanceOf(JsonObject account) {
		return account.get("balance").getAsDouble();
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static JsonArray cards(JsonObject account) {
		if (!account.has("bankCards")) {
			account.add("bankCards", new JsonArray());
		}
		return account.getAsJsonArray("bankCards");
	}

	private static JsonObject card(JsonObject account, String bankAccountId) {
		for (JsonElement e : cards(account)) {
			if (bankAccountId != null && bankAccountId.equals(State.str(e.getAsJsonObject(), "bankAccountId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject bank(String bankCode) {
		return state.find("banks", "bankCode", bankCode);
	}

	// bank cards

	private StubServer.Reply bankCards(StubServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : cards(r.account)) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("bankAccountId", State.intOf(c, "bankAccountId"));
			row.addProperty("bankName", State.str(c, "bankName"));
			row.addProperty("cardType", State.str(c, "cardType") == null ? "储蓄卡" : State.str(c, "cardType"));
			row.addProperty("account", State.str(c, "account"));
			JsonObject bank = bank(State.str(c, "bankCode"));
			row.add("iconUrl", bank == null || State.str(bank, "iconUrl") == null ? JsonNull.INSTANCE : bank.get("iconUrl"));
			row.addProperty("isDefault", State.intOf(c, "isDefault"));
			out.add(row);
		}
		return ok(out);
	}

	/** The default card becomes not default; any other card becomes the only default one. */
	private StubServer.Reply setDefaultCard(StubServer.Req r) {
		JsonObject c = card(r.account, r.p("bankAccountId"));
		if (c == null) {
			return fail(AccountApi.BAD_REQUEST, "银行卡不存在");
		}
		boolean wasDefault = State.intOf(c, "isDefault") == 1;
		for (JsonElement e : cards(r.account)) {
			e.getAsJsonObject().addProperty("isDefault", 0);
		}
		c.addProperty("isDefault", wasDefault ? 0 : 1);
		return ok();
	}

	private StubServer.Reply unbindCard(StubServer.Req r) {
		JsonObject c = card(r.account, r.p("bankAccountId"));
		if (c == null) {
			return fail(AccountApi.BAD_REQUEST, "银行卡不存在");
		}
		cards(r.account).remove(c);
		if (cards(r.account).size() == 0) {
			r.account.getAsJsonObject("authentication").addProperty("hasBankAuthStatus", 0);
		}
		return ok();
	}

	private StubServer.Reply bankList(StubServer.Req r) {
		return ok(state.list("banks").deepCopy());
	}

	// balance

	/** What getAccountBalance answers (HomeApi serves the path): the balance, what isn't settled yet and the withdrawal limits. */
	static JsonObject balance(State state, JsonObject account) {
		MoneyApi api = new MoneyApi();
		api.state = state;
		return api.balance(account);
	}

	private JsonObject balance(JsonObject account) {
		JsonObject m = money(account);
		JsonObject rules = rules();
		double balance = balanceOf(account);
		double unsettled = m.get("unsettledMoney").getAsDouble();
		double frozen = 0;
		double last24h = 0;
		int times = 0;
		long dayAgo = System.currentTimeMillis() - 24 * 3600000L;
		for (JsonElement e : m.getAsJsonArray("bills")) {
			JsonObject b = e.getAsJsonObject();
			if (State.intOf(b, "billType") != 2) {
				continue;
			}
			double v = -b.get("value").getAsDouble();
			if (State.intOf(b, "status") == 0) {
				frozen += v;
			}
			if (time(State.str(b, "createdAt")) > dayAgo) {
				last24h += v;
				times++;
			}
		}
		JsonObject limits = new JsonObject();
		limits.addProperty("realCandrawMoney", round(Math.max(0, balance - unsettled)));
		limits.addProperty("withdrawFrozen", round(frozen));
		limits.addProperty("drawCashLimitMin", State.intOf(rules, "drawCashLimitMin"));
		limits.addProperty("drawCashLimitMax", rules.get("drawCashLimitMax").getAsDouble());
		limits.addProperty("withdrawTotalLimit", last24h >= rules.get("withdrawDayTotal").getAsDouble() ? 1 : 0);
		limits.addProperty("withdrawTimeLimit", times >= State.intOf(rules, "withdrawDayTimes") ? 1 : 0);
		JsonObject result = new JsonObject();
		result.addProperty("balance", round(balance));
		result.addProperty("unsettledMoney", round(unsettled));
		result.add("withdrawLimits", limits);
		return result;
	}

	private static long time(String at) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	private static double money(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return -1;
		}
	}

	private String serialNo(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", state.random.nextInt(10000));
	}

	/** An unpaid recharge order; the balance changes only when a payment confirms it, which never happens here. */
	private StubServer.Reply createRechargeOrder(StubServer.Req r) {
		double amount = money(r.p("money"));
		int payType = r.i("payType", 0);
		if (amount <= 0) {
			return fail(AccountApi.BAD_REQUEST, "请输入正确的充值金额");
		}
		if (payType != 2 && payType != 3) {
			return fail(AccountApi.BAD_REQUEST, "不支持的支付方式");
		}
		JsonObject order = new JsonObject();
		order.addProperty("serialNo", serialNo("CZ"));
		order.addProperty("serialTn", serialNo("TN"));
		order.addProperty("baseId", State.baseId(r.account));
		order.addProperty("money", round(amount));
		order.addProperty("payType", payType);
		order.addProperty("status", 0);
		order.addProperty("createdAt", State.now());
		state.list("rechargeOrders").add(order);
		JsonObject result = new JsonObject();
		result.addProperty("serialNo", State.str(order, "serialNo"));
		result.addProperty("serialTn", State.str(order, "serialTn"));
		return ok(result);
	}

	private StubServer.Reply checkTradingPassword(StubServer.Req r) {
		String pwd = State.str(r.account, "tradingPassword");
		if (pwd == null) {
			return fail(NO_TRADING_PASSWORD, "未设置交易密码");
		}
		if (!pwd.equals(r.p("tradePassword"))) {
			return fail(WRONG_TRADING_PASSWORD, "交易密码错误");
		}
		return null;
	}

	private JsonObject bill(JsonObject account, int billType, String balanceType, double value, int payType, int status, String progress) {
		JsonObject m = money(account);
		JsonObject b = new JsonObject();
		b.addProperty("cashDetailId", m.getAsJsonArray("bills").size() + 1);
		b.addProperty("billType", billType);
		b.addProperty("balanceType", balanceType);
		b.addProperty("value", round(value));
		b.addProperty("payType", payType);
		b.addProperty("status", status);
		b.addProperty("progressStatus", progress);
		b.addProperty("serialNo", serialNo(billType == 2 ? "TX" : "XF"));
		b.addProperty("createdAt", State.now());
		m.getAsJsonArray("bills").add(b);
		return b;
	}

	/** A withdrawal to one of the user's cards: the trade password, the card, the amount and the limits are checked; the money leaves the balance at once. */
	private StubServer.Reply createGetCashOrder(StubServer.Req r) {
		StubServer.Reply wrong = checkTradingPassword(r);
		if (wrong != null) {
			return wrong;
		}
		JsonObject c = card(r.account, r.p("bankAccountId"));
		if (c == null) {
			return fail(AccountApi.BAD_REQUEST, "请选择银行卡");
		}
		double amount = money(r.p("money"));
		JsonObject limits = balance(r.account).getAsJsonObject("withdrawLimits");
		if (amount <= 0) {
			return fail(AccountApi.BAD_REQUEST, "请正确输入提现金额");
		}
		if (amount > limits.get("realCandrawMoney").getAsDouble()) {
			return fail(NOT_ENOUGH, "可提现余额不足");
		}
		if (amount < State.intOf(limits, "drawCashLimitMin") || amount > limits.get("drawCashLimitMax").getAsDouble()) {
			return fail(OVER_LIMIT, "单笔提现金额须在" + State.intOf(limits, "drawCashLimitMin") + "至" + limits.get("drawCashLimitMax").getAsDouble() + "元之间");
		}
		if (State.intOf(limits, "withdrawTimeLimit") == 1 || State.intOf(limits, "withdrawTotalLimit") == 1) {
			return fail(OVER_LIMIT, "24小时内已达到提现上限");
		}
		r.account.addProperty("balance", round(balanceOf(r.account) - amount));
		JsonObject b = bill(r.account, 2, "提现", -amount, 4, 0, "处理中");
		String account = State.str(c, "account");
		b.addProperty("bankAccountId", State.intOf(c, "bankAccountId"));
		b.addProperty("bankName", State.str(c, "bankName"));
		b.addProperty("cardNumber", "**** " + account.substring(Math.max(0, account.length() - 4)));
		JsonObject result = new JsonObject();
		result.addProperty("serialNo", State.str(b, "serialNo"));
		return ok(result);
	}

	/** billType 0: all; otherwise the bills of that type; newest first. */
	private StubServer.Reply bills(StubServer.Req r) {
		int type = r.i("billType", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : money(r.account).getAsJsonArray("bills")) {
			JsonObject b = e.getAsJsonObject();
			if (type == 0 || State.intOf(b, "billType") == type) {
				rows.add(b.deepCopy());
			}
		}
		return listPage(newestFirst(rows), r.i("page", 1), r.i("pageSize", 10));
	}

	private static JsonArray newestFirst(List<JsonObject> rows) {
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return all;
	}

	/** Like StubServer.page, but an empty list is a page with no rows (these screens show their empty view on it). */
	private static StubServer.Reply listPage(JsonArray all, int page, int pageSize) {
		if (all.size() > 0) {
			return StubServer.page(all, page, pageSize, "data");
		}
		JsonObject pagenation = new JsonObject();
		pagenation.addProperty("page", 1);
		pagenation.addProperty("pageSize", pageSize);
		pagenation.addProperty("total", 0);
		pagenation.addProperty("totalPage", 0);
		pagenation.addProperty("hasNext", 0);
		JsonObject result = new JsonObject();
		result.add("data", new JsonArray());
		result.add("pagenation", pagenation);
		return ok(result);
	}

	// paying an order

	private StubServer.Reply accountInfo(StubServer.Req r) {
		JsonObject rules = rules();
		JsonObject result = new JsonObject();
		result.addProperty("canPayBalance", round(balanceOf(r.account)));
		result.addProperty("point", State.intOf(r.account.getAsJsonObject("baseUser"), "point"));
		result.addProperty("pointDiscountRate", State.intOf(rules, "pointDiscountRate"));
		result.addProperty("usePointLimitMin", State.intOf(rules, "usePointLimitMin"));
		result.addProperty("usePointMaxRate", State.intOf(rules, "usePointMaxRate"));
		return ok(result);
	}

	/**
	 * Pays a point-mall order of the user: payType 1 takes price and points from the balance at once (trade password
	 * checked); 2 (Alipay) and 3 (WeChat) answer the order's tn and leave it unpaid until a payment confirms it.
	 */
	private StubServer.Reply pay(StubServer.Req r) {
		JsonObject order = state.find("mallOrders", "orderNo", r.p("orderNo"));
		if (order == null || State.intOf(order, "baseId") != State.baseId(r.account)) {
			return fail(AccountApi.BAD_REQUEST, "订单不存在");
		}
		if (State.intOf(order, "status") != 0) {
			return fail(AccountApi.BAD_REQUEST, "订单已支付");
		}
		int payType = r.i("payType", 0);
		double price = order.get("totalPrice").getAsDouble();
		int points = State.intOf(order, "points");
		JsonObject baseUser = r.account.getAsJsonObject("baseUser");
		if (State.intOf(baseUser, "point") < points) {
			return fail(NOT_ENOUGH, "积分不足");
		}
		if (payType == 2 || payType == 3) {
			return ok(new com.google.gson.JsonPrimitive(State.str(order, "orderNo")));
		}
		if (payType != 1) {
			return fail(AccountApi.BAD_REQUEST, "不支持的支付方式");
		}
		StubServer.Reply wrong = checkTradingPassword(r);
		if (wrong != null) {
			return wrong;
		}
		if (balanceOf(r.account) < price) {
			return fail(NOT_ENOUGH, "余额不足");
		}
		r.account.addProperty("balance", round(balanceOf(r.account) - price));
		order.addProperty("status", 1);
		if (points > 0) {
			baseUser.addProperty("point", State.intOf(baseUser, "point") - points);
			pointRecord(state, r.account, -points, "积分商城兑换");
		}
		if (price > 0) {
			bill(r.account, 3, "积分商城消费", -price, 1, 1, "已完成");
		}
		return ok(new com.google.gson.JsonPrimitive(State.str(order, "orderNo")));
	}

	// points

	private static void pointRecord(State state, JsonObject account, int value, String what) {
		JsonObject p = new JsonObject();
		p.addProperty("value", value);
		p.addProperty("createdAt", State.now());
		p.addProperty("discription", what);
		money(state, account).getAsJsonArray("pointRecords").add(p);
	}

	/** Credits the points of a task (rule: its key in "moneyRules"; what: its name) the first time on a day the doctor does it. */
	static void credit(State state, JsonObject account, String rule, String what) {
		if (doneToday(money(state, account), what) == 0) {
			award(state, account, rule, what);
		}
	}

	/** Credits the points of a task every time it is done (rule and what as in credit). */
	static void award(State state, JsonObject account, String rule, String what) {
		int point = State.intOf(state.data.getAsJsonObject("moneyRules"), rule);
		JsonObject baseUser = account.getAsJsonObject("baseUser");
		baseUser.addProperty("point", State.intOf(baseUser, "point") + point);
		pointRecord(state, account, point, what);
	}

	/** 1 when the task named what earned its points today, else 0. */
	private static int doneToday(JsonObject m, String what) {
		for (JsonElement e : m.getAsJsonArray("pointRecords")) {
			JsonObject p = e.getAsJsonObject();
			if (what.equals(State.str(p, "discription")) && State.str(p, "createdAt").startsWith(today())) {
				return 1;
			}
		}
		return 0;
	}

	private StubServer.Reply pointList(StubServer.Req r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : money(r.account).getAsJsonArray("pointRecords")) {
			rows.add(e.getAsJsonObject().deepCopy());
		}
		return listPage(newestFirst(rows), r.i("page", 1), r.i("count", 15));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String yesterday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600000L));
	}

	private int todayEarned(JsonObject account) {
		int sum = 0;
		for (JsonElement e : money(account).getAsJsonArray("pointRecords")) {
			JsonObject p = e.getAsJsonObject();
			if (State.intOf(p, "value") > 0 && State.str(p, "createdAt").startsWith(today())) {
				sum += State.intOf(p, "value");
			}
		}
		return sum;
	}

	/** The days in a row signed so far, counting today's sign-in if done. */
	private int signDays(JsonObject m) {
		String last = State.str(m, "lastSignDate");
		return today().equals(last) || yesterday().equals(last) ? State.intOf(m, "signDays") : 0;
	}

	private static JsonObject task(int complete, int point) {
		JsonObject t = new JsonObject();
		t.addProperty("complete", complete);
		t.addProperty("point", point);
		return t;
	}

	private StubServer.Reply mission(StubServer.Req r) {
		JsonObject rules = rules();
		JsonObject m = money(r.account);
		JsonObject baseUser = r.account.getAsJsonObject("baseUser");
		JsonObject auth = r.account.getAsJsonObject("authentication");
		JsonObject result = new JsonObject();
		result.addProperty("todayEarnedPoint", todayEarned(r.account));
		result.addProperty("currentPoint", State.intOf(baseUser, "point"));
		JsonObject sign = task(today().equals(State.str(m, "lastSignDate")) ? 1 : 0, State.intOf(rules, "signPoint"));
		sign.addProperty("continueDays", signDays(m));
		sign.addProperty("continueAwardDays", State.intOf(rules, "signAwardDays"));
		sign.addProperty("continueAwardPoints", State.intOf(rules, "signAwardPoints"));
		result.add("dailySign", sign);
		boolean infoDone = !State.str(baseUser, "actualName").isEmpty() && !State.str(baseUser, "birthday").isEmpty();
		result.add("userInfo", task(infoDone ? 1 : 0, State.intOf(rules, "userInfoPoint")));
		JsonObject realname = task(State.intOf(auth, "realnameAuthStatus") == 2 ? 1 : 0, State.intOf(rules, "realnamePoint"));
		realname.addProperty("realnameAuthStatus", State.intOf(auth, "realnameAuthStatus"));
		result.add("realname", realname);
		JsonObject doctorAuth = task(State.intOf(auth, "doctorAuthStatus") == 2 ? 1 : 0, State.intOf(rules, "doctorAuthPoint"));
		doctorAuth.addProperty("doctorAuthStatus", State.intOf(auth, "doctorAuthStatus"));
		result.add("doctorAuth", doctorAuth);
		JsonObject invite = task(doneToday(m, "邀请好友"), State.intOf(rules, "sharePoint"));
		invite.addProperty("registPoint", State.intOf(rules, "registPoint"));
		result.add("shareInvite", invite);
		result.add("community", task(doneToday(m, "发表圈子话题"), State.intOf(rules, "communityPoint")));
		result.add("shareNews", task(doneToday(m, "分享资讯"), State.intOf(rules, "sharePoint")));
		result.add("inquiry", task(doneToday(m, "在线问诊"), State.intOf(rules, "inquiryPoint")));
		return ok(result);
	}

	/** Once a day; every signAwardDays days in a row earn the extra award. */
	private StubServer.Reply dailySign(StubServer.Req r) {
		JsonObject rules = rules();
		JsonObject m = money(r.account);
		if (today().equals(State.str(m, "lastSignDate"))) {
			return fail(ALREADY_SIGNED, "今天已经签到过了");
		}
		int days = signDays(m) + 1;
		int point = State.intOf(rules, "signPoint");
		int awardDays = State.intOf(rules, "signAwardDays");
		if (awardDays > 0 && days % awardDays == 0) {
			point += State.intOf(rules, "signAwardPoints");
		}
		m.addProperty("signDays", days);
		m.addProperty("lastSignDate", today());
		JsonObject baseUser = r.account.getAsJsonObject("baseUser");
		baseUser.addProperty("point", State.intOf(baseUser, "point") + point);
		pointRecord(state, r.account, point, "每日签到");
		JsonObject result = new JsonObject();
		result.addProperty("point", point);
		result.addProperty("continueDays", days);
		result.addProperty("continueAwardDays", awardDays);
		result.addProperty("continueAwardPoints", State.intOf(rules, "signAwardPoints"));
		return ok(result);
	}

	// coupons and red packets

	/** status 1: unused and not expired, 2: used, 3: expired unused. */
	private StubServer.Reply tickets(StubServer.Req r, String kind) {
		int status = r.i("status", 1);
		String today = today();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : money(r.account).getAsJsonArray(kind)) {
			JsonObject t = e.getAsJsonObject();
			boolean used = State.intOf(t, "used") == 1;
			boolean expired = !used && State.str(t, "endTime").compareTo(today) < 0;
			int s = used ? 2 : expired ? 3 : 1;
			if (s == status) {
				rows.add(t.deepCopy());
			}
		}
		Collections.sort(rows, (a, b) -> State.str(a, "endTime").compareTo(State.str(b, "endTime")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return listPage(all, r.i("page", 1), r.i("count", 10));
	}

	// invitations

	private List<JsonObject> invitedDoctors(JsonObject account) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("doctors")) {
			JsonObject d = e.getAsJsonObject();
			if (State.intOf(d.getAsJsonObject("baseUser"), "invitedBy") == State.baseId(account)) {
				out.add(d);
			}
		}
		return out;
	}

	private List<JsonObject> invitedUsers(JsonObject account) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("invites")) {
			JsonObject i = e.getAsJsonObject();
			if (State.intOf(i, "inviterBaseId") == State.baseId(account)) {
				out.add(i);
			}
		}
		return out;
	}

	private StubServer.Reply inviteInfo(StubServer.Req r) {
		JsonObject result = new JsonObject();
		result.addProperty("numberUser", invitedUsers(r.account).size());
		result.addProperty("numberDoctor", invitedDoctors(r.account).size());
		result.addProperty("inviteCode", State.str(r.account.getAsJsonObject("baseUser"), "inviteCode"));
		return ok(result);
	}

	/** The QR code of the doctor's invite link (his share link with his invitation code), as a PNG. */
	private StubServer.Reply inviteQrCode(StubServer.Req r) throws Exception {
		JsonObject account = state.accountByBaseId(r.i("baseId", 0));
		if (account == null) {
			return StubServer.raw(404, "医生不存在");
		}
		JsonObject baseUser = account.getAsJsonObject("baseUser");
		String link = State.str(baseUser, "shareLinkUrl") + "?inviteCode=" + State.str(baseUser, "inviteCode");
		BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		return CommonApi.png(image);
	}

	/** inviteType 1: the users (patients) invited, 2: the doctors who registered with the user's code. */
	private StubServer.Reply inviteList(StubServer.Req r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (r.i("inviteType", 1) == 2) {
			for (JsonObject d : invitedDoctors(r.account)) {
				JsonObject bu = d.getAsJsonObject("baseUser");
				JsonObject row = new JsonObject();
				row.addProperty("photo", State.str(bu, "photo"));
				row.addProperty("createdAt", State.str(bu, "registDate"));
				row.addProperty("actualName", State.str(bu, "actualName"));
				row.addProperty("incomeStatus", State.intOf(d.getAsJsonObject("authentication"), "doctorAuthStatus") == 2 ? 1 : 0);
				row.addProperty("daStatus", State.str(d.getAsJsonObject("authentication"), "doctorAuthStatus"));
				row.addProperty("postTitleName", State.str(d.getAsJsonObject("doctor"), "postTitleName"));
				rows.add(row);
			}
		} else {
			for (JsonObject i : invitedUsers(r.account)) {
				JsonObject p = state.find("patients", "userId", State.str(i, "userId"));
				JsonObject row = new JsonObject();
				row.addProperty("photo", State.str(p, "photo"));
				row.addProperty("createdAt", State.str(i, "createdAt"));
				row.addProperty("actStatus", State.intOf(i, "actStatus"));
				row.addProperty("actualName", State.str(p, "actualName"));
				row.addProperty("gender", State.intOf(p, "gender"));
				row.addProperty("age", State.intOf(p, "age"));
				row.addProperty("incomeStatus", State.intOf(i, "incomeStatus"));
				rows.add(row);
			}
		}
		JsonArray all = newestFirst(rows);
		return all.size() == 0 ? fail(StubServer.NO_DATA, "暂无邀请") : StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	// collections and orders

	/** favoriteType 4: the people the user follows; 2: the academic topics collected. */
	private StubServer.Reply collections(StubServer.Req r) {
		int type = r.i("favoriteType", 0);
		JsonArray out = new JsonArray();
		for (JsonElement e : money(r.account).getAsJsonArray("favorites")) {
			JsonObject f = e.getAsJsonObject();
			if (State.intOf(f, "favoriteType") != type) {
				continue;
			}
			if (type == 4) {
				JsonObject p = state.find("patients", "userId", State.str(f, "targetId"));
				if (p != null) {
					JsonObject row = new JsonObject();
					row.addProperty("actualName", State.str(p, "actualName"));
					row.addProperty("photo", State.str(p, "photo"));
					row.addProperty("baseId", 0);
					row.addProperty("userId", State.intOf(p, "userId"));
					out.add(row);
				}
			} else {
				JsonObject a = state.find("articles", "newsId", State.str(f, "targetId"));
				if (a != null) {
					JsonObject row = new JsonObject();
					row.addProperty("title", State.str(a, "title"));
					row.addProperty("content", State.str(a, "content"));
					row.addProperty("createdAt", State.str(a, "createdAt"));
					row.addProperty("thumbnailUrl", State.str(a, "thumbnailUrl"));
					row.addProperty("subjectId", State.intOf(a, "newsId"));
					out.add(row);
				}
			}
		}
		return out.size() == 0 ? fail(StubServer.NO_DATA, "暂无收藏") : ok(out);
	}

	/** serviceStatus 1: the doctor's orders not finished yet (waiting or in service), 2: the finished ones; newest first. */
	private StubServer.Reply myOrders(StubServer.Req r) {
		int wanted = r.i("serviceStatus", 1);
		int doctorId = State.doctorId(r.account);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			int status = State.intOf(o, "serviceStatus");
			if (State.intOf(o, "doctorId") != doctorId || (wanted == 2) != (status >= 2)) {
				continue;
			}
			JsonObject p = state.find("patients", "userId", State.str(o, "userId"));
			JsonObject row = new JsonObject();
			row.addProperty("serviceOrderNo", State.str(o, "orderNo"));
			row.addProperty("actualName", State.str(p, "actualName"));
			row.addProperty("photo", State.str(p, "photo"));
			row.addProperty("gender", State.str(p, "gender"));
			row.addProperty("age", State.intOf(p, "age"));
			row.addProperty("item", State.str(o, "item"));
			row.addProperty("itemId", State.intOf(o, "itemId"));
			row.addProperty("createdAt", State.str(o, "createdAt"));
			row.addProperty("orderStatus", status);
			row.addProperty("serviceStatus", String.valueOf(status));
			rows.add(row);
		}
		JsonArray all = newestFirst(rows);
		return all.size() == 0 ? fail(StubServer.NO_DATA, "暂无订单") : StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}
}
