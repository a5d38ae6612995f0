/*
 * Holds the data for one developer setting row: its name, its current value as text, an optional
 * default value and its ESetting key. The adapter reads these getters to draw a row, and for
 * boolean settings it calls isTurnedOn, which reads the stored text. Equality covers all four
 * fields, while the unique identifier is only the name, so two items count as the same row
 * whenever their names match.
 */
package com.lanvino.voip.ui.main.settings.developer.settings.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

public final class DevSettingsAdapterItem implements IdentifiableDataItem {

	// Data
	// ---------------------------------------------------------------------------------------------
	@NonNull
	private final String mSettingName;

	/**
	 * The only field that is not final, so setCurrentValue can change it after construction.
	 */
	@NonNull
	private String mCurrentValue;

	@Nullable
	private final String mDefaultValue;

	@NonNull
	private final ESetting mSettingType;


	// Constructor
	// ---------------------------------------------------------------------------------------------
	public DevSettingsAdapterItem( @NonNull final String name,
								   @NonNull final String value,
								   @Nullable final String defValue,
								   @NonNull final ESetting type ) {
		mSettingName = name;
		mCurrentValue = value;
		mDefaultValue = defValue;
		mSettingType = type;
	}


	// Public methods
	// ---------------------------------------------------------------------------------------------
	@NonNull
	public String getSettingName() {
		return mSettingName;
	}


	@NonNull
	public String getCurrentValue() {
		return mCurrentValue;
	}


	@Nullable
	public String getDefaultValue() {
		return mDefaultValue;
	}


	@NonNull
	public ESetting getSettingType() {
		return mSettingType;
	}


	public void setCurrentValue( @NonNull final String currentValue ) {
		mCurrentValue = currentValue;
	}


	public boolean isTurnedOn() {
		// parseBoolean gives true only for "true" in any letter case; "TRUE" gives true, while
		// "1", "yes" or an empty string give false.
		return Boolean.parseBoolean( mCurrentValue );
	}


	// toString(), equals(), hashCode()
	// ---------------------------------------------------------------------------------------------
	@Override
	public String toString() {
		return "DevSettingsAdapterItem{" +
				"mSettingName='" + mSettingName + '\'' +
				", mCurrentValue='" + mCurrentValue + '\'' +
				", mDefaultValue='" + mDefaultValue + '\'' +
				", mSettingType=" + mSettingType +
				'}';
	}


	@Override
	public boolean equals( final Object other ) {
		if( this == other ) return true;
		// instanceof is false for null, so equals(null) returns false without reaching the field
		// checks.
		if( !(other instanceof DevSettingsAdapterItem) ) return false;
		DevSettingsAdapterItem that = (DevSettingsAdapterItem) other;
		// The setting type is compared with ==, and two null default values count as equal.
		return mSettingName.equals( that.mSettingName ) &&
				mCurrentValue.equals( that.mCurrentValue ) &&
				(mDefaultValue != null ?
						mDefaultValue.equals( that.mDefaultValue ) : that.mDefaultValue == null) &&
				mSettingType == that.mSettingType;
	}


	@Override
	public int hashCode() {
		int result = mSettingName.hashCode();
		result = 31 * result + mCurrentValue.hashCode();
		// A null default adds 0, which keeps hashCode consistent with equals treating two nulls as
		// equal.
		result = 31 * result + (mDefaultValue != null ? mDefaultValue.hashCode() : 0);
		result = 31 * result + mSettingType.hashCode();
		return result;
	}


	// IdentifiableDataItem
	// ---------------------------------------------------------------------------------------------
	@Override
	@NonNull
	public String getUniqueIdentifier() {
		// Items that differ only in value or default share this identifier, even though equals
		// says they differ.
		return mSettingName;
	}
}
