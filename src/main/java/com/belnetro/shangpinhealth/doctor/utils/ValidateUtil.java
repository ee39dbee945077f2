/*
 * Checks the form of an email address with a regular expression.
 */
package com.belnetro.shangpinhealth.doctor.utils;

public class ValidateUtil {

	public static boolean isValidEmail(String email) {
		// Null gives false; a match needs an @ and at least one dot after it.
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}
}
