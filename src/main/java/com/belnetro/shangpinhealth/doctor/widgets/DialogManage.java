/*
 * Builds and shows popup-window dialogs: ok/cancel alerts, an item list, an alert with close,
 * main, bottom and help buttons, a dropdown list, a year-month picker and an alert with a date
 * line. The alert variants share the static pop field; each first calls dismiss(), so a new alert
 * replaces the previous one, and every button handler dismisses before calling back. The dropdown
 * and the picker use their own static fields, so they can be open alongside an alert. Overloads
 * taking resource ids resolve the strings and delegate to the String versions.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.TextAdapter;
import com.belnetro.shangpinhealth.doctor.utils.Dip2px;
import com.belnetro.shangpinhealth.doctor.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;

public class DialogManage {

	/**
	 * The alert popup now in use; dismiss and isShowing read it, and each alert method replaces
	 * it.
	 */
	private static PopupWindow pop = null;
	
	/**
	 * Callbacks for the showAlertDialog2 layout, one per tappable control, each fired after the
	 * popup is dismissed.
	 */
	public interface AlertBtnClickListener2{
		void closeClick();
		void singleTopBtnClick();
		void bottomBtnClick();
		void helpClick();
	}
	
	/**
	 * Callbacks for the ok and cancel buttons; the handlers in this class always pass true.
	 */
	public interface AlertBtnClickListener{
		void buttonClick(boolean isOk);
		void cancelClick(boolean isOk);
	}
	
	public interface OnItemChoiceListener{
		void onItemChoice(int position);
	}
	
	/**
	 * Errors from PopupWindow.dismiss are swallowed so callers never fail here. pop is cleared
	 * only when it was showing; a popup that is not showing stays referenced until the next alert
	 * replaces it.
	 */
	public static void dismiss(){
		if (pop != null && pop.isShowing()) {
			try {
				pop.dismiss();
			} catch (Exception e) {
			}
			pop = null;
		}
	}
	
	public static boolean isShowing(){
		return pop != null && pop.isShowing();
	}

	/**
	 * Resolves msgId to text and delegates; the title id is resolved by the next overload.
	 */
	public static void showAlertDialog(View parent,int titleId,int msgId,int okBtnId,int cancelBtnId,boolean isSingleButton,AlertBtnClickListener listener){
		Resources res = parent.getResources();
		String msg = res.getString(msgId);
		showAlertDialog(parent, titleId, msg, okBtnId, cancelBtnId, isSingleButton, listener);
	}
	
	public static void showAlertDialog(View parent,int titleId,String msg,int okBtnId,int cancelBtnId,boolean isSingleButton,AlertBtnClickListener listener){
		// A titleId of 0 or less becomes a null title, which the String overload hides.
		showAlertDialog(parent, titleId >0 ? parent.getResources().getString(titleId) : null, msg, okBtnId, cancelBtnId, isSingleButton, listener);
	}
	
	/**
	 * Returns without effect on a null parent, since both the context and the anchor for
	 * showAtLocation come from it.
	 */
	public static void showAlertDialog(View parent,String title,String msg,int okBtnId,int cancelBtnId,boolean isSingleButton,AlertBtnClickListener listener){
		if (parent == null) {
			return;
		}
		// Closes any open alert first so the static pop can be reassigned without leaving the old
		// window on screen.
		dismiss();
		Context context = parent.getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.alert, null);
		// -1 is MATCH_PARENT for width and height, so the popup covers the whole window; the final
		// true makes it focusable.
		pop = new PopupWindow(popView,-1, -1, true);
		TextView tv_title = (TextView) popView.findViewById(R.id.alert_tv_title);
		TextView tv_msg = (TextView) popView.findViewById(R.id.alert_tv_msg);
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}
		// A null message shows as empty text, but the message view stays visible.
		tv_msg.setText(msg == null ? "" : msg);
		
		TextView ok = (TextView) popView.findViewById(R.id.alert_tv_ok);
		TextView cancel = (TextView) popView.findViewById(R.id.alert_tv_cancel);
		// One handler serves both buttons: it dismisses first, then calls buttonClick for ok or
		// cancelClick for cancel, choosing by view id.
		View.OnClickListener lis = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(listener != null){
					switch(v.getId()){
					case R.id.alert_tv_ok:
						listener.buttonClick(true);
						break;
					case R.id.alert_tv_cancel:
						listener.cancelClick(true);
						break;
					}
				}
			}
		};
		ok.setOnClickListener(lis);
		// setText(int) reads okBtnId as a string resource id, so it must be valid. cancelBtnId is
		// read only in the two-button case, which is why the single-button callers pass 0.
		ok.setText(okBtnId);
		if(isSingleButton){
			cancel.setVisibility(View.GONE);
			popView.findViewById(R.id.alert_iv_line_vertical).setVisibility(View.INVISIBLE);
		}else{
			cancel.setText(cancelBtnId);
			cancel.setOnClickListener(lis);
		}
		final RelativeLayout layout = (RelativeLayout) popView.findViewById(R.id.alert_rl_content);
		final ScrollView scrollView = (ScrollView) popView.findViewById(R.id.alert_msg_sl);
		ViewTreeObserver observer = layout.getViewTreeObserver();
		// Runs just before the first draw, once the content has a measured height. If the content
		// is taller than the parent height minus 500 px, the scroll view is capped at that value;
		// for example, a parent of 1800 and content of 1500 gives a cap of 1300. The listener
		// removes itself so later redraws do not resize again.
		observer.addOnPreDrawListener(new OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				final int maxHeight = parent.getHeight() - 500;
				if (layout.getHeight() > maxHeight) {
					RelativeLayout.LayoutParams params = (LayoutParams) scrollView.getLayoutParams();
					params.height = maxHeight;
					scrollView.setLayoutParams(params);
				}
				layout.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		try {
			// Errors from showAtLocation are printed and the alert is not shown, but pop still
			// refers to the new popup.
			pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows one tappable row per entry of itemTexts under an optional title, with the same
	 * ok/cancel buttons as showAlertDialog, anchored on the activity's root view from
	 * Tools.getRootView.
	 */
	public static void showAlertItemDialog(Activity context,ArrayList<String> itemTexts,String titleText,int okBtnId,int cancelBtnId,boolean isSingleButton,final OnItemChoiceListener onItemChoiceListener,AlertBtnClickListener listener){
		View parent = Tools.getRootView(context);
		if (parent == null) {
			return;
		}
		dismiss();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.alert_item_select, null);
		pop = new PopupWindow(popView,-1, -1, true);
		TextView tv_title = (TextView) popView.findViewById(R.id.alert_tv_title);
		if (!TextUtils.isEmpty(titleText)) {
			tv_title.setText(titleText);
		} else {
			tv_title.setVisibility(View.GONE);
		}
		LinearLayout layout = (LinearLayout) popView.findViewById(R.id.item_layout);
		// Each row is a vertical LinearLayout holding the text and, for every row but the last, a
		// 1dp gray divider; three items therefore get two dividers.
		for(int i =0;i<itemTexts.size();i++)
		{
			// The loop counter is copied into a final local so each row's handler reports its own
			// position.
			final int index = i;
			LinearLayout itemLayout = new LinearLayout(context);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			TextView textView = (TextView) context.getLayoutInflater().inflate(R.layout.alert_item_text, null);
			textView.setText(itemTexts.get(i));
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					dismiss();
					// The popup is closed before the choice is reported; onItemChoiceListener is
					// called without a null check, so it must be non-null.
					onItemChoiceListener.onItemChoice(index);
				}
			});
			itemLayout.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			if(i != itemTexts.size()-1){
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#b0b0b0"));
				itemLayout.addView(line, LayoutParams.MATCH_PARENT, (int) Dip2px.dip2px(context, 1));
			}
			layout.addView(itemLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		
		TextView ok = (TextView) popView.findViewById(R.id.alert_tv_ok);
		TextView cancel = (TextView) popView.findViewById(R.id.alert_tv_cancel);
		View.OnClickListener lis = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(listener != null){
					switch(v.getId()){
					case R.id.alert_tv_ok:
						listener.buttonClick(true);
						break;
					case R.id.alert_tv_cancel:
						listener.cancelClick(true);
						break;
					}
				}
			}
		};
		ok.setOnClickListener(lis);
		ok.setText(okBtnId);
		if(isSingleButton){
			cancel.setVisibility(View.GONE);
			popView.findViewById(R.id.alert_iv_line_vertical).setVisibility(View.INVISIBLE);
		}else{
			cancel.setText(cancelBtnId);
			cancel.setOnClickListener(lis);
		}
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Unlike showAlertDialog, a failure to show is swallowed without printing.
		try {
			pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 显示一个弹出框，只有一个确定按钮
	 * @param parent
	 * @param titleId
	 * @param msg
	 * @param listener
	 */
	public static void showAlertDialogSingleButton(View parent,int titleId,String msg,AlertBtnClickListener listener){
		int okBtnId = R.string.ok;
		showAlertDialog(parent, titleId, msg, okBtnId,0, true, listener);
	}
	
	/**
	 * 显示一个弹出框，只有一个确定按钮
	 * @param parent
	 * @param titleId
	 * @param msgId
	 * @param listener
	 */
	public static void showAlertDialogSingleButton(View parent,int titleId,int msgId,AlertBtnClickListener listener){
		int okBtnId = R.string.ok;
		showAlertDialog(parent, titleId, msgId, okBtnId,0, true, listener);
	}
	
	/**
	 * 显示一个弹出框，单个确定按钮，标题默认为Error
	 * @param activity
	 * @param msgId
	 * @param listener
	 */
	public static void showErrorDialog(Activity activity,int msgId,AlertBtnClickListener listener){
		int okBtnId = R.string.ok;
		int titleId = R.string.error;
		showAlertDialog(Tools.getRootView(activity), titleId, msgId, okBtnId, 0, true, listener);
	}
	/**
	 * 显示一个弹出框，单个确定按钮，标题默认为Error
	 * @param activity
	 * @param msg
	 * @param listener
	 */
	public static void showErrorDialog(Activity activity,String msg,AlertBtnClickListener listener){
		int okBtnId = R.string.ok;
		int titleId = R.string.error;
		showAlertDialog(Tools.getRootView(activity), titleId, msg, okBtnId, 0, true, listener);
	}
	/**
	 * 弹出带关闭按钮的弹出框
	 * @param parent
	 * @param titleId
	 * @param msgId
	 * @param btn1Id 按钮文字
	 * @param btn2Id 底部取消按钮 为0表示不显示
	 * @param helpTxtId 帮助按钮文字 为0表示不显示
	 * @param listener
	 */
	public static void showAlertDialog2(View parent,int titleId,int msgId,int btn1Id,int btn2Id,int helpTxtId,AlertBtnClickListener2 listener){
		// Each id of 0 becomes null. The String overload hides the title, message, bottom button
		// or help button when its text is null; a 0 btn1Id leaves the main button with null text
		// rather than hiding it. A null parent does nothing.
		if (parent != null) {
			Context context = parent.getContext();
			showAlertDialog2(parent, 
					titleId == 0 ? null : context.getResources().getString(titleId), 
					msgId == 0 ? null : context.getResources().getString(msgId), 
					btn1Id == 0 ? null : context.getResources().getString(btn1Id),
					btn2Id == 0 ? null : context.getResources().getString(btn2Id), 
					helpTxtId != 0 ? context.getResources().getString(helpTxtId) : null 
					, listener);
		}
	}
	/**
	 * 弹出带关闭按钮的弹出框
	 * @param parent
	 * @param title
	 * @param msg
	 * @param singleBtn1Txt 按钮文字
	 * @param button2Txt 底部取消按钮文字 为空表示不显示
	 * @param helpBtnTxt 帮助按钮文字 为空表示不显示
	 * @param listener
	 */
	public static void showAlertDialog2(View parent, String title, String msg, String singleBtn1Txt,String button2Txt,String helpBtnTxt,AlertBtnClickListener2 listener){
		if (parent == null) {
			return;
		}
		dismiss();
		Context context = parent.getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.alert2, null);
		pop = new PopupWindow(popView, -1, -1, true);
		TextView tv_title = (TextView) popView.findViewById(R.id.alert_tv_title);
		TextView tv_msg = (TextView) popView.findViewById(R.id.alert_tv_msg);
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}
		// With no message, the title gets a 40dp bottom margin in place of the hidden message
		// view.
		if(TextUtils.isEmpty(msg)){
			tv_msg.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (LayoutParams) tv_title.getLayoutParams();
			params.bottomMargin = (int) Dip2px.dip2px(context, 40);
			tv_title.setLayoutParams(params);
		}else{
			tv_msg.setText(msg); 
		}
		
		// Dismisses, then routes by view id to closeClick, singleTopBtnClick, bottomBtnClick or
		// helpClick.
		OnClickListener lis = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(listener != null){
					switch(v.getId()){
					case R.id.alert_close:
						listener.closeClick();
						break;
					case R.id.alert_btn1:
						listener.singleTopBtnClick();
						break;
					case R.id.alert_btn2:
						listener.bottomBtnClick();
						break;
					case R.id.alert_tv_help:
						listener.helpClick();
						break;
					}
				}
			}
		};
		Button button = (Button) popView.findViewById(R.id.alert_btn1);
		Button button2 = (Button) popView.findViewById(R.id.alert_btn2);
		button.setOnClickListener(lis);
		button.setText(singleBtn1Txt);
		ImageView close = (ImageView) popView.findViewById(R.id.alert_close);
		close.setOnClickListener(lis);
		// A hidden bottom button gets no listener, so its callback can only fire when text was
		// given.
		if(TextUtils.isEmpty(button2Txt)){
			button2.setVisibility(View.GONE);
		}else{
			button2.setText(button2Txt);
			button2.setOnClickListener(lis);
		}
		Button helpButton = (Button) popView.findViewById(R.id.alert_tv_help);
		if (!TextUtils.isEmpty(helpBtnTxt)) {
			helpButton.setVisibility(View.VISIBLE);
			helpButton.setText(helpBtnTxt);
			helpButton.setOnClickListener(lis);
		} else {
			// The help button is hidden with INVISIBLE, so it keeps its place in the layout, while
			// the hidden bottom button uses GONE.
			helpButton.setVisibility(View.INVISIBLE);
		}
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		try {
			pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Held apart from pop so the dropdown can be closed on its own, by item tap or by the next
	 * showSpinner call.
	 */
	private static PopupWindow spinnerPop;
	/**
	 * Shows datas as a list under baseView, shifted right by half the margin; for example, a 1080
	 * px screen with a 120 px margin gives a width of 960 and an x offset of 60.
	 */
	public static void showSpinner(final BaseActivity activity,View baseView,String[] datas,final OnItemChoiceListener listener)
	{
		// Closes any previous dropdown so only the newest one is kept in spinnerPop.
		if(spinnerPop != null)
		{
			spinnerPop.dismiss();
			spinnerPop = null;
		}
		ListView listView = new ListView(activity);
		listView.setDivider(null);
		listView.setAdapter(new TextAdapter(activity, datas));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The choice is reported before the popup closes; listener is called without a
				// null check, so it must be non-null.
				listener.onItemChoice(position);
				spinnerPop.dismiss();
				spinnerPop = null;
			}

		});
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundResource(R.drawable.shape_select_pop);
		layout.addView(listView);
		int margin = (int) Dip2px.dip2px(activity, 40);
		spinnerPop = new PopupWindow(layout,Tools.getDM(activity).widthPixels-margin,LayoutParams.WRAP_CONTENT);
		spinnerPop.setOutsideTouchable(true);
		spinnerPop.setFocusable(true);
		// Giving PopupWindow a background drawable is what lets older Android releases close it on
		// an outside touch.
		spinnerPop.setBackgroundDrawable(new BitmapDrawable());
		spinnerPop.showAsDropDown(baseView,margin/2,0);
	} 

	private static PopupWindow datePickPop;
	/**
	 * Year and month picker shown full-screen over baseView; the set button reports the choice
	 * with a day of 0, and cancel just closes it.
	 */
	public static void showDatePicker(final BaseActivity activity,View baseView,Calendar calendar,final OnTimePickListener listener)
	{
		if(datePickPop != null)
		{
			datePickPop.dismiss();
			datePickPop = null;
		}
		View popLayout = LayoutInflater.from(activity).inflate(R.layout.timepicker_pop, null);
		final NumberPicker mbYear = (NumberPicker) popLayout.findViewById(R.id.timepicker_pop_yearpicker);
		final NumberPicker mbMon = (NumberPicker) popLayout.findViewById(R.id.timepicker_pop_monpicker);
		popLayout.findViewById(R.id.timepicker_pop_set).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null)
				{
					// The month arrives 1 to 12 from the picker, not zero-based like Calendar.
					listener.onTimePick(mbYear.getValue(), mbMon.getValue(), 0);
				}
				datePickPop.dismiss();
				datePickPop = null;
			}
		});
		popLayout.findViewById(R.id.timepicker_pop_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePickPop.dismiss();
				datePickPop = null;
			}
		});
		// Ranges are set before setValue so the calendar's year and month fall inside them: month
		// 1 to 12, year 2000 to 2999.
		mbMon.setMaxValue(12);
		mbMon.setMinValue(1);
		mbYear.setMaxValue(2999);
		mbYear.setMinValue(2000);
		mbYear.setValue(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so adding 1 maps January (0) to the picker's 1.
		mbMon.setValue(calendar.get(Calendar.MONTH)+1);
		// MATCH_PARENT on both sides makes the picker popup fill the window; the picker layout
		// places its own content.
		datePickPop = new PopupWindow(popLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		datePickPop.setOutsideTouchable(true);
		datePickPop.setFocusable(true);
		datePickPop.setBackgroundDrawable(new BitmapDrawable());
		try {
			datePickPop.showAtLocation(baseView, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
	}
	
	public interface OnTimePickListener{
		void onTimePick(int year, int month, int day);
	}

	/**
	 * Same flow as showAlertDialog using the alert3 layout, with an extra line showing date; the
	 * title is resolved here with the same rule, where 0 or less means none.
	 */
	public static void showAlertDialogVersion(View parent,int titleId,String msg,String date,int okBtnId,int cancelBtnId,boolean isSingleButton,AlertBtnClickListener listener){
		if (parent == null) {
			return;
		}
		final String title = titleId > 0 ? parent.getResources().getString(titleId) : null;
		dismiss();
		Context context = parent.getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.alert3, null);
		pop = new PopupWindow(popView,-1, -1, true);
		TextView tv_title = (TextView) popView.findViewById(R.id.alert_tv_title);
		TextView tv_msg = (TextView) popView.findViewById(R.id.alert_tv_msg);
		TextView dateTV = (TextView) popView.findViewById(R.id.alert_tv_date);
		dateTV.setText(date);
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}
		// A null message shows as empty text; the date is set as given.
		tv_msg.setText(msg == null ? "" : msg);
		
		TextView ok = (TextView) popView.findViewById(R.id.alert_tv_ok);
		TextView cancel = (TextView) popView.findViewById(R.id.alert_tv_cancel);
		View.OnClickListener lis = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(listener != null){
					switch(v.getId()){
					case R.id.alert_tv_ok:
						listener.buttonClick(true);
						break;
					case R.id.alert_tv_cancel:
						listener.cancelClick(true);
						break;
					}
				}
			}
		};
		ok.setOnClickListener(lis);
		ok.setText(okBtnId);
		if(isSingleButton){
			cancel.setVisibility(View.GONE);
			popView.findViewById(R.id.alert_iv_line_vertical).setVisibility(View.INVISIBLE);
		}else{
			cancel.setText(cancelBtnId);
			cancel.setOnClickListener(lis);
		}
		final RelativeLayout layout = (RelativeLayout) popView.findViewById(R.id.alert_rl_content);
		final ScrollView scrollView = (ScrollView) popView.findViewById(R.id.alert_msg_sl);
		ViewTreeObserver observer = layout.getViewTreeObserver();
		observer.addOnPreDrawListener(new OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// Same height cap as in showAlertDialog: parent height minus 500 px, applied once
				// before the first draw.
				final int maxHeight = parent.getHeight() - 500;
				if (layout.getHeight() > maxHeight) {
					RelativeLayout.LayoutParams params = (LayoutParams) scrollView.getLayoutParams();
					params.height = maxHeight;
					scrollView.setLayoutParams(params);
				}
				layout.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		try {
			pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
			// Logs under the tag "ces" whether the popup reports showing right after
			// showAtLocation.
			if (pop.isShowing()) {
				Log.e("ces", "showing");
			} else {
				Log.e("ces", "not show");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
