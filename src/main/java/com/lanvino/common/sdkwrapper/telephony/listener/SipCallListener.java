/*
 * Fans SDK conversation events out to registered handlers, each paired with a filter that decides
 * from the event and the conversation's handle whether that handler takes it. For most event
 * types, a callback copies the handler map under its lock and asks every filter in turn,
 * delivering the event to the accepting handler. It then falls back to the default handler if none
 * completed, and finally passes the event to the global handler. Exceptions from filters and
 * handlers inside the loop are logged, not rethrown. State-change-request, target-change and both
 * Broadsoft events are dropped, and adornment events skip the default and global stages.
 */
package com.lanvino.common.sdkwrapper.telephony.listener;

import com.lanvino.common.sdkwrapper.telephony.filter.SipCallEventFilter;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipConversationHandler.SipConversationHandlerAdapter;
import com.rendator.sdk.pb.Conversation.ConversationEvents.BroadsoftHoldEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.BroadsoftTalkEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationAdornmentEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.HangupRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.RedirectRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TargetChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferProgressEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferRequestEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SipCallListener extends SipConversationHandlerAdapter {
    
	private final static String LOG_TAG = "SipCallListener";
	
	/**
	 * Maps each filtered handler to its single filter, so adding the same handler again replaces
	 * its filter. Every access in this class locks on the map object itself, so a subclass
	 * touching this protected field must do the same to stay consistent with the snapshot copy.
	 */
	protected Map<SipConversationHandler, SipCallEventFilter> handlers = new HashMap<SipConversationHandler, SipCallEventFilter>();
	/**
	 * Receives an event only when no filtered handler accepted it and returned normally. At most
	 * one is held, and null turns the fallback off.
	 */
	private SipConversationHandler defaultHandler;
    /**
     * Receives every event that reaches the end of a dispatching callback, whether or not a
     * filtered or default handler took it. Adornment events never reach it.
     */
    private SipConversationHandler globalHandler;

    /**
     * Adds a listener for SipCall events. The listener will receive only
     * events accepted by its filter; only one listener should accept a given event.
     */
	public void addConversationListener(SipConversationHandler listener, SipCallEventFilter filter) {
	    // Keys are compared with the handler's equals and hashCode, so two equal handler objects
	    // share one entry. A null filter is stored as is; each dispatch then throws on it inside
	    // the try block, logs the error and skips that handler.
	    synchronized(handlers) {
    		handlers.put(listener, filter);
	    }
	}
	
	/**
	 * Removing a handler that was never added does nothing. A dispatch already running works from
	 * its own copy, so the removed handler can still receive that one event.
	 */
	public void removeConversationListener(SipConversationHandler listener) {
        synchronized(handlers) {
            handlers.remove(listener);
        }
	}
	
	/**
	 * Drops only the filtered handlers. The default and global handlers stay registered.
	 */
	public void clear() {
        synchronized(handlers) {
            handlers.clear();
        }
    }

	/**
	 * Replaces any earlier default handler; there is only ever one.
	 */
	public void addDefaultConversationListener(SipConversationHandler listener) {
		defaultHandler = listener;
	}

	public void removeDefaultConversationListener() {
		defaultHandler = null;
	}

    /**
     * Replaces any earlier global handler; as with the default handler, only one is held.
     */
    public void addGlobalConversationListener(SipConversationHandler listener) {
        globalHandler = listener;
    }

    public void removeGlobalConversationListener() {
        globalHandler = null;
    }
	
	/**
	 * Copies the entries under the lock so the loops below iterate without holding it. A handler
	 * that adds or removes listeners from inside its callback changes the live map, not the copy
	 * being walked. The copy is shallow: handlers and filters are the same objects.
	 */
	private Map<SipConversationHandler, SipCallEventFilter> createHandlersSnapshot() {
        synchronized(handlers) {
            return new HashMap<SipConversationHandler, SipCallEventFilter>(handlers);
        }
	}
	
	
	@Override
	public void onNewConversationEvent(SipConversation conv, NewConversationEvent event) {
        // The conversation's handle is the call id every filter is given, for example what
        // BlfFeatureFilter compares with its stored id.
        Log.i(LOG_TAG, "onNewConversationEvent::event = " + event + " conv.handle() = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();
		
		SipConversationHandler foundHandler = null;
        // HashMap iteration order is unspecified, so when two filters accept the same event, which
        // handler gets it is not defined.
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				// Java picks the accept overload from the event's static type, so each callback
				// reaches the matching filter method.
				if(filter.accept(event, conv.handle())) {
	        		// A second accepting filter throws here before its handler runs. The catch
	        		// below logs it and the loop goes on, so the first handler keeps the event.
	        		// Example: A and B both accept and A is visited first, so A is called; on B's
	        		// turn this exception is thrown and B is never called.
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
					handler.onNewConversationEvent(conv, event);  
					// Set only after the handler returns normally. If the handler throws,
					// foundHandler stays null, so a later accepting handler is not treated as a
					// duplicate and the default handler also gets the event.
					foundHandler = handler;
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }
        
        // The fallback runs when no filter accepted or every accepting handler threw.
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
        	// Unlike the loop, the default and global calls are not wrapped in a try block, so an
        	// exception from the default handler leaves this method and the global handler is not
        	// called.
        	defaultHandler.onNewConversationEvent(conv, event);
        }
        
        // Runs after the filtered and default stages, whatever their outcome.
        if (globalHandler != null)
        {
            globalHandler.onNewConversationEvent(conv, event);
        }
        
	}

	/**
	 * Same routing as onNewConversationEvent: at most one accepting handler, then the default
	 * fallback, then the global handler.
	 */
	@Override
	public void onConversationStateChangedEvent(SipConversation conv, ConversationStateChangedEvent event) {
        Log.i(LOG_TAG, "onConversationStateChangedEvent::event = " + event + " callid = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();
		
        SipConversationHandler foundHandler = null;
		final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if(filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
	
	        		handler.onConversationStateChangedEvent(conv, event);
	        		foundHandler = handler;
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }

        
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
	        defaultHandler.onConversationStateChangedEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onConversationStateChangedEvent(conv, event);
        }
	}
	

	/**
	 * Same three-stage routing as onNewConversationEvent, applied to ended conversations.
	 */
	@Override
	public void onConversationEndedEvent(SipConversation conv, ConversationEndedEvent event) {
		Log.i(LOG_TAG, "onConversationEndedEvent::event = " + event + " conv.handle() = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();
		
		SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if(filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
	        		handler.onConversationEndedEvent(conv, event);
	        		foundHandler = handler;  
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				// Only this callback also passes the exception to the logger, so its stack trace
				// is recorded.
				Log.e(LOG_TAG, "Error - " + ex , ex);
			}
        }
        
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
        	defaultHandler.onConversationEndedEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onConversationEndedEvent(conv, event);
        }
	}

	/**
	 * Routes media change requests through the filtered, default and global stages, like
	 * onNewConversationEvent.
	 */
	@Override
	public void onConversationMediaChangeRequestEvent(SipConversation conv, ConversationMediaChangeRequestEvent event) {
        Log.i(LOG_TAG, "onConversationMediaChangeRequestEvent::event = " + event + " conv.handle() = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();
		
		SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if(filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
					handler.onConversationMediaChangeRequestEvent(conv, event);
					foundHandler = handler;  
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }
        
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
			defaultHandler.onConversationMediaChangeRequestEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onConversationMediaChangeRequestEvent(conv, event);
        }
	}

	/**
	 * Routes media changed events through the same three stages.
	 */
	@Override
	public void onConversationMediaChangedEvent(SipConversation conv, ConversationMediaChangedEvent event) {
        Log.i(LOG_TAG, "onConversationMediaChangedEvent::event = " + event + " conv.handle() = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();
		
		SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if( filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
					handler.onConversationMediaChangedEvent(conv, event);
					foundHandler = handler;
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }
        
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
			defaultHandler.onConversationMediaChangedEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onConversationMediaChangedEvent(conv, event);
        }
	}
	
	/**
	 * Routes hangup requests through the same three stages; an exception from a filtered hangup
	 * handler still lets the default handler run.
	 */
	@Override
	public void onHangupRequestEvent(SipConversation conv, HangupRequestEvent event) {
        Log.i(LOG_TAG, "onHangupRequestEvent::event = " + event + " conv.handle() = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();

		SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if(filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
					handler.onHangupRequestEvent(conv, event);
					foundHandler = handler;
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }
        
        if(foundHandler == null &&  defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
			defaultHandler.onHangupRequestEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onHangupRequestEvent(conv, event);
        }
	}

	/**
	 * State change requests stop here: the filtered, default and global handlers never see them,
	 * even though filters define an accept method for this type.
	 */
	@Override
	public void onConversationStateChangeRequestEvent(SipConversation conv, ConversationStateChangeRequestEvent event) {
		// nop
	}

	/**
	 * Routes redirect requests through the same three stages as the earlier callbacks.
	 */
	@Override
	public void onRedirectRequestEvent(SipConversation conv, RedirectRequestEvent event) {
		Log.i(LOG_TAG, "event = " + event + " callid = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();

		SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if(filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
					handler.onRedirectRequestEvent(conv, event);
					foundHandler = handler;
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }
        
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
			defaultHandler.onRedirectRequestEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onRedirectRequestEvent(conv, event);
        }
	}
	
	/**
	 * Routes transfer progress events through the same three stages.
	 */
	@Override
	public void onTransferProgressEvent(SipConversation conv, TransferProgressEvent event) {
		Log.i(LOG_TAG, "event = " + event + " callid = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();

		SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if(filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
					handler.onTransferProgressEvent(conv, event);
					foundHandler = handler;
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }
        
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
			defaultHandler.onTransferProgressEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onTransferProgressEvent(conv, event);
        }
	}

	/**
	 * Routes transfer requests through the same three stages.
	 */
	@Override
	public void onTransferRequestEvent(SipConversation conv, TransferRequestEvent event) {
		Log.i(LOG_TAG, "event = " + event + " callid = " + conv.handle());
        // snapshot because handlers may be modified from other threads
		Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();

		SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
        	SipConversationHandler handler = listeners.next();
        	SipCallEventFilter filter = handlersSnapshot.get(handler);
			try {
				if(filter.accept(event, conv.handle())) {
	        		if(foundHandler != null){
	        			throw new IllegalStateException();
	        		}
					handler.onTransferRequestEvent(conv, event);
					foundHandler = handler;
				}
			} catch (Exception ex) {
				Log.d(LOG_TAG, "Event received: " + event);
				Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
				Log.e(LOG_TAG, "Error - " + ex);
			}
        }
        
        if(foundHandler == null && defaultHandler != null) {
	        Log.d(LOG_TAG, "Using default handler");
			defaultHandler.onTransferRequestEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onTransferRequestEvent(conv, event);
        }
	}
	
	/**
	 * Target change requests are dropped without reaching any handler, so DefaultCallFilter
	 * accepting them has no effect here.
	 */
	@Override
	public void onTargetChangeRequestEvent(SipConversation conv, TargetChangeRequestEvent event) {
		// nop
	}

	/**
	 * Broadsoft hold events are dropped here, before any filter is asked.
	 */
	@Override
	public void onBroadsoftHoldEvent(SipConversation conv, BroadsoftHoldEvent event) {
		// nop
	}

    /**
     * Broadsoft talk events are dropped in the same way.
     */
    @Override
    public void onBroadsoftTalkEvent(SipConversation conv, BroadsoftTalkEvent event) {
        // nop
    }

    /**
     * Statistics updates use the full three-stage routing. BlfFeatureFilter and DefaultCallFilter
     * both keep the adapter's false for this type, so with only those filters registered the event
     * goes to the default handler.
     */
    @Override
    public void onConversationStatisticsUpdatedEvent(SipConversation conv, ConversationStatisticsUpdatedEvent event) {
        Log.i(LOG_TAG, "event = " + event + " callid = " + conv.handle());
        // snapshot because handlers may be modified from other threads
        Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();

        SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
            SipConversationHandler handler = listeners.next();
            SipCallEventFilter filter = handlersSnapshot.get(handler);
            try {
                if(filter.accept(event, conv.handle())) {
                    if(foundHandler != null){
                        throw new IllegalStateException();
                    }
                    handler.onConversationStatisticsUpdatedEvent(conv, event);
                    foundHandler = handler;
                }
            } catch (Exception ex) {
                Log.d(LOG_TAG, "Event received: " + event);
                Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
                Log.e(LOG_TAG, "Error - " + ex);
            }
        }

        if(foundHandler == null && defaultHandler != null) {
            Log.d(LOG_TAG, "Using default handler");
            defaultHandler.onConversationStatisticsUpdatedEvent(conv, event);
        }

        if (globalHandler != null)
        {
            globalHandler.onConversationStatisticsUpdatedEvent(conv, event);
        }
    }
    
	/**
	 * Adornment events go only to an accepting filtered handler. There is no default fallback and
	 * no global call, so if no filter accepts, the event is dropped after logging.
	 */
	@Override
    public void onConversationAdornmentEvent(SipConversation conv, ConversationAdornmentEvent event) {
        Log.d(LOG_TAG, "onConversationAdornmentEvent callid = " + conv.handle());
        Log.i(LOG_TAG, "event = " + event + " callid = " + conv.handle());
        // snapshot because handlers may be modified from other threads
        Map<SipConversationHandler, SipCallEventFilter> handlersSnapshot = createHandlersSnapshot();

        SipConversationHandler foundHandler = null;
        final Iterator<SipConversationHandler> listeners = handlersSnapshot.keySet().iterator();
        while(listeners.hasNext()) {
            SipConversationHandler handler = listeners.next();
            SipCallEventFilter filter = handlersSnapshot.get(handler);
            try {
                if(filter.accept(event, conv.handle())) {
                    if(foundHandler != null){
                        throw new IllegalStateException();
                    }
                    handler.onConversationAdornmentEvent(conv, event);
                    foundHandler = handler;
                }
            } catch (Exception ex) {
                Log.d(LOG_TAG, "Event received: " + event);
                Log.d(LOG_TAG, "Filter: " + filter + " listener: " + handler + " other listener: " + foundHandler);
                Log.e(LOG_TAG, "Error - " + ex);
            }
        }
    }

}
