/*
 * Callback contract for three notifications: data, city data and address deletion.
 */
package com.belnetro.shangpinhealth.doctor.utils;

public interface MyBankWatched {

	public void notifyData(String msg, int decide, int id);

	public void notifyCityData(int decide);

	public void notifyDeleteAddress(String userid, int id);

}
