package com.belnetro.shangpinhealth.doctor.activity.informations.search;

/**
 * All fields are static, mutable and null until assigned, so one screen's values are visible to
 * every other.
 */
public class ImportContance {
	
	public static String ID;
	//主题名称
	public static String MINGCHENG;
	//活动时间
	public static String SHIJIAN;
	//活动类型
	public static String LEIXING;
	//门票
	public static String MENPIAO;
	//主题简介
	public static String JIANYI;
	//主题地址
	public static String DIZHI;
	//主题介绍
	public static String JIESHAO;
	//会议机构
	public static String JIJIE;
}
