/*
 * Checks the promotion page. The first test waits for the invitation code, checks the invited user
 * and doctor counts, and shares through the dialog's dialog_weixin item. It then reads the last
 * entry of the server's shares list. The second test opens the invited users list and checks each
 * row's name and gender text. The third renders natively, reads the pixels of the main image and
 * decodes them with the ZXing QR reader to compare the encoded link.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SPDoctorMypageFunctionPopularizeActivityTest extends MoneyTestCase {

	/** J19: the promotion page shows the invitation code and counts; sharing it reports the share to the server. */
	@Test
	public void inviteCountsAndShare() throws Exception {
		signIn();
		Activity promote = tapAndFollow(mypage(), R.id.spdoctor_mypage_tuiguangll);
		// Polls the code text because it is filled in only after the page has loaded its data.
		waitUntil(() -> text(promote, R.id.mypage_tuiguang_yaoqingmatv).equals("LM2025"));
		assertEquals("2", text(promote, R.id.mypage_popularze_count_user_tv));
		assertEquals("0", text(promote, R.id.mypage_popularze_count_doc_tv));

		promote.findViewById(R.id.mypage_tuiguang_sharebt).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.dialog_weixin).performClick();
		waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The newest reported share is the last entry of the list; its shareType and
		// thirdpartyType must be 1 and 4.
		JsonElement reported = server.state().list("shares").get(server.state().list("shares").size() - 1);
		assertEquals(1, reported.getAsJsonObject().get("shareType").getAsInt());
		assertEquals(4, reported.getAsJsonObject().get("thirdpartyType").getAsInt());
	}

	/** J20 (slip S8): the invited users are listed with their gender as stored, 1 男 and 0 女. */
	@Test
	public void invitedUsersWithTheirGender() throws Exception {
		signIn();
		Activity promote = tapAndFollow(mypage(), R.id.spdoctor_mypage_tuiguangll);
		Activity invited = tapAndFollow(promote, R.id.mypage_invite_user);
		assertEquals("我邀请的用户", text(invited, R.id.title_text));
		ListView list = (ListView) invited.findViewById(R.id.invite_lv);
		waitUntil(() -> rows(list) != null && rows(list).getCount() == 2);
		android.view.View chen = row(rows(list), 0);
		android.view.View liu = row(rows(list), 1);
		assertEquals("陈静", text(chen, R.id.actualName));
		assertEquals("女", text(chen, R.id.gender));
		assertEquals("刘洋", text(liu, R.id.actualName));
		assertEquals("男", text(liu, R.id.gender));
	}

	/** J19: the promotion page's main image is the QR code of the doctor's invite link. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qrCodeOfInviteLink() throws Exception {
		signIn();
		Activity promote = start(new Intent(context, SPDoctorMypageFunctionPopularizeActivity.class));
		ImageView code = (ImageView) promote.findViewById(R.id.mypage_tuiguang_erweimaiv);
		// The drawable appears only once the code image has been made, so the test waits for it.
		waitUntil(() -> code.getDrawable() != null);
		Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
		// getPixels fills the array row by row with one ARGB int per pixel, width times height
		// entries, the layout RGBLuminanceSource takes.
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// HybridBinarizer turns the luminance into black and white for QRCodeReader; decode throws
		// if it finds no code, which fails the test.
		assertEquals("http://www.app-vendor.example/invite.html?inviteCode=LM2025", new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText());
	}
}
