package com.belnetro.shangpinhealth.doctor.widgets;

import android.widget.PopupWindow;

/**
 * Popup of the share choices; its owner closes it with dismiss().
 */
public class SharePopupWindow extends PopupWindow {
}
