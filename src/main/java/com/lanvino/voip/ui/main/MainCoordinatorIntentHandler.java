/*
 * Routes intents delivered to the main screen to a destination. handle defers an intent to the
 * screen manager's pending queue until the activity is resumed and a coordinator exists, and skips
 * intents already flagged as handled. It then switches on the action string and moves the
 * coordinator's flow to a screen, sometimes with a Bundle of arguments. Actions no case names,
 * plus ACTION_MAIN and ACTION_VIEW, go first to handleCallActions, which checks the action and
 * scheme against allowed sets and fires a call-attempt event on the presenter pipe. They go next
 * to handleOtherActions, which turns collaboration-scheme intents into a join event.
 */
package com.lanvino.voip.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.phone.CallIntentParseResult;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.IPresenterEventPipe;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.coordinator.AbstractMainCoordinatorPresenter;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainCoordinatorIntentHandler extends AbstractIntentHandler {

	private static final String TAG = MainCoordinatorIntentHandler.class.getSimpleName(); 
	
	public MainCoordinatorIntentHandler(@NonNull Activity act, @NonNull ScreenManager man, 
										@NonNull ICoordinator coord, @NonNull IPresenterEventPipe pipe) {
		super(act, man, coord, pipe);
	}

	@Override
	@CheckResult public boolean handle(@NonNull Intent intent) {
		// Both conditions are needed because navigation goes through getCoordinator(). Failing
		// either one puts the intent in the manager's queue instead of dropping it.
		if (getManager().getActivityState() != EActivityState.RESUMED || getCoordinator() == null) {
			getManager().queuePendingIntent(intent);
			Log.i(TAG, "Queued " + intent + ", activity was " + getManager().getActivityState() + ", coordinator was " + getCoordinator());
			return false;
		}
		if (ScreenManager.hasHandledIntentFlag(intent)) {
			Log.i(TAG, "Intent " + intent + " already handled, not handling again!");
			return true;
		}
		
		if(ClientConfig.get().isDebugMode()){
			Log.d(TAG, "About to handle intent: "+intent);
		}

		// String.valueOf turns a null action or scheme into the text "null". This keeps the switch
		// and the scheme comparisons in the helpers from throwing, and a null action reaches the
		// default branch.
		final String action = String.valueOf(intent.getAction());
		final String scheme = String.valueOf(intent.getScheme());
		// This bundle is shared by the cases below and starts empty. Some cases fill it and others
		// replace it with a copy of the intent's extras.
		Bundle b = new Bundle();
			
		switch (action) {
		// There is no return here, so after the analytics event the widget phone action falls
		// through and opens the dialer like the next three actions.
		case "ACTION_WIDGET_SMP_PHONE":
			Analytics.contextSend(getActivity(), "widget_interaction");
		case Intent.ACTION_CALL_BUTTON:
		case "com.lanvino.voip.action.PHONE_TAB":
		case "NOTIFICATION_REGISTERED_ACCOUNT":
			getCoordinator().flow().goTo(EScreenList.DIALER);
			return true;
		case "ACTION_WIDGET_SMP_CONTACTS":
			getCoordinator().flow().goTo(EScreenList.CONTACT_LIST);
			Analytics.contextSend(getActivity(), "widget_interaction");
			return true;

		case "INTENT_ACTION_SHOW_CONTACT": 
			
			// The filter defaults to CONTACTS unless the extras carry CONTACT_TYPE. Only a BUDDIES
			// filter with sub type "XMPP" opens the buddy display; every other combination opens
			// the contact display. Both receive the whole extras bundle.
			GlobalConstants.EContactsFilterType filterType = GlobalConstants.EContactsFilterType.CONTACTS;
			if(intent.getExtras().containsKey("CONTACT_TYPE"))
			{
				filterType = (GlobalConstants.EContactsFilterType) intent.getExtras().getSerializable("CONTACT_TYPE");
			}
			String subType = intent.getExtras().getString("CONTACT_SUB_TYPE", "");
			IScreenEnum screenToLaunch = EScreenList.CONTACT_DISPLAY;
			Bundle bundle = intent.getExtras();
			if (filterType == GlobalConstants.EContactsFilterType.BUDDIES && subType.equals("XMPP"))
			{
				screenToLaunch = EScreenList.BUDDY_DISPLAY;
			}
			getCoordinator().flow(bundle).goTo(screenToLaunch);
			return true;

		case "com.lanvino.voip.action.DECLINE_REMINDER":
			// pass the declined call's reminder details on to the call log screen
			String calleeName = intent.getStringExtra("DECLINE_REMINDER_NAME"); 
			String calleeDate = intent.getStringExtra("DECLINE_REMINDER_DATE");
			// The reminder details are forwarded only when name and date are both present;
			// otherwise the call log opens with an empty bundle.
			if (calleeName != null && calleeDate != null){
				b.putString("DECLINE_REMINDER_NAME", calleeName);
				b.putString("DECLINE_REMINDER_DATE", calleeDate);
			}
			getCoordinator().flow(b).goTo(EScreenList.CALL_LOG_LIST);
			return true;
			
		case "NOTIFICATION_VOIP_MISSED_CALL":
			getCoordinator().flow(b).goTo(EScreenList.CALL_LOG_LIST);
			return true;

		case "ACTION_WIDGET_SMP_CALL_LOG":
			getCoordinator().flow(b).goTo(EScreenList.CALL_LOG_LIST);
			Analytics.contextSend(getActivity(), "widget_interaction");
			return true;

		case "INTENT_ACTION_INCOMING_CALL":
		case "com.lanvino.voip.action.ACTIVE_CALL":
			// Use the service to display the call UI.
			if (Controllers.get().phone.getCallCount() > 0) {
				BriaVoipService service = BriaVoipService.get();
				if (service != null) {
					service.showCallUi(action);	
				}
			}
			return true;
		
		case "DND_STATE_CHANGED":
			// While any call exists, the DND screen from the call screen list is used instead of
			// the main one.
			if(Controllers.get().phone.getCallCount()>0)
				getCoordinator().flow().goTo(ECallScreenList.DND);
			else
				getCoordinator().flow().goTo(EScreenList.DND);
			return true;

		case "ACTION_SEND_IM":
		case "ACTION_SEND_SMS":
				// IM and SMS actions share this path. A conversation opens only if the named
				// account exists, has IsSMS set and the global Sms setting is on. Otherwise true
				// is returned without navigating.
				String accountThatReceivedTheCallsmsIntent = intent.getStringExtra("SEND_SMS_FROM");
				Account account = Controllers.get().accounts.getAccount(accountThatReceivedTheCallsmsIntent);
				if(account!=null && account.getBool(EAccountSetting.IsSMS) && Controllers.get().settings.getBool(ESetting.Sms))
				{
					// mark the call log as read if requested
					boolean clearMissedCallNotification = intent.getBooleanExtra("CLEAR_MISSED_CALL_NOTIFICATION", false);
					String smsTo = intent.getStringExtra("SEND_SMS_TO");
					if(clearMissedCallNotification)
						Controllers.get().callLog.markAllRead();
					
					// The conversation screen takes a list of numbers, so the single recipient is
					// wrapped in a one-element list.
					ArrayList<String> smsTo_number = new ArrayList<String>();
					smsTo_number.add(smsTo);
					
					b.putInt("CONVERSATION_TYPE", ImConversationData.SMS);
					b.putStringArrayList("SMS_NUMBERS", smsTo_number);
					//send the account to the conversation screen so that it knows who to send the sms from
					b.putString("KEY_ACCOUNT", accountThatReceivedTheCallsmsIntent); 
					getCoordinator().flow(b).goTo(EScreenList.CONVERSATION);
				}
			 return true;

		case "ACTION_WIDGET_SMP_IM":
			getCoordinator().flow().goTo(EScreenList.CONVERSATION_LIST);
			Analytics.contextSend(getActivity(), "widget_interaction");
			return true;

		// navigate to relevent conversation page
		case "NOTIFICATION_UNREAD_SMS":
		case "NOTIFICATION_UNREAD_IM":
			Analytics.contextSend(getActivity(), "im_unread_notification_click");
			// A missing extra yields 0. A positive id opens that conversation directly. Otherwise
			// the conversation list opens with SESSION_TYPE 0 for the IM notification and 1 for
			// the SMS one.
			Long id = intent.getLongExtra("NOTIFICATION_EXTRA_IM_SESSION_KEY", 0L);
			if (id > 0) {
				b.putLong("CONVERSATION_ID", id);
				getCoordinator().flow(b).goTo(EScreenList.CONVERSATION);
			} else {
				if("NOTIFICATION_UNREAD_IM".equals(action)) {
					b.putInt("SESSION_TYPE", 0);
				} else {
					b.putInt("SESSION_TYPE", 1);
				}
				getCoordinator().flow(b).goTo(EScreenList.CONVERSATION_LIST);
			}
			return true;

		case "ACTION_WIDGET_SMP_SETTINGS":
			getCoordinator().flow().goTo(EScreenList.SETTINGS);
			Analytics.contextSend(getActivity(), "widget_interaction");
			return true;

		case "NOTIFICATION_VOIP_VOICE_MAIL":
			// When there is no voicemail number, the dialer is not opened at all.
			String voicemailNumber = Controllers.get().accounts.getVoicemailNumber();
			if (voicemailNumber != null) {
				b.putString("KEY_DIAL_NUMBER", voicemailNumber);
				getCoordinator().flow(b).goTo(EScreenList.DIALER);
			}
			return true;

		case "INTENT_ACTION_SHOW_ACCOUNTS":
		case "NOTIFICATION_UNREGISTERED_ACCOUNT":
			// If branding hides the Accounts element, the user is sent to settings instead. A map
			// with no Accounts entry returns null, which is not Hidden, so the account list opens.
			Map<EGuiElement, EGuiVisibility> visibilities = ClientConfig.get().getGuiVisibilities();
			if (visibilities.get(EGuiElement.Accounts)==EGuiVisibility.Hidden) {
				getCoordinator().flow().goTo(EScreenList.SETTINGS);
			} else {
				getCoordinator().flow().goTo(EScreenList.ACCOUNT_LIST);
			}
			return true;
			
		case "NOTIFICATION_NEW_BUDDY_REQUEST":
			getCoordinator().flow().goTo(EScreenList.CONTACT_LIST);
			return true;
		case "NOTIFICATION_HDA":
			 getCoordinator().flow().goTo(EScreenList.HELP_DESK);
			 return true;
			 
		case "CALL_ACT_DIALER_ADD":
			// Add-call and transfer both open the dialer with a copy of all the intent's extras;
			// they differ only in the action name carried along.
			b = new Bundle(intent.getExtras());
			getCoordinator().flow(b).goTo(EScreenList.DIALER);
			return true;
		case "CALL_ACT_DIALER_TRANSFER":
			b = new Bundle(intent.getExtras());
			getCoordinator().flow(b).goTo(EScreenList.DIALER);
			return true;
			
		case "com.lanvino.voip.action.START_CHAT":
			b = new Bundle(intent.getExtras());
			getCoordinator().flow(b).goTo(EScreenList.CONVERSATION);
			return true;

		case "CALL_ACT_CALL_STATS":
			getCoordinator().flow().goTo(EScreenList.CALL_STATS);
			return true;

		// ACTION_MAIN starts the notification service only when the service exists but is not
		// bound. It then falls through to the call and collaboration checks like any unknown
		// action.
		case Intent.ACTION_MAIN: {
			BriaVoipService service = BriaVoipService.get();
			if (service != null && !service.isBound()) {
				service.startNotificationService();
			}
		}
			// fallthrough
		case Intent.ACTION_VIEW:
		default:
			// Call handling is tried before the collaboration check, so an intent that passes call
			// validation never reaches handleOtherActions.
			if (handleCallActions(intent, action, scheme)) {
				return true;
			}
			if (handleOtherActions(intent, action, scheme)) {
				return true;
			}
			Log.e(TAG, "What's this? " + action + ": " + intent);
			return false;
		}
	}
	
	/**
	 * Matches the scheme against the collaboration_scheme string resource. It passes the action
	 * and the data URI as text in a bundle with the JOIN_VCCS_CALL event. It returns true only if
	 * an event pipe exists to receive it.
	 */
	private boolean handleOtherActions(@NonNull Intent intent, @NonNull String action, @NonNull String scheme){
		/**
		 * This only handles the VCCS collaboration intent.
		 * Please move any other unrelated actions sanely to other designated places
		 */
		if (scheme.equals(getActivity().getString(R.string.collaboration_scheme))) {
			Uri intentUri = intent.getData();
			Bundle b = new Bundle();
			b.putString("KEY_VCCS_INTENT_ACTION", action);
			b.putString("KEY_VCCS_INTENT_URI", intentUri.toString());

			if (getEventPipe() != null) {
				getEventPipe().firePresenterEvent(AbstractMainCoordinatorPresenter.Events.JOIN_VCCS_CALL, b);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The allowed action and scheme sets are rebuilt on every call, because the branded actions
	 * and optional schemes depend on the activity's package name and resources.
	 */
	private boolean handleCallActions(@NonNull Intent intent, @NonNull String action, @NonNull String scheme){
		boolean isCallIntent = false;

		List<String> hardcodedActions = Arrays.asList(Intent.ACTION_VIEW, Intent.ACTION_DIAL, Intent.ACTION_CALL, "android.intent.action.CALL_PRIVILEGED");
		// branded builds replace the default package prefix with their own
		String branded = "com.lanvino.voip.action.CALL".replace("com.lanvino.voip", getActivity().getPackageName());
		// For a package named a.b, "com.lanvino.voip.action.CALL_NATIVE_PROMPT" becomes
		// "a.b.action.CALL_NATIVE_PROMPT"; under the default package name it stays unchanged.
		String brandedNeedPermision = "com.lanvino.voip.action.CALL_NATIVE_PROMPT".replace("com.lanvino.voip", getActivity().getPackageName());
		List<String> brandedPermissionActions = Arrays.asList(branded, brandedNeedPermision);
		
		Set<String> allowedActions = new HashSet<String>(hardcodedActions);
		allowedActions.addAll(brandedPermissionActions);
		
		List<String> hardcodedSchemes = Arrays.asList("cpctel", "tel", "sip", "callto");
		// Three extra schemes come from resources so a build can allow its own call schemes beside
		// the four fixed ones. The sets remove duplicates.
		List<String> optionalSchemes= Arrays.asList(getActivity().getString(R.string.CallIntentScheme1), 
													getActivity().getString(R.string.CallIntentScheme2), 
													getActivity().getString(R.string.CallIntentScheme3));
		Set<String> allowedSchemes = new HashSet<String>(hardcodedSchemes);
		allowedSchemes.addAll(optionalSchemes);

		isCallIntent = Validator.isValidCallUriScheme(action, scheme, allowedActions, allowedSchemes);
			
		Log.i(TAG, "Call intent validation: " + isCallIntent);
			
		// The && short-circuits, so attemptCall, and with it the presenter event, runs only for
		// intents that pass validation.
		return isCallIntent && attemptCall(intent);
	}

	/**
	 * If parsing throws, the failure is logged and IntentCallInfo is still built, with a null
	 * parse result. The event is fired either way, and success depends only on whether an event
	 * pipe is present.
	 */
	private boolean attemptCall(@NonNull Intent intent) {
		boolean success = false;
		boolean clearMissedCallNotification = intent.getBooleanExtra("CLEAR_MISSED_CALL_NOTIFICATION", false);

		CallIntentParseResult parsedIntent = null;
		try {
			parsedIntent = new CallIntentParseResult(intent);
		}
		catch (Exception e) {
			Log.w(TAG, "Error parsing call Intent " + intent, e);
		}

		AbstractMainCoordinatorPresenter.IntentCallInfo intentCallInfo =
				new AbstractMainCoordinatorPresenter.IntentCallInfo(parsedIntent, clearMissedCallNotification);

		if (getEventPipe() != null) {
			getEventPipe().firePresenterEvent(AbstractMainCoordinatorPresenter.Events.INTENT_CALL_ATTEMPT, intentCallInfo);
			success = true;
		}

		return success;
	}
}
