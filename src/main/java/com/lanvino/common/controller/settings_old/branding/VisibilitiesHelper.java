/*
 * Converts GUI visibility maps between name keys and EGuiElement keys. It also hides
 * account-setting elements that do not apply to a template's account type. That hiding runs
 * depth-first over each account root's element tree, using GuiKeyAction callbacks made before and
 * after each node's children. Hiding goes through the template's own setters, once for the add
 * screen and once for the edit screen. The helpers only ever set Hidden and never restore
 * visibility.
 */
package com.lanvino.common.controller.settings_old.branding;

import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.gui.EGuiElement;
import com.lanvino.common.controller.settings_old.gui.EGuiElementType;
import com.lanvino.common.controller.settings_old.gui.IGuiElement;
import com.lanvino.common.util.Log;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisibilitiesHelper {
    private static final String LOG_TAG = "VisibilitiesHelper";

    /**
     * Keys the new map by each element's getName(); two elements with the same name collapse to
     * whichever entry comes last. A null map throws NullPointerException.
     */
    public static <T extends IGuiElement> Map<String, EGuiVisibility> toStringMap ( Map<T, EGuiVisibility> oldMap) {
        Map<String, EGuiVisibility> _guiVisibilities = new HashMap<String, EGuiVisibility>();
        
        for ( Map.Entry<T, EGuiVisibility> e : oldMap.entrySet() ) {
            _guiVisibilities.put(e.getKey().getName(), e.getValue());
        }
        
        return _guiVisibilities;
    }

    /**
     * Always returns a non-null EnumMap, empty for null or empty input. Names that
     * EGuiElement.getValue cannot resolve are logged and dropped, so the result can be smaller
     * than the input.
     */
    public static Map<EGuiElement, EGuiVisibility> toKeyMap( Map<String, EGuiVisibility> oldMap) {
        Map<EGuiElement, EGuiVisibility> visibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);

        if (oldMap == null || oldMap.isEmpty()) {
            return visibilities;
        }

        for ( Map.Entry<String, EGuiVisibility> e : oldMap.entrySet() ) {
            EGuiElement key = EGuiElement.getValue(e.getKey());

            if(key != null) {
                visibilities.put(key, e.getValue());
            } else {
                Log.w(LOG_TAG, "toKeyMap - Gui element not found for name: " + e.getKey());
            }
        }

        return visibilities;
    }
    
    /**
     * For each account root, it runs two passes over the same tree. An AccountSetting element is
     * hidden on the add screen and on the edit screen when its setting's account types lack the
     * template's type. Other element types and existing visibilities are left unchanged.
     */
    public static void fixAccountTypeVisibilities(AccTemplate accTemplate) {
        List<EGuiElement> roots = EGuiElement.getAccountRoots();
        final EAccountType accType = accTemplate.getAccountType();

        final Map<EGuiElement, EGuiVisibility> visAdd = accTemplate.getVisibilitiesForAdd();
        final Map<EGuiElement, EGuiVisibility> visEdit = accTemplate.getVisibilitiesForEdit();
        
        for (EGuiElement root : roots) {
            // This pass writes through accTemplate.setVisibilityForAdd rather than into the map
            // handed to the action.
            traverseGuiKeysTree(root, new GuiKeyAction(null, visAdd) {
                @Override
                public void preProcess(EGuiElement GuiKey) {
                    
                    if(GuiKey.getType() == EGuiElementType.AccountSetting) {
                        EAccSetting setting = (EAccSetting)GuiKey.getSetting();
                        
                        if(setting == null) {
                            Log.w(LOG_TAG, "fixAccountTypeVisibilities - Account setting not defined for gui key: " + GuiKey.getName());
                        } else {
                            try {
                                // An exception while reading account types is only logged, so one
                                // faulty setting leaves that element as it was and the walk
                                // carries on.
                                if (!setting.getAccountTypes().contains(accType)) {
                                    accTemplate.setVisibilityForAdd(GuiKey, EGuiVisibility.Hidden);
                                }
                            } catch (Exception e) {
                                Log.w(LOG_TAG, "Exception in fixAccountTypeVisibilities: " + e.toString());
                            }
                        }
                        
                    }
                }
            });
            
            // Same test as the add pass, applied to the edit visibilities.
            traverseGuiKeysTree(root, new GuiKeyAction(null, visEdit) {
                @Override
                public void preProcess(EGuiElement GuiKey) {
                    if(GuiKey.getType() == EGuiElementType.AccountSetting) {
                        EAccSetting setting = (EAccSetting)GuiKey.getSetting();
                        
                        if(setting == null) {
                            Log.w(LOG_TAG, "fixAccountTypeVisibilities - Account setting not defined for gui key: " + GuiKey.getName());
                        } else {
                            try {
                                if (!setting.getAccountTypes().contains(accType)) {
                                    accTemplate.setVisibilityForEdit(GuiKey, EGuiVisibility.Hidden);
                                }
                            } catch (Exception e) {
                                Log.w(LOG_TAG, "Exception in fixAccountTypeVisibilities: " + e.toString());
                            }
                        }
                        
                    }
                }
            });
        }
    }
    
    /**
     * Order for a group G with leaves a and b: pre G, pre a, post a, pre b, post b, post G.
     * Children are cast to EGuiElement, and the recursion depth equals the tree depth.
     */
    public static void traverseGuiKeysTree(EGuiElement root, GuiKeyAction action) {
        if (root.isGroup()) {
            action.preProcess(root);
            for (IGuiElement child : root.getChildren()) {
                traverseGuiKeysTree((EGuiElement)child, action);
            }
            action.postProcess(root);
        } else {
            action.preProcess(root);
            action.postProcess(root);
        }
    }

    /**
     * Base callback for traverseGuiKeysTree whose two hooks do nothing; subclasses override one or
     * both and read the context held in the protected fields.
     */
    public static class GuiKeyAction {
        protected Branding _branding;
        protected Map<EGuiElement, EGuiVisibility> _visibilities;

        /**
         * Free slots a subclass can use to carry extra state through a traversal; the helper
         * itself never reads them.
         */
        protected Object _data1;
        protected Object _data2;
        
        public GuiKeyAction() {
            this(null, null, null, null);
        }

        public GuiKeyAction(Map<EGuiElement, EGuiVisibility> visibilities) {
            this(null, visibilities, null, null);
        }

        public GuiKeyAction(Branding branding, Map<EGuiElement, EGuiVisibility> visibilities) {
            this(branding, visibilities, null, null);
        }

        public GuiKeyAction(Branding branding, Map<EGuiElement, EGuiVisibility> visibilities, Object data1) {
            this(branding, visibilities, data1, null);
        }

        /**
         * Every shorter constructor delegates here, filling the missing arguments with null.
         */
        public GuiKeyAction(Branding branding, Map<EGuiElement, EGuiVisibility> visibilities, Object data1, Object data2) {
            _branding = branding;
            _visibilities = visibilities;
            
            _data1 = data1;
            _data2 = data2;
        }

        public void preProcess(EGuiElement guiKey) { }
        public void postProcess(EGuiElement guiKey) { }        
    }
}
