/*
 * Pins HashUtil against fixed vectors: MD5 in lowercase hex, SHA-1 in uppercase when asked, and a
 * mobile stamp built from a SHA-1 of the number plus the week of year.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashUtilTest {

	@Test
	public void hashesAreHexInTheAskedCase() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.getMd5("abc"));
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", HashUtil.getSha1("abc", true));
	}

	@Test
	public void mobileStampPicksHashCharactersByThePhoneDigits() {
		String sha1 = HashUtil.getSha1("13812345678" + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
		StringBuilder expected = new StringBuilder();
		// The indices are the phone's second to ninth digits (3,8,1,2,3,4,5,6 of 13812345678), and
		// each digit picks one hash character before the trailing "=".
		for (int i : new int[] {3, 8, 1, 2, 3, 4, 5, 6}) {
			expected.append(sha1.charAt(i));
		}
		assertEquals(expected + "=", HashUtil.getMobileStamp("13812345678"));
	}
}
