package com.lanvino.common.mdm.gd.wrapper_interfaces;

/**
 * Marks the receiver of the Good library's application events (GoodLibraryWrapper
 * .setGDAppEventListener); the placeholder wrapper delivers none.
 */
public interface IGoodAppEventListenerWrapper {
}
