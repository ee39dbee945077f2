// Stand-in for the app's backend: doctor teams (list "groups") and their members (list "groupMembers": doctors of
// the platform, memberType 1, invited with acceptStatus 0 until they accept; or people added directly, memberType 2).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class TeamApi implements StubServer.Api {

	static final String BAD = "10001";

	private State state;

	@Override
	public void register(StubServer s) {
		state = s.state();
		s.auth("/shangpin/doctor/group/list.do", this::myGroups);
		s.auth("/shangpin/doctor/group/create.do", this::create);
		s.auth("/shangpin/doctor/group/disband.do", this::disband);
		s.auth("/shangpin/doctor/group/member/list.do", this::members);
		s.auth("/shangpin/doctor/group/member/search.do", this::search);
		s.auth("/shangpin/doctor/group/member/invite.do", this::invite);
		s.auth("/shangpin/doctor/group/member/add.do", this::add);
		s.auth("/shangpin/doctor/group/member/get.do", this::get);
		s.auth("/shangpin/doctor/group/member/edit.do", this::edit);
		s.auth("/shangpin/doctor/group/member/delete.do", this::delete);
		s.on("/shangpin/user/homeDoctor/groupMemberShow.do", this::teamOfDoctor);
	}

	private List<JsonObject> membersOf(int groupId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : state.list("groupMembers")) {
			if (State.intOf(e.getAsJsonObject(), "groupId") == groupId) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The member record of doctor doctorId in group groupId, or null. */
	private JsonObject recordOf(int groupId, int doctorId) {
		for (JsonObject m : membersOf(groupId)) {
			if (State.intOf(m, "memberType") == 1 && State.intOf(m, "doctorId") == doctorId) {
				return m;
			}
		}
		return null;
	}

	private boolean belongs(int groupId, int doctorId) {
		JsonObject m = recordOf(groupId, doctorId);
		return m != null && State.intOf(m, "acceptStatus") == 1;
	}

	private JsonObject ownedGroup(int doctorId) {
		for (JsonElement e : state.list("groups")) {
			if (State.intOf(e.getAsJsonObject(), "ownerDoctorId") == doctorId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The group groupId if the caller owns it, else null. */
	private JsonObject ownGroup(StubServer.Req r, int groupId) {
		JsonObject g = state.find("groups", "groupId", groupId);
		return g != null && State.intOf(g, "ownerDoctorId") == State.doctorId(r.account) ? g : null;
	}

	private int acceptedCount(int groupId) {
		int n = 0;
		for (JsonObject m : membersOf(groupId)) {
			if (State.intOf(m, "acceptStatus") == 1) {
				n++;
			}
		}
		return n;
	}

	static int departmentId(State state, String name) {
		JsonObject d = state.find("departments", "departmentName", name);
		return d == null ? 0 : State.intOf(d, "departmentId");
	}

	static String cityId(State state, String hospitalName) {
		JsonObject h = state.find("hospitals", "hospitalName", hospitalName);
		return h == null ? "" : State.str(h, "cityId");
	}

	private static JsonElement text(String s) {
		return s == null || s.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(s);
	}

	/** Teams the caller owns or has joined; hasCreatedGroup tells whether one is their own. */
	private StubServer.Reply myGroups(StubServer.Req r) {
		int me = State.doctorId(r.account);
		JsonArray all = new JsonArray();
		for (JsonElement e : state.list("groups")) {
			JsonObject g = e.getAsJsonObject();
			int groupId = State.intOf(g, "groupId");
			boolean owner = State.intOf(g, "ownerDoctorId") == me;
			if (!owner && !belongs(groupId, me)) {
				continue;
			}
			JsonObject ownerDoc = state.accountByDoctorId(State.intOf(g, "ownerDoctorId")).getAsJsonObject("doctor");
			JsonObject o = new JsonObject();
			o.addProperty("groupId", groupId);
			o.addProperty("groupName", State.str(g, "groupName"));
			o.addProperty("isGroupOwner", owner ? 1 : 0);
			o.addProperty("memberCount", acceptedCount(groupId));
			o.addProperty("postTitleName", State.str(ownerDoc, "postTitleName"));
			o.addProperty("hospitalName", State.str(ownerDoc, "hospitalName"));
			o.addProperty("departmentName", State.str(ownerDoc, "departmentName"));
			o.addProperty("introduction", State.str(g, "introduction"));
			o.addProperty("logoUrl", State.str(g, "logoUrl"));
			all.add(o);
		}
		StubServer.Reply reply = StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
		if (reply.result != null) {
			reply.result.getAsJsonObject().addProperty("hasCreatedGroup", ownedGroup(me) != null ? "1" : "0");
		}
		return reply;
	}

	/** A doctor creates their one team, named after them; they are its owner and first member. */
	private StubServer.Reply create(StubServer.Req r) {
		int me = State.doctorId(r.account);
		if (ownedGroup(me) != null) {
			return fail(BAD, "您已创建过团队");
		}
		int groupId = state.nextId("groups", "groupId");
		JsonObject g = new JsonObject();
		g.addProperty("groupId", groupId);
		g.addProperty("groupName", State.str(r.account.getAsJsonObject("baseUser"), "actualName"));
		g.addProperty("ownerDoctorId", me);
		g.addProperty("introduction", "");
		g.addProperty("logoUrl", "");
		g.addProperty("createdAt", State.now());
		state.list("groups").add(g);
		JsonObject m = new JsonObject();
		m.addProperty("groupMemberId", state.nextId("groupMembers", "groupMemberId"));
		m.addProperty("groupId", groupId);
		m.addProperty("memberType", 1);
		m.addProperty("doctorId", me);
		m.addProperty("isGroupOwner", 1);
		m.addProperty("acceptStatus", 1);
		state.list("groupMembers").add(m);
		JsonObject result = new JsonObject();
		result.addProperty("groupId", groupId);
		return ok(result);
	}

	private StubServer.Reply disband(StubServer.Req r) {
		JsonObject g = ownGroup(r, r.i("groupId", 0));
		if (g == null) {
			return fail(BAD, "只有团队创建者可以解散团队");
		}
		int groupId = State.intOf(g, "groupId");
		state.list("groups").remove(g);
		JsonArray members = state.list("groupMembers");
		for (int i = members.size() - 1; i >= 0; i--) {
			if (State.intOf(members.get(i).getAsJsonObject(), "groupId") == groupId) {
				members.remove(i);
			}
		}
		return ok();
	}

	/** A member as a row: a doctor's own profile, or the details given when added directly. */
	private JsonObject memberRow(JsonObject m) {
		JsonObject o = new JsonObject();
		o.addProperty("groupMemberId", State.intOf(m, "groupMemberId"));
		o.addProperty("memberType", State.intOf(m, "memberType"));
		o.addProperty("isGroupOwner", State.intOf(m, "isGroupOwner"));
		o.addProperty("acceptStatus", State.intOf(m, "acceptStatus"));
		if (State.intOf(m, "memberType") == 1) {
			JsonObject account = state.accountByDoctorId(State.intOf(m, "doctorId"));
			JsonObject base = account.getAsJsonObject("baseUser");
			JsonObject doc = account.getAsJsonObject("doctor");
			o.addProperty("memberId", State.intOf(m, "doctorId"));
			o.addProperty("actualName", State.str(base, "actualName"));
			o.addProperty("gender", State.str(base, "gender"));
			o.addProperty("photo", State.str(base, "photo"));
			o.addProperty("postTitleName", State.str(doc, "postTitleName"));
			o.add("hospitalName", text(State.str(doc, "hospitalName")));
			o.add("departmentName", text(State.str(doc, "departmentName")));
			o.addProperty("selfIntrodution", State.str(doc, "selfIntrodution"));
		} else {
			JsonObject identity = null;
			for (JsonElement e : state.list("dicts")) {
				JsonObject d = e.getAsJsonObject();
				if ("25".equals(State.str(d, "type")) && String.valueOf(State.intOf(m, "identity")).equals(State.str(d, "dictItemValue"))) {
					identity = d;
				}
			}
			o.addProperty("memberId", State.intOf(m, "memberId"));
			o.addProperty("actualName", State.str(m, "name"));
			o.addProperty("gender", State.str(m, "gender"));
			o.addProperty("photo", State.str(m, "photo"));
			o.addProperty("postTitleName", identity == null ? "" : State.str(identity, "dictItem"));
			o.add("hospitalName", JsonNull.INSTANCE);
			o.add("departmentName", JsonNull.INSTANCE);
			o.addProperty("selfIntrodution", State.str(m, "memo"));
		}
		return o;
	}

	/** The accepted members of a team the caller belongs to, owner first, filtered by name (searchKey). */
	private StubServer.Reply members(StubServer.Req r) {
		int groupId = r.i("groupId", 0);
		if (state.find("groups", "groupId", groupId) == null) {
			return fail(BAD, "团队不存在");
		}
		if (!belongs(groupId, State.doctorId(r.account))) {
			return fail(BAD, "您不是该团队成员");
		}
		String key = r.p("searchKey", "");
		JsonArray all = new JsonArray();
		for (JsonObject m : membersOf(groupId)) {
			if (State.intOf(m, "acceptStatus") != 1) {
				continue;
			}
			JsonObject row = memberRow(m);
			if (!key.isEmpty() && !State.str(row, "actualName").contains(key)) {
				continue;
			}
			if (State.intOf(m, "isGroupOwner") == 1) {
				JsonArray first = new JsonArray();
				first.add(row);
				first.addAll(all);
				all = first;
			} else {
				all.add(row);
			}
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	/** A doctor's home page: the accepted members of the teams doctorId belongs to, each team owner first. */
	private StubServer.Reply teamOfDoctor(StubServer.Req r) {
		int doctorId = r.i("doctorId", 0);
		JsonArray all = new JsonArray();
		for (JsonElement e : state.list("groups")) {
			int groupId = State.intOf(e.getAsJsonObject(), "groupId");
			if (!belongs(groupId, doctorId)) {
				continue;
			}
			List<JsonObject> team = new ArrayList<JsonObject>();
			for (JsonObject m : membersOf(groupId)) {
				if (State.intOf(m, "acceptStatus") != 1) {
					continue;
				}
				JsonObject row = memberRow(m);
				JsonObject o = new JsonObject();
				o.addProperty("doctorGroupId", String.valueOf(groupId));
				o.addProperty("doctorMemberId", State.intOf(row, "memberId"));
				o.addProperty("doctorMemberName", State.str(row, "actualName"));
				o.add("groupMemberDepartment", row.get("departmentName"));
				o.addProperty("doctorMemberType", State.intOf(row, "memberType"));
				o.addProperty("doctorMemberPhoto", State.str(row, "photo"));
				team.add(State.intOf(m, "isGroupOwner") == 1 ? 0 : team.size(), o);
			}
			for (JsonObject o : team) {
				all.add(o);
			}
		}
		return ok(all);
	}

	/** Doctors of the platform the owner may invite, filtered by name, department, city and title, with their invitation state (3 = none). */
	private StubServer.Reply search(StubServer.Req r) {
		int groupId = r.i("groupId", 0);
		if (ownGroup(r, groupId) == null) {
			return fail(BAD, "只有团队创建者可以邀请成员");
		}
		String name = r.p("doctorName", "");
		int department = r.i("departMent", 0);
		String city = r.p("cityId", "");
		int position = r.i("positionId", 0);
		JsonArray all = new JsonArray();
		for (JsonElement e : state.list("doctors")) {
			JsonObject base = e.getAsJsonObject().getAsJsonObject("baseUser");
			JsonObject doc = e.getAsJsonObject().getAsJsonObject("doctor");
			String actualName = State.str(base, "actualName");
			int deptId = departmentId(state, State.str(doc, "departmentName"));
			JsonObject dept = state.find("departments", "departmentId", deptId);
			if (!name.isEmpty() && (actualName == null || !actualName.contains(name))) {
				continue;
			}
			if (department != 0 && deptId != department && (dept == null || State.intOf(dept, "parentId") != department)) {
				continue;
			}
			if (!city.isEmpty() && !city.equals(cityId(state, State.str(doc, "hospitalName")))) {
				continue;
			}
			if (position != 0 && State.intOf(doc, "postTitleId") != position) {
				continue;
			}
			JsonObject rec = recordOf(groupId, State.intOf(doc, "doctorId"));
			JsonObject o = new JsonObject();
			o.addProperty("doctorId", State.intOf(doc, "doctorId"));
			o.addProperty("doctorName", actualName);
			o.addProperty("doctorPhoto", State.str(base, "photo"));
			o.add("hospitalName", text(State.str(doc, "hospitalName")));
			o.add("departmentName", text(State.str(doc, "departmentName")));
			o.addProperty("postName", State.str(doc, "postTitleName"));
			o.addProperty("acceptStatus", rec == null ? 3 : State.intOf(rec, "acceptStatus"));
			all.add(o);
		}
		return StubServer.page(all, r.i("page", 1), r.i("pageSize", 10), "data");
	}

	/** The owner invites a doctor: a member record waiting for acceptance (a refused one may be invited again). */
	private StubServer.Reply invite(StubServer.Req r) {
		int groupId = r.i("groupId", 0);
		if (ownGroup(r, groupId) == null) {
			return fail(BAD, "只有团队创建者可以邀请成员");
		}
		int doctorId = r.i("doctorId", 0);
		if (state.accountByDoctorId(doctorId) == null) {
			return fail(BAD, "医生不存在");
		}
		JsonObject rec = recordOf(groupId, doctorId);
		if (rec != null && State.intOf(rec, "acceptStatus") == 1) {
			return fail(BAD, "该医生已在团队中");
		}
		if (rec != null && State.intOf(rec, "acceptStatus") == 0) {
			return fail(BAD, "已邀请，等待对方接受");
		}
		if (rec == null) {
			rec = new JsonObject();
			rec.addProperty("groupMemberId", state.nextId("groupMembers", "groupMemberId"));
			rec.addProperty("groupId", groupId);
			rec.addProperty("memberType", 1);
			rec.addProperty("doctorId", doctorId);
			rec.addProperty("isGroupOwner", 0);
			state.list("groupMembers").add(rec);
		}
		rec.addProperty("acceptStatus", 0);
		rec.addProperty("invitedAt", State.now());
		return ok();
	}

	private String checkPerson(StubServer.Req r) {
		if (r.p("name", "").isEmpty() || r.p("birthday", "").isEmpty() || r.p("telephone", "").isEmpty()
				|| r.p("identity", "").isEmpty() || r.p("gender", "").isEmpty()) {
			return "请填写完整信息";
		}
		if (!r.p("telephone").matches("1\\d{10}")) {
			return "请输入正确的手机号";
		}
		return null;
	}

	/** The owner adds a person who has no doctor account; the member counts as accepted at once. */
	private StubServer.Reply add(StubServer.Req r) {
		int groupId = r.i("groupId", 0);
		if (ownGroup(r, groupId) == null) {
			return fail(BAD, "只有团队创建者可以添加成员");
		}
		String bad = checkPerson(r);
		if (bad != null) {
			return fail(BAD, bad);
		}
		int memberId = 0;
		for (JsonElement e : state.list("groupMembers")) {
			memberId = Math.max(memberId, State.intOf(e.getAsJsonObject(), "memberId"));
		}
		JsonObject m = new JsonObject();
		m.addProperty("groupMemberId", state.nextId("groupMembers", "groupMemberId"));
		m.addProperty("groupId", groupId);
		m.addProperty("memberType", 2);
		m.addProperty("memberId", memberId + 1);
		m.addProperty("isGroupOwner", 0);
		m.addProperty("acceptStatus", 1);
		setPerson(m, r);
		m.addProperty("photo", r.p("photo", ""));
		state.list("groupMembers").add(m);
		return ok();
	}

	private void setPerson(JsonObject m, StubServer.Req r) {
		m.addProperty("name", r.p("name"));
		m.addProperty("gender", r.p("gender"));
		m.addProperty("birthday", r.p("birthday"));
		m.addProperty("telephone", r.p("telephone"));
		m.addProperty("memo", r.p("memo", ""));
		m.addProperty("identity", r.i("identity", 0));
	}

	/** A directly added member of one of the caller's own teams. */
	private JsonObject ownPerson(StubServer.Req r) {
		int memberId = r.i("memberId", 0);
		for (JsonElement e : state.list("groupMembers")) {
			JsonObject m = e.getAsJsonObject();
			if (State.intOf(m, "memberType") == 2 && State.intOf(m, "memberId") == memberId
					&& ownGroup(r, State.intOf(m, "groupId")) != null) {
				return m;
			}
		}
		return null;
	}

	private StubServer.Reply get(StubServer.Req r) {
		JsonObject m = ownPerson(r);
		if (m == null) {
			return fail(StubServer.NO_DATA, "成员不存在");
		}
		JsonObject o = new JsonObject();
		o.addProperty("memberId", State.intOf(m, "memberId"));
		for (String k : new String[] {"name", "birthday", "telephone", "memo", "photo", "gender"}) {
			o.addProperty(k, State.str(m, k));
		}
		o.addProperty("identity", State.intOf(m, "identity"));
		return ok(o);
	}

	private StubServer.Reply edit(StubServer.Req r) {
		JsonObject m = ownPerson(r);
		if (m == null) {
			return fail(BAD, "成员不存在");
		}
		String bad = checkPerson(r);
		if (bad != null) {
			return fail(BAD, bad);
		}
		setPerson(m, r);
		if (!r.p("photo", "").isEmpty()) {
			m.addProperty("photo", r.p("photo"));
		}
		return ok();
	}

	/** The owner removes a member (not themselves). */
	private StubServer.Reply delete(StubServer.Req r) {
		int groupId = r.i("groupId", 0);
		if (ownGroup(r, groupId) == null) {
			return fail(BAD, "只有团队创建者可以移除成员");
		}
		int groupMemberId = r.i("groupMemberId", 0);
		for (JsonObject m : membersOf(groupId)) {
			if (State.intOf(m, "groupMemberId") == groupMemberId) {
				if (State.intOf(m, "isGroupOwner") == 1) {
					return fail(BAD, "不能移除团队创建者");
				}
				state.list("groupMembers").remove(m);
				return ok();
			}
		}
		return fail(BAD, "成员不存在");
	}
}
