/*
 * Keeps one TimerClient per context in a map and gives each scheduled timeout its own
 * java.util.Timer thread. CreateTimer registers the context on first use. When a timer fires, its
 * task hands off through TimeoutTask to the main thread and then cancels and unregisters that
 * Timer. ClientDead cancels all of the client's timers and mutes the client, so later callbacks do
 * nothing.
 */
package com.lanvino.common.util.timer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TimerManager <T extends ITimerTask>  {
	/**
	 * Keyed by context. Entries are only ever added, so a dead client stays in the map with its
	 * alive flag false.
	 */
	protected HashMap<T, TimerClient> _map = new HashMap<T, TimerClient>();
	
	public Timer CreateTimer(T context, String name, long msec) {
		TimerClient tc = _map.get(context);
		if (tc == null) {
			tc = new TimerClient(context);
			_map.put(context, tc);
		}
		Timer t = tc.CreateTimer(name, msec);
		
		return t;
	}
	
	boolean CancelTimer(T context, Timer timer) {
		TimerClient tc = _map.get(context);
		if (tc == null) return false;
		
		return tc.CancelTimer(timer); 
	}
	
	boolean CancelTimers(T context) {
		TimerClient tc = _map.get(context);
		if (tc == null) return false;
		
		tc.CancelAllTimers();
		return true;
	}
	
	boolean ClientDead(T context) {
		TimerClient tc = _map.get(context);
		if (tc == null) return false;
		
		tc.CancelAllTimers();
		tc.setAlive(false);
		return true;
	}
	
	protected class TimerClient implements ITimerTask {
		private static final String LOG_TAG = "TimerManager";
		
		private T _client;
		private Vector<Timer> _timers = new Vector<Timer>();
		private boolean _alive = true;

		TimerClient(T context) {
			_client = context;
		}
		
		@Override
		public void onTimeout() {
			// A timeout that was already posted to the main thread can still arrive after
			// ClientDead, because cancelling the Timer does not remove that post; this flag drops
			// it.
			if (_alive) {
				_client.onTimeout();
			}
		}
		
		Timer CreateTimer(String name, long msec) {
			final Timer t = new Timer(name);
			
			final TimeoutTask tt = new TimeoutTask(this);
			// Added before scheduling, so a task that fires at once removes its own entry.
			_timers.add(t);
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						tt.run();
					} finally {
						CancelTimer(t);
					}
				}
			}, msec);

			return t;
		}
		
		boolean CancelTimer(Timer t) {
			removeFromInternalQueue(t);
			t.cancel();
			return _timers.remove(t);
		}
		
		void CancelAllTimers() {
			synchronized (_timers) {
				if (! _timers.isEmpty()) {
					Iterator<Timer> it = _timers.iterator();
					while (it.hasNext()) {
						Timer t = it.next();
						t.cancel();
					}
				}
				_timers.clear();
			}
		}
		
		private void removeFromInternalQueue(Timer t) {
		}

		void setAlive(boolean alive) {
			_alive = alive;
		}
	}
}
