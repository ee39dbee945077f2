/*
 * Holds one points entry, with its reason, point amount and time all kept as public strings.
 */
package com.belnetro.shangpinhealth.doctor.bean;

public class MyPointRecord {
    public String reason;
    public String point;
    public String time;
}
