/*
 * Search entry screen for topics or circles, chosen by the "from" extra (1 for topics, 2 for
 * circles). A list shows past searches from a local "records" table, newest first. Its header
 * holds a clear-all control and its footer holds a grid of hot keywords fetched from the server,
 * with four built-in keywords as a fallback. The button beside the input reads "取消" while the
 * input is empty and "搜索" otherwise. Pressing it in the "搜索" state stores the keyword once,
 * reloads the history and opens the matching result screen; tapped history or hot items go through
 * this same button.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子 搜索
 * 
 */
public class CircleSearchActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private EditText et;
	private ListView lv;
	private GridView gv;
	private TextView tv_yes_no;
	/**
	 * Index 0 is the search label and index 1 the cancel label; onClick compares the button's
	 * current text with these to choose its action.
	 */
	private String[] text_yes_no = new String[] { "搜索", "取消" };
	/**
	 * Manages the history table "records", whose id and name columns the SQL below uses.
	 */
	private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
	private SQLiteDatabase db;
	private List<String> list;
	private List<String> list_gv;
	private LvAdapter adapter;
	/**
	 * 1 searches topics and 2 searches circles; 0 (no extra) sends no type to the server, and the
	 * button then just closes the screen.
	 */
	private int from;
	private GvAdapter adapter_gv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_search_layout);
		context = this;
		from = getIntent().getIntExtra("from", 0);
		init();
		// Runs after init because it fills list and calls notifyDataSetChanged on adapter, which
		// init creates.
		queryData();
	}

	/**
	 * 初始化 布局
	 * 
	 */
	private void init() {
		lv = (ListView) findViewById(R.id.circle_search_lv);
		list = new ArrayList<>();
		View header_view = View.inflate(this, R.layout.circle_search_lv_head_view, null);
		View foot_view = View.inflate(this, R.layout.circle_search_lv_foot_view, null);
		gv = (GridView) foot_view.findViewById(R.id.circle_search_gv);
		header_view.findViewById(R.id.circle_search_tv_clear).setOnClickListener(this);
		list_gv = new ArrayList<>();
		getData();
		adapter_gv = new GvAdapter();
		gv.setAdapter(adapter_gv);
		// Header and footer are added before setAdapter, so they appear above and below the
		// history rows.
		lv.addHeaderView(header_view);
		lv.addFooterView(foot_view);
		adapter = new LvAdapter();
		lv.setAdapter(adapter);
		et = (EditText) findViewById(R.id.circle_search_et);
		tv_yes_no = (TextView) findViewById(R.id.circle_search_layout_quxiao);
		tv_yes_no.setOnClickListener(this);
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Ties the button label to the input: empty input gives the cancel label and any
				// text gives the search label, which onClick reads.
				if (s.length() == 0) {
					tv_yes_no.setText(text_yes_no[1]);
				} else {
					tv_yes_no.setText(text_yes_no[0]);
				}
			}
		});
	}

	/**
	 * 获取热门搜索
	 * 
	 */
	private void getData() {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		// Maps from to the server's type value: from 1 sends type 2 and from 2 sends type 1; any
		// other from sends no type.
		switch (from) {
		case 1:// 搜索话题
			params.put("type", 2);
			break;
		case 2:// 搜索圈子
			params.put("type", 1);
			break;
		}
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// Asks for at most 8 hot keywords.
		params.put("count", 8);
		httpManager.post("http://203.0.113.10/shangpin/user/community/hotKeyword.do", params, new HttpResponseHandler(this, false, httpManager) {
			public void onSuccess(String response) {
				super.onSuccess(response);
				String errorCode = JsonParseUtil.getErrorCode(response);
				if ("10000".equals(errorCode)) {
					try {
						JSONObject jsonobj = new JSONObject(response);
						JSONArray ja = jsonobj.getJSONArray("result");
						if (ja.length() == 0) {
							return;
						}
						for (int i = 0; i < ja.length(); i++)
							list_gv.add(ja.get(i).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// Runs whether parsing succeeded, threw, or returned early on an empty
						// array, so the grid is always refreshed and gets the defaults when
						// nothing was added.
						notifyGv();
					}
				} else {
					notifyGv();
				}
			}

			public void onFailure(int statusCode, String code, String msg, String response) {
				super.onFailure(statusCode, code, msg, response);
				notifyGv();
			}
		});
	}

	/**
	 * 热门搜索 默认值
	 * 
	 */
	private void notifyGv() {
		// Adds the four defaults only when no keyword arrived, so server keywords and defaults
		// never mix.
		if (list_gv.size() == 0) {
			list_gv.add("健康养生");
			list_gv.add("高血压");
			list_gv.add("减肥瘦身");
			list_gv.add("糖尿病");
		}
		adapter_gv.notifyDataSetChanged();
	}

	private class GvAdapter extends BaseAdapter {

		public GvAdapter() {
		}

		@Override
		public int getCount() {
			return list_gv.size();
		}

		@Override
		public String getItem(int position) {
			return list_gv.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.circle_search_remeng_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(getItem(position));
			// The listener is set again on every bind because a recycled row may now show a
			// different position.
			holder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					et.setText(getItem(position));
					// setText made the input non-empty, so the TextWatcher has already switched
					// the button to the search label and this click starts a search for the item.
					tv_yes_no.callOnClick();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tv;

			public ViewHolder(View v) {
				tv = (TextView) v.findViewById(R.id.circle_search_item_tv_re);
			}
		}
	}

	private class LvAdapter extends BaseAdapter {

		public LvAdapter() {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.circle_search_history_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(getItem(position));
			holder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					et.setText(getItem(position));
					tv_yes_no.callOnClick();
				}
			});
			holder.iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes every history row with this name, then reloads the list from the
					// table.
					deleteData(getItem(position));
					queryData();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tv;
			ImageView iv;

			public ViewHolder(View v) {
				tv = (TextView) v.findViewById(R.id.circle_search_item_text);
				iv = (ImageView) v.findViewById(R.id.circle_search_item_delete);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_search_layout_quxiao:
			// The button's current label decides between searching and cancelling.
			String key = tv_yes_no.getText() + "";
			if (key.equals(text_yes_no[0])) {
				String temp_key=et.getText()+"";
				// hasData keeps the same keyword from being stored twice.
				if (!hasData(temp_key)) {
					insertData(temp_key);
				}
				// Clearing the input also switches the label back to cancel through the
				// TextWatcher.
				et.setText("");
				queryData();
				Intent intent;
				// Opens the result screen that matches from, passing the keyword as "searchKey",
				// and closes this one; for any other from the screen just closes.
				switch (from) {
				case 1:
					intent = new Intent(this, CircleSearchTopicAct.class);
					
					intent.putExtra("searchKey", temp_key);
					startActivity(intent);
					finish();
					break;
				case 2:
					intent = new Intent(this, CircleSearchCircleAct.class);
					intent.putExtra("searchKey",temp_key );
					startActivity(intent);
					finish();
					break;
				default:
					finish();
				}
			} else if (key.equals(text_yes_no[1])) {
				finish();
			}
			break;
		case R.id.circle_search_tv_clear:
			deleteData();
			queryData();
			break;
		}
	}

	/**
	 * 数据库 插入 数据
	 * 
	 */
	private void insertData(String tempName) {
		db = helper.getWritableDatabase();
		db.execSQL("insert into records(name) values(?)", new Object[] { tempName });
		db.close();
	}

	/**
	 * 数据库 删除 某个 数据
	 * 
	 */
	private void deleteData(String tempName) {
		db = helper.getWritableDatabase();
		// "is ?" compares like "=" but also matches a null argument, and it removes every row with
		// that name.
		db.execSQL("delete from records where name is ?", new Object[] { tempName });
		db.close();
	}

	/**
	 * 数据库查询
	 * 
	 */
	private void queryData() {
		// LIKE '%%' matches every non-null name, and ordering by id descending puts the latest
		// search first.
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name like '%%' order by id desc ", null);
		// 光标移动到第一行
		cursor.moveToFirst();
		// Rebuilds list from scratch so that both deletions and new inserts show up.
		if (list.size() != 0) {
			list.clear();
		}
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			// 光标移动到下一行
			cursor.moveToNext();
		}
		cursor.close();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 数据库 查询 某个 数据
	 * 
	 */
	private boolean hasData(String tempName) {
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[] { tempName });
		// True when at least one row has exactly this name.
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

	/**
	 * 数据库全部删除
	 * 
	 */
	private void deleteData() {
		// Empties the whole history; the caller then runs queryData to clear the list on screen.
		db = helper.getWritableDatabase();
		db.execSQL("delete from records");
		db.close();
	}
}
