/*
 * Activity that takes all its behavior from BaseActivity and adds nothing of its own.
 */
package com.belnetro.shangpinhealth.doctor.bankcardpay;

import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

public class JARActivity extends BaseActivity {

}
