/*
 * Declares an empty utility class in the utils package, with no members.
 */
package com.belnetro.shangpinhealth.doctor.utils;

public class Util {
}
