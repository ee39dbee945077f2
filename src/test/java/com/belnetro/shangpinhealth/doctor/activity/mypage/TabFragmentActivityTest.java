package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.TabPagerAdapter;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;

import org.junit.Test;

public class TabFragmentActivityTest extends MoneyTestCase {

	/** Opens the tab host by Intent with this type and gives the first tab's list once it is shown. */
	private ListView firstTab(int type) throws Exception {
		Activity host = start(new Intent(context, TabFragmentActivity.class).putExtra("type", type));
		ViewPager pager = (ViewPager) host.findViewById(R.id.mViewPager);
		waitUntil(() -> pager.getAdapter() instanceof TabPagerAdapter && ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
		return (ListView) ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.fragment_base_lv);
	}

	/** The tab host by Intent, type "my collection", lists the news, each with its own picture. */
	@Test
	public void collectionTabShowsEachNewsPicture() throws Exception {
		signIn();
		InformationZiXunBean first = (InformationZiXunBean) firstTab(TabFragmentActivity.TYPE_MY_COLLECTION).getAdapter().getItem(0);
		assertEquals("冬季心脑血管疾病高发，这些信号要警惕", first.getZixunTitle());
		assertEquals("http://203.0.113.10/shangpin/static/info/1.png", first.getZixunImage());
	}

	/** J39 (slip S5): the tab host by Intent, type "my coupons", asks as the signed-in doctor and lists the unused coupons. */
	@Test
	public void couponTabsListTheDoctorsCoupons() throws Exception {
		signIn();
		ListView list = firstTab(TabFragmentActivity.TYPE_MY_COUPON);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("图文问诊抵用券", text(row(list.getAdapter(), 0), R.id.tv_name));
	}

	/** The tab host by Intent, type "my evaluations", asks as the signed-in doctor and lists the doctor's evaluations, newest first. */
	@Test
	public void evaluateTabListsTheDoctorsEvaluations() throws Exception {
		signIn();
		ListView list = firstTab(TabFragmentActivity.TYPE_MY_EVALUATE);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("很有帮助。", text(row(list.getAdapter(), 0), R.id.item_my_page_evaluate_content));
		assertEquals("孙丽", text(row(list.getAdapter(), 0), R.id.item_my_page_evaluate_name));
	}

	/** J39's bill list by Intent: MyBillingActivity opens with its tabs. */
	@Test
	public void billingListOpens() throws Exception {
		signIn();
		Activity bills = start(new Intent(context, MyBillingActivity.class));
		assertEquals("账单", text(bills, R.id.title_text));
		assertEquals(5, ((android.widget.RadioGroup) bills.findViewById(R.id.rg_nav_content)).getChildCount());
	}
}
