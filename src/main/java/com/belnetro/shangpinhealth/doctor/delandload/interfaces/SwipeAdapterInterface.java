package com.belnetro.shangpinhealth.doctor.delandload.interfaces;

public interface SwipeAdapterInterface {

	/**
	 * Entry point to get the layout Id that represent the ViewHolder of the
	 * row. The position is passed in case the Layout depends on the content of
	 * the position.
	 * 
	 * @param position
	 *            The position of the row.
	 * @return An integer with the layout Id.
	 */
	public int getSwipeLayoutResourceId(int position);
}
