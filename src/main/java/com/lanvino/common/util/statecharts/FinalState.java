package com.lanvino.common.util.statecharts;

import android.content.Context;

/**
 * The end of a container. Reaching the statechart's final state stops the statechart; reaching a
 * hierarchical state's final state takes that state's transitions that have no event.
 */
public class FinalState extends State {

	public FinalState(final Context context, final String name, final StateContainer parent)
			throws StatechartException {
		super(name, parent, null, null, null);
	}
}
