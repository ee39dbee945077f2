// Stand-in for the Yuntongxun KitSDK (com.yuntongxun.kitsdk.utils.TextUtil): the empty-text test.
package com.yuntongxun.kitsdk.utils;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
