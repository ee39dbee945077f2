/*
 * Shared string keys, kept in one place so that every class naming the same event or value uses
 * the exact same text.
 */
package com.belnetro.shangpinhealth.doctor.utils;

/**
 * 常量类
 */
public class Constant {
    public static final String BACK_HOME_SHOW = "back_home_show";
    //更新头像
    public static final String HEAD_PORTRAIT = "head_portrait";
    //修改地址减
    public static final String ADDRESS_CHANGE_REDUCE = "address_change_reduce";
    //修改地址加
    public static final String ADDRESS_CHANGE_ADD = "address_change_add";
    /**
     * Matching code must use this constant or its exact value, which is spelled differently from
     * the field name.
     */
    public static final String BACK_INFORMATION = "back_infomation";
    //开通融联云
    public static final String REGISTER_RONG_LIAN = "register_rong_lian";
    //银行卡绑定
    public static final String BANK_CARD_CERTIFICATION = "bank_card_certification";
    //实名认证
    public static final String SHIMING_CERTIFICATION = "shiming_certification";
    /**
     * Has a different value from SHIMING_CERTIFICATION, so the two can be told apart.
     */
    public static final String SHIMING_CERTIFICATION_MY = "shiming_certification_my";
    //一呼百应
    public static final String YIHU_CERTIFICATION = "yihu_certification";
    // 更新主页
    public static final String UPDATE_ALL_MAIN = "update_all_main";
    // 更新我的页面
    public static final String UPDATE_MY = "update_my";

    public static final String UPDATE_POINTSTATE = "update_pointstate";
    // 更新服务页面
    public static final String UPDATE_SERVICE = "update_service";

    public static final String YIHU_MYINFO = "yihu_myinfo";

    public static final String BANK_CARD_COUNT = "bank_card_count";

    public static final String UPDATE_MESSAGE = "update_message";

    public static final String USER_MESSAGE = "user_message";

    /**
     * The value differs from the field name only in letter case.
     */
    public static final String RLY_UPDATE_STATU = "rly_update_statu";

}
