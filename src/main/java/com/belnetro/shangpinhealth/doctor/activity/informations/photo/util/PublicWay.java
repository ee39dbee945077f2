/*
 * Process-wide static state: a shared list of activities and the maximum number of pictures that
 * may be picked, which starts at 9.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	
	
	
	/**最多选取图片的个数. **/
	public static int num = 9;
}
