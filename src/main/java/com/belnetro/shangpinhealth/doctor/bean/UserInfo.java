package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 用户
 */
public class UserInfo {
    public String headPicUrl;//头像
    public String name;//姓名
}
