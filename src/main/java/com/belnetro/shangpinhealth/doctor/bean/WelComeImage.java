/*
 * Wraps one int resource id, given at construction and replaceable through its setter.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 欢迎页图片
 *
 */
public class WelComeImage {
	private int resId;

	public WelComeImage(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
