/*
 * A CountDownTimer that turns a Button or TextView into a resend countdown for verification codes.
 * Each tick disables clicks and shows the remaining whole seconds with the first two characters in
 * red; on finish, the prompt text returns and clicks are re-enabled. The caller must still call
 * start().
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CountDownTimeUtils extends CountDownTimer {
	private Button mbtn;
	private TextView mTextView;

	private View vieww;

	public CountDownTimeUtils(View view, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);

		vieww = view;
	}

	@Override
	public void onFinish() {
		// mbtn and mTextView are assigned only inside onTick, so onFinish restores a view only
		// after at least one tick has run.
		if (mbtn != null) {
			mbtn.setText("获取验证码");
			mbtn.setClickable(true);

		}
		if (mTextView != null) {
			mTextView.setText("获取验证码");
			mTextView.setClickable(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Button is tested first because it is a subclass of TextView; the TextView branch would
		// otherwise catch buttons too and give them the shorter text.
		if (vieww instanceof Button) {
			mbtn = (Button) vieww;
			mbtn.setClickable(false);
			// Integer division truncates, so 59,800 ms shows as 59 seconds.
			mbtn.setText(millisUntilFinished / 1000 + "秒后可重新发送");
			SpannableString spannableString = new SpannableString(mbtn.getText()
					.toString()); // 获取button上显示的字符串
			ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			// Colours characters 0 and 1. These are both digits when ten or more seconds remain;
			// for "9秒…" the range covers the digit and 秒.
			spannableString.setSpan(span, 0, 2,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mbtn.setText(spannableString);
		} else if (vieww instanceof TextView) {
			mTextView = (TextView) vieww;
			mTextView.setClickable(false);
			mTextView.setText(millisUntilFinished / 1000 + "秒后重试");
			SpannableString spannableString = new SpannableString(mTextView
					.getText().toString()); // 获取TextView上显示的字符串
			ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			spannableString.setSpan(span, 0, 2,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTextView.setText(spannableString);
		}
	}

}
