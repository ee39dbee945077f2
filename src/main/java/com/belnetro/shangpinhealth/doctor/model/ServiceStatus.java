/*
 * Declares an empty model type that carries no fields or behavior.
 */
package com.belnetro.shangpinhealth.doctor.model;

public class ServiceStatus {
}
