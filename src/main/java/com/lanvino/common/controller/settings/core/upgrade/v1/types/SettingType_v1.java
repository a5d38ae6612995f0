/*
 * Keeps a shared cache of setting value types, keyed by full type id, and builds each type the
 * first time its static factory asks for it. Each factory composes the id, returns the cached type
 * if there is one, and otherwise creates an anonymous subclass whose getInstance constructs the
 * matching value class directly. The parameterised factories (Array, Record, KeyValuePair, List)
 * reject element types that are not simple and keep their element types as type parameters. Types
 * are compared only by the id that getTypeId rebuilds, and newType carries that id over to the
 * current SettingType registry.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * A type of a setting value, including its parameters and tag value.
 *
 * Immutable objects - when modifying code in settings classes, don't modify objects of these type, but create new objects.
 *
 */
public class SettingType_v1 {

	private static final String TAG = "SettingType";

	/**
	 * Returns null for any id whose factory has not yet been called, because the cache is filled
	 * only as factories run.
	 */
	public static SettingType_v1 getType(String typeId) {
		return sTypes.get(typeId);
	}
	
	// SettingBoolean_v1
	public static SettingType_v1 Boolean(){
		String id = "BOOL";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			// The arguments are name, base id, value class, type parameters, simple flag and
			// primitive flag. Overriding getInstance builds the value directly rather than through
			// the reflective base version; every other factory uses the same pattern.
			type = new SettingType_v1("Boolean", id, SettingBoolean_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingBoolean_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingInteger_v1
	public static SettingType_v1 Integer(){
		String id = "INT";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("Integer", id, SettingInteger_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingInteger_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingLong_v1
	public static SettingType_v1 Long(){
		String id = "LONG";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("Long", id, SettingLong_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingLong_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingFloat_v1
	public static SettingType_v1 Float(){
		String id = "FLOAT";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("Float", id, SettingFloat_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingFloat_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingString_v1
	public static SettingType_v1 String(){
		String id = "STR";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("String", id, SettingString_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingString_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingEncryptedString_v1
	public static SettingType_v1 EncryptedString(){
		String id = "ESTR";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("EncryptedString", id, SettingEncryptedString_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingEncryptedString_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingXml_v1
	public static SettingType_v1 Xml(){
		String id = "XML";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("Xml", id, SettingXml_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingXml_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingVariant_v1
	public static SettingType_v1 Variant(){
		String id = "VAR";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("Variant", id, SettingVariant_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingVariant_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}
	
	// SettingEnum_v1
	public static SettingType_v1 Enum(Class<? extends Enum<?>> enumClass) {
		// The fully qualified enum class name goes into the id, so each enum class gets its own
		// cached type, for example "ENUM<com.x.Color>". It is passed as the base id with no
		// parameters, so getTypeId returns it unchanged.
		String id = "ENUM<" + enumClass.getName() + ">";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("Enum", id, SettingEnum_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingEnum_v1(this);
                    }};
			// The tag is set before the type is cached, so every caller of Enum with this class
			// receives a type that already carries the enum class.
			type.setTag(enumClass);
			sTypes.put(id, type);
		}
		return type;
	}
	
	// SettingArray_v1
	public static SettingType_v1 Array(SettingType_v1 arrayElementType) {
		// Array itself is flagged simple, so Array(Array(Integer())) is accepted and yields
		// "ARRAY<ARRAY<INT>>", while List, Account or Visibilities elements are rejected.
		if (!arrayElementType.isSimpleSetting()) {
			String errMsg = "Array elements must be simple settings.";			
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		String id = "ARRAY<" + arrayElementType.getTypeId() + ">";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			// Only "ARRAY" is stored as the base id; getTypeId rebuilds "ARRAY<...>" from the
			// parameter array, which keeps it equal to the cache key.
			type = new SettingType_v1("Array", "ARRAY", SettingArray_v1.class, new SettingType_v1[] {arrayElementType}, true, false){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingArray_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingRecord_v1
	public static SettingType_v1 Record(SettingType_v1... elementTypes) {
		StringBuilder sb = new StringBuilder("REC<");
		for (SettingType_v1 st : elementTypes) {
			if (!st.isSimpleSetting()) {
				String errMsg = "Record elements must be simple settings.";			
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
			// "REC<" is four characters long, so a comma is written only before the second and
			// later ids; Record(Integer(), String()) gives "REC<INT,STR>". With no element types
			// the key is "REC<>", but getTypeId of the created type returns "REC" because its
			// parameter array is empty.
			if (sb.length() > 4) {
				sb.append(",");
			}
			sb.append(st.getTypeId());
		}
		sb.append(">");
		String id = sb.toString();
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			// The varargs array itself becomes the type parameters, so the element order given by
			// the caller defines the record's id.
			type = new SettingType_v1("Record", "REC", SettingRecord_v1.class, elementTypes, true, false){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingRecord_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingKeyValuePair_v1
	public static SettingType_v1 KeyValuePair(SettingType_v1 keyType, SettingType_v1 valueType) {
		// Both sides are checked before anything is built, so a rejected pair never leaves an
		// entry in the cache.
		if (!keyType.isSimpleSetting() || !valueType.isSimpleSetting()) {
			String errMsg = "Key and value types must be simple settings.";			
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		// For example, KeyValuePair(String(), Integer()) gives "KVP<STR,INT>"; swapping the
		// arguments produces a different type.
		String id = "KVP<" + keyType.getTypeId() + "," + valueType.getTypeId() + ">";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("KeyValuePair", "KVP", 
					SettingKeyValuePair_v1.class, new SettingType_v1[] {keyType, valueType}, true, false){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingKeyValuePair_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}
	
	// SettingList_v1
	public static SettingType_v1 List(SettingType_v1 listElementType) {
		if (!listElementType.isSimpleSetting()) {
			String errMsg = "List elements must be simple settings.";			
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		String id = "LIST<" + listElementType.getTypeId() + ">";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			// List is flagged not simple, so a list type can never be used as an element of an
			// array, record, pair or another list.
			type = new SettingType_v1("List", "LIST",  SettingList_v1.class, 
					new SettingType_v1[] {listElementType}, false, false){
					@Override
					public SettingValue_v1 getInstance() {
						return new SettingList_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}
	
	// SettingContainer_v1
	public static SettingType_v1 Container() {
		String id = "CONT";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			// Container is flagged simple but not primitive, so it may appear as an array, record
			// or list element.
			type = new SettingType_v1("Container", "CONT", SettingContainer_v1.class, null, true, false){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingContainer_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}
	
	// SettingAccount_v1
	public static SettingType_v1 Account() {
		String id = "ACC";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			// Account and Visibilities are the only non-parameterised types flagged not simple, so
			// they cannot be used as elements of composite types.
			type = new SettingType_v1("Account", id, SettingAccount_v1.class, null, false, false){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingAccount_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingVisibilities_v1
	public static SettingType_v1 Visibilities() {
		String id = "VIS";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("Visibilities", id, SettingVisibilities_v1.class, null, false, false){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingVisibilities_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}

	// SettingAccTemplate_v1
	public static SettingType_v1 AccTemplate() {
		String id = "AT";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("AccountTemplate", id, SettingAccTemplate_v1.class, null, true, false){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingAccTemplate_v1(this);
                    }};
			sTypes.put(id, type);
		}
		return type;
	}
	
	// SettingAnnotatedClass_v1
	public static SettingType_v1 AnnotatedClass(Class<?> annotatedClass) {
		String id = "ACLASS<" + annotatedClass.getName() + ">";
		SettingType_v1 type = sTypes.get(id);
		if (type == null) {
			type = new SettingType_v1("AnnotatedClass", id, SettingAnnotatedClass_v1.class, null, true, true){
					@Override
					public SettingValue_v1 getInstance(){
						return new SettingAnnotatedClass_v1(this);
                    }};
					// As with Enum, the class is stored as the tag before caching, so the value
					// class can read it from its type.
					type.setTag(annotatedClass);
			sTypes.put(id, type);
		}
		return type;
	}

	/**
	 * Creates a new SettingType instance from the old one.
	 * @param oldType
	 * @return a new SettingType object.
	 */
	public static SettingType newType(SettingType_v1 oldType) {
		// The lookup uses the full composed id, for example "LIST<INT>", so the result depends on
		// the current registry knowing that same id.
		return SettingType.getType(oldType.getTypeId());
	}
	
	/**
	 * Static initialisation runs before any factory executes, so the map exists even though it is
	 * declared after the methods that use it.
	 */
	private static Map<String, SettingType_v1> sTypes = new HashMap<>();

	private String mName;
	/**
	 * For parameterised types this holds only the prefix such as "ARRAY"; for Enum and
	 * AnnotatedClass it holds the whole composed id.
	 */
	private String mBaseId;
	private Class<? extends SettingValue_v1> mBaseSettingType;
	private SettingType_v1[] mTypeParameters;
	private boolean mIsSimpleSetting;
	private boolean mIsPrimitiveType;
	/**
	 * Starts as null; only the Enum and AnnotatedClass factories set it, to the class they were
	 * given.
	 */
	private Object mTag;
	
	private SettingType_v1(String name, String id, Class<? extends SettingValue_v1> baseType, 
						SettingType_v1[] typeParameters, boolean isSimpleSetting, boolean isPrimitiveType) {
		mName = name;
		mBaseId = id;
		mBaseSettingType = baseType;
		mTypeParameters = typeParameters;
		mIsSimpleSetting = isSimpleSetting;
		mIsPrimitiveType = isPrimitiveType;
		mTag = null;
	}
	
	/**
	 * @return short name of the setting type.
	 */
	public String getName(){
		return mName;
	}
	
	/**
	 * @return id of the base setting type.
	 */
	public String getBaseId(){
		return mBaseId;
	}

	/**
	 * @return the unique id of the setting type.
	 * Includes its type parameters, if any.
	 */
	public String getTypeId(){
		String result;
		// Both a null and an empty parameter array give the bare base id.
		if (mTypeParameters == null || mTypeParameters.length == 0) {
			result = mBaseId;
		}
		else {
			String paramList = "";
			// The recursion handles nesting: a List of KeyValuePair(Integer, String) yields
			// "LIST<KVP<INT,STR>>".
			for (int i = 0; i < mTypeParameters.length; i++) {
				if (!paramList.equals("")) {
					paramList += ",";
				}
				paramList += mTypeParameters[i].getTypeId();
			}
			result = mBaseId + "<" + paramList + ">";
		}
		return result;
	}
	
	/**
	 * @return the base SettingValue type.
	 */
	public Class<? extends SettingValue_v1> getBaseSettingType(){
		return mBaseSettingType;
	}
	
	/**
	 * @return type parameters, or null if the given type has no parameters.
	 */
	public SettingType_v1[] getTypeParameters(){
		return mTypeParameters;
	}
	
	/**
	 * @return true if the type is a simple, i.e. non-composite setting.
	 */
	public boolean isSimpleSetting(){
		return mIsSimpleSetting;
	}
	
	/**
	 * @return true if the type is a primitive type.
	 */
	public boolean isPrimitiveType(){
		return mIsPrimitiveType;
	}
	
	/**
	 * @return user data specific to a setting type.
	 */
	public Object getTag(){
		return mTag;
	}
	
	/**
	 * Sets user data specific to that setting type.
	 * 
	 * @param tag
	 */
	public void setTag(Object tag){
		mTag = tag;
	}
	
	/**
	 * @return an instance of that setting type.
	 */
	public SettingValue_v1 getInstance() {
		// This reflective path runs only for a type object that does not override getInstance. It
		// needs a public constructor on the value class that takes a single SettingType_v1.
		try {
			Class<?>[] parTypes = new Class<?>[] {SettingType_v1.class};
			Constructor<?> ct = mBaseSettingType.getConstructor(parTypes);
			Object[] arglist = new Object[] {this};
			return (SettingValue_v1) ct.newInstance(arglist);
		}
		catch (SecurityException | InvocationTargetException | IllegalAccessException | NoSuchMethodException | IllegalArgumentException | InstantiationException e) {
			// A constructor that throws arrives here as an InvocationTargetException. The cause is
			// only logged, and the thrown RuntimeException names just the type.
			SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
			throw new RuntimeException("Error creating instance of setting type: " + mName);
		}
	}
	
	/**
	 * @return true if the given SettingValue is an instance of that type.
	 */
	public boolean isInstance(SettingValue_v1 setting) {
		// Passing a null setting throws NullPointerException. Because equality is by type id, a
		// value whose type is a different object with the same id still counts as an instance.
		return this.equals(setting.getType());
	}
	
	@Override
	public boolean equals(Object obj){
		if (obj instanceof SettingType_v1) {
			// Two separately created types with the same composed id compare equal, even when
			// their tags differ.
			return getTypeId().equals(((SettingType_v1)obj).getTypeId());
		}
		else {
			return false;
		}
	}
	

	
}
