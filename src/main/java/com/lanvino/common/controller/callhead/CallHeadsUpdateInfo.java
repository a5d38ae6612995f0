package com.lanvino.common.controller.callhead;

import java.util.Set;

/**
 * Describes one change to the shown heads: which heads are added, deleted or unchanged, and
 * whether heads are visible. CallHeadService.update() turns a null set into an empty one.
 */
public class CallHeadsUpdateInfo {
	
	public Set<CallHeadData> added;
	public Set<CallHeadData> deleted;
	public Set<CallHeadData> same;
	public boolean showHeads;
	
	
	public CallHeadsUpdateInfo(Set<CallHeadData> addedHeads, Set<CallHeadData> removedHeads, Set<CallHeadData> sameHeads, boolean showHeads) {
		added = addedHeads;
		deleted = removedHeads;
		same = sameHeads;
		this.showHeads = showHeads;
	}
	
}
