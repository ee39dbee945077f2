/*
 * Shows the latest-message list. On creation it builds a TuWenConversationAdapter and, if that
 * adapter holds no items at that moment, shows a NullDataAdapter in its place. The choice is made
 * once in initView.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.os.Bundle;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.TuWenConversationAdapter;
import com.yuntongxun.kitsdk.adapter.CCPListAdapter;

public class IMMessageActivity extends BaseActivity implements CCPListAdapter.OnListAdapterCallBackListener
{
	private ListView listView;
	private IMMessageActivity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_immessage);
		mContext=this;
		initView();
		initListener();
	}
	
	private void initListener()
	{
		
	}

	@Override
	public void canSetTitle()
	{
		setTitleText("最新消息");
	}

	private void initView()
	{
		listView = (ListView) findViewById(R.id.listview);
		TuWenConversationAdapter adapter = new TuWenConversationAdapter(this,this);
		// An empty conversation adapter is swapped for the placeholder adapter. This is decided
		// only here, so items that arrive later do not replace the placeholder.
		if (adapter.getCount() == 0)
		{
			NullDataAdapter nullDataAdapter = new NullDataAdapter(mContext);
			listView.setAdapter(nullDataAdapter );
		}
		else
		{
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void OnListAdapterCallBack()
	{
		
	}
}
