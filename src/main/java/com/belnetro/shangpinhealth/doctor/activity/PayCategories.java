/*
 * Two payment categories, SHOP and FARM, with no fields or methods.
 */
package com.belnetro.shangpinhealth.doctor.activity;

public enum PayCategories {
    SHOP,
    FARM
}
