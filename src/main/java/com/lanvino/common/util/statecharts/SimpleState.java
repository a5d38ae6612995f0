package com.lanvino.common.util.statecharts;

import android.content.Context;

/**
 * A state without inner states.
 */
public class SimpleState extends State {

	public SimpleState(final Context context, final String name, final StateContainer parent,
			final IAction entryAction, final IAction doAction, final IAction exitAction) throws StatechartException {
		super(name, parent, entryAction, doAction, exitAction);
	}
}
