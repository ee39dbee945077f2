/*
 * Serializable holder for one image address string, with a plain getter and setter.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.io.Serializable;

/**
 * 图片
 *
 */
public class PhotoInfo implements Serializable {
	private String uri;	//图片地址

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
