package com.belnetro.shangpinhealth.doctor.activity.user;

import java.io.Serializable;

/**
 * One entry of a ServerPackage's items (Gson: field names = JSON keys, as in TcListItemBean).
 */
public class ServerPackageItem implements Serializable {
	private String serviceItemName;
	private String description;

	public String getServiceItemName() {
		return serviceItemName;
	}

	public void setServiceItemName(String serviceItemName) {
		this.serviceItemName = serviceItemName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
