/*
 * Holds a GUI element built from values given at runtime and returns each one unchanged through
 * the IGuiElement getters. Whether it counts as a group depends only on its type, not on whether
 * its children list is empty.
 */
package com.lanvino.common.controller.settings.gui;

import java.util.List;

public class CustomGuiElement implements IGuiElement {

    private String mName;
    private EGuiElementType mType;
    private IGuiElement mParent;
    private List<IGuiElement> mChildren;
    private Object mSetting;


    public CustomGuiElement(String name, EGuiElementType type, IGuiElement parent, List<IGuiElement> children, Object setting) {
        mName = name;
        mType = type;
        mParent = parent;
        mChildren = children;
        mSetting = setting;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isGroup() {
        return mType.isGroup();
    }

    @Override
    public EGuiElementType getType() {
        return mType;
    }

    @Override
    public IGuiElement getParent() {
        return mParent;
    }

    @Override
    public List<IGuiElement> getChildren() {
        // Returns the same list passed to the constructor, so changes the caller makes to that
        // list show up here.
        return mChildren;
    }

    @Override
    public Object getSetting() {
        return mSetting;
    }
}
