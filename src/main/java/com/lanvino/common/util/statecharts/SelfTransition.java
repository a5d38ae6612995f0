package com.lanvino.common.util.statecharts;

/**
 * A transition that keeps its state: when its event comes only its action runs; the state is
 * neither left nor entered again.
 */
public class SelfTransition extends Transition {

	public SelfTransition(final State state, final Event event, final IAction action) {
		super(state, state, event, null, action);
	}
}
