package com.lanvino.common.util.statecharts;

/**
 * An event that triggers transitions. A transition's event matches a dispatched one when
 * {@link #equals(Event, StateChartContext, Parameter)} says so; by default when both have the same
 * name (the class name unless one is given).
 */
public class Event {

	private final String name;

	public Event() {
		name = getClass().getSimpleName();
	}

	public Event(final String name) {
		this.name = name;
	}

	/**
	 * Whether the dispatched {@code event} triggers a transition waiting for this event.
	 */
	public boolean equals(final Event event, final StateChartContext context, final Parameter param) {
		return event != null && name.equals(event.name);
	}

	@Override
	public String toString() {
		return name;
	}
}
