package com.lanvino.common.util.statecharts;

import java.util.ArrayList;
import java.util.List;

/**
 * A state that holds states: the statechart itself and hierarchical states. Entering it without a
 * given inner target follows the transition of its start pseudo state.
 */
public abstract class StateContainer extends State {

	private final List<State> states = new ArrayList<>();
	private PseudoState startState;

	StateContainer(final String name, final StateContainer parent, final IAction entryAction,
			final IAction doAction, final IAction exitAction) throws StatechartException {
		super(name, parent, entryAction, doAction, exitAction);
	}

	void addState(final State state) throws StatechartException {
		if (state instanceof PseudoState) {
			if (startState != null) {
				throw new StatechartException(getName() + " already has a start state");
			}
			startState = (PseudoState) state;
		}
		states.add(state);
	}

	PseudoState getStartState() {
		return startState;
	}
}
