/*
 * Keeps one MWI subscription per SIP account and turns the SDK's message-waiting events into
 * VoiceMail objects for attached observers. subscribe creates, starts and stores a subscription
 * under the account handle, and unsubscribe ends and removes it. One shared handler, attached per
 * account through addHandler, builds the VoiceMail from status events. It drops the stored entry
 * when a subscription ends or reaches the terminated state. start and stop do nothing.
 */
package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.observers.IMwiObserver;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipMwiApi;
import com.rendator.sdk.SipMwiSubscription;
import com.rendator.sdk.handler.SipMessageWaitingIndicationHandler;
import com.rendator.sdk.pb.Mwi;
import com.rendator.sdk.pb.nano.Event;

import java.util.HashMap;
import java.util.List;

/**
 * Controller for MWI SIP integration (SdkWrapper).
 * 
 *
 */
public class MwiManager implements IObservable<IMwiObserver>
{
    private static final String LOG_TAG = "MwiManager";
    
    private SyncObservableDelegate<IMwiObserver> observers;
    
	/**
	 * Keyed by SipAccount.handle(); the handler's end and termination callbacks remove entries
	 * from this same map.
	 */
	private HashMap<Integer, SipMwiSubscription> subscriptions;
	private RegistrationManager registrationManager;
	
    public MwiManager(RegistrationManager registrationManager)
    {
    	this.registrationManager = registrationManager;
    	
		observers		= new SyncObservableDelegate<IMwiObserver>();
		subscriptions = new HashMap<Integer, SipMwiSubscription>();
    }
    
    public void start()
    {
    	// Nothing  here
    }
    
    public void stop()
    {
    	// Nothing  here
    }
    
    public void subscribe(SipAccount sipAccount)
    {
		SipMwiApi api = SipMwiApi.get(sipAccount);
		SipMwiSubscription subscription = api.createSubscription();
		subscription.start();
				
		// Stored after start(); a later subscribe for the same account handle replaces the stored
		// entry.
		subscriptions.put(sipAccount.handle(), subscription);
    }
    
    public void unsubscribe(SipAccount sipAccount)
    {
    	// Try to retrieve existing subscription
    	SipMwiSubscription subscription = subscriptions.get(sipAccount.handle());
    	
    	// With no stored subscription for the account, nothing is ended or removed.
    	if(subscription != null)
    	{
	     	subscription.end();
			subscriptions.remove(sipAccount.handle());
    	}
 
    }
    
    public void addHandler(SipAccount sipAccount)
    {
		SipMwiApi api = SipMwiApi.get(sipAccount);
		// The same handler instance is added for every account, so removeHandler can detach
		// exactly what was attached.
		api.addHandler(handler);
    }
    
    public void removeHandler(SipAccount sipAccount)
    {
		SipMwiApi api = SipMwiApi.get(sipAccount);
		api.removeHandler(handler);
    }

    /**
     * One instance serves all accounts; each callback finds the account through the subscription's
     * API rather than through stored state.
     */
    private SipMessageWaitingIndicationHandler handler = new SipMessageWaitingIndicationHandler()
	{
		@Override
		public void onIncomingMWIStatusEvent(SipMwiSubscription subscription, Mwi.MwiEvents.IncomingMWIStatusEvent event)
		{			
			SipMwiApi api = subscription.getApi();
			
			// Events for an account that registrationManager cannot resolve are dropped without
			// notifying observers.
			Account account = registrationManager.getAccount(api.getAccount());
			
			if(account != null)
			{
				VoiceMail vm = new VoiceMail();
				
				vm.setAccountID(account.getId());
				vm.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				
				Log.d(LOG_TAG, "Received incoming mwi status event for " + account.getStr(EAccountSetting.Nickname));
				
				// TODO : MWI add support for other media type besides voice
	            if (event.getItemsCount() == 0){
	                vm.setIsNumericValue(false);
	                vm.setMwiWaitingMsg(event.getHasMessages() ? "Yes" : "No");
	                vm.setNewMessageCount(-1);
	                vm.setSavedMessageCount(-1);
	                
	                Log.d(LOG_TAG, "Mwi : " + vm.getMwiWaitingMsg());
	            }
	            else {
	    			List<Mwi.MessageWaitingItem> subscriptionItems = event.getItemsList();
	    			// Items of other types are skipped; if none has type 0, the VoiceMail is still
	    			// sent with only the account id and nickname set.
	    			for (Mwi.MessageWaitingItem subscriptionItem : subscriptionItems ) {
	    			    // type 0 is the voice message type; only the first voice item is used
	    			    if(subscriptionItem.getType() == 0){
	                        vm.setIsNumericValue(true);
	                        vm.setMwiWaitingMsg("");
	                        vm.setNewMessageCount(subscriptionItem.getNewMessageCount());
	                        vm.setSavedMessageCount(subscriptionItem.getOldMessageCount());
	                        
	                        Log.d(LOG_TAG, "Mwi : " + subscriptionItem.getNewMessageCount() + "/" + subscriptionItem.getOldMessageCount());
	                        break;
	    			    }
	    			}
	            }
	            
	            // Observers are notified in both branches.
	            fireOnMwiChange(vm);
			}
		}

		@Override
		public void onMWISubscriptionEndedEvent(SipMwiSubscription mwi, Mwi.MwiEvents.MWISubscriptionEndedEvent event)
		{
			SdkLog.logArgs(event);
        	Log.i(LOG_TAG, "Subscription has ended");
        	
        	SipMwiApi api = mwi.getApi();
            SipMwiSubscription subscribedMwiHandle = subscriptions.get(api.getAccount().handle());
            // Comparing handles keeps an end event from an older subscription of the same account
            // from removing the one now stored.
            if ( (subscribedMwiHandle != null) && (mwi.handle() == subscribedMwiHandle.handle()) )
            {
            	Log.i(LOG_TAG, "Subscription has ended for existing subscription");
            	subscriptions.remove(api.getAccount().handle());
            }
            else
            {
            	Log.i(LOG_TAG, "Subscription has ended for non-existing subscription");
            }
		}
		
		@Override
		public void onMWISubscriptionStateChangedEvent(SipMwiSubscription mwi, Mwi.MwiEvents.MWISubscriptionStateChangedEvent event)
		{
			SdkLog.logArgs(event);
			
			// Only the terminated state changes the map; other states are just logged.
			if(event.getSubscriptionState() == Event.SubscriptionState_Terminated)
			{
				Log.i(LOG_TAG, "Subscription has been terminated");
				
	        	SipMwiApi api = mwi.getApi();
	            SipMwiSubscription subscribedMwiHandle = subscriptions.get(api.getAccount().handle());
	            if ( (subscribedMwiHandle != null) && (mwi.handle() == subscribedMwiHandle.handle()) )
	            {
	            	Log.i(LOG_TAG, "Subscription has been terminated for existing subscription");
	            	subscriptions.remove(api.getAccount().handle());
	            }
	            else
	            {
	            	Log.i(LOG_TAG, "Subscription has been terminated for non-existing subscription");
	            }
			}
		}

		@Override
		public void onNewMWISubscriptionEvent(SipMwiSubscription mwi, Mwi.MwiEvents.NewMWISubscriptionEvent event)
		{
			SdkLog.logArgs(event);
		}

    };
    
    private void fireOnMwiChange(final VoiceMail voiceMail)
    {
    	// Wraps the callback in a notification action so the delegate can run it for every
    	// attached observer.
    	notifyObserver(new INotificationAction<IMwiObserver>(){

			@Override
			public void execute(IMwiObserver a_observer)
			{
				a_observer.onMwiChange(voiceMail);				
			}
    	});
    }
    
	@Override
	public void attachObserver(IMwiObserver observer)
	{
		SdkLog.logArgs(observer);
		
		observers.attachObserver(observer);
		
	}

	@Override
	public void detachObserver(IMwiObserver observer)
	{
		observers.detachObserver(observer);
	}

	@Override
	public void notifyObserver(INotificationAction<IMwiObserver> notification)
	{
		observers.notifyObserver(notification);
		
	}
    
}
