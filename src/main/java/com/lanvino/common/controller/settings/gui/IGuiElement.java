/*
 * Contract for a node in a tree of GUI elements with a type, parent, children and attached
 * setting.
 */
package com.lanvino.common.controller.settings.gui;

import java.util.List;

public interface IGuiElement {

	public String         getName();
	public boolean        isGroup();
	public EGuiElementType getType();
	public IGuiElement    getParent();
	public List<IGuiElement> getChildren();
	public Object getSetting();
}
