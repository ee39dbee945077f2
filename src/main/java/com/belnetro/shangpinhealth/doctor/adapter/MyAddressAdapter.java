/*
 * Lists saved receive addresses, each with a name, address, phone, default check box and edit and
 * delete controls. Rows are recycled through a ViewHolder in the view tag, and every getView call
 * rebinds both the texts and the click listeners for the current position. Choosing a new default
 * and deleting are handed to the MyBankWatched given to register. Editing instead writes the
 * address to shared preferences and opens AddAddressActivity.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.mypage.AddAddressActivity;
import com.belnetro.shangpinhealth.doctor.bean.ReceiveAddress;
import com.belnetro.shangpinhealth.doctor.utils.MyBankWatched;

import java.util.ArrayList;
import java.util.List;

public class MyAddressAdapter extends BaseAdapter {

	private Context context;
	private List<ReceiveAddress> list;
	private boolean status;
	private List<Boolean> statusList;
	/**
	 * Set only by register and used by the check box and delete handlers, so register must run
	 * before the user can click those controls.
	 */
	private MyBankWatched myBankWatched;

	public MyAddressAdapter(Context context, List<ReceiveAddress> list) {
		this.context = context;
		this.list = list;
		statusList = new ArrayList<Boolean>();
		for (int i = 0; i < list.size(); i++) {
			statusList.add(false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ReceiveAddress getItem(int position) {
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
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_my_receive_address, null);
			holder.setHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		holder.address.setText(list.get(position).getAddress());
		holder.phone.setText(list.get(position).getPhone());
		holder.defultCheck.setClickable(false);

		// The check state is reset from the item's getIsDefult flag on every bind, so it follows
		// the data rather than any earlier tap on a recycled row.
		holder.defultCheck.setChecked(list.get(position).getIsDefult());
		holder.defultCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean bl1 = list.get(position).getIsDefult();
				Log.i("bl1", bl1 + "");
				// If this item is already the default, every address is cleared and this one set
				// back to true. For example, with three addresses and item 1 the default, the
				// result is false, true, false, and the list is then redrawn.
				if (bl1) {
					// 点击了check按钮
					Toast.makeText(context, "点击了check按钮", Toast.LENGTH_SHORT).show();
					for (ReceiveAddress address : list) {
						address.setIsDefult(false);
					}
					list.get(position).setIsDefult(bl1);
					notifyDataSetChanged();
				} else {

					// For an item that is not yet the default, the adapter changes nothing itself
					// and passes the address id, the position and 100 to the observer.
					myBankWatched.notifyData(list.get(position).getAddressId(), position, 100);
				}

			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 提示框要不要删除
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.icon_liaochen);
				builder.setTitle("提示");
				builder.setMessage("是否删除？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The adapter does not remove the row itself; the observer receives the id
						// and position.
						myBankWatched.notifyDeleteAddress(list.get(position).getAddressId(), position);

					}
				});
				// A null listener makes the negative button just close the dialog.
				builder.setNegativeButton("取消", null);
				builder.create().show();

			}
		});
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 将所要的数据写入本地
				SharedPreferences.Editor editor = context.getSharedPreferences("editAddress", Context.MODE_PRIVATE).edit();
				editor.putString("addressId", list.get(position).getAddressId());
				editor.putString("contact", list.get(position).getName());
				editor.putString("tel1", list.get(position).getPhone());
				editor.putString("address", list.get(position).getAddress());
				// commit writes synchronously, so the values are stored before the next activity
				// is started.
				editor.commit();
				Intent intent = new Intent(context, AddAddressActivity.class);
				intent.putExtra("type", 2);
				// context must be an Activity, because after the edit screen is started it is cast
				// and finished.
				context.startActivity(intent);
				((Activity) context).finish();

			}
		});

		return convertView;
	}

	public void register(MyBankWatched myBankWatched) {
		this.myBankWatched = myBankWatched;
	}

	/**
	 * Holds the seven child views found once for each inflated row, so rebinding needs no further
	 * findViewById calls.
	 */
	class ViewHolder {
		public RelativeLayout select_default;
		public TextView name;
		public RelativeLayout delete;
		public TextView phone;
		public TextView address;
		public RelativeLayout edit;
		public CheckBox defultCheck;

		public void setHolder(View view) {
			select_default = (RelativeLayout) view.findViewById(R.id.select_rl);
			name = (TextView) view.findViewById(R.id.item_my_receive_address_name);
			phone = (TextView) view.findViewById(R.id.item_my_receive_address_phone);
			address = (TextView) view.findViewById(R.id.item_my_receive_address_address);
			edit = (RelativeLayout) view.findViewById(R.id.item_my_receive_address_edit_rl);
			delete = (RelativeLayout) view.findViewById(R.id.item_my_receive_address_delete_rl);
			defultCheck = (CheckBox) view.findViewById(R.id.item_my_receive_address_check);
		}
	}

}
