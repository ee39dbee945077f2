/*
 * Keeps the adapter and row listener in fields so they can be given before or after the view
 * exists: onCreateView applies the stored ones, and the setters apply a new one at once when the
 * list is already built.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;

/**
 * A page holding one list, filled by the adapter and row listener given before it is shown.
 */
public class BaseFragment extends Fragment {

	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;
	private ListView listView;

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public void setListViewListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base, container, false);
		listView = (ListView) view.findViewById(R.id.fragment_base_lv);
		// Applies whatever the setters stored, which may still be null if nothing was given yet.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		return view;
	}
}
