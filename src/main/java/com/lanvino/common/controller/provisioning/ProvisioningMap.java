/*
 * Maps provisioning key names to the slots they fill, which may be ESetting, EAccountSetting or
 * EGuiElement values. Subclasses fill the map in initMap, which the constructor calls before
 * adding the GUI keys, so a GUI key with the same name overwrites the subclass entry. The typed
 * getters wrap get and return null when a key is unknown, marked not implemented, or of another
 * type.
 */
package com.lanvino.common.controller.provisioning;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class declaring common operations to work with maps of provisioning keys to variable slots
 */
public abstract class ProvisioningMap
{
	protected static final String			LOG_TAG	      = "ProvisioningMap";
	/**
	 * Sentinel for keys that are known but map to nothing. get turns it into null without a
	 * warning, unlike an unknown key.
	 */
	protected static final Object			NotImplemented	= new Object();

	protected Map<String, Object> mProvMap;

	public ProvisioningMap(Map<String, EGuiElement> provGuiKeysMap)
	{
	    mProvMap = new HashMap<String, Object>();
	    // initMap runs inside the base constructor, before any subclass field initialisers, so
	    // subclass fields it reads are not yet set.
	    initMap();

		for(Map.Entry<String, EGuiElement> entry : provGuiKeysMap.entrySet())
		{
		    // A null GUI element is stored as the sentinel, so the key still counts as known.
		    mProvMap.put(entry.getKey(), ( ( entry.getValue() == null ) ? NotImplemented : entry.getValue() ));
		}
	}

	/**
	 * Method only to fill mProvMap
	 */
	protected abstract void initMap();

	public Object get(String elemName)
	{
		Object result = mProvMap.get(elemName);

		// An unknown key is logged as a warning and returns null.
		if(result == null)
        {
			Log.w(LOG_TAG, "Unknown provisioning element: " + elemName);
		}
        else if(result == NotImplemented)
        {
            result = null;
        }

		return result;
	}

	public ESetting getSetting(String elemName)
	{
		ESetting setting = null;
		Object result = get(elemName);

		// instanceof is false for null, so unknown and not-implemented keys fall through silently
		// here. Only a value of another type is logged.
		if(result instanceof ESetting)
        {
			setting = (ESetting)get(elemName);
		}
        else if(result != null)
        {
			Log.d(LOG_TAG, "Element can't be mapped to ESetting: " + elemName);
		}

		return setting;
	}

    public EAccountSetting getAccSetting(String elemName)
    {
        EAccountSetting setting = null;
        Object result = get(elemName);

        if(result instanceof EAccountSetting)
        {
            setting = (EAccountSetting)get(elemName);
        }
        else if(result != null)
        {
			Log.e(LOG_TAG, "Element can't be mapped to EAccountSetting: " + elemName);
		}

        return setting;
    }

	public EGuiElement getGuiElement(String elemName)
	{
        EGuiElement element = null;
		Object result = get(elemName);

        if(result instanceof EGuiElement)
        {
            element = (EGuiElement)get(elemName);
        }
		else if(result != null)
		{
			Log.e(LOG_TAG, "Element can't be mapped to EGuiElement: " + elemName);
		}

		return element;
	}
}
