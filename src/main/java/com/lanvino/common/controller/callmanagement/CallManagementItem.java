package com.lanvino.common.controller.callmanagement;

/**
 * The call management pages (the Dnd, Fwd, Rmn and Blocked settings items).
 */
public enum CallManagementItem {
	Dnd,
	Fwd,
	Rmn,
	Blocked
}
