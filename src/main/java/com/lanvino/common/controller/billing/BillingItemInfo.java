package com.lanvino.common.controller.billing;

/** What the store says about an item: its type, title, description and price text. */
public class BillingItemInfo {

	private final EBillingItemType mType;
	private final String mTitle;
	private final String mDescription;
	private final String mPrice;

	public BillingItemInfo(EBillingItemType type, String title, String description, String price) {
		mType = type;
		mTitle = title;
		mDescription = description;
		mPrice = price;
	}

	public EBillingItemType getType() {
		return mType;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getPrice() {
		return mPrice;
	}
}
