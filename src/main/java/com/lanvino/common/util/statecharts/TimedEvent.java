package com.lanvino.common.util.statecharts;

import java.util.UUID;

/**
 * Class represents the timed events.
 */
public class TimedEvent extends Event {

	/**
	 * Each instance gets its own random UUID, so two events with the same timeout still never
	 * match each other.
	 */
	private UUID uuid = UUID.randomUUID();
	private long timeout;

	/**
	 * Create a instance of {@code TimedEvent}.
	 * 
	 * @param timeout
	 *        timeout interval in milliseconds.
	 */
	public TimedEvent(final long timeout) {
		super(TimedEvent.class.getSimpleName());
		this.timeout = timeout;
	}

	/**
	 * Matches only the very same timed event instance, identified by its random UUID.
	 */
	@Override
	public boolean equals(final Event event, final StateChartContext context, final Parameter param) {

		// Reference comparison of the UUID is enough because the UUID object is never copied or
		// replaced after construction.
		return event instanceof TimedEvent && ((TimedEvent) event).uuid == this.uuid;
	}

	/**
	 * Returns the timeout interval in milliseconds.
	 * 
	 * @return the timeout, in milliseconds.
	 */
	public long getTimout() {
		return timeout;
	}

	/**
	 * Sets length of timeout interval in milliseconds.
	 * 
	 * @param timeout
	 *        length of timeout interval, in milliseconds.
	 */
	public void setTimeout(final long timeout) {
		this.timeout = timeout;
	}
}
