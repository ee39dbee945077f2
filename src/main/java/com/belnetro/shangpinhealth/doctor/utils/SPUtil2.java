/*
 * Static helpers that read and write single values in a named SharedPreferences file, opened in
 * private mode on every call. Each write or removal commits synchronously. A missing key reads as
 * an empty string or zero, so callers cannot tell an absent key from a stored "" or 0.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;

/**
 * SharedPreferences的工具类.
 */
public class SPUtil2 {

    /**
     * commit() writes to disk before returning; its boolean success result is discarded.
     */
    public static void setSPString(String SPNAME, Context context, String key, String value) {
        context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    public static String getSPString(String SPNAME, Context context, String key) {
        // The "" default means a missing key and a stored empty string look the same to callers.
        return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getSPInt(String SPNAME, Context context, String key) {
        return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setSPInt(String SPNAME, Context context, String key, int value) {
        context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }

    /**
     * Unlike the other getters, a NullPointerException raised while reading, such as from a null
     * context, is printed and yields 0, the same as a missing key.
     */
    public static long getSPLong(String SPNAME, Context context, String key) {
        long ret = 0;
        try {
            ret = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getLong(key, 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void setSPLong(String SPNAME, Context context, String key, long value) {
        context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }

    /**
     * Removes one key and leaves the file's other keys in place, while clearSP empties the whole
     * file.
     */
    public static void removeSP(String SPNAME, Context context, String key) {
        context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
                .remove(key).commit();
    }

    public static void clearSP(String SPNAME, Context context) {
        context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit()
                .clear().commit();
    }

}
