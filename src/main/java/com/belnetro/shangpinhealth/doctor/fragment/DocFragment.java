/*
 * Inflates one card and picks its title and text from two string arrays by the "type" argument.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * One kind of private doctor (argument "type": 1 basic, 2 professional) on the
 * "申请成为私人医生" page: its name and what it offers.
 */
public class DocFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_doc, container, false);
		// A missing arguments bundle and a missing "type" key both fall back to 1.
		int type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_doc_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_doc_content);
		String[] titles = getResources().getStringArray(R.array.private_doc_titles);
		String[] contents = getResources().getStringArray(R.array.private_doc_contents);
		// Only 2 selects the second entries; 1 and any other value, such as 3, show the first, so
		// both arrays need at least two items.
		int index = type == 2 ? 1 : 0;
		tvTitle.setText(titles[index]);
		tvContent.setText(contents[index]);
		return view;
	}
}
