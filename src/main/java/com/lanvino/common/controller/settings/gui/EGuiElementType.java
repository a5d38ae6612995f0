/*
 * Lists element kinds in leaf and group pairs, and the isGroup flag decides whether a traversal
 * descends into children.
 */
package com.lanvino.common.controller.settings.gui;

public enum EGuiElementType {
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
