/*
 * Runs the doctor-team screens against the test server: listing and creating teams, finding and
 * inviting doctors, adding, editing and removing members, dissolving a team, and browsing teams.
 * Each test signs in and keeps the token in a field, which call() puts first in direct server
 * requests; these requests set up data and check the server's refusals without the UI. Each screen
 * is built from the intent the previous screen started. Checks read both the views and the
 * server's stored state, whose groupMembers list members() filters by team. Static helpers tap
 * dialog buttons, unwrap list adapters and read texts.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.DoctorTeamAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.DoctorTeamMemberAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.TeamMemberAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DoctorTeamBean;
import com.belnetro.shangpinhealth.doctor.bean.TeamInviteBean;
import com.belnetro.shangpinhealth.doctor.bean.TeamMemberBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DoctorTeamActivityTest extends ServerTestCase {

	/**
	 * Set by each test from signIn(); call() reads it, so it must be set before any call().
	 */
	private String token;

	/** Taps the positive button of the dialog shown last (framework or v7). */
	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof android.app.AlertDialog) {
			((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		} else {
			((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Idling the main looper runs the work the button click posted, so the caller sees its
		// effects right away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View row(ListView list, int position) {
		// Builds a fresh row from the list's own adapter instead of reading a laid-out child.
		// Positions therefore count any header views.
		return list.getAdapter().getView(position, null, list);
	}

	/** The adapter a list was given, without the header and footer wrapper. */
	static Adapter adapterOf(ListView list) {
		ListAdapter a = list.getAdapter();
		// A ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added.
		// Unwrapping gives back the adapter class the screen set, and a count of data rows only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static PopupWindow latestPopup() {
		// Reads the popup window that Robolectric last saw shown in the application.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static PopupWindow popupAfter(PopupWindow before) throws Exception {
		// A popup counts only when it differs from the one passed in and is showing, so opening a
		// second picker does not return the first one; pass null for the first popup.
		waitUntil(() -> latestPopup() != null && latestPopup() != before && latestPopup().isShowing());
		return latestPopup();
	}

	private static void pick(PopupWindow popup, int listId, int position) {
		ListView lv = (ListView) popup.getContentView().findViewById(listId);
		// Clicks a row built by the adapter, with position and id both equal to the index, then
		// idles the looper so the pick's listeners have run.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JsonObject call(String path, String... params) throws Exception {
		// Lays out the request as alternating names and values with the token first; for example,
		// call(path, "groupId", "7") posts tokenId, token, groupId, 7.
		String[] all = new String[params.length + 2];
		all[0] = "tokenId";
		all[1] = token;
		System.arraycopy(params, 0, all, 2, params.length);
		return post(path, all);
	}

	private List<JsonObject> members(int groupId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		// Reads the server's stored member records in their stored order, so tests check what the
		// server kept rather than what a screen shows.
		for (JsonElement e : server.state().list("groupMembers")) {
			if (e.getAsJsonObject().get("groupId").getAsInt() == groupId) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private int createTeam() throws Exception {
		// Creates a team on the server for the signed-in doctor and returns the new groupId from
		// the reply's result object.
		return call("/shangpin/doctor/group/create.do").getAsJsonObject("result").get("groupId").getAsInt();
	}

	private AddMemberActivity openFinder(int groupId) throws Exception {
		AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class,
				new Intent(context, AddMemberActivity.class).putExtra("myBuild_groupId", groupId)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView);
		// Waits until the finder shows the doctor adapter with five rows, so callers can read rows
		// right away.
		waitUntil(() -> adapterOf(list) instanceof DoctorTeamMemberAdapter && adapterOf(list).getCount() == 5);
		return a;
	}

	/** B1, B2: the joined team is listed; creating a team opens it, its "add member" invites into it, and it is listed first. */
	@Test
	public void listTeamsAndCreateOwnTeam() throws Exception {
		token = signIn();
		// the "me" tab keeps the doctor's name, which tells the teams one owns
		context.getSharedPreferences("doctor", android.content.Context.MODE_PRIVATE).edit().putString("actualName", "李明").commit();
		// The flag is static and outlives screens, so it is cleared first; the assertion below
		// shows that loading the teams sets it.
		DoctorTeamActivity.isShowAdd = false;
		// The controller is kept so the screen can be paused and resumed later, which reloads its
		// list.
		ActivityController<DoctorTeamActivity> c = Robolectric.buildActivity(DoctorTeamActivity.class).setup();
		DoctorTeamActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.listVIew);
		waitUntil(() -> list.getAdapter() instanceof DoctorTeamAdapter);
		assertEquals(1, list.getAdapter().getCount());
		View joined = row(list, 0);
		assertEquals("张华", text(joined, R.id.tv_groupName));
		assertEquals("(3人)", text(joined, R.id.tv_memberCount));
		assertEquals("北京大学第一医院", text(joined, R.id.tv_hospitalName));
		assertTrue(DoctorTeamActivity.isShowAdd);

		// the header's add icon follows the flag from the next resume on
		c.pause().resume();
		tap(a.findViewById(R.id.img_add));
		// The add icon asks for confirmation first. The build screen starts only after the server
		// replies, hence the wait for the started intent.
		confirm();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent build = shadowOf(a).getNextStartedActivity();
		assertEquals(BuildTeamActivity.class.getName(), build.getComponent().getClassName());
		int groupId = build.getIntExtra("groupId", -1);
		// The new team takes the owner's name that was put in shared preferences above.
		assertEquals("李明", server.state().find("groups", "groupId", groupId).get("groupName").getAsString());

		BuildTeamActivity b = Robolectric.buildActivity(BuildTeamActivity.class, build).setup().get();
		// The build screen fills its fields from the server after it starts, so the test waits for
		// the name field before reading the title.
		waitUntil(() -> "李明".equals(text(b, R.id.et_hospitalName)));
		assertEquals("主任医师", text(b, R.id.tv_docTitle));
		tap(b.findViewById(R.id.btn_addMember));
		Intent add = shadowOf(b).getNextStartedActivity();
		assertEquals(AddMemberActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(groupId, add.getIntExtra("myBuild_groupId", -1));

		// Resuming again reloads the list; the new team is listed first, ahead of the joined one.
		c.pause().resume();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		DoctorTeamBean first = (DoctorTeamBean) list.getAdapter().getItem(0);
		assertEquals(groupId, first.getGroupId());
		assertEquals(1, first.getIsGroupOwner());
		list.performItemClick(row(list, 0), 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(TeamMemberActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(groupId, open.getIntExtra("groupId", -1));
		// Type "1" opens the member screen for an owned team and "2" for a joined one, as the
		// member-screen tests below show through titles and hidden buttons.
		assertEquals("1", open.getStringExtra("type"));
		list.performItemClick(row(list, 1), 1, 1);
		Intent other = shadowOf(a).getNextStartedActivity();
		assertEquals(1, other.getIntExtra("groupId", -1));
		assertEquals("2", other.getStringExtra("type"));

		// a second team is refused
		assertFalse(DoctorTeamActivity.isShowAdd);
		// Once a team is owned, the server answers a second create with code 10001, and the add
		// flag is already false.
		assertEquals("10001", call("/shangpin/doctor/group/create.do").get("code").getAsString());
	}

	/** With no team at all the build panel shows instead of the list, and builds a team. */
	@Test
	public void noTeamShowsBuildPanel() throws Exception {
		token = signIn();
		// Removing the second stored member record of team 1 leaves this doctor with no team, so
		// the screen falls back to the build panel.
		server.state().list("groupMembers").remove(members(1).get(1));
		DoctorTeamActivity a = Robolectric.buildActivity(DoctorTeamActivity.class).setup().get();
		// The panel appears only after the team-list reply arrives, hence the wait before checking
		// that the list is hidden.
		waitUntil(() -> a.findViewById(R.id.rl_100).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.ll_listView).getVisibility());
		tap(a.findViewById(R.id.btn_BuildTeam100));
		confirm();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(BuildTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** B3: find doctors by name (a next page keeps the name) and by the title and department pickers, and invite one into the team. */
	@Test
	public void findAndInviteDoctors() throws Exception {
		token = signIn();
		int groupId = createTeam();
		AddMemberActivity a = openFinder(groupId);
		ListView list = (ListView) a.findViewById(R.id.listView);

		// Finds the row by name instead of by a fixed position; the last match wins, and -1 stays
		// if no row matches.
		int wang = -1;
		for (int i = 0; i < adapterOf(list).getCount(); i++) {
			if (((TeamInviteBean) adapterOf(list).getItem(i)).getDoctorName().equals("王磊")) {
				wang = i;
			}
		}
		// The view is built from the unwrapped adapter, so the index is a data index and not a
		// list position that counts headers.
		View row = ((DoctorTeamMemberAdapter) adapterOf(list)).getView(wang, null, list);
		assertEquals("", text(row, R.id.tv_acceptStatus));
		tap(row.findViewById(R.id.tv_invite));
		confirm();
		// The row's status texts change only after the server accepts, which the success toast
		// signals.
		waitUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未接受", text(row, R.id.tv_acceptStatus));
		assertEquals("已邀请", text(row, R.id.tv_invite));
		// Index 1 is the invite stored after the owner's own record at index 0, which was made
		// with the team.
		JsonObject invited = members(groupId).get(1);
		assertEquals(13, invited.get("doctorId").getAsInt());
		// An acceptStatus of 0 is the pending state that the row shows as not accepted.
		assertEquals(0, invited.get("acceptStatus").getAsInt());
		// inviting again is refused
		assertEquals("10001", call("/shangpin/doctor/group/member/invite.do", "groupId", "" + groupId,
				"doctorId", "13").get("code").getAsString());

		// by name, over two pages: ten more doctors named 赵
		JsonObject zhao = server.state().accountByDoctorId(14);
		// Each copy of doctor 14's account gets its own name and a doctorId from 201 to 210, so
		// the name search finds eleven matches: one page of ten plus one more.
		for (int i = 1; i <= 10; i++) {
			JsonObject copy = zhao.deepCopy();
			copy.getAsJsonObject("baseUser").addProperty("actualName", "赵" + i);
			copy.getAsJsonObject("doctor").addProperty("doctorId", 200 + i);
			server.state().list("doctors").add(copy);
		}
		((EditText) a.findViewById(R.id.et_search)).setText("赵");
		tap(a.findViewById(R.id.tv_search));
		// The first page stops at ten rows and starts with the original doctor.
		waitUntil(() -> adapterOf(list).getCount() == 10);
		assertEquals("赵敏", ((TeamInviteBean) adapterOf(list).getItem(0)).getDoctorName());
		a.onLoadMore();
		// Waiting for any change and then asserting eleven shows that the next page was appended
		// with the search name kept, not that the list was replaced.
		waitUntil(() -> adapterOf(list).getCount() != 10);
		assertEquals(11, adapterOf(list).getCount());
		assertEquals("赵10", ((TeamInviteBean) adapterOf(list).getItem(10)).getDoctorName());

		// by title: 主任医师 gives 李明 and 张华
		tap(a.findViewById(R.id.ll_posttitle));
		PopupWindow titles = popupAfter(null);
		pick(titles, R.id.job_lv, 0);
		assertEquals("主任医师", text(a, R.id.tv_posttitle));
		waitUntil(() -> adapterOf(list) instanceof DoctorTeamMemberAdapter && adapterOf(list).getCount() == 2);

		// and 内科 > 内分泌科: nobody is left
		tap(a.findViewById(R.id.ll_department));
		// Passing the title popup makes the wait skip it and return the newly shown department
		// popup.
		PopupWindow departments = popupAfter(titles);
		// Index 1 of the child list picks the second department under the parent currently chosen
		// in the parent list.
		pick(departments, R.id.child_lv, 1);
		assertEquals("内分泌科", text(a, R.id.tv_department));
		// No doctor matches both filters, so the finder swaps in NullDataAdapter and shows the
		// retry toast.
		waitUntil(() -> adapterOf(list) instanceof NullDataAdapter);
		assertEquals("没有相关数据，请重新查找", ShadowToast.getTextOfLatestToast());
	}

	/** The city picker keeps the doctors of hospitals in that city; only a team's owner may look for doctors. */
	@Test
	public void cityFilterAndOwnerOnly() throws Exception {
		token = signIn();
		AddMemberActivity a = openFinder(createTeam());
		ListView list = (ListView) a.findViewById(R.id.listView);
		tap(a.findViewById(R.id.ll_area));
		PopupWindow areas = popupAfter(null);
		ListView provinces = (ListView) areas.getContentView().findViewById(R.id.parent_lv);
		// A parent click fills the child list with that province's cities; position 1 is the
		// second province.
		provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
		pick(areas, R.id.child_lv, 0);
		assertEquals("上海市", text(a, R.id.tv_area));
		waitUntil(() -> adapterOf(list).getCount() == 1);
		assertEquals("王磊", ((TeamInviteBean) adapterOf(list).getItem(0)).getDoctorName());

		// This doctor does not own team 1, so a finder opened for it gets no doctors and shows the
		// empty adapter.
		AddMemberActivity other = Robolectric.buildActivity(AddMemberActivity.class,
				new Intent(context, AddMemberActivity.class).putExtra("myBuild_groupId", 1)).setup().get();
		waitUntil(() -> adapterOf((ListView) other.findViewById(R.id.listView)) instanceof NullDataAdapter);
		assertEquals("没有相关数据，请重新查找", ShadowToast.getTextOfLatestToast());
	}

	/** B4, B5: add a member directly, with a photo from the image selector and an identity from the picker. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void addMemberDirectly() throws Exception {
		token = signIn();
		int groupId = createTeam();
		AddMemberActivity m = openFinder(groupId);
		tap(m.findViewById(R.id.title_right_layout));
		Intent direct = shadowOf(m).getNextStartedActivity();
		assertEquals(DirectlyAddActivity.class.getName(), direct.getComponent().getClassName());
		DirectlyAddActivity a = Robolectric.buildActivity(DirectlyAddActivity.class, direct).setup().get();

		((EditText) a.findViewById(R.id.et_actulName)).setText("刘护士");
		((RadioButton) a.findViewById(R.id.rb_fmale)).setChecked(true);
		((EditText) a.findViewById(R.id.et_phone)).setText("13700000009");
		((EditText) a.findViewById(R.id.et_note)).setText("负责随访");
		// Submitting before the birthday and identity are chosen is refused with the
		// incomplete-info toast.
		tap(a.findViewById(R.id.btn_submmit));
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

		tap(a.findViewById(R.id.rl_birth));
		android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 5 appears as 06 in the birthday field.
		date.updateDate(1992, 5, 8);
		tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1992-06-08", text(a, R.id.tv_birth));

		tap(a.findViewById(R.id.rl_tv_shenFen));
		// The identity picker is started for a result, so receiveResult hands its result back by
		// hand once it finishes.
		Intent pickIdentity = shadowOf(a).getNextStartedActivityForResult().intent;
		SelectIdentityActivity s = Robolectric.buildActivity(SelectIdentityActivity.class, pickIdentity).setup().get();
		ListView identities = (ListView) s.findViewById(R.id.listView);
		waitUntil(() -> identities.getAdapter() != null && identities.getAdapter().getCount() == 2);
		// Clicking position 1 picks the second identity and finishes the picker with it.
		identities.performItemClick(identities.getAdapter().getView(1, null, identities), 1, 1);
		assertTrue(s.isFinishing());
		shadowOf(a).receiveResult(pickIdentity, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("护士", text(a, R.id.tv_shenFen));

		// pictures() is given a fresh temporary directory and a file name for the selector to
		// list. The finally block clears the selector's directory property even if a step fails.
		pictures(Files.createTempDirectory("images").toFile(), "head.png");
		try {
			tap(a.findViewById(R.id.rl_img_head));
			Intent pickPhoto = shadowOf(a).getNextStartedActivityForResult().intent;
			MultiImageSelectorActivity sel = Robolectric.buildActivity(MultiImageSelectorActivity.class, pickPhoto).setup().get();
			ListView photos = (ListView) sel.findViewById(R.id.mis_list);
			// Selects the first listed image; done then returns the selection as the selector's
			// result.
			photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
			tap(sel.findViewById(R.id.mis_done));
			shadowOf(a).receiveResult(pickPhoto, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
		} finally {
			System.clearProperty("multi_image_selector.dir");
		}

		// With every field set, submitting uploads the photo and adds the member, and the form
		// finishes once the server replies.
		tap(a.findViewById(R.id.btn_submmit));
		waitUntil(() -> a.isFinishing());
		assertEquals("添加成员成功", ShadowToast.getTextOfLatestToast());
		JsonObject added = members(groupId).get(1);
		assertEquals(2, added.get("memberType").getAsInt());
		assertEquals("刘护士", added.get("name").getAsString());
		// The female radio button is stored as gender "0", and the second identity as 2.
		assertEquals("0", added.get("gender").getAsString());
		assertEquals("1992-06-08", added.get("birthday").getAsString());
		assertEquals(2, added.get("identity").getAsInt());
		assertTrue(added.get("photo").getAsString().startsWith(server.baseUrl() + "/static/upload/"));
	}

	private TeamMemberActivity openMembers(int groupId, String type) {
		return Robolectric.buildActivity(TeamMemberActivity.class, new Intent(context, TeamMemberActivity.class)
				.putExtra("groupId", groupId).putExtra("type", type)).setup().get();
	}

	/** B6: a joined team shows its leader and accepted members (not those still invited); search by name. */
	@Test
	public void viewAndSearchMembers() throws Exception {
		token = signIn();
		// Team 1 is joined, not owned, so the member view opens with type "2".
		TeamMemberActivity a = openMembers(1, "2");
		ListView list = (ListView) a.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() instanceof TeamMemberAdapter);
		assertEquals("团队成员", text(a, R.id.title_text));
		// For a member, the dissolve button and each row's delete area stay hidden.
		assertEquals(View.GONE, a.findViewById(R.id.btn_dissolve).getVisibility());
		assertEquals("张华", text(a, R.id.leader_name));
		assertEquals("心血管内科", text(a, R.id.leader_department));
		// The leader appears in the header, not as a row, and invitees who have not accepted are
		// left out, which leaves two rows.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("李明", ((TeamMemberBean) list.getAdapter().getItem(0)).getActualName());
		View nurse = row(list, 1);
		assertEquals("周敏", text(nurse, R.id.leader_name));
		assertEquals("护士", text(nurse, R.id.leader_position));
		assertEquals(View.GONE, nurse.findViewById(R.id.rl_delete).getVisibility());

		((EditText) a.findViewById(R.id.et_search)).setText("周");
		tap(a.findViewById(R.id.tv_search));
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("周敏", ((TeamMemberBean) list.getAdapter().getItem(0)).getActualName());
		((EditText) a.findViewById(R.id.et_search)).setText("无此人");
		tap(a.findViewById(R.id.tv_search));
		// A name that matches nobody replaces the adapter with NullDataAdapter instead of an empty
		// list.
		waitUntil(() -> list.getAdapter() instanceof NullDataAdapter);

		// a team one has not joined stays closed
		assertEquals("10001", call("/shangpin/doctor/group/member/list.do", "groupId", "99").get("code").getAsString());
	}

	/** B7, B8, B9: the owner edits a directly added member, removes one, and dissolves the team. */
	@Test
	public void editRemoveAndDissolve() throws Exception {
		token = signIn();
		int groupId = createTeam();
		// Two members are added straight through the server, so the owner's list has rows to edit
		// and remove without using the form.
		call("/shangpin/doctor/group/member/add.do", "groupId", "" + groupId, "name", "周敏", "birthday", "1990-02-03",
				"telephone", "13700000001", "memo", "", "photo", "", "gender", "0", "identity", "2");
		call("/shangpin/doctor/group/member/add.do", "groupId", "" + groupId, "name", "吴刚", "birthday", "1985-07-01",
				"telephone", "13700000002", "memo", "", "photo", "", "gender", "1", "identity", "1");
		TeamMemberActivity a = openMembers(groupId, "1");
		ListView list = (ListView) a.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() instanceof TeamMemberAdapter);
		assertEquals("团队信息管理", text(a, R.id.title_text));
		assertEquals("李明", text(a, R.id.leader_name));
		assertEquals(2, list.getAdapter().getCount());

		// Row 0 is the first added member. The edit form does not start on the click itself, so
		// its start is awaited rather than read at once.
		tap(row(list, 0).findViewById(R.id.rl_edit));
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		DirectlyAddActivity e = Robolectric.buildActivity(DirectlyAddActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("修改成员信息", text(e, R.id.title_text));
		assertEquals("周敏", text(e, R.id.et_actulName));
		// The stored birthday appears without leading zeros in the edit form.
		assertEquals("1990-2-3", text(e, R.id.tv_birth));
		// The identity name arrives later than the other fields, so the test waits for it.
		waitUntil(() -> "护士".equals(text(e, R.id.tv_shenFen)));
		((EditText) e.findViewById(R.id.et_phone)).setText("13700000011");
		tap(e.findViewById(R.id.btn_submmit));
		waitUntil(() -> e.isFinishing());
		assertEquals("修改成员成功", ShadowToast.getTextOfLatestToast());
		// Record 1 is the first added member after the owner's record; only the phone changed, and
		// the identity stays 2.
		JsonObject edited = members(groupId).get(1);
		assertEquals("13700000011", edited.get("telephone").getAsString());
		assertEquals(2, edited.get("identity").getAsInt());

		// Removing goes through the confirmation dialog, and the row leaves the list after the
		// server's success toast.
		tap(row(list, 1).findViewById(R.id.rl_delete));
		confirm();
		waitUntil(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getAdapter().getCount());
		// Two records remain: the owner's and the other added member's.
		assertEquals(2, members(groupId).size());
		for (JsonObject m : members(groupId)) {
			assertFalse(m.has("name") && "吴刚".equals(m.get("name").getAsString()));
		}

		// the owner cannot be removed, nor can one remove from another's team
		int ownerRecord = members(groupId).get(0).get("groupMemberId").getAsInt();
		assertEquals("10001", call("/shangpin/doctor/group/member/delete.do", "groupId", "" + groupId,
				"groupMemberId", "" + ownerRecord).get("code").getAsString());
		assertEquals("10001", call("/shangpin/doctor/group/member/delete.do", "groupId", "1",
				"groupMemberId", "4").get("code").getAsString());

		// Dissolving deletes the team and all its member records on the server, and sets the
		// static add flag again so the team list offers creation.
		tap(a.findViewById(R.id.btn_dissolve));
		confirm();
		waitUntil(() -> a.isFinishing());
		assertEquals("解散团队成功", ShadowToast.getTextOfLatestToast());
		assertTrue(DoctorTeamActivity.isShowAdd);
		assertNull(server.state().find("groups", "groupId", groupId));
		assertEquals(0, members(groupId).size());
	}

	/** B10: the team browser lists the teams; with none it shows the empty row. */
	@Test
	public void browseTeams() throws Exception {
		token = signIn();
		ApplyAddInActivity a = Robolectric.buildActivity(ApplyAddInActivity.class,
				new Intent(context, ApplyAddInActivity.class)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView);
		// Waits for the team adapter inside the header wrapper before reading the first team's
		// name.
		waitUntil(() -> adapterOf(list) instanceof DoctorTeamAdapter);
		assertEquals("张华", ((DoctorTeamBean) adapterOf(list).getItem(0)).getGroupName());

		// Removing this doctor's record in team 1, as in the no-team test, leaves a newly opened
		// browser with nothing to list.
		server.state().list("groupMembers").remove(members(1).get(1));
		ApplyAddInActivity b = Robolectric.buildActivity(ApplyAddInActivity.class,
				new Intent(context, ApplyAddInActivity.class)).setup().get();
		ListView empty = (ListView) b.findViewById(R.id.listView);
		waitUntil(() -> adapterOf(empty) instanceof NullDataAdapter);
	}

	/** B11: the create-team form's member slot opens the member finder; "complete" closes the form. */
	@Test
	public void createTeamForm() throws Exception {
		token = signIn();
		CreateDoctorTeamActivity a = Robolectric.buildActivity(CreateDoctorTeamActivity.class,
				new Intent(context, CreateDoctorTeamActivity.class)).setup().get();
		assertEquals("创建团队", text(a, R.id.title_text));
		// The member slots are an AdapterView; clicking slot 0 starts the member finder.
		AdapterView<?> slots = (AdapterView<?>) a.findViewById(R.id.create_team_member);
		slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
		assertEquals(AddMemberActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tap(a.findViewById(R.id.create_team_complete_ll));
		// The complete button finishes the form at once, with no server wait.
		assertTrue(a.isFinishing());
	}
}
