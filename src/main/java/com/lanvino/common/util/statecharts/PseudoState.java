package com.lanvino.common.util.statecharts;

import android.content.Context;

/**
 * The start of a container: entering the container runs the transition that leaves this state at
 * once. One per container.
 */
public class PseudoState extends State {

	/** The only kind there is: the start state of its container. */
	public static final int START = 1;

	public PseudoState(final Context context, final String name, final StateContainer parent, final int type)
			throws StatechartException {
		super(name, parent, null, null, null);
		if (type != START) {
			throw new StatechartException("Unknown pseudo state type " + type);
		}
	}
}
