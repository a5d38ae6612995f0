package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Instances of this class define all possible types of settings. These class
 * definitions are used while creating (instantiating) instances of different 
 * settings types and for serialization and de-serialization of 
 * <code>Setting</code> class instances.
 * </p>
 * Set of pre-defined setting types are defined as static methods of the class. 
 * Other complex setting types can be also defined as static likewise by 
 * utilizing the existing pre-defined types.
 */
public class SettingType
{
	private static final String LOG_TAG = "SettingType";
	
	/**
	 * Registry of every type created so far, keyed by full type id; each factory adds to it on
	 * first call and returns the same instance afterwards. The map is not synchronized, so
	 * concurrent first calls can create and register two instances.
	 */
	private static HashMap<String, SettingType> sTypes = new HashMap<String, SettingType>();
	
	//===== Public interface ====================================================
	
	/**
	 * Inspects internal map of types and returns a setting type that has requested
	 * typeId as the argument.
	 * @param typeId Id of the setting type 
	 * @return Setting type object corresponding to the requested typeId. Returns
	 * null not found. 
	 */
	public static SettingType getType(String typeId)
	{
		return sTypes.get(typeId);
	}
	
	/**
	 * Boolean setting type that stores setting value as a boolean.
	 * @return Returns the setting type. 
	 */
	public static SettingType Boolean()
	{
		SettingType settingType;
		// type id = "BOOL"
		String typeId = "BOOL";
		// Check-then-create: the anonymous subclass is built once per id and cached, so repeated
		// calls return the identical object.
		settingType = sTypes.get(typeId);
		if(settingType == null)         
		{
			settingType =
				new SettingType("Boolean", typeId, SettingBoolean.class, null, true, true){
					@Override
					public SettingValue getInstance() {
						return new SettingBoolean(this);
					}	
				};
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}

	
	/**
	 * Integer setting type that stores setting value as an integer.
	 * @return Returns the setting type. 
	 */
	public static SettingType Integer()                    
	{                                                  
		SettingType settingType;                       
		// type id = "INT"                             
		String typeId = "INT";                          
		settingType = sTypes.get(typeId);              
		if(settingType == null)         
		{                                              
			settingType =                           
				new SettingType("Integer", typeId, SettingInteger.class, null, true, true){
					@Override                           
					public SettingValue getInstance() { 
						return new SettingInteger(this);  
					}                                  
				};                                     
			sTypes.put(typeId, settingType);          
		}                                              
		return settingType;                            
	}                                                  

	
	/**
	 * Long setting type that stores setting value as a long.
	 * @return Returns the setting type. 
	 */
	public static SettingType Long()                       
	{                                                  
		SettingType settingType;                       
		// type id = "LONG"                            
		String typeId = "LONG";                         
		settingType = sTypes.get(typeId);
		if(settingType == null)        
		{                                              
			settingType =                             
				new SettingType("Long", typeId, SettingLong.class, null, true, true){
					@Override                             
					public SettingValue getInstance() {  
						return new SettingLong(this);       
					}                                  
				};                                     
				sTypes.put(typeId, settingType);          
			}                                           
		return settingType;                             
	} 
	
	
	/**
	 * Float setting type that stores setting value as a float.
	 * @return Returns the setting type. 
	 */
	public static SettingType Float()                      
	{                                                  
		SettingType settingType;                       
		// type id = "FLOAT"                           
		String typeId = "FLOAT";                        
		settingType = sTypes.get(typeId);
		if(settingType == null)         
		{                                              
			settingType =                          
				new SettingType("Float", typeId, SettingFloat.class, null, true, true){
					@Override                           
					public SettingValue getInstance() { 
						return new SettingFloat(this);      
					}                                  
				};                                     
				sTypes.put(typeId, settingType);          
			}                                           
		return settingType;                            
	} 	
	
	
	/**
	 * String setting type that stores setting value as a string.
	 * @return Returns the setting type. 
	 */
	public static SettingType String()                    
	{                                                  
		SettingType settingType;                       
		// type id = "STR"                             
		String typeId = "STR";                          
		settingType = sTypes.get(typeId);              
		if(settingType == null)         
		{                                              
			settingType =                              
				new SettingType("String", typeId, SettingString.class, null, true, true){ 
					@Override                           
					public SettingValue getInstance() { 
						return new SettingString(this);    
					}                                  
				};                                     
			sTypes.put(typeId, settingType);           
		}                                              
		return settingType;                            
	} 
	
	
	/**
	 * EncryptedString setting type that stores setting value as an encrypted
	 * string.
	 * @return Returns the setting type.
	 */
	public static SettingType EncryptedString() 
	{
		SettingType settingType;
		// TypeId = "ESTR"
		String typeId = "ESTR";
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			settingType = new SettingType("EncryptedString", typeId, SettingEncryptedString.class, null, true, true)
			{
				@Override
				public SettingValue getInstance()
				{
					return new SettingEncryptedString(this);
				}
				
			};
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}
	
	
	public static SettingType Xml() 
	{
		SettingType settingType;
		// TypeId = "XML"
		String typeId = "XML";
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			settingType = new SettingType("Xml", typeId, SettingXml.class, null, true, true)
			{
				@Override
				public SettingValue getInstance()
				{
					return new SettingXml(this);
				}
				
			};
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}
	
	
	/**
	 * Variant setting type that stores setting value as a Variant type.
	 * @return Returns the setting type. 
	 */
	public static SettingType Variant()                    
	{                                                  
		SettingType settingType;                       
		// type id = "VAR"                             
		String typeId = "VAR";                          
		settingType = sTypes.get(typeId);              
		if(settingType == null)         
		{                                              
			settingType =                              
				new SettingType("Variant", typeId, SettingVariant.class, null, true, true){ 
					@Override                           
					public SettingValue getInstance() { 
						return new SettingVariant(this);    
					}                                  
				};                                     
			sTypes.put(typeId, settingType);           
		}                                              
		return settingType;                            
	} 
	
	/**
	 * Enum setting type that stores setting value as a string. Inside the 
	 * SettingEnum class we're using Enum instances to interact with outside
	 * world and getting and setting values.
	 * @return Returns the setting type. 
	 */
	public static SettingType Enum(final Class<? extends Enum<?>> enumClass)
	{
		SettingType settingType;
		// type id = "ENUM<enumClass>"
		String typeId = "ENUM<" + enumClass.getName() + ">";
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			settingType =
				new SettingType("Enum", typeId, SettingEnum.class, null, true, true){
					@Override
					public SettingValue getInstance() {
						return new SettingEnum(this);
					}
				};
				
			// Set setting's tag to contain the enum class
			settingType.setTag(enumClass);
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}
	
	/**
	 * Array setting type that stores array of other simple setting types.
	 */
	public static SettingType Array(SettingType arrayElementType)
	{
		// Check if the element setting type is simple setting
		if(!arrayElementType.isSimpleSetting())
		{
			String errMsg = "Array elements must be simple settings.";
			Log.e(LOG_TAG, errMsg);
			RuntimeException se = new RuntimeException(errMsg);
			throw se;
		}
			
		// Now check if this setting already exists in the list of setting types
		SettingType settingType;
		// type id = "ARRAY<" + element type ID + ">"
		String typeId = "ARRAY<" + arrayElementType.getTypeId() + ">";
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			settingType =
				new SettingType("Array", "ARRAY", SettingArray.class, new SettingType[]{arrayElementType}, true, false){
					@Override
					public SettingValue getInstance() {
						return new SettingArray(this);
					}
				};
				
			sTypes.put(typeId, settingType);
		}
		
		return settingType;
	}

	/**
	 * Record setting type that stores fixed number of any type of simple 
	 * settings in a record.
	 */
	public static SettingType Record(SettingType... elementTypes)
	{
		// First check if elementTypes parameter is valid and build the 
		// type id neccessary for storing this setting type in list of
		// existing setting types
		StringBuilder sb = new StringBuilder("REC<");
		for(SettingType st : elementTypes)
		{
			// All the types in elementTypes must be simple settings
			if(!st.isSimpleSetting())
			{
				String errMsg = "Record elements must be simple settings.";
				Log.e(LOG_TAG, errMsg);
				RuntimeException se = new RuntimeException(errMsg);
				throw se;
			}
			// Length 4 is exactly "REC<", so a comma is added before every id except the first,
			// giving e.g. "REC<INT,STR>".
			if(sb.length() > 4) sb.append(",");
			sb.append(st.getTypeId());
		}
		// With no element types the id is "REC<>", while getTypeId() on that instance returns just
		// "REC" because its parameter array is empty.
		sb.append(">");

		// type id = "REC<" + element type IDs + ">"
		String typeId = sb.toString();
		
		// Now check if this setting already exists in the list of setting types
		SettingType settingType;
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			settingType =
				new SettingType("Record", "REC", SettingRecord.class, elementTypes, true, false){
					@Override
					public SettingValue getInstance() {
						return new SettingRecord(this);
					}
				};
				
			sTypes.put(typeId, settingType);
		}
		
		return settingType;
	}

	
	/**
	 * KeyValuePair setting type that stores simple settings as (key => value)
	 * pairs. 
	 */
	public static SettingType KeyValuePair(SettingType keyType, SettingType valueType)
	{
		// Check if the key and value setting types are simple settings
		if(!keyType.isSimpleSetting() || !valueType.isSimpleSetting())
		{
			String errMsg = "Key and value types must be simple settings.";
			Log.e(LOG_TAG, errMsg);
			RuntimeException se = new RuntimeException(errMsg);
			throw se;
		}
			
		// Now check if this setting already exists in the list of setting types
		SettingType settingType;
		// type id = "KVP<" + keyType ID + "," + valueType ID + ">"
		String typeId = "KVP<" + keyType.getTypeId() + "," + valueType.getTypeId() + ">";
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			settingType =
				new SettingType("KeyValuePair", "KVP", SettingKeyValuePair.class, new SettingType[]{keyType, valueType}, true, false){
					@Override
					public SettingValue getInstance() {
						return new SettingKeyValuePair(this);
					}
				};
				
			sTypes.put(typeId, settingType);
		}
		
		return settingType;
	}

	
	/**
	 * List setting type that stores untyped list of any type of simple 
	 * settings.
	 */
	public static SettingType List(SettingType listElementType)
	{
		// Check if the element setting type is simple setting
		if(!listElementType.isSimpleSetting())
		{
			String errMsg = "List elements must be simple settings.";
			Log.e(LOG_TAG, errMsg);
			RuntimeException se = new RuntimeException(errMsg);
			throw se;
		}
			
		// Now check if this setting already exists in the list of setting types
		SettingType settingType;
		// type id = "LIST<" + element type ID + ">"
		String typeId = "LIST<" + listElementType.getTypeId() + ">";
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			// List types are marked not simple, so a list cannot be nested inside an Array,
			// Record, KeyValuePair or another List.
			settingType = new SettingType(
					"List",
					"LIST",
					SettingList.class,
					new SettingType[]{listElementType},
					false,
					false) {
				@Override
				public SettingValue getInstance() {
					return new SettingList(this);
				}
			};

			sTypes.put(typeId, settingType);
		}
		
		return settingType;
	}
	
	
	public static SettingType Container()
	{
		SettingType settingType;
		String typeId = "CONT";
		settingType = sTypes.get(typeId);
		if(settingType == null)         
		{
			settingType =
				new SettingType("Container", typeId, SettingContainer.class, null, true, false){
					@Override
					public SettingValue getInstance() {
						return new SettingContainer(this);
					}	
				};
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}

	/**
	 * Account setting type that stores one account data.
	 */
	public static SettingType Account()
	{
		SettingType settingType;
		String typeId = "ACC";
		settingType = sTypes.get(typeId);
		if(settingType == null)         
		{
			settingType =
				new SettingType("Account", typeId, SettingAccount.class, null, false, false){
					@Override
					public SettingValue getInstance() {
						return new SettingAccount(this);
					}	
				};
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}
	
	
	/**
	 * Visibilities setting type that stores/manages collection of visibilities.
	 */
	public static SettingType Visibilities()
	{
		SettingType settingType;
		String typeId = "VIS";
		settingType = sTypes.get(typeId);
		if(settingType == null)         
		{
			settingType =
				new SettingType("Visibilities", typeId, SettingVisibilities.class, null, false, false){
					@Override
					public SettingValue getInstance() {
						return new SettingVisibilities(this);
					}	
				};
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}
	
	
	/**
	 * AccountTemplate setting type that manages everything related to the 
	 * account template.
	 */
	public static SettingType AccTemplate()
	{
		SettingType settingType;
		String typeId = "AT";
		settingType = sTypes.get(typeId);
		if(settingType == null)         
		{
			settingType =
				new SettingType("AccountTemplate", typeId, SettingAccTemplate.class, null, true, false){
					@Override
					public SettingValue getInstance() {
						return new SettingAccTemplate(this);
					}	
				};
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}

	
	/**
	 * Annotated class setting type that manages annotated Java classes.
	 */
	public static SettingType AnnotatedClass(Class<?> annotatedClass)
	{
		SettingType settingType;
		// type id = "ACLASS<annotatedClass>"
		String typeId = "ACLASS<" + annotatedClass.getName() + ">";
		settingType = sTypes.get(typeId);
		if(settingType == null)
		{
			settingType =
				new SettingType("AnnotatedClass", typeId, SettingAnnotatedClass.class, null, true, true){
					@Override
					public SettingValue getInstance() {
						return new SettingAnnotatedClass(this);
					}
				};
				
			// Set setting's tag to contain the annotated class
			settingType.setTag(annotatedClass);
			sTypes.put(typeId, settingType);
		}
		return settingType;
	}
	
	
	/**
	 * Returns name of the setting type.
	 * @return Returns name of the setting type.
	 */
	public String getName()
	{
		return mName;
	}
	
	
	/**
	 * Returns base ID of the setting type.
	 * @return Returns base ID of the setting type.
	 */
	public String getBaseId()
	{
		return mBaseId;
	}
	
	
	/**
	 * Returns ID of the setting type plus IDs of all it's parameter types if
	 * there are any.
	 * @return Returns ID of the type. Id includes parameter type id as well.
	 */
	public String getTypeId()
	{
		String result;

		// Null and empty parameter arrays both mean a plain type whose id is the base id.
		if(mTypeParameters == null || mTypeParameters.length == 0)
		{
			result = mBaseId;
		}
		else // Type has parameter type IDs
		{
			String parTypeId = "";
			// Builds the id recursively, so nested parameters expand fully, e.g.
			// "ARRAY<ENUM<a.B>>".
			for(int i = 0; i < mTypeParameters.length; ++i)
			{
				if(!parTypeId.equals("")) parTypeId += ",";
				parTypeId += mTypeParameters[i].getTypeId();
			}
			result = mBaseId + "<" + parTypeId + ">";
		}
		
		return result;
	} 


	/**
	 * Returns type setting's base class.
	 * @return Returns base class of the setting type.
	 */
	public Class<? extends SettingValue> getBaseSettingType()
	{
		return mBaseSettingType;
	}

	
	/**
	 * Returns array of parameter types of the setting type. If there are no 
	 * parameter types then this method will return null or array of length zero.
	 */
	public SettingType[] getTypeParameters()
	{
		return mTypeParameters;
	}
	
	
	/**
	 * Returns true if this setting type is a simple setting and can be used
	 * inside arrays. 
	 * @return Returns true if this setting type is a simple setting and can be 
	 * used inside arrays.
	 */
	public boolean isSimpleSetting()
	{
		return mIsSimpleSetting;
	}
	
	
	/**
	 * Returns true for a primitive setting type.
	 * @return Returns true for a primitive setting type.
	 */
	public boolean isPrimitiveType()
	{
		return mIsPrimitiveType;
	}
	
	
	/**
	 * Returns setting type's tag.
	 * @return Returns setting type's tag.
	 */
	public Object getTag()
	{
		return mTag;
	}
	
	
	/**
	 * Sets setting type's tag.
	 * @param tag New tag for the type.
	 */
	public void setTag(Object tag)
	{
		mTag = tag;
	}

	
	/**
	 * Returns instance of SettingValue that is associated with this type object.
	 * @return Returns instance of SettingValue that is associated with this type object.
	 */
	public SettingValue getInstance()
	{
		SettingValue value = null;
		
		// Reflective fallback; it needs a public constructor taking exactly one SettingType. Each
		// reflection failure is rethrown as an unchecked RuntimeException.
		try
		{
			Class<?>[] parTypes = {SettingType.class};
			Constructor<?> ct = mBaseSettingType.getConstructor(parTypes);
			Object[] arglist = {this};
			
			value = (SettingValue)ct.newInstance(arglist);
		}
		catch (SecurityException | NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e)
		{
			Log.e(LOG_TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
			throw new RuntimeException("Error creating instance of setting type: " + mName);
		}
		
		return value;
	}

	/**
	 * Returns true if this type is the same type as the <code>SettingValue<code>
	 * object provided as the argument.
	 * @return Returns true if this type is the same type as the <code>SettingValue<code>
	 * object provided as the argument. 
	 */
	public boolean isInstance(SettingValue setting)
	{
		return this.equals(setting.getType());
	}
	
	//===== Public overridden methods ===========================================

	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Equality is by full type id, so two distinct instances with the same id compare equal.
		// hashCode is not overridden to match.
		if(obj instanceof SettingType)
			return getTypeId().equals( ((SettingType)obj).getTypeId() );
		else 
			return false;
	}

	//===== Private members =====================================================

	private String mName;
	private String mBaseId;
	private SettingType[] mTypeParameters;
	private Class<? extends SettingValue> mBaseSettingType;
	private boolean mIsSimpleSetting;
	private boolean mIsPrimitiveType;
	private Object mTag;
	
	//===== Constructor =========================================================
	
	
	/**
	 * Constructs a setting type object with the id and parameters, parent 
	 * setting type and other specifics.
	 * @param name Name of setting type object
	 * @param id Id of the setting type.
	 * @param baseType SettingValue class type that will be used to create 
	 * instances representing information related to this type.
	 * @param typeParameters Optional type parameters for nested setting types 
	 * such as: List, Record, KeyValuePair, etc.
	 * @param isSimpleSetting True if this setting type is a simple type and can
	 * be used inside arrays and other complex setting types.
	 * @param isPrimitiveType True if this setting type is a primitive type such
	 * as: Boolean, Int, Long, Float, String, Variant, etc.
	 */
	private SettingType(String name, 
						String id, 
						Class<? extends SettingValue> baseType, 
						SettingType[] typeParameters,
						boolean isSimpleSetting,
						boolean isPrimitiveType)
	{
		mName = name;
		mBaseId = id;
		mBaseSettingType = baseType;
		mTypeParameters = typeParameters;
		mIsSimpleSetting = isSimpleSetting;
		mIsPrimitiveType = isPrimitiveType;
		mTag = null;
	}
}
