package com.lanvino.common.controller.e911;

import android.text.TextUtils;

/** An emergency address as the portal sends it, with the portal's hash of it. */
class E911AddressItem {

	private String mStreetNumber = "";
	private String mStreetName = "";
	private String mSuiteApartment = "";
	private String mCity = "";
	private String mProvince = "";
	private String mPostalCode = "";
	private String mHash = "";

	E911AddressItem() {
	}

	E911AddressItem(E911AddressItem other) {
		mStreetNumber = other.mStreetNumber;
		mStreetName = other.mStreetName;
		mSuiteApartment = other.mSuiteApartment;
		mCity = other.mCity;
		mProvince = other.mProvince;
		mPostalCode = other.mPostalCode;
		mHash = other.mHash;
	}

	void setStreetNumber(String streetNumber) {
		mStreetNumber = streetNumber;
	}

	void setStreetName(String streetName) {
		mStreetName = streetName;
	}

	void setSuiteApartment(String suiteApartment) {
		mSuiteApartment = suiteApartment;
	}

	void setCity(String city) {
		mCity = city;
	}

	void setProvince(String province) {
		mProvince = province;
	}

	void setPostalCode(String postalCode) {
		mPostalCode = postalCode;
	}

	void setHash(String hash) {
		mHash = hash;
	}

	String getHash() {
		return mHash;
	}

	/** E.g. "12-100 Main St, Toronto ON M5V 2T6"; parts that are missing are left out. */
	String getFormattedE911Address() {
		String street = join(" ", mStreetNumber, mStreetName);
		if (!TextUtils.isEmpty(mSuiteApartment)) {
			street = mSuiteApartment.trim() + "-" + street;
		}
		return join(", ", street, join(" ", mCity, mProvince, mPostalCode));
	}

	private static String join(String separator, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (!TextUtils.isEmpty(part) && !part.trim().isEmpty()) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(part.trim());
			}
		}
		return sb.toString();
	}
}
