/*
 * Walks the doctor's service orders from list to detail against the stub server. The tests cover
 * browsing and accepting, refusing, the finish rules, starting chats and calls, and the quick
 * consultation taken from the main screen. The orders helper builds the list for one order type
 * and waits for laid-out rows. detail clicks a row, builds the started detail screen and waits for
 * its name, and order reads the stored order so the effect of a click can be checked on the server
 * side. Tests change stored order fields between steps to put an order in the state the next step
 * needs, so the order of steps within a test matters.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.google.gson.JsonObject;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class ServiceOrdersTest extends ServerTestCase {

	/**
	 * Looked up again on each call, so reads after a click see what the server has stored by then.
	 */
	private JsonObject order(String orderNo) {
		return server.state().find("orders", "orderNo", orderNo);
	}

	private ServiceOrderActivity orders(int type) throws Exception {
		// TYPE selects the order kind; as these tests use it, 1 is text consultation, 2 phone, 3
		// video, 4 free clinic and 5 registration.
		Intent intent = new Intent(context, ServiceOrderActivity.class).putExtra(ServiceOrderActivity.TYPE, type);
		final ServiceOrderActivity screen = Robolectric.buildActivity(ServiceOrderActivity.class, intent).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		// Both counts are needed: the adapter can hold items before the ListView has laid out any
		// row, and detail clicks a laid-out child.
		waitUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
		return screen;
	}

	private New_ServerOrderDetail_Activity detail(ServiceOrderActivity list, int row) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// The row index serves as both position and id of the simulated tap.
		lv.performItemClick(lv.getChildAt(row), row, row);
		// next asserts that the started intent names the detail screen, then builds the screen
		// from that intent.
		final New_ServerOrderDetail_Activity d = ServiceSettingsTest.next(list, New_ServerOrderDetail_Activity.class);
		final TextView name = (TextView) d.findViewById(R.id.name);
		// A non-empty name marks that the detail has been filled from the server.
		waitUntil(() -> name.getText().length() > 0);
		return d;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Presses the positive button of the most recently shown dialog, so it must follow the click
	 * that opens the confirmation; if that click opened none, an older dialog would be pressed.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** J12 + J13 + J14: the text-consultation orders, newest first; the detail of a new one; accepting it. */
	@Test
	public void browseOrdersAndAcceptOne() throws Exception {
		signIn();
		ServiceOrderActivity list = orders(1);
		assertEquals("图文咨询订单", text(list, R.id.title_text));
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// Three orders of this type are stored: row 0, the newest, is still unaccepted and row 1
		// is finished.
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("王芳", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("未接单", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_statu)).getText().toString());
		assertEquals("已完成", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_statu)).getText().toString());

		New_ServerOrderDetail_Activity d = detail(list, 0);
		assertEquals("王芳", text(d, R.id.name));
		assertEquals("0620261214004", text(d, R.id.orderNum));
		assertEquals("未接单", text(d, R.id.orderStatus));
		assertEquals("已支付", text(d, R.id.orderGiveStatus));
		// Accept is offered for an unaccepted order. After accepting, the label must change, the
		// stored status must be 1 and btn_republic must become visible.
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_sure).getVisibility());
		d.findViewById(R.id.btn_sure).performClick();
		final TextView status = (TextView) d.findViewById(R.id.orderStatus);
		waitUntil(() -> "已接单".equals(status.getText().toString()));
		assertEquals(1, State.intOf(order("0620261214004"), "orderStatus"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_republic).getVisibility());
	}

	/** J14 + J16: a refused order keeps no buttons; an accepted one cannot be finished before it was started. */
	@Test
	public void refuseAndFinishRules() throws Exception {
		signIn();
		New_ServerOrderDetail_Activity d = detail(orders(2), 0);
		// Refusing asks for confirmation first; stored status 2 marks the refusal, after which
		// accept and finish are both hidden.
		d.findViewById(R.id.btn_cancel).performClick();
		confirm();
		waitUntil(() -> State.intOf(order("0720261213005"), "orderStatus") == 2);
		waitUntil(() -> d.findViewById(R.id.btn_sure).getVisibility() == View.GONE);
		assertEquals(View.GONE, d.findViewById(R.id.finishOrder).getVisibility());

		// the server refuses a second decision on the same order
		New_ServerOrderDetail_Activity again = detail(orders(1), 0);
		// The status is set to 2 in the server after the screen loaded the order as unaccepted, so
		// accept is still offered and the server's refusal toast is what gets checked.
		server.state().find("orders", "orderNo", "0620261214004").addProperty("orderStatus", 2);
		again.findViewById(R.id.btn_sure).performClick();
		waitUntil(() -> "订单已处理".equals(ShadowToast.getTextOfLatestToast()));

		// an accepted phone order that was not started
		server.state().find("orders", "orderNo", "0720261213005").addProperty("orderStatus", 1);
		New_ServerOrderDetail_Activity phone = detail(orders(2), 0);
		assertEquals(View.VISIBLE, phone.findViewById(R.id.finishOrder).getVisibility());
		phone.findViewById(R.id.finishOrder).performClick();
		assertEquals("您还没有开始服务。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, State.intOf(order("0720261213005"), "serviceStatus"));
	}

	/** J15 + J16: starting a free-clinic order opens the chat with the patient; video and voice calls can't be placed; finishing orders, a registration after its time. */
	@Test
	public void startChatCallAndFinish() throws Exception {
		signIn();
		// The flag is static and may be left set by an earlier test, so it is cleared before the
		// IM sign-in is started with this doctor's id and then waited on.
		AccountInfo.isLoginRongLian = false;
		MainActivity.initRongLianSDK(context, "doctor" + AccountInfo.getDocId(context));
		waitUntil(() -> AccountInfo.isLoginRongLian);

		// Row 0 of type 4 is already in service, so its start button opens a chat instead of
		// changing the order.
		New_ServerOrderDetail_Activity clinic = detail(orders(4), 0);
		assertEquals("服务中", text(clinic, R.id.orderStatus));
		clinic.findViewById(R.id.btn_republic).performClick();
		// The chat is started through the application, not the detail screen, so the application's
		// shadow is read. peek waits without taking the intent, and get then takes it.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ECChattingActivity.class.getName(), chat.getComponent().getClassName());
		// The recipient is "user" plus the patient's id, and the user data carries the order
		// number.
		assertEquals("user206", chat.getStringExtra(ECChattingActivity.RECIPIENTS));
		assertEquals("0920261212006", chat.getStringExtra(ECChattingActivity.USER_DATA));

		New_ServerOrderDetail_Activity video = detail(orders(3), 0);
		video.findViewById(R.id.btn_republic).performClick();
		// The expected toast is built from the same string resource, filled with the patient's
		// name, so it follows whatever format that resource has.
		final String notPlaced = context.getString(R.string.ec_call_not_placed, "王芳");
		waitUntil(() -> notPlaced.equals(ShadowToast.getTextOfLatestToast()));
		// Finishing a video order asks for confirmation. Afterwards stored serviceStatus 2 means
		// finished and the evaluation button appears.
		video.findViewById(R.id.finishOrder).performClick();
		confirm();
		final TextView status = (TextView) video.findViewById(R.id.orderStatus);
		waitUntil(() -> "已完成".equals(status.getText().toString()));
		assertEquals(2, State.intOf(order("0820261211009"), "serviceStatus"));
		assertEquals(View.VISIBLE, video.findViewById(R.id.btnEvaluation).getVisibility());

		// an accepted phone order: the voice call can't be placed either
		server.state().find("orders", "orderNo", "0720261213005").addProperty("orderStatus", 1);
		New_ServerOrderDetail_Activity phone = detail(orders(2), 0);
		phone.findViewById(R.id.btn_republic).performClick();
		final String voiceNotPlaced = context.getString(R.string.ec_call_not_placed, "张伟");
		waitUntil(() -> voiceNotPlaced.equals(ShadowToast.getTextOfLatestToast()));
		// The stored service status is expected to be 1 after the attempt, even though no call was
		// placed.
		assertEquals(1, State.intOf(order("0720261213005"), "serviceStatus"));

		New_ServerOrderDetail_Activity registration = detail(orders(5), 0);
		// A registration order has no start button and is finished straight from its detail after
		// confirmation.
		assertEquals(View.GONE, registration.findViewById(R.id.btn_republic).getVisibility());
		registration.findViewById(R.id.finishOrder).performClick();
		confirm();
		waitUntil(() -> State.intOf(order("1020261210010"), "serviceStatus") == 2);
	}

	/** J17: a quick consultation of the home tab's centre is taken by the doctor, started as a chat and finished. */
	@Test
	public void quickInquiryConfirmAndStart() throws Exception {
		signIn();
		// a fresh process: the IM is signed in by the main screen (the flag is static across tests here)
		AccountInfo.isLoginRongLian = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView centre = (ListView) main.findViewById(R.id.listView_ksWenZhen);
		// The click needs three laid-out rows and both Global flags set. The flags are static
		// state filled while the main screen loads.
		waitUntil(() -> centre.getChildCount() == 3 && com.belnetro.shangpinhealth.doctor.config.Global.isDoc
				&& com.belnetro.shangpinhealth.doctor.config.Global.isRealName);
		waitUntil(() -> AccountInfo.isLoginRongLian);
		// performClick on the row view itself, not performItemClick, so the row's own click
		// listener is what opens the order.
		centre.getChildAt(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(New_OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
		New_OrderDetailActivity d = Robolectric.buildActivity(New_OrderDetailActivity.class, intent).setup().get();
		final TextView name = (TextView) d.findViewById(R.id.et_hospitalName);
		waitUntil(() -> "陈静".equals(name.getText().toString()));
		assertEquals("未接单", text(d, R.id.tv_orderStatus));
		d.findViewById(R.id.btn_new_sureOder).performClick();
		// Taking the order writes the signed-in doctor's id 11 into it, together with order status
		// 1.
		waitUntil(() -> State.intOf(order("0520261216002"), "doctorId") == 11);
		assertEquals(1, State.intOf(order("0520261216002"), "orderStatus"));
		waitUntil(() -> d.findViewById(R.id.btn_new_start).getVisibility() == View.VISIBLE);
		assertEquals("已接单", text(d, R.id.tv_orderStatus));

		d.findViewById(R.id.btn_new_start).performClick();
		// Starting stores serviceStatus 1 and opens the chat, whose intent is taken from the
		// application's started intents.
		waitUntil(() -> State.intOf(order("0520261216002"), "serviceStatus") == 1);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("user204", chat.getStringExtra(ECChattingActivity.RECIPIENTS));
		assertEquals("服务中", text(d, R.id.tv_orderStatus));

		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_new_finish).getVisibility());
		// opened again while in service, the order is finished from its detail
		New_OrderDetailActivity again = Robolectric.buildActivity(New_OrderDetailActivity.class, intent).setup().get();
		waitUntil(() -> "服务中".equals(text(again, R.id.tv_orderStatus)));
		assertEquals(View.VISIBLE, again.findViewById(R.id.btn_new_finish).getVisibility());
		again.findViewById(R.id.btn_new_finish).performClick();
		confirm();
		// After the confirmed finish the stored serviceStatus must reach 2 before the label is
		// expected to show the finished state.
		waitUntil(() -> State.intOf(order("0520261216002"), "serviceStatus") == 2);
		waitUntil(() -> "已完成".equals(text(again, R.id.tv_orderStatus)));
	}
}
