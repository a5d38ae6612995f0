package com.lanvino.common.controller.billing;

public enum EBillingItemType {
	Managed,
	Subscription
}
