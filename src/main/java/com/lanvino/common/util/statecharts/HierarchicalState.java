package com.lanvino.common.util.statecharts;

import android.content.Context;

/**
 * A state with inner states; while it is active exactly one of them is, and its own transitions
 * apply to all of them (after theirs).
 */
public class HierarchicalState extends StateContainer {

	public HierarchicalState(final Context context, final String name, final StateContainer parent,
			final IAction entryAction, final IAction doAction, final IAction exitAction) throws StatechartException {
		super(name, parent, entryAction, doAction, exitAction);
	}
}
