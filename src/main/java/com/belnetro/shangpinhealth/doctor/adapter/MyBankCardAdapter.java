/*
 * Lists the user's bank cards with a masked number, a bank logo and a default marker, and reports
 * row actions to a MyBankWatched observer set through register. getView fills a cached holder per
 * row and wires the default toggle, the card body and the unbind link. Each tap calls notifyData
 * with the card's account id, its position and an action code. The adapter itself changes neither
 * the list nor anything on a server, so what the codes do is up to the observer.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.bean.BankCardInfo;
import com.belnetro.shangpinhealth.doctor.utils.MyBankWatched;
import com.belnetro.shangpinhealth.doctor.utils.UniversalImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyBankCardAdapter extends BaseAdapter {
	private List<BankCardInfo> dataList;
	private Context context;
	/**
	 * Set only by register. Every click handler calls it, so register must run before any row is
	 * tapped.
	 */
	private MyBankWatched myBankWatched;


	public MyBankCardAdapter(Context ctx, List<BankCardInfo> dataList){
		context = ctx;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public BankCardInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 class ViewHolder{
		 private TextView bankName;
		 private ImageView bankLogo;
		 private TextView cardNumber;
		 private TextView cardType;
		 private ImageView defultLogo;
		 private TextView defultText;
		 private LinearLayout  defult_ll;
		 private TextView cancel_defult;
		 private RelativeLayout rl_card;
	 }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder;
		// Views are looked up once when a row is inflated and kept in the tag, so recycled rows
		// reuse them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_my_bank_card, null);
			viewHolder.bankName=(TextView) convertView.findViewById(R.id.my_bank_card_name);
			viewHolder.bankLogo=(ImageView) convertView.findViewById(R.id.my_bank_card_logo);
			viewHolder.cardNumber=(TextView) convertView.findViewById(R.id.my_bank_card_number);
			viewHolder.cardType=(TextView) convertView.findViewById(R.id.my_bank_card_type);
			viewHolder.defultLogo=(ImageView) convertView.findViewById(R.id.default_iv);
			viewHolder.defultText=(TextView) convertView.findViewById(R.id.default_tv);
			viewHolder.defult_ll=(LinearLayout) convertView.findViewById(R.id.defult_ll);
			viewHolder.cancel_defult=(TextView) convertView.findViewById(R.id.cancel_default);
			viewHolder.rl_card=(RelativeLayout) convertView.findViewById(R.id.rl_card);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BankCardInfo bankCardInfo=dataList.get(position);
		viewHolder.bankName.setText(bankCardInfo.getBankName());
		// Only the last four digits are shown; for example, "6222020200112233" becomes "*** ****
		// **** **** 2233". The number needs at least four characters for the substring.
		viewHolder.cardNumber.setText("*** **** **** **** "+bankCardInfo.getBankCardNumber().substring(bankCardInfo.getBankCardNumber().length()-4, bankCardInfo.getBankCardNumber().length()));
		viewHolder.cardType.setText(bankCardInfo.getBankCardType());
		ShangPinApplication.getImageLoader().displayImage(bankCardInfo.getBankCardLogo(),viewHolder.bankLogo, UniversalImageLoaderOptions.getListOptions(R.drawable.login_pic_logo));
		// A choose value of 1 marks the default card: it gets the chosen icon, the gold "默认" label
		// and action code 1 on the toggle.
		if(bankCardInfo.getBankCardChoose() ==1) {
			viewHolder.defultLogo.setImageResource(R.drawable.bankcard_btn_choose);
			viewHolder.defultText.setText("默认");
			viewHolder.defultText.setTextColor(0xfffdd03f);
			// Both branches set a listener, because recycled rows must drop the action bound for a
			// previous card; the default card's body has none, so a tap on it picks the row.
			viewHolder.rl_card.setOnClickListener(null);
			// setOnClickListener makes a view clickable even when given null, so clickable has to
			// be cleared afterwards for the tap to pass through.
			viewHolder.rl_card.setClickable(false);
			viewHolder.defult_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myBankWatched.notifyData(bankCardInfo.getBankAccountId(), position, 1);
					Log.i("点击了defultLog", "11111111111");
				}
			});
		}else{
			// Any other value is a plain card: both the toggle and the card body report code 0
			// with this card's id.
			viewHolder.defultLogo.setImageResource(R.drawable.bankcard_btn_nochoose);
			viewHolder.defultText.setText("默认银行卡");
			viewHolder.defultText.setTextColor(0xffffffff);
			viewHolder.defult_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myBankWatched.notifyData(bankCardInfo.getBankAccountId(), position, 0);
					Log.i("点击了defultLog", "00000000000");
				}
			});
			viewHolder.rl_card.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myBankWatched.notifyData(bankCardInfo.getBankAccountId(), position, 0);
				}
			});
		}
		// The account id is written to the "addBankCard" preferences as soon as the link is
		// tapped, before the user answers, so it is stored even when the dialog is cancelled.
		viewHolder.cancel_defult.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences prefs=context.getSharedPreferences("addBankCard", 0);
				SharedPreferences.Editor editor=prefs.edit();
				editor.putString("bankAccountId", bankCardInfo.getBankAccountId());
				editor.commit();
				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				// The dialog can't be dismissed with the back key, so the user must pick a button,
				// and only the confirm button sends code 2.
				builder.setIcon(R.drawable.icon_liaochen)
				.setTitle("提示").setMessage("是否解除绑定？")
				.setCancelable(false).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.i("bankAccountId", bankCardInfo.getBankAccountId());
								myBankWatched.notifyData(bankCardInfo.getBankAccountId(), position, 2);
									

							}
						}).setNegativeButton("取消",null);
				builder.create().show();
			}
		});

		return convertView;
	}

	public void register(MyBankWatched myBankWatched) {
		this.myBankWatched=myBankWatched;
	}

	private void loadPicture(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, ShangPinApplication.getInstance().options);
	}
	
}
