package com.lanvino.common.controller.billing;

/** The store a build bills through (R.string.app_billing_type). */
public enum EBillingType {
	None,
	Google,
	Amazon
}
