package com.lanvino.common.util.statecharts;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all states: a name, the container it lies in, its entry / do / exit actions and the
 * transitions that leave it (in the order they were made; the first that fits is taken).
 */
public abstract class State {

	private final String name;
	private final StateContainer parent;
	private IAction entryAction;
	private IAction doAction;
	private IAction exitAction;
	final List<Transition> transitions = new ArrayList<>();

	State(final String name, final StateContainer parent, final IAction entryAction, final IAction doAction,
			final IAction exitAction) throws StatechartException {
		this.name = name;
		this.parent = parent;
		this.entryAction = entryAction;
		this.doAction = doAction;
		this.exitAction = exitAction;
		if (parent != null) {
			parent.addState(this);
		} else if (!(this instanceof Statechart)) {
			throw new StatechartException("State " + name + " has no parent");
		}
	}

	public String getName() {
		return name;
	}

	public StateContainer getParent() {
		return parent;
	}

	public void setEntryAction(final IAction entryAction) {
		this.entryAction = entryAction;
	}

	public void setDoAction(final IAction doAction) {
		this.doAction = doAction;
	}

	public void setExitAction(final IAction exitAction) {
		this.exitAction = exitAction;
	}

	void enter(final StateChartContext context, final Parameter param) {
		if (entryAction != null) {
			entryAction.execute(context, param);
		}
		if (doAction != null) {
			doAction.execute(context, param);
		}
	}

	void exit(final StateChartContext context, final Parameter param) {
		if (exitAction != null) {
			exitAction.execute(context, param);
		}
	}

	/** Whether this state is {@code other} or lies inside it. */
	boolean isIn(final State other) {
		for (State s = this; s != null; s = s.parent) {
			if (s == other) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return name;
	}
}
