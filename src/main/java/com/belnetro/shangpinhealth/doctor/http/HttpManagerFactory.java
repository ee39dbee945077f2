package com.belnetro.shangpinhealth.doctor.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out HttpManagers and keeps them, so that all their requests can be cancelled at once
 * (logout, authentication failure).
 */
public class HttpManagerFactory {

	private static HttpManagerFactory instance;

	private final List<HttpManager> managers = new ArrayList<HttpManager>();

	private HttpManagerFactory() {
	}

	public static synchronized HttpManagerFactory getInstance() {
		if (instance == null) {
			instance = new HttpManagerFactory();
		}
		return instance;
	}

	public synchronized HttpManager getHttpManager() {
		HttpManager manager = new HttpManager();
		managers.add(manager);
		return manager;
	}

	public synchronized void cancelAllRequests() {
		for (HttpManager manager : managers) {
			manager.cancel();
			manager.getClient().cancelAllRequests(true);
		}
		managers.clear();
	}
}
