/*
 * Keeps application settings in a storage backed by SQLite and in an in-memory cache keyed by
 * setting, split by owner, and notifies observers when values change. The constructor reads a
 * metadata record and runs an upgrade when the stored build revision differs from the current one.
 * It then loads the current owner's records into the cache, or generates and writes defaults when
 * storage has none. Typed setters write through: they change the cached value, stamp its origin,
 * persist it and fire a notification, while typed getters convert the cached value and deserialize
 * it on first use. The inner Transaction buffers several updates so that they reach storage in one
 * write with one notification, and SettingsObservers dispatches notifications to weakly held
 * observers filtered by the settings they watch.
 */
package com.lanvino.common.controller.settings.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.ISettingDataFactory;
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage;
import com.lanvino.common.controller.settings.core.storage.SettingDataRecord;
import com.lanvino.common.controller.settings.core.storage.SettingsStorageSQLite;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgrade;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.util.AndroidLog;
import com.lanvino.common.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Application settings implementation. 
 * Settings are stored inside data storage (i.e. RDBMS) and cached in memory to provide fast access.
 */
public final class Settings implements ISettings<ESetting> {
	
	//Logging:
	private static final String TAG = Settings.class.getSimpleName();
	
	//Singleton:
	private static volatile Settings Instance;
	/**
	 * Guards the single construction of Instance in get; Instance is volatile so that a thread
	 * passing the unlocked check sees a fully built object.
	 */
	private static final Object InitializerLock = new Object();
	
	/**
	 * Double-checked lazy singleton: the first call builds Settings from ctx, which reads storage,
	 * and later calls return that instance and ignore ctx. The inner check stops two threads that
	 * both passed the outer check from constructing twice.
	 */
	public static Settings get(Context ctx) {
		if(Instance == null) {
			synchronized(InitializerLock) {
				if(Instance == null) {
					Instance = new Settings(ctx); 
				}
			}
		}
		return Instance;
	}
	
	/**
	 * Settings can be lazily-deserialized: Informations about them is read from the storage but their actual value is read only when needed.
	 */
	private static final boolean LAZY_DESERIALIZE = true;
	
	/**
	 * Created once in the constructor; every read and write of setting records goes through it.
	 */
	@NonNull private ISettingsStorage mStorage;
	/**
	 * Cache of one record per setting for the current owner; under lazy deserialization an entry's
	 * value stays null until getSettingData deserializes it.
	 */
	private Map<ESetting, SettingData> mSettings = new EnumMap<ESetting, SettingData>(ESetting.class);
	/**
	 * Must be set before readSettings runs, because readSettings calls mOwner.equals; the
	 * constructor assigns it from the metadata first for that reason.
	 */
	private String mOwner; //In memory cached value
	
	private SettingsObservers mObservers = new SettingsObservers();
	
	/**
	 * Origin stamped on the next changed setting. useOrigin sets it and a successful change resets
	 * it to DEFAULT_ORIGIN, so it applies to one change; if the assigned value turns out equal,
	 * the chosen origin stays pending.
	 */
	private ESettingDataOrigin mOrigin = DEFAULT_ORIGIN;
	/**
	 * Being static, it is initialized at class initialization, before the instance field above
	 * reads it, even though it is declared after that field.
	 */
	private static final ESettingDataOrigin DEFAULT_ORIGIN = ESettingDataOrigin.Code;

	/**
	 * Owner name under which the settings viewer lists the settings the application owns
	 * (ESettingOwner.Application) rather than those of one stored owner.
	 */
	public static final String STR_UI = "UI";
	/**
	 * What every stored owner name starts with: owners are the global "" and the provisioning user
	 * names, which carry no prefix of their own.
	 */
	public static final String OWNER_PREFIX = "";
	
	public Settings(Context ctx) {
		SettingsLog.d(TAG, "constructor");
		// The factory lets the storage build SettingData objects when it reads rows, which is why
		// its read results can be cast to SettingData throughout this class.
		mStorage = new SettingsStorageSQLite(ctx, new ISettingDataFactory() {

			@Override
			public <T extends SettingDataRecord> T createInstance() {
				return (T) new SettingData(); 
			}

		});
		
		// With no stored record, a fresh metadata object is used, and the revision comparison
		// below then decides whether the upgrade runs against it.
		SettingsMetaData metaData = readMetaData();
		if(metaData == null) {
			metaData = new SettingsMetaData();
		}

		// Upgrade path order: the upgrade may rewrite storage and the metadata, the owner is then
		// taken from the upgraded metadata, the cache is loaded from the upgraded storage, and
		// only then is the metadata persisted as the upgrade left it.
		if(!Utils.Build.getRevision(ctx).equals(metaData.buildRevision)) {
			SettingsLog.d(TAG, "constructor - upgrade revision: " + metaData.buildRevision + " -> " + Utils.Build.getRevision(ctx));
			SettingsUpgrade upgrade = new SettingsUpgrade(ctx);
			upgrade.processUpgrade(mStorage, metaData);
			mOwner = metaData.owner;
			//Setting might be changed by upgrade:
			readSettings(ctx);
			writeMetaData(metaData);
		}
		else {
			mOwner = metaData.owner;
			readSettings(ctx);
		}		
	}
	
	/**
	 * Owner splits the settings into two groups: User and Global (non-user).
	 * User settings are stored in the storage with the owner value, global settings with the ""(empty string) owner.
	 */
	public void setOwner(Context ctx, String owner) {
		SettingsLog.d(TAG, "setOwner - owner: " + SettingsLog.getOwnerDisplayStr(owner));
		// Only a real change does work: the cache is re-read for the new owner, and then owner
		// observers are told. Because the cache is not cleared, readSettings takes its non-empty
		// branch and reads all of the new owner's records, and any setting changes are announced
		// before the owner change.
		if(mOwner == null || !mOwner.equals(owner)) {
			mOwner = owner;
			readSettings(ctx);
			fireOnOwnerChanged();
		}
	}
	
	public String getOwner() {
		return(mOwner);
	}
	
	/**
	 * Returns this, so it can be chained before a setter, as in useOrigin(origin).set(setting,
	 * value).
	 */
	public Settings useOrigin(ESettingDataOrigin origin) {
		mOrigin = origin;
		return Settings.this;
	}
	
	/**
	 * The metadata lives in one record under ESetting.SettingsMetaData with owner ""; it is
	 * deserialized eagerly. Returns null when no such record exists, which the constructor treats
	 * as a first run.
	 */
	private SettingsMetaData readMetaData() {
		SettingsMetaData metaData = null;
		SettingsLog.d(TAG, "readMetaData");
		SettingData settingData = (SettingData) mStorage.read(ESetting.SettingsMetaData, "");
		if(settingData != null) {
			settingData.deserialize(true);
			// The first convert with a null default yields the stored object, and the second
			// passes that object back in as the default.
			SettingsMetaData defaultSMD = (SettingsMetaData) settingData.getValue().convert(null); //No need in safe default type, we know what is inside
			SettingsLog.dv(TAG, "readMetaData - meta data: " + defaultSMD.toString());
			metaData = (SettingsMetaData) settingData.getValue().convert(defaultSMD); //convert not needed
		}
		else {
			SettingsLog.dv(TAG, "readMetaData - meta data: null");
		}
		return metaData;
	}
	
	/**
	 * Wraps metaData in a new value of the setting's own type, reuses the stored record when one
	 * exists or otherwise builds one with origin Code, and serializes it eagerly before writing.
	 */
	private void writeMetaData(SettingsMetaData metaData) {
		SettingsLog.d(TAG, "writeMetaData");
		SettingsLog.dv(TAG, "writeMetaData - meta data: " + metaData.toString());
		AbstractSettingValue value = ESetting.SettingsMetaData.getType().getInstance();
		value.assign(metaData);
		//Note: SettingsMetaData represented by single record in storage -> watch out for ambiguity when reading the record!
		SettingData settingData = (SettingData) mStorage.read(ESetting.SettingsMetaData, "");
		if(settingData == null) {
			settingData = new SettingData(ESetting.SettingsMetaData, "", value, ESettingDataOrigin.Code);
		}
		else {
			settingData.deserialize(true);
			settingData.setValue(value);
		}
		settingData.serialize(true);
		mStorage.write(settingData);
	}
	
	/**
	 * Reads settings from the storage and cache them in memory.
	 * This method is called for most internal event, i.e. app startup, owner change, upgrade etc.
	 * @param ctx
	 */
	private void readSettings(Context ctx) {		
		SettingsLog.d(TAG, "readSettings - owner: " + SettingsLog.getOwnerDisplayStr(mOwner));
		List<SettingData> settingsData;
		// An empty cache means the first load at construction. For the global owner every record
		// is read, while a user owner gets only the static setting values (true flag). Later
		// calls, such as an owner change, read all of that owner's records.
		if(mSettings.isEmpty()) {
			//Read all settings for global owner
			if(mOwner.equals("")) {
				settingsData =  mStorage.read(mOwner, false);
			}
			//Read only "static setting values" for defined owners
			else {
				settingsData =  mStorage.read(mOwner, true);
			}
		}
		else {
			settingsData =  mStorage.read(mOwner, false);
		}
		SettingsLog.dv(TAG, "readSettings - " + settingsData.size() + " read form storage");
		// When storage returns nothing for the owner, defaults are generated, written to storage
		// and then cached like stored records.
		if(settingsData.isEmpty()) {
			settingsData = readDefaultSettings(ctx);
		}
		
		// No notification is fired on the first load, because there are no earlier cache entries
		// to compare against.
		Set<ESetting> changedSettings = deserializeSettings(settingsData);
		if(!changedSettings.isEmpty()) {
			fireOnSettingsChanged(changedSettings);
		}
	}
	
	/**
	 * Puts each record into the cache, replacing the entry for the same setting, and collects the
	 * settings whose value differs from the replaced one. Example: the cache holds 5 for a setting
	 * and storage returns 7, so the setting is reported; if storage returns 5, it is not. A
	 * replaced entry whose value was never deserialized is not compared or reported.
	 */
	private Set<ESetting> deserializeSettings(List<SettingData> settingsData) {
		SettingsLog.d(TAG, "deserializeSettings - " + settingsData.size() + " settings");
		SettingsLog.dv(TAG, "deserializeSettings - lazy deserialize: " + LAZY_DESERIALIZE);
		Set<ESetting> changedSettings = new HashSet<ESetting>();
		for(SettingData settingData: settingsData) {
			ESetting setting;
			//Static setting can be already deserialized
			if(settingData.getSetting() != null) {
				setting = settingData.getSetting();
			}
			else {
				setting = ESetting.getValue(settingData.getSettingStr());
			}
			SettingData oldSettingData = mSettings.put(setting, settingData);
			if(oldSettingData != null && oldSettingData.getValue() != null) {
				//New value has to be deserialized to compare it with the cached one
				if(settingData.getValue() == null) {
					// Deserialized eagerly only here, where a cached value exists to compare
					// against; otherwise the value stays lazy.
					settingData.deserialize(true);
				}
				if(!oldSettingData.getValue().equals(settingData.getValue())) {
					changedSettings.add(setting);
				}
			}
		}
		return changedSettings;
	}
	
	/**
	 * Three cases. On a first run for the global owner, all defaults are built under owner "".
	 * With an empty cache and a user owner, only an error is logged, and an empty list is written
	 * and returned. With a filled cache, only the defaults of settings owned by ESettingOwner.User
	 * are built, under the current owner.
	 */
	private List<SettingData> readDefaultSettings(Context ctx) {
		SettingsLog.d(TAG, "readDefaultSettings");
		
		List<SettingData> settingsData = new ArrayList<SettingData>();

		//Read global owner and user owners
		if(mSettings.isEmpty()) {
			//Read all default setting values for global owner
			if(mOwner.equals("")) {
				SettingsLog.dv(TAG, "readDefaultSettings - read all default setting values for global owner (first application run)");
				Map<ESetting, AbstractSettingValue> defaultValues = SettingDefaults.get(ctx).getAll();
				for(Map.Entry<ESetting, AbstractSettingValue> entry: defaultValues.entrySet()) {
					// Cloned so that cached values never share an instance with the objects
					// SettingDefaults returns.
					SettingData settingData = new SettingData(entry.getKey(), "", entry.getValue().clone(), ESettingDataOrigin.Default);
					settingData.serialize(false);
					settingsData.add(settingData);
				}
			}
			else {
				SettingsLog.e(TAG, "readDefaultSettings - existing owner don't have setting records in storage");
			}
		}
		//Read only owner settings for user owner
		else {
			SettingsLog.dv(TAG, "readDefaultSettings - read owner settings for owner: " + SettingsLog.getOwnerDisplayStr(mOwner) + " (owner change)");
			Map<ESetting, AbstractSettingValue> defaultValues = SettingDefaults.get(ctx).getAll();
			for(Map.Entry<ESetting, AbstractSettingValue> entry: defaultValues.entrySet()) {
				if(entry.getKey().getOwner() == ESettingOwner.User) {
					SettingData settingData = new SettingData(entry.getKey(), mOwner, entry.getValue().clone(), ESettingDataOrigin.Default);
					settingData.serialize(false);
					settingsData.add(settingData);
				}
			}
		}
		SettingsLog.dv(TAG, "readDefaultSettings - writing " + settingsData.size() + " default setting values to storage");
		// Persisting the defaults means the next read finds records and does not generate them
		// again.
		mStorage.write(settingsData);
		return settingsData;
	}
	
	/**
	 * Builds a comma-separated list of names for the log only, then hands the whole set to
	 * SettingsObservers. Each live observer whose observed set contains at least one of the
	 * changed settings is called once with the full set, and entries whose observer was
	 * garbage-collected are dropped.
	 */
	private void fireOnSettingsChanged(Set<ESetting> changedSettings) {
		SettingsLog.d(TAG, "fireOnSettingsChanged - " + changedSettings.size() + " settings changed");
		StringBuilder sb = new StringBuilder();
		for(ESetting setting: changedSettings) {				
			if(sb.length() != 0) {
				sb.append(", ");
			}
			sb.append(setting.getName());
		}
		SettingsLog.d(TAG, "fireOnSettingsChanged - Changed settings: " + sb.toString());
		this.mObservers.onSettingsChanged(changedSettings);
	}
	
	/**
	 * Only observers attached with notifyOwnerChange true are called; the one-argument
	 * attachObserver sets it to true and the two-argument form to false.
	 */
	private void fireOnOwnerChanged() {
		SettingsLog.d(TAG, "fireOnOwnerChanged - owner: " + SettingsLog.getOwnerDisplayStr(mOwner));
		this.mObservers.onOwnerChanged();
	}
	
	
	/*** MUTATORS ***/
	
	/**
	 * Attaches settings observer interested in ALL settings and notify it about all changes 
	 * @param observer
	 */
	public void attachObserver(ISettingsObserver observer) {
		// SettingsObservers keeps only a weak reference, so the caller must hold the observer
		// strongly or it stops receiving calls once collected.
		mObservers.attachObserver(observer);
	}
	
	/**
	 * Attaches settings observer notifying it only about changed of included settings 
	 * @param observer
	 */
	public void attachObserver(ISettingsObserver observer, Set<ESetting> observedSettings) {
		// Observers attached this way are not told about owner changes.
		mObservers.attachObserver(observer, observedSettings);
	}
	
	/**
	 * Attaches settings observer notifying it only about changed of included settings and control if observer should be notified about owner change
	 * @param observer
	 */
	public void attachObserver(ISettingsObserver observer, Set<ESetting> observedSettings, boolean notifyOwnerChange) {
		mObservers.attachObserver(observer, observedSettings, notifyOwnerChange);
	}
	
	/**
	 * Also drops every entry whose observer has already been garbage-collected.
	 */
	public void detachObserver(ISettingsObserver observer) {
		mObservers.detachObserver(observer);
	}
	
	
	/**
	 * Each typed setter casts to Object so that overload resolution picks the private
	 * set(ESetting, Object); without the cast, the String overload would call itself forever.
	 */
	@Override
	public void set(ESetting setting, String value) {
		set(setting, (Object) value);
	}

	@Override
	public void set(ESetting setting, Boolean value) {
		set(setting, (Object) value);
	}

	@Override
	public void set(ESetting setting, int value) {
		set(setting, (Object) value);
	}

	@Override
	public void set(ESetting setting, long value) {
		set(setting, (Object) value);
	}

	@Override
	public void set(ESetting setting, float value) {
		set(setting, (Object) value);
	}
	
	@Override
	public void set(ESetting setting, Variant value) {
		set(setting, (Object) value);
	}

	@Override
	public <T extends Enum<?>> void set(ESetting setting, T value) {
		set(setting, (Object) value);
	}
	
	@Override
	public <T> void set(ESetting setting, T[] value) {
		set(setting, (Object) value);
	}

	@Override
	public <T> void set(ESetting setting, List<T> value) {
		set(setting, (Object) value);
	}

	/**
	 * Updates single setting
	 * @param setting
	 * @param value
	 */
	private void set(ESetting setting, Object value) {	
		// The old value is cloned first because assign changes the cached object in place, which
		// leaves only the clone to compare against. If the assigned value equals the old one,
		// nothing is stored and nothing is fired.
		SettingData settingData = getSettingData(setting);
		//Note: Updates change also the setting value immediately to keep the consistency of what we have in the memory and storage
		AbstractSettingValue oldSettingValue = settingData.getValue().clone();
		settingData.getValue().assign(value);
		if(!settingData.getValue().equals(oldSettingValue)) {
			//Mark the ORIGIN of the setting
			settingData.setOrigin(mOrigin);
			//Once set, return to default value
			mOrigin = DEFAULT_ORIGIN;
			
			// With LAZY_DESERIALIZE true this passes false to serialize; the cached value object
			// stays in place for later reads.
			settingData.serialize(!LAZY_DESERIALIZE);
			mStorage.write(settingData);
			fireOnSettingsChanged(EnumSet.of(setting));
		}
	}

	@Override
	public <K, V> void set(ESetting setting, Map<K, V> value) {
		set(setting, (Object) value);
	}
	
	@Override
	public void set(ESetting setting, AbstractSettingValue value) {
		// A null value or one whose type differs from the setting's type is only logged; the call
		// returns without changing anything.
		if(value == null) {
			AndroidLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - value is null");
		}
		else if(!setting.getType().equals(value.getType())) {
			String errMsg = "set(ESetting setting, AbstractSettingValue value) - incompatible setting type";
			AndroidLog.e(TAG, errMsg);
		}
		else {
			SettingData settingData = getSettingData(setting);
			if(!settingData.getValue().equals(value)) {
				settingData.setOrigin(mOrigin);
				//Once set, return to default value
				mOrigin = DEFAULT_ORIGIN;
				
				// The passed object itself becomes the cached value, unlike set(ESetting, Object),
				// which assigns into the existing cached object.
				settingData.setValue(value);
				settingData.serialize(!LAZY_DESERIALIZE);
				mStorage.write(settingData);
				fireOnSettingsChanged(EnumSet.of(setting));
			}
		}
	}
	
	/**
	 * Returns the cached setting data, deserializing its value first if it was not read yet
	 * @param setting
	 * @return
	 */
	private SettingData getSettingData(ESetting setting) {
		// The setting must already be in the cache, since its entry is dereferenced without a
		// check; a null value here means a lazily read record that has not yet been deserialized.
		SettingData settingData = mSettings.get(setting);
		//Please note, this can happen only in case of lazy deserialization
		if(settingData.getValue() == null) {
			settingData.deserialize(true);
		}
		return settingData;
	}
	
	/*** ACCESSORS ***/

	/**
	 * Variants of "get" method using specialized setting types
	 */
	
	private <T> T get(ESetting setting, Type[] types) {
		// Converts the cached value to the first given type with no default. The primitive getters
		// unbox the result, so a null conversion result there throws NullPointerException.
		return (T) getSettingData(setting).getValue().convert(null, types); 
	}

	@Override
	public String getStr(ESetting setting) {
		return get(setting, new Type[]{String.class});
	}

	@Override
	public int getInt(ESetting setting) {
		return get(setting, new Type[]{Integer.class});
	}

	@Override
	public long getLong(ESetting setting) {
		return get(setting, new Type[]{Long.class});
	}
	
	@Override
	public float getFloat(ESetting setting) {
		return get(setting, new Type[]{Float.class});
	}

	@Override
	public boolean getBool(ESetting setting) {
		return get(setting, new Type[]{Boolean.class});
	}
	
	@Override
	public Variant getVar(ESetting setting) {
		return get(setting, new Type[]{Variant.class});
	}
	
	@Override
	public Variant getVar(ESetting setting, Variant defaultValue) {
		// Overloads that take a default pass it to convert in place of target types.
		return (Variant) getSettingData(setting).getValue().convert(defaultValue); 
	}	
	
	@Override
	public <T extends Enum<?>> T getEnum(ESetting setting, Type enumType) {
		return get(setting, new Type[]{enumType});
	}
	
	@Override
	public <T> T[] getArray(ESetting setting, Type arrayType) {
		return (T[]) getSettingData(setting).getValue().convert(null, arrayType);
	}
	
	@Override
	public <T> T[] getArray(ESetting setting, T[] defaultValue) {
		return (T[]) getSettingData(setting).getValue().convert(defaultValue);
	}
	
	@Override
	public <T> List<T> getList(ESetting setting, Type listElementType) {
		// For collections the container class is passed first, followed by the element type, or by
		// key and value types for maps.
		return (List<T>) getSettingData(setting).getValue().convert(null, List.class, listElementType);
	}
	
	@Override
	public <T> List<T> getList(ESetting setting, List<T> defaultValue) {
		return (List<T>) getSettingData(setting).getValue().convert(defaultValue);
	}
	
	@Override
	public <K, V> Map<K, V> getMap(ESetting setting, Type keyType, Type valueType) {
		return (Map<K,V>) getSettingData(setting).getValue().convert(null, Map.class, keyType, valueType);
	}
	
	@Override
	public <K, V> Map<K, V> getMap(ESetting setting, Map<K, V> defaultValue) {
		return (Map<K,V>) getSettingData(setting).getValue().convert(defaultValue);
	}
	
	@Override
	public AbstractSettingValue getSettingValue(ESetting setting) {
		return getSettingData(setting).getValue();
	}
	
	
	/**
	 * Writes made directly through this storage do not touch the cache or notify observers.
	 */
	@NonNull
	public ISettingsStorage getStorage() {
		return mStorage;
	}
	
	
	/**
	 * Transaction class that provides way to update multiple settings in efficient way -> minimal number of transactions against setting storage
	 */
	public class Transaction implements ISettings<ESetting> {
		private final String TAG = Settings.class.getSimpleName() + ":" + Transaction.class.getSimpleName();
		/**
		 * Pending values keyed by setting; they are visible only through this Transaction's
		 * getters until commitUpdates copies them into the cache.
		 */
		private Map<ESetting, AbstractSettingValue> updates = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
		
		/**
		 * Separate from the outer Settings origin, so useOrigin on a transaction does not affect
		 * direct setters.
		 */
		private ESettingDataOrigin mOrigin = DEFAULT_ORIGIN;
		
		public Transaction useOrigin(ESettingDataOrigin origin) {
			mOrigin = origin;
			return this;
		}
		
		/**
		 * The first set of a setting creates a fresh value of its type, and later sets assign into
		 * that same object, so the last value wins.
		 */
		private void set(ESetting setting, Object value) {
			AbstractSettingValue settingVal = updates.get(setting);
			if(settingVal == null) {
				settingVal = setting.getType().getInstance();
				updates.put(setting, settingVal);
			}
			settingVal.assign(value);
		}
		
		@Override
		public void set(ESetting setting, String value) {
			set(setting, (Object) value);
		}

		@Override
		public void set(ESetting setting, Boolean value) {
			set(setting, (Object) value);
		}
		
		@Override
		public void set(ESetting setting, int value) {
			set(setting, (Object) value);
		}

		@Override
		public void set(ESetting setting, long value) {
			set(setting, (Object) value);
		}

		@Override
		public void set(ESetting setting, float value) {
			set(setting, (Object) value);
		}

		@Override
		public void set(ESetting setting, Variant value) {
			set(setting, (Object) value);
		}

		@Override
		public <T extends Enum<?>> void set(ESetting setting, T value) {
			set(setting, (Object) value);
		}
		
		@Override
		public <T> void set(ESetting setting, T[] value) {
			set(setting, (Object) value);
		}

		@Override
		public <T> void set(ESetting setting, List<T> value) {
			set(setting, (Object) value);
		}

		@Override
		public void set(ESetting setting, AbstractSettingValue value) {
			if(value == null) {
				SettingsLog.e(TAG, "set(ESetting setting, SettingValue value) - value is null");
			}
			else if(!setting.getType().equals(value.getType())) {
				String errMsg = "set(ESetting setting, SettingValue value) - incompatible setting types";
				SettingsLog.e(TAG, errMsg);
			}
			else {
				// Stores the passed object itself, replacing any value built by earlier typed sets
				// of this setting.
				updates.put(setting, value);
			}
		}

		@Override
		public <K, V> void set(ESetting setting, Map<K, V> value) {
			set(setting, (Object) value);
		}
		
		/**
		 * Commits updates in single transaction and notify observers about fact that new values of settings are written to storage
		 * @return
		 */
		public boolean commitUpdates() {
			return(commitUpdates(true));
		}
		
		/**
		 * Commits updates in single transaction
		 * @param notifyObservers notify observes
		 * @return
		 */
		public boolean commitUpdates(boolean notifyObservers) {
   			// Compares each pending value with the cached one, deserializing it if needed, and
   			// replaces only those that differ. All changed records go to storage in one write with
   			// one notification. Example: pending A=1 and B=2 with cached A=1 and B=3 writes only
   			// B, notifies {B} and returns true.
   			boolean committed = false;	

   			if(!updates.isEmpty()) {
				EnumSet<ESetting> changedSettings = EnumSet.noneOf(ESetting.class);

				List<SettingData> changedSettingsData = new ArrayList<SettingData>();
				for(ESetting setting: updates.keySet()) {
					AbstractSettingValue settingValue = updates.get(setting);
					SettingData settingData = getSettingData(setting);
					if(!settingData.getValue().equals(settingValue)) {
						settingData.setValue(settingValue);
						settingData.setOrigin(mOrigin);
						settingData.serialize(!LAZY_DESERIALIZE);
						
						changedSettingsData.add(settingData);
						changedSettings.add(setting);
					}
				}
					
				// Origin and pending updates are reset whether or not anything changed, so a
				// transaction can be reused after a commit.
				mOrigin = DEFAULT_ORIGIN;	
				updates.clear();
					
				if(!changedSettings.isEmpty()) {			
					mStorage.write(changedSettingsData);
					// With false the cache and storage are still updated; only the observer calls
					// are skipped.
					if(notifyObservers) {
						Settings.this.fireOnSettingsChanged(changedSettings);
					}
					committed = true;
				}
			}	
			
			return committed;
		}
		
		/**
		 * The cache is untouched because only commitUpdates writes to it; an origin chosen with
		 * useOrigin is kept.
		 */
		public void rollbackUpdates() {
			updates.clear();
		}
		
		/**
		 * Read-your-writes: a pending value takes precedence over the cached one, and the other
		 * getters below follow the same lookup order.
		 */
		private <T> T get(ESetting setting, Type[] types) {
			T result;
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			result = (T)settingValue.convert(null, types); 
			return result;
		}

		@Override
		public String getStr(ESetting setting) {
			return get(setting, new Type[]{String.class});
		}

		@Override
		public int getInt(ESetting setting) {
			return get(setting, new Type[]{Integer.class});
		}

		@Override
		public long getLong(ESetting setting) {
			return get(setting, new Type[]{Long.class});
		}
		
		@Override
		public float getFloat(ESetting setting) {
			return get(setting, new Type[]{Float.class});
		}

		@Override
		public boolean getBool(ESetting setting) {
			return get(setting, new Type[]{Boolean.class});
		}
		
		@Override
		public Variant getVar(ESetting setting) {
			return get(setting, new Type[]{Variant.class});
		}
		
		@Override
		public Variant getVar(ESetting setting, Variant defaultValue) {
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			return (Variant)settingValue.convert(defaultValue);
		}
		
		@Override
		public <T extends Enum<?>> T getEnum(ESetting setting, Type enumType) {
			return get(setting, new Type[]{enumType});
		}
		
		@Override
		public <T> T[] getArray(ESetting setting, Type arrayType) {
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			return (T[])settingValue.convert(null, arrayType);
		}
		
		@Override
		public <T> T[] getArray(ESetting setting, T[] defaultValue) {
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			return (T[])settingValue.convert(defaultValue);
		}
		
		@Override
		public <T> List<T> getList(ESetting setting, Type listElementType) {
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			return (List<T>)settingValue.convert(null, List.class, listElementType);
		}
		
		@Override
		public <T> List<T> getList(ESetting setting, List<T> defaultValue) {
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			return (List<T>)settingValue.convert(defaultValue);
		}
		
		@Override
		public <K, V> Map<K, V> getMap(ESetting setting, Type keyType, Type valueType) {
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			return (Map<K,V>)settingValue.convert(null, Map.class, keyType, valueType);
		}
		
		@Override
		public <K, V> Map<K, V> getMap(ESetting setting, Map<K, V> defaultValue) {
			AbstractSettingValue settingValue = updates.get(setting);
			if(settingValue == null) {
				settingValue = getSettingData(setting).getValue();
			}
			return (Map<K,V>)settingValue.convert(defaultValue);
		}

		@Override
		public AbstractSettingValue getSettingValue(ESetting setting) {
			AbstractSettingValue result = updates.get(setting);
			if(result == null) {
				result = getSettingData(setting).getValue();
			}
			return result;
		}

	}
	
	@NonNull
	public Transaction startTransaction() {
		return new Transaction();
	}

}
