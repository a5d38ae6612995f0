/*
 * Loads the settings of simple types (string, encrypted string, integer, long, float, boolean)
 * whose names do not contain "feature" into list items holding a readable name, the current value
 * and the default value. The items are sorted by type name and then by setting name. The presenter
 * is itself the list's data provider. Loading starts in onSubscribe and ends with SETTINGS_LOADED.
 * Edits and toggles write through the settings controller on an IO thread, refresh the item's
 * current value, and fire SETTING_CHANGED with the item index. mItems is replaced on a background
 * thread and read from the UI, so every access locks on the presenter.
 */
package com.lanvino.voip.ui.main.settings.developer.settings;

import android.annotation.SuppressLint;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.inputmethod.EditorInfo;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.main.settings.developer.settings.list.DevSettingsAdapterItem;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class DeveloperSettingsPresenter extends AbstractPresenter implements ISimpleDataProvider<DevSettingsAdapterItem> {

	/**
	 * SETTINGS_LOADED means the whole list was replaced or cleared. SETTING_CHANGED carries the
	 * changed item's index as an Integer.
	 */
	public enum Events implements IPresenterEventTypeEnum {

		SETTINGS_LOADED,
		SETTING_CHANGED;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}

	/**
	 * Sorts settings by their type name first, then by the setting name.
	 */
	private static final Comparator<ESetting> SORTER = (final ESetting lhs, final ESetting rhs) -> {
		int typeCompared = lhs.getType().getName().compareTo(rhs.getType().getName());
		if (typeCompared == 0)
			typeCompared = lhs.name().compareTo(rhs.name());

		return typeCompared;
	};

	/**
	 * Only settings of these types reach the list; every value, default and input-type branch
	 * below handles these types.
	 */
	private static final Set<SettingType> ALLOWED_SETTINGS = new HashSet<>();

	static {
		ALLOWED_SETTINGS.add(SettingType.String());
		ALLOWED_SETTINGS.add(SettingType.EncryptedString());
		ALLOWED_SETTINGS.add(SettingType.Integer());
		ALLOWED_SETTINGS.add(SettingType.Long());
		ALLOWED_SETTINGS.add(SettingType.Float());
		ALLOWED_SETTINGS.add(SettingType.Boolean());
	}

	/**
	 * Holds the running load so that a new subscribe or an unsubscribe can dispose it.
	 */
	@Nullable
	private Disposable mSettingsLoader;
	/**
	 * Linked list, so get(index) walks the list; it is guarded by the presenter's monitor.
	 */
	@NonNull
	private final List<DevSettingsAdapterItem> mItems = new LinkedList<>();

	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();
		// Drops any earlier load so two loads cannot both refill mItems.
		dispose(mSettingsLoader);

		// Each setting is filtered by type, and its name is checked case-insensitively, so a name
		// containing "FEATURE" is skipped. The survivors are sorted with SORTER, mapped to items
		// and collected into one list.
		mSettingsLoader = Observable.fromIterable(Arrays.asList(ESetting.values())).subscribeOn(Schedulers.computation())
				.filter(eSetting -> ALLOWED_SETTINGS.contains(eSetting.getType()))
				.filter(eSettings -> !eSettings.name().toLowerCase().contains("feature")).sorted(SORTER).subscribeOn(Schedulers.io())
				.map(setting -> {
					// Turns the enum's camel-case name into separate words for display.
					final String name = Utils.Text.splitCamelCase(setting.name());
					final String value = getSettingValue(setting);
					final String defaultValue = getDefaultValue(setting);
					return new DevSettingsAdapterItem(name, value, defaultValue, setting);
				}).subscribeOn(Schedulers.computation()).toList()
				.subscribe(list -> {
					// The load has finished, so the handle is released before the list is
					// published.
					dispose(mSettingsLoader);
					// Locks on the same monitor as the synchronized readers, so the UI never sees
					// a half-filled list.
					synchronized (DeveloperSettingsPresenter.this) {
						mItems.clear();
						mItems.addAll(list);
					}

					// The screen reacts by redrawing the list and hiding its progress bar.
					firePresenterEvent(Events.SETTINGS_LOADED);
				}, error -> {
					// make sure to dispose
					dispose(mSettingsLoader);
					throw new IllegalAccessError(error.getMessage());
				});
	}

	@Override
	@MainThread
	protected void onUnsubscribe() {
		super.onUnsubscribe();
		// Stops a load still in flight, so its result does not arrive after unsubscribe.
		dispose(mSettingsLoader);
	}

	/**
	 * Fetch the value of the specific setting from the Settings Controller.
	 *
	 * @param setting
	 *            a setting to fetch the value from.
	 * @return a non {@code null} string value. For booleans it is "TRUE" or
	 *         "FALSE".
	 */
	@NonNull
	private String getSettingValue(@NonNull ESetting setting) {
		String value;
		// For strings, String.valueOf turns a null value from the controller into the text "null",
		// which keeps the result non-null.
		if (setting.getType().equals(SettingType.String()) || setting.getType().equals(SettingType.EncryptedString()))
			value = String.valueOf(mControllers.settings.getStr(setting));
		else if (setting.getType().equals(SettingType.Integer()))
			value = String.valueOf(mControllers.settings.getInt(setting));
		else if (setting.getType().equals(SettingType.Long()))
			value = String.valueOf(mControllers.settings.getLong(setting));
		else if (setting.getType().equals(SettingType.Float()))
			value = String.valueOf(mControllers.settings.getFloat(setting));
		else if (setting.getType().equals(SettingType.Boolean()))
			value = String.valueOf(mControllers.settings.getBool(setting)).toUpperCase();
		else
			throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());
		return value;
	}

	/**
	 * Boolean defaults show as "ON" or "OFF", while current values show as "TRUE" or "FALSE". A
	 * string default is returned as it is and may be null.
	 */
	@Nullable
	private String getDefaultValue(@NonNull ESetting setting) {
		String value;
		if (setting.getType().equals(SettingType.String()) || setting.getType().equals(SettingType.EncryptedString()))
			value = SettingDefaults.get(getContext()).getStr(setting);
		else if (setting.getType().equals(SettingType.Integer()))
			value = String.valueOf(SettingDefaults.get(getContext()).getInt(setting));
		else if (setting.getType().equals(SettingType.Long()))
			value = String.valueOf(SettingDefaults.get(getContext()).getLong(setting));
		else if (setting.getType().equals(SettingType.Float()))
			value = String.valueOf(SettingDefaults.get(getContext()).getFloat(setting));
		else if (setting.getType().equals(SettingType.Boolean()))
			value = SettingDefaults.get(getContext()).getBool(setting) ? "ON" : "OFF";
		else
			throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());
		return value;
	}

	/**
	 * Maps the item's setting type to EditorInfo input flags for the edit dialog. Boolean has no
	 * branch and throws; the screen opens the dialog only for items where isItemClickable is true.
	 */
	public int getInputType(final int index) {
		int inputType;
		final ESetting setting;
		synchronized (DeveloperSettingsPresenter.this) {
			// Only the lookup is locked; the mapping below works on the immutable enum value.
			setting = mItems.get(index).getSettingType();
		}

		if (setting.getType().equals(SettingType.String()))
			inputType = EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		else if (setting.getType().equals(SettingType.EncryptedString()))
			inputType = EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
		else if (setting.getType().equals(SettingType.Integer()) || setting.getType().equals(SettingType.Long()))
			inputType = EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_SIGNED;
		else if (setting.getType().equals(SettingType.Float()))
			inputType = EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL;
		else
			throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());

		return inputType;
	}

	@SuppressLint({ "RxLeakedSubscription", "RxSubscribeOnError" })
	public void saveSettingValue(final int index, @Nullable final String value) {
		final DevSettingsAdapterItem item;
		synchronized (DeveloperSettingsPresenter.this) {
			// The item is captured under the lock, so the callback updates this item even if the
			// list is reloaded in the meantime.
			item = mItems.get(index);
		}
		final ESetting setting = item.getSettingType();
		// Number settings are parsed off the main thread; empty or non-numeric text makes
		// parseInt, parseLong or parseFloat throw inside this Completable, and the setting is left
		// unchanged.
		Completable.fromRunnable(() -> {
			if (setting.getType().equals(SettingType.String()) || setting.getType().equals(SettingType.EncryptedString()))
				mControllers.settings.set(setting, value);
			else if (setting.getType().equals(SettingType.Integer()))
				mControllers.settings.set(setting, Integer.parseInt(value));
			else if (setting.getType().equals(SettingType.Long()))
				mControllers.settings.set(setting, Long.parseLong(value));
			else if (setting.getType().equals(SettingType.Float()))
				mControllers.settings.set(setting, Float.parseFloat(value));
			else
				throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());
		}).subscribeOn(Schedulers.io()).subscribe(() -> {
			synchronized (DeveloperSettingsPresenter.this) {
				// The display is refreshed from the controller rather than from the typed text, so
				// it shows the stored form. For example, "007" saved to an integer setting shows
				// as "7".
				item.setCurrentValue(getSettingValue(setting));
			}
			// The index is boxed because the screen reads the event data as an Integer.
			firePresenterEvent(Events.SETTING_CHANGED, Integer.valueOf(index));
		}, error -> {
		});
	}

	public synchronized boolean isItemClickable(final int index) {
		// Boolean items are flipped on click instead of opening the edit dialog.
		return !mItems.get(index).getSettingType().getType().equals(SettingType.Boolean());
	}

	@SuppressLint({ "RxLeakedSubscription", "RxSubscribeOnError" })
	public void toggleSetting(final int index) {
		final DevSettingsAdapterItem item;
		synchronized (DeveloperSettingsPresenter.this) {
			item = mItems.get(index);
		}
		final ESetting setting = item.getSettingType();
		Completable.fromRunnable(() -> {
			final boolean oldValue = mControllers.settings.getBool(setting);
			mControllers.settings.set(setting, !oldValue);
		}).subscribeOn(Schedulers.io()).subscribe(() -> {
			synchronized (DeveloperSettingsPresenter.this) {
				item.setCurrentValue(getSettingValue(setting));
			}
			firePresenterEvent(Events.SETTING_CHANGED, Integer.valueOf(index));
		});
	}

	@Override
	public synchronized int getItemsCount() {
		return mItems.size();
	}

	@Override
	public synchronized DevSettingsAdapterItem getItemAt(final int position) {
		return mItems.get(position);
	}

	@Override
	public synchronized void clean() {
		mItems.clear();
		// Announced as a reload so the screen redraws the now empty list.
		firePresenterEvent(Events.SETTINGS_LOADED);
	}
}
