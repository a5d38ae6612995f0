/*
 * Default state for the connectivity state machine: every event handler and onTimeout do nothing,
 * and each onEnter overload only marks the state alive. CreateTimer schedules a TimeoutTask built
 * with this state and records the timer. onExit cancels all recorded timers, empties the list and
 * clears the alive flag, so a subclass that creates timers relies on onExit being called when the
 * state is left.
 */
package com.lanvino.common.connectivity;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.timer.ITimerTask;
import com.lanvino.common.util.timer.TimeoutTask;

import java.util.Timer;
import java.util.Vector;

public class BaseConnectivityState implements IConnectivityEvents, ITimerTask
{
	private static final String LOG_TAG = "BaseConnectivityState"; 
	public ConnectivityController.EStates type = null;
	Vector<Timer> _timers = new Vector<Timer>();
	boolean _alive = false;
	  
	/**
	 * Each call starts a new Timer thread with one task due after msec milliseconds. The timer is
	 * recorded so onExit can cancel it; without that record the task could still fire after the
	 * state is left.
	 */
	Timer CreateTimer( String name, long msec )
	{
		Timer timer = new Timer( name );
		timer.schedule( new TimeoutTask( this ), msec );
		_timers.add( timer );
		return timer;
	}
	
	public boolean onEnter()
	{
		_alive = true;
		return true;
	}
	
	public boolean onEnter( boolean sameConn )
	{
		_alive = true;
		return true;
	}
	
	public boolean onEnter( String ipAddr )
	{
		_alive = true;
		return true;
	}
	
	public boolean onEnter( String ipAddr, ECellType cellType )
	{
		_alive = true;
		return true;
	}
	
	public void onExit()
	{
		// Cancelling stops pending tasks, and clearing the list lets the state be entered again
		// with no leftover timers.
		if( !_timers.isEmpty() )
		{
			for( Timer _timer : _timers )
				_timer.cancel();
			_timers.clear();
			Log.i( LOG_TAG, "Clear all timers: " + getClass().getSimpleName() );
		}
		_alive = false;
	}
		
	public boolean isConnectedState(){ return false; }
	public void onTimeout() {}
	@Override public void onConnectedWifi() {}
	@Override public void onPowerOff(){}
	@Override	public void onConnectedCell( ECellType subType ) {}
	@Override public void onDisconnected() {}
	@Override public void onSuspended() {}
	@Override public void onCellDisconnected() {}
	@Override public void onCell( ECellType subType ){}
}
