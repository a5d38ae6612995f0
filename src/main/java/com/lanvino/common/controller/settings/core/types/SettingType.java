/*
 * Describes the value types that settings can hold, and maps each one to a text type id such as
 * INT, ARRAY<STR> or KVP<STR,INT>. Static factory methods create each type on first request and
 * register it in a shared map keyed by type id, so later requests with the same parameters return
 * the same instance. getType looks an id up in that map and, on a miss, parses it with the
 * recursive resolveType, which calls the same factories for every nested parameter. Each type
 * holds its base kind, its nested setting types and its Java class parameters, and builds new
 * setting value objects through getInstance.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class SettingType {

    /**
     * Log tag passed to SettingsLog.e for every parse and instantiation error reported by this
     * class.
     */
    private static final String TAG = "SettingType";

    /**
     * The declaration order of these constants matters: resolveType picks the first constant whose
     * name is a prefix of the token, so a new constant whose name starts with an existing one
     * would have to be placed before it.
     */
    public static enum EBaseType {

        BOOL, // boolean
        INT, // int
        LONG, // long
        FLOAT, // float
        STR, // String
        ESTR, // EncryptedString
        XML, // XML Document
        VAR, // Variant
        ENUM, // Enumeration, type id is <ENUM<full name of java enum class>>
        ARRAY, // array, type id is <ARRAY<SubType>>
        KVP, // Key-Value-Pair, type id is <KVP<SubTypeKey,SubTypeValue>>
        EMAP, // EnumMap, key is enum type, type id is <EMAP<full name of key java enum class,SubTypeValue>>
        VISMAP, // Visibilities Map
        ACC, // Account
        AT, // Account Template
        ACLASS; // annotated class

        /**
         * Uses full Java class names; this is the form stored as mTypeId, used as the registry key
         * and compared by equals.
         */
        public String getTypeId(SettingType[] settingTypeParameters, Class<?>[] javaTypeParameters) {
            return getTypeId(settingTypeParameters, javaTypeParameters, false);
        }

        /**
         * With no parameters of either kind, the id is the bare constant name, e.g. "BOOL".
         * Otherwise the parameters are listed in angle brackets: Array(Integer()) gives
         * "ARRAY<INT>", and KeyValuePair(String(), Integer()) gives "KVP<STR,INT>". A null array
         * and an empty array are treated the same way.
         */
        public String getTypeId(SettingType[] settingTypeParameters, Class<?>[] javaTypeParameters, boolean simpleJavaClassNames) {
            if ((settingTypeParameters == null || settingTypeParameters.length == 0) && (javaTypeParameters == null || javaTypeParameters.length == 0)) {
                return name();
            } else {
                // EMAP lists its Java key class before its value setting type, e.g. key enum a.B
                // with value INT gives "EMAP<a.B,INT>". This is the order in which resolveType
                // reads an EMAP id: class name, comma, value type.
                if (this == EMAP) {
                    return generateTypeIdJavaTypesFirst(settingTypeParameters, javaTypeParameters, simpleJavaClassNames);
                } else {
                    return generateTypeIdSettingTypesFirst(settingTypeParameters, javaTypeParameters, simpleJavaClassNames);
                }
            }
        }

        private String generateTypeIdSettingTypesFirst(SettingType[] settingTypeParameters, Class<?>[] javaTypeParameters, boolean simpleJavaClassNames) {
            StringBuilder stringBuilder = new StringBuilder(32);
            stringBuilder.append(name());
            stringBuilder.append('<');
            // A single flag spans both loops, so a comma also separates the last setting type from
            // the first Java class when both lists are present.
            boolean first = true;
            if (settingTypeParameters != null) {
                for (SettingType settingTypeParameter : settingTypeParameters) {
                    if (!first) {
                        stringBuilder.append(',');
                    }
                    // Nested setting types add their stored canonical id, so simpleJavaClassNames
                    // does not reach nested levels. toString of Array(Enum(a.B)) still shows
                    // "ARRAY<ENUM<a.B>>" with the full class name.
                    stringBuilder.append(settingTypeParameter.getTypeId());
                    first = false;
                }
            }
            if (javaTypeParameters != null) {
                for (Class<?> javaTypeParameter : javaTypeParameters) {
                    if (!first) {
                        stringBuilder.append(',');
                    }
                    // The simple name drops the package and is only meant for display. Ids built
                    // this way are not passed to the registry, because resolveType would need the
                    // full name to load the class.
                    stringBuilder.append(simpleJavaClassNames ? javaTypeParameter.getSimpleName() : javaTypeParameter.getName());
                    first = false;
                }
            }
            stringBuilder.append('>');
            return stringBuilder.toString();
        }

        /**
         * Mirror of generateTypeIdSettingTypesFirst with the two loops swapped. It is reached only
         * for EMAP.
         */
        private String generateTypeIdJavaTypesFirst(SettingType[] settingTypeParameters, Class<?>[] javaTypeParameters, boolean simpleJavaClassNames) {
            StringBuilder stringBuilder = new StringBuilder(32);
            stringBuilder.append(name());
            stringBuilder.append('<');
            boolean first = true;
            if (javaTypeParameters != null) {
                for (Class<?> javaTypeParameter : javaTypeParameters) {
                    if (!first) {
                        stringBuilder.append(',');
                    }
                    stringBuilder.append(simpleJavaClassNames ? javaTypeParameter.getSimpleName() : javaTypeParameter.getName());
                    first = false;
                }
            }
            if (settingTypeParameters != null) {
                for (SettingType settingTypeParameter : settingTypeParameters) {
                    if (!first) {
                        stringBuilder.append(',');
                    }
                    stringBuilder.append(settingTypeParameter.getTypeId());
                    first = false;
                }
            }
            stringBuilder.append('>');
            return stringBuilder.toString();
        }
        
       
    }
    
    /**
     * Registry of every type created so far, keyed by type id. Factories add canonical ids, and
     * getType also adds whatever id string it was asked for. Entries are never removed, so each
     * type object lives as long as the class.
     */
    private static Map<String,SettingType> sTypes = new HashMap<String, SettingType>();
    
    /** Singleton types **/
    private static SettingType Boolean;
    private static SettingType Integer;
    private static SettingType Long;
    private static SettingType Float;
    private static SettingType String;
    private static SettingType EncryptedString;
    private static SettingType Xml;
    private static SettingType Variant;
    private static SettingType VisibilitiesMap;
    private static SettingType Account;
    private static SettingType AccountTemplate;
    
    
    /**
     * On a cache miss the parsed result is stored under the caller's exact string, which may
     * differ from its canonical id. "LIST<INT>" is cached under that text and maps to the same
     * object as "ARRAY<INT>". A failed parse stores nothing, so a bad id is parsed and logged
     * again on every call.
     */
    public static  SettingType getType(String typeId) {
        SettingType result = sTypes.get(typeId);
        if(result==null) {
            result = resolveType(typeId);
            if(result!=null) {
                sTypes.put(typeId, result);
            }
        }
        return result;
    }
    
    public static SettingType resolveType(String tyepId) {
        // The delimiters "<", "," and ">" are returned as tokens of their own, so
        // "KVP<STR,ARRAY<INT>>" splits into KVP, <, STR, ",", ARRAY, <, INT, >, >. Class names
        // therefore cannot contain any of these characters.
        StringTokenizer tokenizer = new StringTokenizer(tyepId, "<,>",true);
        return resolveType(tokenizer);
    }
    
    /**
     * A recursive descent parser. Each call reads one complete type from the shared tokenizer and
     * leaves it just after that type, so a caller can then expect "," or ">". Every error is
     * logged and returns null instead of throwing.
     */
    private static SettingType resolveType(StringTokenizer tokenizer) {
        if(tokenizer.hasMoreTokens()) {
            String baseTypeStr = tokenizer.nextToken();
            EBaseType baseType = null;
            for(EBaseType bt: EBaseType.values()) {
                // The match is a prefix test, so trailing characters on the base token are
                // ignored: "INTEGER" resolves to INT. The loop runs in declaration order and stops
                // at the first match.
                if(baseTypeStr.startsWith(bt.name())) {
                    baseType = bt;
                    break;
                }
            }
            // "LIST" is accepted as an alias for ARRAY, but only when no constant prefix matched.
            // Parsing then continues as an ARRAY, expecting "<", element type and ">".
            if(baseType==null && baseTypeStr.startsWith("LIST")) {
                baseType=EBaseType.ARRAY;
            }
            
            if(baseType!=null) {
                switch (baseType) {
                case BOOL:
                    // Parameterless kinds read no further tokens. At top level any trailing text
                    // such as "<x>" is silently ignored; inside a nested parse the outer level
                    // reads the next token instead.
                    return Boolean();
                case INT:
                    return Integer();
                case LONG:
                    return Long();
                case FLOAT:
                    return Float();
                case STR:
                    return String();
                case ESTR:
                    return EncryptedString();
                case XML:
                    return Xml();
                case VAR:
                    return Variant();
                case ENUM: {
                    // nextToken is called only when a token remains, and the token is consumed
                    // even when it is not "<". Every later check in this method follows the same
                    // pattern.
                    if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals("<")) {
                        if(tokenizer.hasMoreTokens()) {
                            String enumClassName = tokenizer.nextToken();
                            Class<?> enumClass=null;
                            try {
                                // Loads and initializes the named class through the caller's class
                                // loader, so the full binary name is required (nested classes use
                                // "$"). The class found here is cast to an enum class without
                                // being checked.
                                enumClass = Class.forName(enumClassName);
                            } catch (ClassNotFoundException e) {
                                SettingsLog.e(TAG, "resolveType - ENUM definition has unknown class name: " + enumClassName);
                                return null;
                            }
                            if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(">")) {
                                // Goes through the Enum factory, so the result is the same
                                // registered instance that a direct Enum(enumClass) call returns.
                                return Enum((Class<? extends Enum<?>>)enumClass);
                            }
                            else {
                                SettingsLog.e(TAG, "resolveType - ENUM definition missing \">\"");
                                return null;
                            }
                        }
                        else {
                            SettingsLog.e(TAG, "resolveType - ENUM definition missing class name");
                            return null;
                        }
                    }
                    else {
                        SettingsLog.e(TAG, "resolveType - ENUM definition missing \"<\"");
                        return null;
                    }
                }
                case ARRAY:{
                    if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals("<")) {
                        // A nested type that fails to resolve comes back as null but the outer
                        // parse continues; if the closing ">" is present, the null element type
                        // is logged and null is returned.
                        SettingType elementType = resolveType(tokenizer);
                        if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(">")) {
                            if(elementType==null) {
                                SettingsLog.e(TAG, "resolveType - ARRAY definition has invalid element type");
                                return null;
                            }
                            // The element type is already resolved and registered, so Array only
                            // has to build or look up the outer type. "ARRAY<ARRAY<INT>>"
                            // registers ARRAY<INT> along the way.
                            return Array(elementType);
                        }
                        else {
                            SettingsLog.e(TAG, "resolveType - ARRAY definition missing \">\"");
                            return null;
                        }
                    }
                    else {
                        SettingsLog.e(TAG, "resolveType - ARRAY definition missing \"<\"");
                        return null;
                    }
                }
                case KVP:{
                    if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals("<")) {
                        // If the key fails partway through, its remaining tokens are still unread.
                        // The next check then usually finds a different token and logs a missing
                        // "," rather than a bad key.
                        SettingType keyType = resolveType(tokenizer);
                        if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(",")) {
                            SettingType valueType = resolveType(tokenizer);
                            if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(">")) {
                                // This null check runs only after the closing ">" is confirmed, so
                                // a well-formed id with an unresolvable key or value is still
                                // reported as invalid.
                                if(keyType==null || valueType==null) {
                                    SettingsLog.e(TAG, "resolveType - KVP definition has invalid key or value type");
                                    return null;
                                }
                                return KeyValuePair(keyType,valueType);
                            }
                            else {
                                SettingsLog.e(TAG, "resolveType - KVP definition missing \">\"");
                                return null;
                            }
                        }
                        else {
                            SettingsLog.e(TAG, "resolveType - KVP definition missing \",\"");
                            return null;
                        }
                    }
                    else {
                        SettingsLog.e(TAG, "resolveType - KVP definition missing \"<\"");
                        return null;
                    }
                }
                case EMAP: {
                    if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals("<")) {
                        if(tokenizer.hasMoreTokens()) {
                            // The key must be a Java enum class name, unlike KVP, whose key is a
                            // nested setting type. "EMAP<a.B,ARRAY<STR>>" reads a.B, then ",",
                            // then a recursive ARRAY<STR>.
                            String keyClassName = tokenizer.nextToken();
                            Class<?> keyClass=null;
                            try {
                                keyClass = Class.forName(keyClassName);
                            } catch (ClassNotFoundException e) {
                                SettingsLog.e(TAG, "resolveType - EMAP definition has unknown class name: " + keyClassName);
                                return null;
                            }
                            if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(",")) {
                                SettingType valueType = resolveType(tokenizer);
                                if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(">")) {
                                    if(valueType==null) {
                                        SettingsLog.e(TAG, "resolveType - EMAP definition has invalid value type");
                                        return null;
                                    }
                                    return EnumMap((Class<? extends Enum<?>>)keyClass,valueType);
                                }
                                else {
                                    SettingsLog.e(TAG, "resolveType - EMAP definition missing \">\"");
                                    return null;
                                }
                            }
                            else {
                                SettingsLog.e(TAG, "resolveType - EMAP definition missing \",\"");
                                return null;
                            }
                        }
                        else {
                            SettingsLog.e(TAG, "resolveType - EMAP definition missing class name");
                            return null;
                        }
                    }
                    else {
                        SettingsLog.e(TAG, "resolveType - EMAP definition missing \"<\"");
                        return null;
                    }
                }
                case VISMAP:
                    return VisibilitiesMap();
                case ACC:
                    return Account();
                case AT:
                    return AccountTemplate();
                case ACLASS: {
                    if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals("<")) {
                        if(tokenizer.hasMoreTokens()) {
                            // Any loadable class is accepted here. What the class must provide is
                            // decided by the setting value class created for ACLASS, not by this
                            // parser.
                            String annotatedClassName = tokenizer.nextToken();
                            Class<?> cls = null;
                            try {
                                cls = Class.forName(annotatedClassName);
                            } catch (ClassNotFoundException e) {
                                SettingsLog.e(TAG, "resolveType - ACLASS definition has unknown class name: " + annotatedClassName);
                                return null;
                            }
                            if(tokenizer.hasMoreTokens() && tokenizer.nextToken().equals(">")) {
                                return AnnotatedClass(cls);
                            }
                            else {
                                SettingsLog.e(TAG, "resolveType - ACLASS definition missing \">\"");
                                return null;
                            }
                        }
                        else {
                            SettingsLog.e(TAG, "resolveType - ACLASS definition missing class name");
                            return null;
                        }
                    }
                    else {
                        SettingsLog.e(TAG, "resolveType - ACLASS definition missing \"<\"");
                        return null;
                    }
                }
                // Every EBaseType constant has its own case above, so this is reached only if a
                // constant is added without a matching case.
                default:
                    return null;
                }

            }
            else {
                // Reached when the first token matches no constant prefix and is not "LIST".
                // Because delimiters are tokens, an id starting with "<" also ends up here.
                SettingsLog.e(TAG, "resolveType - could not determine base type for typeId: " + baseTypeStr);
                return null;
            }
        } else {
            // Reached for an empty id, and for a nested position with nothing after it, such as
            // "ARRAY<".
            SettingsLog.e(TAG, "resolveType - typeId is empty");
            return null;
        }
       
    }
    

    /////////////////////////////////////////////////////////////////
    //////////////////// SETTING TYPE SINGLETONS ///////////////////
    ///////////////////////////////////////////////////////////////    
    public static SettingType Boolean() {
        // Created lazily on the first call and reused afterwards. The instance is also put into
        // the registry under "BOOL", so getType("BOOL") finds it without parsing. All the
        // parameterless factories below follow this pattern.
        if (Boolean == null) {
            EBaseType baseType = EBaseType.BOOL;
            // Each factory creates an anonymous subclass that overrides getInstance with a direct
            // constructor call, so the reflective lookup in the base getInstance is bypassed.
            Boolean = new SettingType("Boolean", baseType, SettingBoolean.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingBoolean(this);
                };
            };
            sTypes.put(Boolean.getTypeId(), Boolean);
        }
        return Boolean;
    }

    public static SettingType Integer() {
        if (Integer == null) {
            EBaseType baseType = EBaseType.INT;
            Integer = new SettingType("Integer", baseType, SettingInteger.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingInteger(this);
                };
            };
            sTypes.put(Integer.getTypeId(), Integer);
        }
        return Integer;
    }

    public static SettingType Long() {
        if (Long == null) {
            EBaseType baseType = EBaseType.LONG;
            Long = new SettingType("Long", baseType, SettingLong.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingLong(this);
                };
            };
            sTypes.put(Long.getTypeId(), Long);
        }
        return Long;
    }

    public static SettingType Float() {
        if (Float == null) {
            EBaseType baseType = EBaseType.FLOAT;
            Float = new SettingType("Float", baseType, SettingFloat.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingFloat(this);
                };
            };
            sTypes.put(Float.getTypeId(), Float);
        }
        return Float;
    }

    public static SettingType String() {
        if (String == null) {
            EBaseType baseType = EBaseType.STR;
            String = new SettingType("String", baseType, SettingString.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingString(this);
                };
            };
            sTypes.put(String.getTypeId(), String);
        }
        return String;
    }

    public static SettingType EncryptedString() {
        if (EncryptedString == null) {
            EBaseType baseType = EBaseType.ESTR;
            EncryptedString = new SettingType("EncryptedString", baseType, SettingEncryptedString.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingEncryptedString(this);
                };
            };
            sTypes.put(EncryptedString.getTypeId(), EncryptedString);
        }
        return EncryptedString;
    }

    public static SettingType Xml() {
        if (Xml == null) {
            EBaseType baseType = EBaseType.XML;
            Xml = new SettingType("Xml", baseType, SettingXml.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingXml(this);
                };
            };
            sTypes.put(Xml.getTypeId(), Xml);
        }
        return Xml;
    }

    public static SettingType Variant() {
        if (Variant == null) {
            EBaseType baseType = EBaseType.VAR;
            Variant = new SettingType("Variant", baseType, SettingVariant.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingVariant(this);
                };
            };
            sTypes.put(Variant.getTypeId(), Variant);
        }
        return Variant;
    }

    /**
     * Parameterized types have no singleton field. The id is built first and used as the registry
     * key, so repeated calls with the same enum class return one shared instance.
     */
    public static SettingType Enum(Class<? extends Enum<?>> enumClass) {
        EBaseType baseType = EBaseType.ENUM;
        Class<?>[] javaTypeParameters=new Class<?>[]{enumClass};
        // The full class name goes into the id, e.g. "ENUM<a.B>", which is the form resolveType
        // expects.
        String typeId = baseType.getTypeId(null, javaTypeParameters);
        SettingType settingType = sTypes.get(typeId);
        if(settingType==null) {
            settingType = new SettingType("Enum", baseType, SettingEnum.class, null, javaTypeParameters) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingEnum(this);
                };
            };
            sTypes.put(typeId, settingType);
        }
        return settingType;
    }

    public static SettingType Array(SettingType arrayElementType) {
        EBaseType baseType = EBaseType.ARRAY;
        // The element type is part of the id, so ARRAY<INT> and ARRAY<STR> are two separate
        // registered types.
        SettingType[] settingTypeParameters=new SettingType[]{arrayElementType};
        String typeId = baseType.getTypeId(settingTypeParameters, null);
        SettingType settingType = sTypes.get(typeId);
        if(settingType==null) {
            settingType = new SettingType("Array", baseType, SettingArray.class, settingTypeParameters, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingArray(this);
                };
            };
            sTypes.put(typeId, settingType);
        }
        return settingType;
    }
    
    public static SettingType KeyValuePair(SettingType keyType, SettingType valueType) {
        EBaseType baseType = EBaseType.KVP;
        // Order matters: KeyValuePair(String(), Integer()) gives "KVP<STR,INT>", a different type
        // from "KVP<INT,STR>".
        SettingType[] settingTypeParameters=new SettingType[]{keyType, valueType};
        String typeId = baseType.getTypeId(settingTypeParameters, null);
        SettingType settingType = sTypes.get(typeId);
        if(settingType==null) {
            settingType = new SettingType("KeyValuePair", baseType, SettingKeyValuePair.class,  settingTypeParameters, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingKeyValuePair(this);
                };
            };
            sTypes.put(typeId, settingType);
        }
        return settingType;
    }
    
    public static SettingType EnumMap(Class<? extends Enum<?>> keyClass, SettingType valueType) {
        EBaseType baseType = EBaseType.EMAP;
        Class<?>[] javaTypeParameters = new Class<?>[]{keyClass};
        SettingType[] settingTypeParameters = new SettingType[]{valueType};
        // Because the base type is EMAP, the id places the key class before the value type even
        // though settingTypeParameters is passed first.
        String typeId = baseType.getTypeId(settingTypeParameters, javaTypeParameters);
        SettingType settingType = sTypes.get(typeId);
        if(settingType==null) {
            settingType = new SettingType("EnumMap", baseType, SettingEnumMap.class, settingTypeParameters, javaTypeParameters) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingEnumMap(this);
                };
            };
            sTypes.put(typeId, settingType);
        }
        return settingType;
    }
    
    public static SettingType VisibilitiesMap() {
        if (VisibilitiesMap == null) {
            EBaseType baseType = EBaseType.VISMAP;
            VisibilitiesMap = new SettingType("VisibilitiesMap", baseType, SettingVisibilitiesMap.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingVisibilitiesMap(this);
                };
            };
            sTypes.put(VisibilitiesMap.getTypeId(), VisibilitiesMap);
        }
        return VisibilitiesMap;
    }
    
    public static SettingType Account() {
        if (Account == null) {
            EBaseType baseType = EBaseType.ACC;
            Account = new SettingType("Account", baseType, SettingAccount.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingAccount(this);
                };
            };
            sTypes.put(Account.getTypeId(), Account);
        }
        return Account;
    }
    
    public static SettingType AccountTemplate() {
        if (AccountTemplate == null) {
            EBaseType baseType = EBaseType.AT;
            AccountTemplate = new SettingType("AccountTemplate", baseType, SettingAccountTemplate.class, null, null) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingAccountTemplate(this);
                };
            };
            sTypes.put(AccountTemplate.getTypeId(), AccountTemplate);
        }
        return AccountTemplate;
    }
    
    public static SettingType AnnotatedClass(Class<?> annotatedClass) {
        EBaseType baseType = EBaseType.ACLASS;
        Class<?>[] javaTypeParameters = new Class<?>[]{annotatedClass};
        // Like Enum, keyed by the full class name, giving for example "ACLASS<a.B>".
        String typeId = baseType.getTypeId(null, javaTypeParameters);
        SettingType settingType = sTypes.get(typeId);
        if(settingType==null) {
            settingType = new SettingType("AnnotatedClass", baseType, SettingAnnotatedClass.class, null, javaTypeParameters) {
                @Override
                public AbstractSettingValue getInstance() {
                    return new SettingAnnotatedClass(this);
                };
            };
            sTypes.put(typeId, settingType);
        }
        return settingType;
    }
    

    /**
     * Label passed in by the factory (e.g. "Boolean") and used in getInstance error messages. It
     * is not part of the id and plays no part in equality.
     */
    private String mName;
    private EBaseType mBaseType;
    /**
     * Fixed in the constructor. Identity, registry lookup and equals all rest on this string.
     */
    private String mTypeId;
    private Class<? extends AbstractSettingValue> mSettingValueClass;
    private SettingType[] mSettingTypeParameters;
    private Class<?>[] mJavaTypeParameters;
    /**
     * Free slot for caller data, not used by this class. Types are shared through the registry, so
     * data set here is seen by every holder of the same type.
     */
    private Object mData;
    /**
     * Lazy cache for toString; stays null until the first call.
     */
    private String mDisplayName;
    
    /**
     * Private, so only the factories in this class can create types; that keeps every instance in
     * step with the registry.
     */
    private SettingType(String name, EBaseType baseType, 
            Class<? extends AbstractSettingValue> settingValueClass, 
            SettingType[] settingTypeParameters, Class<?>[] javaTypeParameters) {
        mName = name;
        mBaseType = baseType;
        mSettingValueClass = settingValueClass;
        mSettingTypeParameters = settingTypeParameters;
        mJavaTypeParameters = javaTypeParameters;
        // Derived once from the parameters. This gives the same string the factory used as its
        // registry key, so key and stored id always agree.
        mTypeId = mBaseType.getTypeId(mSettingTypeParameters, mJavaTypeParameters);
    }
    

    public String getName() {
        return mName;
    }

    public EBaseType getBaseType() {
        return mBaseType;
    }
    
    public String getTypeId() {
        return mTypeId;
    }

    public Class<? extends AbstractSettingValue> getSettingValueClass() {
        return mSettingValueClass;
    }

    public SettingType[] getSettingTypeParameters() {
        return mSettingTypeParameters;
    }

    public Class<?>[] getJavaTypeParameters() {
        return mJavaTypeParameters;
    }

    /**
     * Looks up a public constructor that takes a SettingType and calls it with this type, giving
     * the new value access to its parameters. Any reflective failure is logged with the exception
     * text and then rethrown as an unchecked RuntimeException that carries only the type name.
     */
    public AbstractSettingValue getInstance() {
        Constructor<?> ct;
        try {
            Class<?>[] parTypes = {SettingType.class};
            ct = mSettingValueClass.getConstructor(parTypes);
            Object[] arglist = {this};
            return (AbstractSettingValue) ct.newInstance(arglist);
        } catch (SecurityException | NoSuchMethodException | IllegalArgumentException | InstantiationException
                | IllegalAccessException | InvocationTargetException e) {
            SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
            throw new RuntimeException("Error creating instance of setting type: " + mName);

        }
    }

    /**
     * Compares the value's type with this one by type id, so two separately built instances with
     * the same id both count. The setting must not be null, since getType is called on it.
     */
    public boolean isInstance(AbstractSettingValue setting) {
        return equals(setting.getType());
    }

    @Override
    public boolean equals(Object obj) {
        // Two types are equal exactly when their canonical ids are equal, whichever object
        // instances they are.
        return (obj instanceof SettingType) && (getTypeId().equals(((SettingType) obj).getTypeId()));
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
    
    @Override
    public String toString() {
        // Built on first use with simple Java class names, e.g. "ENUM<B>" instead of "ENUM<a.B>".
        // Later calls return the cached string.
        if(mDisplayName==null) {
            mDisplayName = mBaseType.getTypeId(mSettingTypeParameters, mJavaTypeParameters, true);
        }
        return mDisplayName;
    }
}
