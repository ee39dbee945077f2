/*
 * Single-method callback that hands a selected integer type back to its caller.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

public interface OnSelectedBack {

	public void onSelectedBack(final int type);

}
