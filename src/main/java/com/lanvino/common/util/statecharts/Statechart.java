package com.lanvino.common.util.statecharts;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outermost state container and the engine that runs it. Build the states and transitions
 * with this as their (outer) parent, then {@link #start}. Events are handled one at a time, each to
 * its end (an event dispatched from inside an action waits until the current one is done): the
 * innermost active state's transitions are tried first, then its containers'. Events dispatched
 * with {@link #dispatchAsynchron} and timed events run on the statechart's handler: its own thread
 * if so made, else the main thread.
 */
public class Statechart extends StateContainer {

	private final Context androidContext;
	private final HandlerThread thread;
	private final Handler handler;
	/** Innermost active state; null before start and after the end or shutdown. */
	private State active;
	private boolean dispatching;
	private final ArrayDeque<Queued> queue = new ArrayDeque<>();
	private final Map<State, List<Runnable>> timers = new HashMap<>();

	private static final class Queued {
		final StateChartContext context;
		final Event event;
		final Parameter param;

		Queued(final StateChartContext context, final Event event, final Parameter param) {
			this.context = context;
			this.event = event;
			this.param = param;
		}
	}

	/**
	 * @param ownThread
	 *        whether asynchronous and timed events run on a thread of this statechart (ended by
	 *        {@link #shutdown}) rather than on the main thread
	 */
	public Statechart(final Context context, final String name, final boolean ownThread) throws StatechartException {
		super(name, null, null, null, null);
		androidContext = context;
		if (ownThread) {
			thread = new HandlerThread("Statechart " + name);
			thread.start();
			handler = new Handler(thread.getLooper());
		} else {
			thread = null;
			handler = new Handler(Looper.getMainLooper());
		}
	}

	public Context getAndroidContext() {
		return androidContext;
	}

	/**
	 * Enters the statechart: follows its start state's transition (running the entry actions on the
	 * way with {@code param}).
	 */
	public synchronized void start(final StateChartContext context, final Parameter param) throws StatechartException {
		if (active != null) {
			throw new StatechartException(getName() + " is already started");
		}
		if (getStartState() == null) {
			throw new StatechartException(getName() + " has no start state");
		}
		dispatching = true;
		try {
			active = this;
			settle(context, param);
			drainQueue();
		} finally {
			dispatching = false;
		}
	}

	/**
	 * Handles {@code event} now, on the caller's thread.
	 *
	 * @return whether a transition was taken (true also when the event was queued behind the one
	 *         being handled)
	 */
	public boolean dispatch(final StateChartContext context, final Event event, final Parameter param) {
		synchronized (this) {
			if (active == null) {
				return false;
			}
			if (dispatching) {
				queue.add(new Queued(context, event, param));
				return true;
			}
			dispatching = true;
			try {
				final boolean taken = handle(context, event, param);
				drainQueue();
				return taken;
			} finally {
				dispatching = false;
			}
		}
	}

	/**
	 * Handles {@code event} later, on the statechart's handler.
	 */
	public void dispatchAsynchron(final StateChartContext context, final Event event, final Parameter param) {
		handler.post(() -> dispatch(context, event, param));
	}

	/**
	 * Stops the statechart without running exit actions: pending and timed events are dropped and
	 * its thread ends.
	 */
	public synchronized void shutdown() {
		stop();
		handler.removeCallbacksAndMessages(null);
		if (thread != null) {
			thread.quit();
		}
	}

	private void drainQueue() {
		Queued next;
		while (active != null && (next = queue.poll()) != null) {
			handle(next.context, next.event, next.param);
		}
		queue.clear();
	}

	private boolean handle(final StateChartContext context, final Event event, final Parameter param) {
		for (State s = active; s != null; s = s.getParent()) {
			for (Transition t : s.transitions) {
				if (t.event != null && t.fits(event, context, param)) {
					take(t, context, param);
					settle(context, param);
					return true;
				}
			}
		}
		return false;
	}

	/** Takes the transitions without event that the state just reached leads to. */
	private void settle(final StateChartContext context, final Parameter param) {
		while (active != null) {
			if (active instanceof StateContainer) {
				final PseudoState start = ((StateContainer) active).getStartState();
				if (start == null) {
					return;
				}
				active = start;
				continue;
			}
			State from = active;
			if (active instanceof FinalState) {
				from = active.getParent();
				if (from == this) {
					stop();
					return;
				}
			}
			Transition next = null;
			for (Transition t : from.transitions) {
				if (t.fits(null, context, param)) {
					next = t;
					break;
				}
			}
			if (next == null) {
				return;
			}
			take(next, context, param);
		}
	}

	private void take(final Transition t, final StateChartContext context, final Parameter param) {
		if (t instanceof SelfTransition) {
			if (t.action != null) {
				t.action.execute(context, param);
			}
			return;
		}
		// innermost container that holds both ends (the target itself is left and entered again)
		StateContainer common = t.source.getParent();
		while (t.target == common || !t.target.isIn(common)) {
			common = common.getParent();
		}
		for (State s = active; s != common; s = s.getParent()) {
			cancelTimers(s);
			s.exit(context, param);
			active = s.getParent();
		}
		if (t.action != null) {
			t.action.execute(context, param);
		}
		final ArrayDeque<State> path = new ArrayDeque<>();
		for (State s = t.target; s != common; s = s.getParent()) {
			path.push(s);
		}
		for (State s : path) {
			active = s;
			s.enter(context, param);
			startTimers(s, context);
		}
	}

	private void startTimers(final State state, final StateChartContext context) {
		for (Transition t : state.transitions) {
			if (!(t.event instanceof TimedEvent)) {
				continue;
			}
			final Runnable timer = new Runnable() {
				@Override
				public void run() {
					synchronized (Statechart.this) {
						final List<Runnable> pending = timers.get(state);
						if (pending == null || !pending.remove(this)) {
							return;
						}
					}
					dispatch(context, t.event, null);
				}
			};
			List<Runnable> pending = timers.get(state);
			if (pending == null) {
				pending = new ArrayList<>();
				timers.put(state, pending);
			}
			pending.add(timer);
			handler.postDelayed(timer, ((TimedEvent) t.event).getTimout());
		}
	}

	private void cancelTimers(final State state) {
		final List<Runnable> pending = timers.remove(state);
		if (pending != null) {
			for (Runnable timer : pending) {
				handler.removeCallbacks(timer);
			}
		}
	}

	private void stop() {
		for (List<Runnable> pending : timers.values()) {
			for (Runnable timer : pending) {
				handler.removeCallbacks(timer);
			}
		}
		timers.clear();
		queue.clear();
		active = null;
	}
}
