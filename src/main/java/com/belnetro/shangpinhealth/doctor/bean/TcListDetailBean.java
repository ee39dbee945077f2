/*
 * Declares an empty bean type with no fields or behavior.
 */
package com.belnetro.shangpinhealth.doctor.bean;

public class TcListDetailBean
{
}
