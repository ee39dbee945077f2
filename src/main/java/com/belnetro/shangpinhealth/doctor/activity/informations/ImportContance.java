/*
 * Holds nine public static String fields, null until assigned, shared as mutable process-wide
 * state.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

public class ImportContance {
	public static String ID;
	public static String MINGCHENG;
	public static String DIZHI;
	public static String SHIJIAN;
	public static String JIESHAO;
	public static String LEIXING;
	public static String JIANYI;
	public static String JIJIE;
	public static String MENPIAO;
}
