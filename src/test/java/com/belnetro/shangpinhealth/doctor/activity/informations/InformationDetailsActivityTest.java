/*
 * Exercises InformationDetailsActivity for news and academic articles: the loaded page URL, the
 * comment list, writing a comment, the favourite checkbox and sharing. open() builds the screen
 * and waits for the WebView to load a URL; waitForComments() waits for the comment count label,
 * since both arrive asynchronously. Results are also checked on the server side, through its state
 * (infoComments, shares) or through a getMyCollectList request made with the caller's token. The
 * share outcome is set through the sharesdk.outcome system property, which clearShareOutcome()
 * removes after each test so it cannot carry over.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ClinicListsTest;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InformationDetailsActivityTest extends ServerTestCase {

	@After
	public void clearShareOutcome() {
		System.clearProperty("sharesdk.outcome");
	}

	/** The Intent a news row sends (InformationNewsAdapter, HelpFragment). */
	private Intent newsIntent(String id, String title) {
		InformationZiXunBean bean = new InformationZiXunBean();
		bean.setId(id);
		bean.setZixunTitle(title);
		bean.setSummary(title);
		// Type "1" opens a news article; academic topics are opened with type "2" further down.
		return new Intent(context, InformationDetailsActivity.class).putExtra("bean", bean).putExtra("type", "1");
	}

	private InformationDetailsActivity open(Intent intent) throws Exception {
		final InformationDetailsActivity detail = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
		final WebView web = (WebView) detail.findViewById(R.id.wb_info_details);
		// A non-null last loaded URL shows the activity has received the article and called
		// loadUrl on the WebView.
		waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		return detail;
	}

	/** Waits for the comment count the screen shows once the comments arrived. */
	private static void waitForComments(InformationDetailsActivity detail, String count) throws Exception {
		final TextView num = (TextView) detail.findViewById(R.id.tv_num);
		// The count is compared as text, e.g. "2" for two comments.
		waitUntil(() -> count.equals(num.getText().toString()));
	}

	private JsonObject collected(String tokenId) throws Exception {
		// Queries the given user's favourites with favouriteType 1; the tests expect code 10000
		// while the article is collected and 11001 once it has been dropped.
		return post("/shangpin/common/my/getMyCollectList.do", "tokenId", tokenId, "favoriteType", "1");
	}

	/** I3: the article's page and favourite state come from the stand-in, with its comments newest first. */
	@Test
	public void readArticleAndComments() throws Exception {
		signIn();
		InformationDetailsActivity detail = open(newsIntent("1", "冬季心脑血管疾病高发，这些信号要警惕"));
		waitForComments(detail, "2");
		WebView web = (WebView) detail.findViewById(R.id.wb_info_details);
		// The URL joins the server base, the type extra and the bean id: type 1 with id 1 gives
		// ?type=1&infoId=1.
		assertEquals(server.baseUrl() + "/shangpin/common/info/page.do?type=1&infoId=1", shadowOf(web).getLastLoadedUrl());
		String comments = ClinicListsTest.texts(detail.findViewById(R.id.information_listview_comment));
		// Newest first means the first comment's index must be lower; passing the joined text as
		// the message shows it if the check fails.
		assertTrue(comments, comments.indexOf("门诊里胸闷的老年患者明显增多。") < comments.indexOf("很实用，已转给科里的同事。"));
		// Article 1 is not among the doctor's favourites, so the box opens unchecked.
		assertFalse(((CheckBox) detail.findViewById(R.id.selete_checked)).isChecked());
		// an academic topic the doctor collected opens checked
		InformationZiXunBean topic = new InformationZiXunBean();
		topic.setId("7");
		InformationDetailsActivity academic = open(new Intent(context, InformationDetailsActivity.class).putExtra("bean", topic).putExtra("type", "2"));
		waitForComments(academic, "1");
		// Topic 7 of type 2 is among the favourites, so its box opens checked.
		assertTrue(((CheckBox) academic.findViewById(R.id.selete_checked)).isChecked());
	}

	/** I4: a comment is stored by the stand-in and the screen reopens with it; an empty one is refused and keeps the screen. */
	@Test
	public void commentOnArticle() throws Exception {
		signIn();
		final InformationDetailsActivity detail = open(newsIntent("2", "每天走多少步最健康？"));
		detail.findViewById(R.id.information_details_write_comment).performClick();
		// The comment editor is a PopupWindow, so it is fetched through the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View sure = popup.getContentView().findViewById(R.id.write_comment_sure);
		sure.performClick();
		// An empty comment only shows a toast: the screen stays and nothing is started.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		assertNull(shadowOf(detail).getNextStartedActivity());

		((EditText) popup.getContentView().findViewById(R.id.et_write_comment)).setText("门诊患者常问这个问题");
		sure.performClick();
		// On success the screen finishes and restarts itself, so the poll waits for isFinishing.
		waitUntil(() -> detail.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Index 3 is the new comment, appended after the three comments the server already held.
		JsonObject stored = server.state().list("infoComments").get(3).getAsJsonObject();
		assertEquals("门诊患者常问这个问题", stored.get("content").getAsString());
		assertEquals(2, stored.get("infoId").getAsInt());
		// The restart Intent is opened to check that article 2 now lists one comment, the new one.
		InformationDetailsActivity again = open(shadowOf(detail).getNextStartedActivity());
		waitForComments(again, "1");
		// The row text begins with the commenter's name, followed by the | separator that texts()
		// puts between views.
		assertTrue(ClinicListsTest.texts(again.findViewById(R.id.information_listview_comment)).contains("李明|"));
	}

	/** I5: the checkbox collects the article on the stand-in and a second tap drops it again. */
	@Test
	public void favouriteAndUnfavourite() throws Exception {
		String token = signIn();
		InformationDetailsActivity detail = open(newsIntent("3", "高血压患者冬季用药注意事项"));
		CheckBox box = (CheckBox) detail.findViewById(R.id.selete_checked);
		// The first tap collects the article; the request is asynchronous, so both the toast and
		// the server are polled.
		box.performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		waitUntil(() -> "10000".equals(collected(token).get("code").getAsString()));
		assertEquals("高血压患者冬季用药注意事项",
				collected(token).getAsJsonArray("result").get(0).getAsJsonObject().get("title").getAsString());
		// A new screen reads the favourite state from the server, so it opens checked.
		InformationDetailsActivity reopened = open(newsIntent("3", "高血压患者冬季用药注意事项"));
		assertTrue(((CheckBox) reopened.findViewById(R.id.selete_checked)).isChecked());

		// The second tap on the original box drops the favourite again.
		box.performClick();
		waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		waitUntil(() -> "11001".equals(collected(token).get("code").getAsString()));
	}

	/** I6: sharing through a platform reports the share to the stand-in once; a cancelled share reports nothing. */
	@Test
	public void shareArticle() throws Exception {
		signIn();
		InformationDetailsActivity detail = open(newsIntent("5", "流感疫苗接种进入高峰期"));
		// With "cancel" the share ends as cancelled, and nothing should reach the server.
		System.setProperty("sharesdk.outcome", "cancel");
		detail.findViewById(R.id.title_right_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_weixin).performClick();
		// Idling runs the queued share callback before the check that no share was recorded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, server.state().list("shares").size());

		// With "complete" the share succeeds, so the screen reports it to the server once.
		System.setProperty("sharesdk.outcome", "complete");
		detail.findViewById(R.id.title_right_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_qq).performClick();
		waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.state().list("shares").size());
		JsonObject share = server.state().list("shares").get(0).getAsJsonObject();
		assertEquals("5", share.get("sourceId").getAsString());
		// shareType 3 and thirdpartyType 1 are the values recorded for this share made through the
		// dialog_qq button.
		assertEquals(3, share.get("shareType").getAsInt());
		assertEquals(1, share.get("thirdpartyType").getAsInt());
	}
}
