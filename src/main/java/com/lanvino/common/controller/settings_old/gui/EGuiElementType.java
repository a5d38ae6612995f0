/*
 * Kinds of GUI element, in leaf and group pairs; the flag passed to each constant answers isGroup.
 */
package com.lanvino.common.controller.settings_old.gui;

public enum EGuiElementType{
	AccountSetting(false),
	AccountSettingGroup(true),
	GlobalSetting(false),
	GlobalSettingGroup(true),
	GenericElement(false),
	GenericGroup(true);
	
	private boolean mIsGroup;
	
	private EGuiElementType(boolean isGroup){
		mIsGroup = isGroup;
	}
	
	public boolean isGroup(){
		return mIsGroup;
	}
}
