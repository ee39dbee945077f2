/*
 * Opens topics from circle 1 the way the circle screen does and checks the topic detail screen
 * against the test server. It covers replies, deletions, likes, favourites, shares, following the
 * author and hashtag links. The helpers read the screen (text, replies) and the server's stored
 * lists (count, followOf), and confirmDelete answers the delete dialog for these tests and for
 * MyCircleActivityTest. Some checks rely on timing: server.delay holds delete answers back so that
 * two deletions are both sent before either answer. The sharesdk.outcome property set in share
 * selects the share outcome until shareOutcome clears it.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.CircleTopicDetailAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.dialog.CircleShareDialog;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleAllFragment;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CircleTopicDetailActivityTest extends ServerTestCase {

	/**
	 * Runs after every test, so a "cancel" or "complete" outcome set in share does not carry into
	 * the next test.
	 */
	@After
	public void shareOutcome() {
		System.clearProperty("sharesdk.outcome");
	}

	/** Opens circle 1 and taps the row of the topic, as the circle screen does. */
	private CircleTopicDetailActivity openTopic(int topicId) throws Exception {
		signIn();
		Intent start = new Intent(context, CircleDetailActivity.class).putExtra("communityId", 1);
		CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, start).setup().get();
		final ListView all = CircleDetailActivityTest.list(circle, CircleAllFragment.class);
		waitUntil(() -> CircleDetailActivityTest.rows(all) instanceof MyCircleCenterDetailAdapter);
		MyCircleCenterDetailAdapter rows = (MyCircleCenterDetailAdapter) CircleDetailActivityTest.rows(all);
		// Every row is scanned and each row whose topicId matches is clicked; the list's positions
		// run one ahead of the adapter rows, hence i + 1.
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i).getTopicId() == topicId) {
				all.performItemClick(null, i + 1, i + 1);
			}
		}
		// getNextStartedActivity returns the earliest queued intent, which is the one carrying the
		// tapped topic.
		Intent sent = shadowOf(circle).getNextStartedActivity();
		return Robolectric.buildActivity(CircleTopicDetailActivity.class, sent).setup().get();
	}

	private static TextView text(View root, int id) {
		return (TextView) root.findViewById(id);
	}

	/**
	 * Unwraps the HeaderViewListAdapter around the reply adapter, so counts and items leave out
	 * the topic header and the footer.
	 */
	private static CircleTopicDetailAdapter replies(ListView lv) {
		return (CircleTopicDetailAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Entries without a topicId field are skipped instead of failing on get; for example, two
	 * replies on topic 1 and one on topic 3 give count("topicReplies", 1) = 2.
	 */
	private int count(String list, int topicId) {
		int n = 0;
		for (JsonElement e : server.state().list(list)) {
			n += e.getAsJsonObject().has("topicId") && e.getAsJsonObject().get("topicId").getAsInt() == topicId ? 1 : 0;
		}
		return n;
	}

	/**
	 * Returns the first follows entry from base from to base to, or null when there is none, so
	 * assertNull shows that an unfollow reached the server.
	 */
	private JsonElement followOf(int from, int to) {
		for (JsonElement e : server.state().list("follows")) {
			if (e.getAsJsonObject().get("baseId").getAsInt() == from && e.getAsJsonObject().get("followBaseId").getAsInt() == to) {
				return e;
			}
		}
		return null;
	}

	/**
	 * This helper is static and package-visible so MyCircleActivityTest can reuse it; the dialog
	 * it answers confirms deletion through its negative button.
	 */
	static void confirmDelete() {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	/** C5, C6: the topic with its replies (newest first); a reply is stored, listed and counted; an empty one is refused. */
	@Test
	public void readAndReply() throws Exception {
		final CircleTopicDetailActivity a = openTopic(1);
		final ListView lv = (ListView) a.findViewById(R.id.circle_topic_detail_lv_pingl);
		final CircleTopicDetailAdapter replies = replies(lv);
		// Replies arrive after setup, so the test waits for the two stored replies before reading
		// anything.
		waitUntil(() -> replies.getCount() == 2);
		assertEquals("帖子详情", text(a.getWindow().getDecorView(), R.id.title_text).getText().toString());
		// The topic's own views sit inside the list, which is why findViewById on lv reaches the
		// author name, hospital and counters.
		assertEquals("王医生", text(lv, R.id.circle_myattention_item_tv_name).getText().toString());
		assertEquals("北京协和医院", text(lv, R.id.circle_myattention_item_tv_dizhi).getText().toString());
		assertEquals("2", text(lv, R.id.circle_myattention_item_tv_pingl).getText().toString());
		assertEquals("早上起床后一小时内测量最准。", replies.getItem(0).getContent());
		assertEquals("谢谢王医生提醒！", replies.getItem(1).getContent());
		assertEquals("没有更多评论", text(lv, R.id.circle_topic_detail_lv_foot_tv).getText().toString());

		EditText et = (EditText) a.findViewById(R.id.circle_topic_detail_et_send);
		// Sending with the field still empty must only show "不能为空" and leave two replies.
		a.findViewById(R.id.circle_topic_detail_tv_send).performClick();
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		et.setText("收到，谢谢");
		a.findViewById(R.id.circle_topic_detail_tv_send).performClick();
		// The count reaching 3 marks the answer; the new reply then leads the list because replies
		// run newest first.
		waitUntil(() -> replies.getCount() == 3);
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("收到，谢谢", replies.getItem(0).getContent());
		assertEquals("", et.getText().toString());
		assertEquals("3", text(lv, R.id.circle_myattention_item_tv_pingl).getText().toString());
		assertEquals(3, count("topicReplies", 1));
	}

	/** C7 (J35) with S4: deleting my replies, two before either answer comes, removes them on the server and the screen; the count stays right through them and a new reply. */
	@Test
	public void deleteMyReply() throws Exception {
		final CircleTopicDetailActivity a = openTopic(1);
		final ListView lv = (ListView) a.findViewById(R.id.circle_topic_detail_lv_pingl);
		final CircleTopicDetailAdapter replies = replies(lv);
		waitUntil(() -> replies.getCount() == 2);
		((EditText) a.findViewById(R.id.circle_topic_detail_et_send)).setText("再补充一句");
		a.findViewById(R.id.circle_topic_detail_tv_send).performClick();
		// The new reply takes index 0, my earlier reply index 1, and another doctor's reply index
		// 2, so only rows 0 and 1 offer deletion.
		waitUntil(() -> replies.getCount() == 3);
		assertEquals("3", text(lv, R.id.circle_myattention_item_tv_pingl).getText().toString());
		// All three row views are built before any deletion, because removing a row shifts the
		// later positions and a later lookup would hit the wrong reply.
		View newest = replies.getView(0, null, lv);
		View mine = replies.getView(1, null, lv);
		View others = replies.getView(2, null, lv);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
		assertEquals(View.GONE, others.findViewById(R.id.tv_delete).getVisibility());
		// Holding delete answers for 300 ms makes the second tap land before the first answer,
		// which is the case this test covers.
		server.delay("/shangpin/user/community/topic/delete.do", 300);
		newest.findViewById(R.id.tv_delete).performClick();
		confirmDelete();
		mine.findViewById(R.id.tv_delete).performClick();
		confirmDelete();
		// Two of the three replies are deleted, so the server keeps one and the counter must fall
		// from 3 to exactly 1.
		waitUntil(() -> count("topicReplies", 1) == 1);
		waitUntil(() -> "1".equals(text(lv, R.id.circle_myattention_item_tv_pingl).getText().toString()));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, replies.getCount());
		assertEquals("谢谢王医生提醒！", replies.getItem(0).getContent());
	}

	/** C8 (J32), C9 (J33): like and favourite toggle on the server and on screen; BACK hands the new state to the list. */
	@Test
	public void likeAndFavourite() throws Exception {
		final CircleTopicDetailActivity a = openTopic(1);
		final ListView lv = (ListView) a.findViewById(R.id.circle_topic_detail_lv_pingl);
		// The count starts at 2 and the first tap lowers it, so the signed-in doctor has already
		// liked topic 1; the toggle is checked in both directions.
		final TextView likes = text(lv, R.id.circle_myattention_item_tv_dianzhan);
		assertEquals("2", likes.getText().toString());
		lv.findViewById(R.id.circle_myattention_item_ll_dianzhan_yes_no).performClick();
		waitUntil(() -> "1".equals(likes.getText().toString()));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("topicAdmires", 1));
		lv.findViewById(R.id.circle_myattention_item_ll_dianzhan_yes_no).performClick();
		waitUntil(() -> "2".equals(likes.getText().toString()));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("topicAdmires", 1));

		// The title's right area toggles the favourite; the first tap shows a dialog holding
		// iv_show, and the wait needs both that dialog and the stored favourite.
		a.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && count("topicFavorites", 1) == 1);
		final Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.findViewById(R.id.iv_show) != null);
		a.findViewById(R.id.title_right_layout).performClick();
		// The second tap removes the favourite; a different latest dialog signals that its answer
		// came.
		waitUntil(() -> ShadowDialog.getLatestDialog() != shown);
		assertEquals(0, count("topicFavorites", 1));

		// S10: other keys are left to the system; BACK hands the topic back
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(a.isFinishing());
		// BACK returns true and finishes with RESULT_BACK; the bean reflects both toggles: 2
		// likes, liked, not a favourite.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(a.isFinishing());
		assertEquals(CircleTopicDetailActivity.RESULT_BACK, shadowOf(a).getResultCode());
		MyCircleCenterDetailBean back = shadowOf(a).getResultIntent().getParcelableExtra("bean");
		assertEquals(2, back.getAdmireTimes());
		assertEquals(1, back.getIsAdmired());
		assertEquals(0, back.getIsFavorite());
	}

	/** C10 (J31): sharing through a platform reports the share, which counts on the topic; a cancelled share reports nothing. */
	@Test
	public void share() throws Exception {
		final CircleTopicDetailActivity a = openTopic(1);
		final ListView lv = (ListView) a.findViewById(R.id.circle_topic_detail_lv_pingl);
		final TextView shares = text(lv, R.id.circle_myattention_item_tv_share);
		// Shares start at "0"; one completed share through the weixin friend button raises the
		// count to "1" and stores one share with thirdpartyType 3.
		assertEquals("0", shares.getText().toString());
		lv.findViewById(R.id.ll_share).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CircleShareDialog);
		d.findViewById(R.id.dialog_weixin_friend).performClick();
		waitUntil(() -> "1".equals(shares.getText().toString()));
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("shares", 1));
		assertEquals(3, server.state().list("shares").get(0).getAsJsonObject().get("thirdpartyType").getAsInt());

		// A cancelled share should change nothing, so there is no change to wait for; the test
		// idles the main looper, sleeps 200 ms for any background answer, and idles again before
		// checking that the count is still 1.
		System.setProperty("sharesdk.outcome", "cancel");
		lv.findViewById(R.id.ll_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", shares.getText().toString());
		assertEquals(1, count("shares", 1));

		// S5: a share the server refuses (the topic is gone) is reported once, not again and again
		System.setProperty("sharesdk.outcome", "complete");
		// Removing topic 1 from the server's topics makes the next share report be refused.
		server.state().list("topics").remove(server.state().find("topics", "topicId", 1));
		// System.out is captured so the test can count the requests that mention shareSuccess.do;
		// the previous stream is restored in finally even if an assertion fails.
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			lv.findViewById(R.id.ll_share).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sina).performClick();
			waitUntil(() -> log.toString("UTF-8").contains("shareSuccess.do"));
			// After the first report shows in the log, the main looper is idled twenty times about
			// 10 ms apart, so any repeated report has time to appear.
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} finally {
			System.setOut(out);
		}
		// split with limit -1 keeps trailing empty parts, so the parts minus one count the
		// occurrences; a log holding the path once gives 2 parts and a result of 1.
		assertEquals(1, log.toString("UTF-8").split("shareSuccess.do", -1).length - 1);
		assertEquals("1", shares.getText().toString());
	}

	/** C11 (J35): my own topic shows "删除"; confirming deletes it on the server and hands back no bean, so the list drops the row. */
	@Test
	public void deleteMyTopic() throws Exception {
		// Topic 3 is the signed-in doctor's own, so the author action reads "删除" instead of a
		// follow label.
		final CircleTopicDetailActivity a = openTopic(3);
		final TextView action = text(a.findViewById(R.id.circle_topic_detail_lv_pingl), R.id.tv_attention);
		assertEquals("删除", action.getText().toString());
		action.performClick();
		confirmDelete();
		// The screen finishes only after the delete answer; it returns RESULT_BACK with no bean,
		// and the server keeps neither topic 3 nor its replies.
		waitUntil(a::isFinishing);
		assertEquals(CircleTopicDetailActivity.RESULT_BACK, shadowOf(a).getResultCode());
		assertNull(shadowOf(a).getResultIntent().getParcelableExtra("bean"));
		assertNull(server.state().find("topics", "topicId", 3));
		assertEquals(0, count("topicReplies", 3));
	}

	/** C12 (J34) with S3: unfollowing a mutual friend, following back gives "互相关注", and the next tap unfollows again. */
	@Test
	public void followAndUnfollow() throws Exception {
		// The author of topic 6 starts as a mutual follow; each tap flips the label between "+关注"
		// and "互相关注", and followOf(101, 302) must change in step.
		final CircleTopicDetailActivity a = openTopic(6);
		final TextView follow = text(a.findViewById(R.id.circle_topic_detail_lv_pingl), R.id.tv_attention);
		assertEquals("互相关注", follow.getText().toString());
		follow.performClick();
		waitUntil(() -> "+关注".equals(follow.getText().toString()));
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertNull(followOf(101, 302));
		follow.performClick();
		waitUntil(() -> "互相关注".equals(follow.getText().toString()));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(followOf(101, 302) != null);
		follow.performClick();
		waitUntil(() -> "+关注".equals(follow.getText().toString()));
		assertNull(followOf(101, 302));
	}

	/** J36: a #topic# in the text is a link to the topic search for that word. */
	@Test
	public void hashtagOpensTopicSearch() throws Exception {
		final CircleTopicDetailActivity a = openTopic(1);
		TextView content = text(a.findViewById(R.id.circle_topic_detail_lv_pingl), R.id.tv_content);
		// Collects every ClickableSpan over the whole text; exactly one is expected, and clicking
		// it must start the topic search for "高血压".
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(content);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CircleSearchTopicAct.class.getName(), next.getComponent().getClassName());
		assertEquals("高血压", next.getStringExtra("searchKey"));
	}
}
