// Stand-in for the app's backend: the doctor's messages by category (read, mark read, delete) and the
// orders waiting for the doctor's service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class MessageApi implements StubServer.Api {

	static final String NOT_FOUND = "11002";

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.auth("/api/common/message/list.do", this::list);
		s.auth("/api/common/message/view.do", this::view);
		s.auth("/api/common/message/delete.do", this::delete);
		s.auth("/shangpin/doctor/service/getWaitingForService.do", this::waiting);
	}

	/** The user's messages of one type (msgType), newest first, paged. */
	private StubServer.Reply list(StubServer.Req r) {
		int baseId = State.baseId(r.account);
		int msgType = r.i("msgType", -1);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (State.intOf(m, "baseId") == baseId && State.intOf(m, "delFlag") == 0 && State.intOf(m, "msgType") == msgType) {
				rows.add(m.deepCopy());
			}
		}
		Collections.sort(rows, (a, b) -> State.str(b, "sendDate").compareTo(State.str(a, "sendDate")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	private JsonObject own(StubServer.Req r) {
		JsonObject m = state.find("messages", "msgId", r.p("msgId"));
		if (m == null || State.intOf(m, "baseId") != State.baseId(r.account) || State.intOf(m, "delFlag") == 1) {
			return null;
		}
		return m;
	}

	/** Marks one of the user's messages read. */
	private StubServer.Reply view(StubServer.Req r) {
		JsonObject m = own(r);
		if (m == null) {
			return fail(NOT_FOUND, "消息不存在");
		}
		if (State.intOf(m, "readStatus") == 0) {
			m.addProperty("readStatus", 1);
			m.addProperty("readDate", System.currentTimeMillis());
		}
		return ok(m.deepCopy());
	}

	private StubServer.Reply delete(StubServer.Req r) {
		JsonObject m = own(r);
		if (m == null) {
			return fail(NOT_FOUND, "消息不存在");
		}
		m.addProperty("delFlag", 1);
		return ok();
	}

	/** The doctor's orders not served yet (serviceStatus 0), newest first, as rows of the waiting list. */
	private StubServer.Reply waiting(StubServer.Req r) {
		int doctorId = State.doctorId(r.account);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (State.intOf(o, "doctorId") != doctorId || State.intOf(o, "serviceStatus") != 0) {
				continue;
			}
			JsonObject p = state.find("patients", "userId", State.str(o, "userId"));
			JsonObject row = new JsonObject();
			row.addProperty("serviceOrderNo", State.str(o, "orderNo"));
			row.addProperty("item", State.str(o, "item"));
			row.addProperty("userId", State.intOf(o, "userId"));
			row.addProperty("actualName", State.str(p, "actualName"));
			row.addProperty("photo", State.str(p, "photo"));
			row.addProperty("gender", State.str(p, "gender"));
			row.addProperty("age", State.intOf(p, "age"));
			row.addProperty("illDescription", State.str(o, "content"));
			row.addProperty("appointmentTime", State.str(o, "appointmentTime"));
			row.addProperty("createdAt", State.str(o, "createdAt"));
			row.addProperty("totalAmount", o.get("originalCharge").getAsDouble());
			rows.add(row);
		}
		Collections.sort(rows, (a, b) -> State.str(b, "createdAt").compareTo(State.str(a, "createdAt")));
		JsonArray all = new JsonArray();
		for (JsonObject o : rows) {
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}
}
