/*
 * Opens the collection screen from the me tab and checks that its single row shows the title of
 * article 7 from the server state.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class MyCollectionActivityTest extends MoneyTestCase {

	/** J35: "收藏" on the "me" tab lists the academic topics the doctor collected. */
	@Test
	public void collectedTopicsAreListed() throws Exception {
		signIn();
		Activity collection = tapAndFollow(mypage(), R.id.spdoctor_mypage_shoucangrl);
		ListView list = (ListView) collection.findViewById(R.id.shop_list);
		// rows unwraps the header and footer wrapper, so the count covers only collected items.
		waitUntil(() -> rows(list) != null && rows(list).getCount() == 1);
		// The expected title is read from the server state, so the check follows the data.
		String title = server.state().find("articles", "newsId", 7).get("title").getAsString();
		assertEquals(title, text(row(rows(list), 0), R.id.information_list_item_title));
	}
}
