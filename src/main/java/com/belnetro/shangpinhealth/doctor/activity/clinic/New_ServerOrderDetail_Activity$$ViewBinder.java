/*
 * Connects each view field of New_ServerOrderDetail_Activity to the view with the matching layout
 * id when ButterKnife binds the activity, and clears those fields again on unbind. bind looks up
 * every id in the source through the Finder and casts the result to the field's declared type, so
 * the activity can use its fields as soon as binding returns. unbind sets the same fields back to
 * null so the target no longer holds the views.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;

/**
 * T is bounded by the activity so bind can write its fields directly; those fields have no access
 * modifier, which works because this class sits in the same package.
 */
public class New_ServerOrderDetail_Activity$$ViewBinder<T extends New_ServerOrderDetail_Activity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup is independent, so the order of the pairs does not matter, but a single missing
	 * or mistyped view stops the whole bind with an exception and leaves the remaining fields
	 * unset.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		// One scratch reference is reused for every lookup; it only carries the found view from
		// findRequiredView to castView.
		View view;
		// findRequiredView fails when the id is absent from the inflated layout, and castView
		// fails when the view is not the field's type; in both cases the description string names
		// the field, not the id.
		view = finder.findRequiredView(source, R.id.orderNum, "field 'orderNum'");
		target.orderNum = finder.castView(view, R.id.orderNum, "field 'orderNum'");
		view = finder.findRequiredView(source, R.id.orderType, "field 'orderType'");
		target.orderType = finder.castView(view, R.id.orderType, "field 'orderType'");
		view = finder.findRequiredView(source, R.id.orderMoney, "field 'orderMoney'");
		target.orderMoney = finder.castView(view, R.id.orderMoney, "field 'orderMoney'");
		view = finder.findRequiredView(source, R.id.orderedNumber, "field 'orderedNumber'");
		target.orderedNumber = finder.castView(view, R.id.orderedNumber, "field 'orderedNumber'");
		view = finder.findRequiredView(source, R.id.rl_orderedNumber, "field 'rlOrderedNumber'");
		target.rlOrderedNumber = finder.castView(view, R.id.rl_orderedNumber, "field 'rlOrderedNumber'");
		view = finder.findRequiredView(source, R.id.remainingNumber, "field 'remainingNumber'");
		target.remainingNumber = finder.castView(view, R.id.remainingNumber, "field 'remainingNumber'");
		view = finder.findRequiredView(source, R.id.rl_remainingNumber, "field 'rlRemainingNumber'");
		target.rlRemainingNumber = finder.castView(view, R.id.rl_remainingNumber, "field 'rlRemainingNumber'");
		view = finder.findRequiredView(source, R.id.my_count_my_balance, "field 'myCountMyBalance'");
		target.myCountMyBalance = finder.castView(view, R.id.my_count_my_balance, "field 'myCountMyBalance'");
		view = finder.findRequiredView(source, R.id.orderGiveStatus, "field 'orderGiveStatus'");
		target.orderGiveStatus = finder.castView(view, R.id.orderGiveStatus, "field 'orderGiveStatus'");
		view = finder.findRequiredView(source, R.id.orderStatus, "field 'orderStatus'");
		target.orderStatus = finder.castView(view, R.id.orderStatus, "field 'orderStatus'");
		view = finder.findRequiredView(source, R.id.userHeadPic, "field 'userHeadPic'");
		target.userHeadPic = finder.castView(view, R.id.userHeadPic, "field 'userHeadPic'");
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = finder.castView(view, R.id.name, "field 'name'");
		view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
		target.gender = finder.castView(view, R.id.gender, "field 'gender'");
		view = finder.findRequiredView(source, R.id.age, "field 'age'");
		target.age = finder.castView(view, R.id.age, "field 'age'");
		view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
		target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
		// The id and the field name differ here (user versus ll_user), so an error message for
		// this view names ll_user.
		view = finder.findRequiredView(source, R.id.user, "field 'll_user'");
		target.ll_user = finder.castView(view, R.id.user, "field 'll_user'");
		view = finder.findRequiredView(source, R.id.appointmentTime, "field 'appointmentTime'");
		target.appointmentTime = finder.castView(view, R.id.appointmentTime, "field 'appointmentTime'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
		target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
		view = finder.findRequiredView(source, R.id.tv_NoPayPrompt, "field 'tvNoPayPrompt'");
		target.tvNoPayPrompt = finder.castView(view, R.id.tv_NoPayPrompt, "field 'tvNoPayPrompt'");
		view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
		target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
		view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
		target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
		view = finder.findRequiredView(source, R.id.btn_republic, "field 'btnRepublic'");
		target.btnRepublic = finder.castView(view, R.id.btn_republic, "field 'btnRepublic'");
		view = finder.findRequiredView(source, R.id.finishOrder, "field 'finishOrder'");
		target.finishOrder = finder.castView(view, R.id.finishOrder, "field 'finishOrder'");
		view = finder.findRequiredView(source, R.id.btnEvaluation, "field 'btnEvaluation'");
		target.btnEvaluation = finder.castView(view, R.id.btnEvaluation, "field 'btnEvaluation'");
		view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
		target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
		view = finder.findRequiredView(source, R.id.tv_illDescription, "field 'tvIllDescription'");
		target.tvIllDescription = finder.castView(view, R.id.tv_illDescription, "field 'tvIllDescription'");
		view = finder.findRequiredView(source, R.id.ll_illDescription, "field 'll_lIlDescription'");
		target.ll_lIlDescription = finder.castView(view, R.id.ll_illDescription, "field 'll_lIlDescription'");
		view = finder.findRequiredView(source, R.id.rl_appointmentTime, "field 'rl_appointmentTime'");
		target.rl_appointmentTime = finder.castView(view, R.id.rl_appointmentTime, "field 'rl_appointmentTime'");
		// The grid is found under gridView_newServerOrder but stored in the field gridView, which
		// is the name any error message reports.
		view = finder.findRequiredView(source, R.id.gridView_newServerOrder, "field 'gridView'");
		target.gridView = finder.castView(view, R.id.gridView_newServerOrder, "field 'gridView'");
	}

	/**
	 * Only the references are dropped; listeners the activity attached to these views stay on the
	 * views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.orderNum = null;
		target.orderType = null;
		target.orderMoney = null;
		target.orderedNumber = null;
		target.rlOrderedNumber = null;
		target.remainingNumber = null;
		target.rlRemainingNumber = null;
		target.myCountMyBalance = null;
		target.orderGiveStatus = null;
		target.orderStatus = null;
		target.userHeadPic = null;
		target.name = null;
		target.gender = null;
		target.age = null;
		target.mobile = null;
		target.ll_user = null;
		target.appointmentTime = null;
		target.tvAddress = null;
		target.rlAddress = null;
		target.tvNoPayPrompt = null;
		target.btnSure = null;
		target.btnCancel = null;
		target.btnRepublic = null;
		target.finishOrder = null;
		target.btnEvaluation = null;
		target.layoutBottom = null;
		target.tvIllDescription = null;
		target.ll_lIlDescription = null;
		target.rl_appointmentTime = null;
		target.gridView = null;
	}
}
