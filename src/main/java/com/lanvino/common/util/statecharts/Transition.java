package com.lanvino.common.util.statecharts;

/**
 * A transition from one state to another. Taken when the dispatched event matches its event (none:
 * as soon as its source is a pseudo state just entered, or a container whose final state is
 * reached) and its guard, if any, holds. Taking it runs the exit actions from the active state up
 * to the innermost container holding both ends (inner first), then its action, then the entry
 * actions down to the target (outer first).
 */
public class Transition {

	final State source;
	final State target;
	final Event event;
	final IGuard guard;
	final IAction action;

	public Transition(final State source, final State target) {
		this(source, target, null, null, null);
	}

	public Transition(final State source, final State target, final Event event) {
		this(source, target, event, null, null);
	}

	public Transition(final State source, final State target, final Event event, final IGuard guard) {
		this(source, target, event, guard, null);
	}

	public Transition(final State source, final State target, final Event event, final IGuard guard,
			final IAction action) {
		this.source = source;
		this.target = target;
		this.event = event;
		this.guard = guard;
		this.action = action;
		source.transitions.add(this);
	}

	boolean fits(final Event dispatched, final StateChartContext context, final Parameter param) {
		if (event == null ? dispatched != null : !event.equals(dispatched, context, param)) {
			return false;
		}
		return guard == null || guard.check(context, param);
	}
}
