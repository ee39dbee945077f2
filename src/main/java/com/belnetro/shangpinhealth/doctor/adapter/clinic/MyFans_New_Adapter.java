package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.content.Context;

import com.belnetro.shangpinhealth.doctor.model.MyFansList;

import java.util.List;

/**
 * Fans list (getMyFansList.do type 1): MyFansAdapter's rows with fansType 1, so the add/added
 * patient views stay hidden.
 */
public class MyFans_New_Adapter extends MyFansAdapter {

	public MyFans_New_Adapter(List<MyFansList> dataList, Context context) {
		super(context, dataList, 1, null);
	}
}
