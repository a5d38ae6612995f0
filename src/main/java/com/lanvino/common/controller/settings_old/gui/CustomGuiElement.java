/*
 * Holds one GUI tree node: the constructor stores all five values as given and each getter returns
 * its field, so the caller wires parent and child links.
 */
package com.lanvino.common.controller.settings_old.gui;

import java.util.List;

public class CustomGuiElement implements IGuiElement{
	
	private String      mName;
	private EGuiElementType mType;
	private IGuiElement mParent;
	private List<IGuiElement> mChildren;
	private Object      mSetting;
	
	public CustomGuiElement(String name, EGuiElementType type, IGuiElement parent, List<IGuiElement> children, Object setting){
		mName = name;
		mType = type;
		mParent = parent;
		// The list reference is stored, not copied, so later changes to the caller's list show
		// through getChildren.
		mChildren = children;
		mSetting = setting;
	}

	public String getName() {
		return mName;
	}

	public boolean isGroup() {
		// Group status comes from the type constant, so a null type throws NullPointerException
		// here.
		return mType.isGroup();
	}

	public EGuiElementType getType() {
		return mType;
	}

	public IGuiElement getParent() {
		return mParent;
	}

	public List<IGuiElement> getChildren() {
		return mChildren;
	}

	public Object getSetting() {
		return mSetting;
	}

}
