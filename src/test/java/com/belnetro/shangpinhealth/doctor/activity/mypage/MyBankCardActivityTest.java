/*
 * Tests the account's bank card list. cards waits until the list holds a given number of rows and
 * returns the adapter, so each check reads the list after the server has answered. One test makes
 * the second card the default and then unbinds the first through a confirm dialog, checking both
 * the rows and the server's bankCards. The other test gives the second row's view to the first
 * card and checks that tapping it changes nothing.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyBankCardActivityTest extends MoneyTestCase {

	private ListAdapter cards(Activity screen, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.my_bank_card_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list.getAdapter();
	}

	/** J5: the account's cards are listed; another card is made the default, then the first card is unbound. */
	@Test
	public void setDefaultAndUnbind() throws Exception {
		signIn();
		Activity count = tapAndFollow(mypage(), R.id.fragment_spdoctor_moreaccount_rl);
		// The overview shows the card count as well. Waiting for 2 makes sure the account data has
		// arrived, and the same text is checked again after unbinding.
		waitUntil(() -> text(count, R.id.my_count_my_card).equals("2"));
		Activity screen = tapAndFollow(count, R.id.my_count_card_rl);
		ListAdapter adapter = cards(screen, 2);
		View second = row(adapter, 1);
		assertEquals("中国建设银行", text(second, R.id.my_bank_card_name));
		// Only the last four digits of the card number are shown.
		assertEquals("*** **** **** **** 8901", text(second, R.id.my_bank_card_number));
		assertEquals("默认", text(row(adapter, 0), R.id.default_tv));

		// Row views are built again from the adapter after this tap, so the check reads what the
		// list now holds.
		second.findViewById(R.id.defult_ll).performClick();
		waitUntil(() -> text(row(cards(screen, 2), 1), R.id.default_tv).equals("默认"));
		// The local name hides the server field. Card 0 has to lose isDefault and card 1 has to
		// gain it.
		JsonArray server = account().getAsJsonArray("bankCards");
		assertEquals(0, server.get(0).getAsJsonObject().get("isDefault").getAsInt());
		assertEquals(1, server.get(1).getAsJsonObject().get("isDefault").getAsInt());

		// Unbinding asks for confirmation, given by the positive button of the latest alert
		// dialog.
		row(cards(screen, 2), 0).findViewById(R.id.cancel_default).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> account().getAsJsonArray("bankCards").size() == 1);
		assertEquals("中国建设银行", text(row(cards(screen, 1), 0), R.id.my_bank_card_name));
		// The overview screen is still alive, and its count has to drop to 1 after the unbind.
		waitUntil(() -> text(count, R.id.my_count_my_card).equals("1"));
	}

	/** Slip S12: a recycled row that now shows the default card must not keep the tap of the card it showed before. */
	@Test
	public void recycledDefaultRowDropsTheOtherCardsTap() throws Exception {
		signIn();
		Activity screen = start(new android.content.Intent(context, MyBankCardActivity.class));
		ListAdapter adapter = cards(screen, 2);
		// The second card's row view is passed as convertView for position 0, so the adapter
		// reuses it for the first card, which is the default.
		View recycled = adapter.getView(0, row(adapter, 1), null);
		assertEquals("中国工商银行", text(recycled, R.id.my_bank_card_name));
		// If the second card's listener were still attached, this tap would try to make that card
		// the default.
		recycled.findViewById(R.id.rl_card).performClick();
		// Two waits with a short sleep between them give any request from the tap time to reach
		// the server before the state is read.
		waitUntil(() -> true);
		Thread.sleep(200);
		waitUntil(() -> true);
		// Card 0 is still the default, so the tap changed nothing on the server.
		assertEquals(1, account().getAsJsonArray("bankCards").get(0).getAsJsonObject().get("isDefault").getAsInt());
		assertTrue(!recycled.findViewById(R.id.rl_card).isClickable());
	}
}
