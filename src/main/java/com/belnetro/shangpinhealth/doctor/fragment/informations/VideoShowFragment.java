/*
 * Fills a plain ListView with five freshly constructed, unpopulated InformationZiXunBean items
 * through InformationAcademicTopicAdapter, and opens InformationDetailsActivity when any row is
 * tapped. onCreateView inflates the layout, looks up the list and calls doActivity, which does all
 * the list setup.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.adapter.InformationAcademicTopicAdapter;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;

import java.util.ArrayList;
import java.util.List;

public class VideoShowFragment extends Fragment {
	private String argument;
	private ListView listview;
	private List<InformationZiXunBean> data = new ArrayList<InformationZiXunBean>();
	private InformationAcademicTopicAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_information_academic_topic_list, container, false);
		this.getArguments();
		listview = (ListView) rootView.findViewById(R.id.shop_list);
		doActivity();
		return rootView;
	}

	private void doActivity() {
		// Clearing first keeps the list at exactly five items if doActivity runs again, for
		// example when the view is recreated while the fragment instance and its data field
		// survive.
		data.clear();
		for (int i = 0; i < 5; i++) {
			InformationZiXunBean model = new InformationZiXunBean();
			data.add(model);
		}
		mAdapter = new InformationAcademicTopicAdapter(getActivity(), data);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), InformationDetailsActivity.class);
				// Every row passes the same "video" extra with the value "0", so the tapped
				// position is not sent to the detail screen.
				intent.putExtra("video", "0");
				startActivity(intent);
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
}
