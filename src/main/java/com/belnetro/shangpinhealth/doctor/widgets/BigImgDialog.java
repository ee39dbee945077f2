/*
 * Full-screen dialog using the platform Theme style; the context must be an Activity, since it is
 * cast to record the owner.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class BigImgDialog extends Dialog {

	public BigImgDialog(Context context) {
		super(context, android.R.style.Theme);
		this.setOwnerActivity((Activity) context);
	}

}
