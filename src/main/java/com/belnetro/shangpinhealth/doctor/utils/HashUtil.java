/*
 * Turns a string into a hex digest, MD5 or SHA-1, in lower or upper case, and derives a short
 * stamp from a mobile number and the current week. Every public method funnels into the
 * three-argument getHash, which hashes the string's default-charset bytes and writes each digest
 * byte as two hex characters, so MD5 yields 32 characters and SHA-1 yields 40.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class HashUtil {

    private static final String getHash(String s, String hashType) {
        return getHash(s, hashType, false);
    }

    private static final String getHash(String s, String hashType, boolean upCase) {

        String result = null;

        final char hexDigitsLow[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        final char hexDigitsUp[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        byte[] strTemp = s.getBytes();

        try {
            MessageDigest mdTemp = MessageDigest.getInstance(hashType);
            mdTemp.update(strTemp);
            byte[] digest = mdTemp.digest();
            int j = digest.length;
            char str[] = new char[j * 2];
            int k = 0;
            // Each byte gives its high nibble then its low nibble; the mask after the unsigned
            // shift drops the sign bits, so byte 0xAB (-85) becomes 'a' then 'b'.
            for (int i = 0; i < j; i++) {
                byte bV = digest[i];
                if (upCase) {
                    str[k++] = hexDigitsUp[bV >>> 4 & 0x0f];
                    str[k++] = hexDigitsUp[bV & 0x0f];
                } else {
                    str[k++] = hexDigitsLow[bV >>> 4 & 0x0f];
                    str[k++] = hexDigitsLow[bV & 0x0f];
                }
            }
            result = new String(str);

        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name leaves result null, and that null is returned to the
            // caller.
            e.printStackTrace();
        }
        return result;
    }

    public static final String getMd5(String s) {
        return getHash(s, "MD5");
    }

    public static final String getMd5(String s, boolean upCase) {
        return getHash(s, "MD5", upCase);
    }

    public static final String getSha1(String s) {
        return getHash(s, "SHA-1");
    }

    public static final String getSha1(String s, boolean upCase) {
        return getHash(s, "SHA-1", upCase);
    }

    public static final String getMobileStamp(String mobile) {
        String facts = mobile + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        String sha1 = getSha1(facts);
        StringBuilder sb = new StringBuilder();
        // Characters 1 to 8 of facts must be digits, each used as an index into the SHA-1 hex: for
        // facts 138123456785 the indexes are 3,8,1,2,3,4,5,6, giving 8 characters plus "="; a
        // non-digit throws NumberFormatException, and the stamp changes whenever the week of year
        // does.
        for (int i=1;i<9;i++) {
            sb.append(sha1.charAt(Integer.parseInt(facts.substring(i, i + 1))));
        }
        sb.append("=");
        System.out.println("getMobileStamp|" + facts + "|" + sha1 + "|" + sb.toString() + "|");
        return sb.toString();
    }
}
