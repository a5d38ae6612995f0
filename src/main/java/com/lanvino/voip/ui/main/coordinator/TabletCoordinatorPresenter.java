/*
 * Acts as the presenter for the tablet main coordinator screen. It turns account, presence and
 * call events into presenter events, each with a computed payload such as account status text and
 * icon, mute button state, or output button state and icon. Account and presence observers are
 * attached in onSubscribe and detached in onUnsubscribe. The calls listener is added in onCreate
 * and removed in onDestroy, so media and call changes reach it for the presenter's whole lifetime.
 * The account info, mute and output results go out through offloadLightWork and firePresenterEvent
 * rather than as return values, while the getters and toggles answer callers directly from
 * settings and the calls API.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.widget.Toast;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.IAccountsProviderObserver;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.main.dialer.AccountInfo;

import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class TabletCoordinatorPresenter extends AbstractMainCoordinatorPresenter
{
	/**
	 * Any change to the account list or to a single account's status recomputes the header account
	 * info from scratch; the event's own argument is not used.
	 */
	private IAccountsProviderObserver mAccountsProviderObserver = new IAccountsProviderObserver()
			{
				@Override
				public void onAccountsChanged(AccountsChangeInfo anInfo)
				{
					updateAccountInfo();
				}
				
				@Override
				public void onAccountStatusChanged(Account anAccount)
				{
					updateAccountInfo();
				}
			};
	
	/**
	 * Only onPresenceUpdate acts, and it fires PRESENCE_UPDATED; the other presence callbacks are
	 * deliberately empty.
	 */
	private IPresenceCtrlObserver mPresenceControllerObserver = new IPresenceCtrlObserver()
			{
				@Override
				public void onRemoteEndPresenceChanged(String anAccToPresence, String aRemAddr, Presence.EPresenceStatus aPresenceStatus, String aStatusText)
				{
				}
				
				@Override
				public void onPresenceUpdate(Presence anUpdatedPresence)
				{
					firePresenterEvent(Events.PRESENCE_UPDATED);
				}
				
				@Override
				public void onPresenceListUpdated()
				{
				}

				@Override
                public void onSubscriptionRequest()
                {
					
                }

				@Override
                public void onBuddyRequestNumberChanged(int aUnreadRequests, int anAllRequests)
                {
					
                }
			};
	
	/**
	 * Media changes are routed to the presenter's own onMediaInfoChanged so subclasses overriding
	 * it see them. A call ending and the active call switching both produce the same
	 * ACTIVE_CALL_CHANGED event.
	 */
	private CallsApiAdapter mCallsApiListener = new CallsApiAdapter()
	{
		
		@Override
		public void onMediaInfoChanged(@NonNull MediaInfoChanges changes) {
			TabletCoordinatorPresenter.this.onMediaInfoChanged( changes );
		}
		
		@Override
		public void onActiveCallChanged(@NonNull CallInfo activeCall) {
			firePresenterEvent(Events.ACTIVE_CALL_CHANGED);
		}
		
		@Override
		public void onCallEnded(@NonNull CallInfo call, boolean allCallsEnded) {
			firePresenterEvent(Events.ACTIVE_CALL_CHANGED);
		}
		
	};
	
	
	@Override
	@MainThread
    protected void onSubscribe() {
		super.onSubscribe();
		mControllers.accounts.getAccountsProvider().attachObserver(mAccountsProviderObserver);
		mObservables.presence.attachObserver(mPresenceControllerObserver);
    }
	
	@Override
	@MainThread
    protected void onUnsubscribe() {
		super.onUnsubscribe();
		mControllers.accounts.getAccountsProvider().detachObserver(mAccountsProviderObserver);
		mObservables.presence.detachObserver(mPresenceControllerObserver);
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Must be balanced by the removal in onDestroy, or the listener stays registered with the
		// calls API after the presenter is gone.
		mControllers.phone.getCallsApi().addListener(mCallsApiListener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mControllers.phone.getCallsApi().removeListener(mCallsApiListener);
	}
	
	@Override
	public void onOwnerChanged()
	{
		
	}
	
	public boolean isVoiceMailVisible()
	{
		// Visible unless the hide setting is true, so the button shows by default.
		return !mControllers.settings.getBool(ESetting.FeatureHideVoiceMailButton);
	}
	
	public boolean isCallMonitorEnabled()
	{
		boolean isBlfFeatureEnabled = mControllers.settings.getBool(ESetting.FeatureBusyLampField) &&
									  mControllers.settings.getBool(ESetting.BlfAllowFeature);
		boolean isScaFeatureEnabled = mControllers.settings.getBool(ESetting.FeatureSharedCallAppearance) &&
									  mControllers.settings.getBool(ESetting.ScaAllowFeature);
		// True only when the call monitor feature is on and at least one of BLF or SCA has both
		// its feature and allow flags set. Example: monitor on, BLF feature on but not allowed,
		// SCA feature and allow on gives true; with SCA allow off as well it gives false.
		return !mControllers.settings.getBool(ESetting.FeatureCallMonitor) || (!isBlfFeatureEnabled && !isScaFeatureEnabled) ? false : true;
	}
	
	/**
	 * The result is delivered as the ACCOUNT_INFO_UPDATED event payload, not returned, so callers
	 * must listen for that event.
	 */
	public void updateAccountInfo()
	{
		offloadLightWork( () -> 
		{
			AccountInfo result = new AccountInfo();
			Account acc = mControllers.accounts.getPrimaryAccount();
			// With no primary account, the name is empty and the text separates having no accounts
			// at all from having accounts but no primary one.
			if (acc == null)
			{
				result.accountName = "";
				if (mControllers.accounts.getAccountsSize() == 0)
				{
					result.accountStatus = getString(R.string.tNoActiveAccount);
				}
				else
					result.accountStatus = getString(R.string.tPrimaryAccountDisabled);
				result.accountStatusIconResId = R.drawable.account_status_disabled;
			}
			else
			{
				result.accountName = acc.getStr(EAccountSetting.AccountName);
				EAccountStatus status = acc.getAccountStatus();

				switch (status)
				{
				case Disabled:
					result.accountStatusIconResId = R.drawable.account_status_disabled;
					result.accountStatus = getString(R.string.tPrimaryAccountDisabled);
					break;
				case TryingToRegister:
					result.accountStatusIconResId = R.drawable.account_status_trying_to_register;
					result.accountStatus = getString(R.string.tPrimaryAccountTryingToRegister);
					break;
				case Registered:
					result.accountStatusIconResId = R.drawable.account_status_registred;
					result.accountStatus = getString(R.string.tPrimaryAccountRegistered);
					break;
				// The icon always keeps the outbound-only look here, while the text may be raised
				// to "registered" by the loop below.
				case RegisteredOutboundOnly:
					result.accountStatusIconResId = R.drawable.account_status_registred_outgoing;
					result.accountStatus = getString(R.string.tPrimaryAccountRegisteredOutbound);
					// any other fully registered SIP account makes the status "registered"
					for (Account secondaryAcc : mControllers.accounts.getActiveAccounts(EAccountType.Sip))
					{
						if (secondaryAcc.getAccountStatus() == EAccountStatus.Registered)
						{
							result.accountStatus = getString(R.string.tPrimaryAccountRegistered);
							// This break leaves only the for loop; the break after it ends the
							// switch case.
							break;
						}
					}
					break;
				case Unregistered:
					result.accountStatusIconResId = R.drawable.account_status_registration_failed;
					result.accountStatus = getString(R.string.tPrimaryAccountUnRegistered);
					break;
				// Any status not listed above, including ones added to the enum later, shows as a
				// failed registration.
				default:
					result.accountStatusIconResId = R.drawable.account_status_registration_failed;
					result.accountStatus = getString(R.string.tPrimaryAccountRegistrationFailed);
					break;
				}
			}

			// Selection needs more than one account overall and more than one enabled SIP account.
			// Example: three accounts with only one SIP account enabled leaves it false.
			result.isAccountSelectionPossible = false;
			if (mControllers.accounts.getAccountsSize() > 1)
			{
			    List<Account> enabledSipAccounts = mControllers.accounts.getEnabledAccounts(EAccountType.Sip);
			    if ( enabledSipAccounts.size() > 1 ) {
			    	result.isAccountSelectionPossible = true;
			    }
			}

			firePresenterEvent(Events.ACCOUNT_INFO_UPDATED, result);
		});
	}

	 
	/**
	 * Returns false when both status and status note changes are disabled. When the feature flag
	 * checked below is on and a primary account exists, that account's own setting replaces the
	 * global status change flag. It also shows a toast when no account is active, so it has a
	 * visible side effect and should run on the UI thread.
	 */
	public boolean isPresenceChangingPossible()
	{
		boolean disableStatusChange = mControllers.settings.getBool(ESetting.FeatureDisableStatusChange);
		if (mControllers.settings.getBool(ESetting.FeatureGenband))
		{
			Account genbandAccount = mControllers.accounts.getPrimaryAccount();
			if (genbandAccount != null)
			{
				disableStatusChange = genbandAccount.getBool(EAccountSetting.GenbandAccDisableChangeMyStatus);
			}
		}
		IAccountsCtrlActions accCtrl = Controllers.get().accounts;
		boolean disableNoteChange = mControllers.settings.getBool(ESetting.FeatureDisableMyStatusNote);
		if (disableStatusChange && disableNoteChange)
		{
			return false;
		}

		// This check runs only after the settings check passes, so the toast appears only when
		// changes are allowed but no account can carry them.
		if (accCtrl.getAccounts(IAccountsFilter.ACTIVE).isEmpty())
		{
		    Toast.makeText(getContext(), R.string.tPresenceCannotBeChanged, Toast.LENGTH_LONG).show();
		    return false;
		}
	    
	    return true;
	}
	
	public int getPresenceIcon()
	{
		// 0 stands for no icon when IM presence is switched off.
		return mControllers.settings.getBool(ESetting.ImPresence) ? mControllers.presence.getPresence().getStatus().getIconResourceId() : 0;
	}
	
	public boolean lessThanTwoSipAccounts()
	{
		return mControllers.accounts.getEnabledAccounts(EAccountType.Sip).size() < 2;
	}
	
	/**
	 * Carries the filter for active SIP accounts and the current primary id, or -1 when there is
	 * no primary account, so the selection screen can preselect it.
	 */
	public Bundle getAccountSelectData()
	{
		Bundle result = new Bundle(2);
		Account primaryAccount = mControllers.accounts.getPrimaryAccount();
		
		result.putInt("ACCOUNT_FILTER", AccountSelectScreen.FILTER_SIP_ACTIVE);
		result.putInt("ACCOUNT_ID", primaryAccount != null ? primaryAccount.getId() : -1);
		return result;
	}
	
	public void finishAccountSelection(int anAccId)
	{
		// An id with no matching account is silently ignored and the primary account stays as it
		// was.
		Account acc = mControllers.accounts.getAccount(anAccId);
		if (acc != null)
		{
			mControllers.accounts.setPrimaryAccount(acc);
		}
	}
	
	public void toggleMuteState() 
	{
		// Without an active call the toggle does nothing at all.
		if (getCallsApi().getActiveCall() != null) 
		{
			boolean hasPermission =  checkPermission(Manifest.permission.RECORD_AUDIO);
			if( hasPermission )
			{	
				if(isMicMuted()) 
			    {
					getCallsApi().setMicMuteState(MediaInfoChanges.STATE_UNMUTED);
			    } 
				else 
			    {
					getCallsApi().setMicMuteState(MediaInfoChanges.STATE_MUTED);
			    }
			}
			else
			{
				// Nothing changes mute state while the permission is missing; the request code
				// identifies this request when the result arrives.
				requestPermission(Manifest.permission.RECORD_AUDIO, 
						GlobalConstants.CP_PERMISSION_CALL_MICROPHONE, 
						getString(R.string.tPermissionMicrophone));
			}
		}
	}
		
	// mic counts as muted when the mute state is Muted or the microphone permission wasn't granted
	protected boolean isMicMuted()
	{
		boolean hasPermission =  checkPermission(Manifest.permission.RECORD_AUDIO);
		return getCallsApi().getMicMuteState() == MediaInfoChanges.STATE_MUTED || !hasPermission;
	}
	
	public ICallsApi getCallsApi() {
		return mControllers.phone.getCallsApi();
	}
	
	
	/**
	 * Counts raw device entries, which can be more than the number of distinct outputs returned by
	 * getSupportedOutputDevices, because that method merges entries mapping to the same value.
	 */
	public int countOutputDevices()
	{
		return getCallsApi().getAvailableOutputDevices().length;
	}
	
	public void toggleSpeaker()
	{
		getCallsApi().toggleSpeaker();
	}

	public EnumSet<EAudioOutput> getSupportedOutputDevices() {
		// Each raw device id is mapped through findByMediaInfo, and the EnumSet keeps every output
		// only once.
		int[] rawDevices = getCallsApi().getAvailableOutputDevices();
		
		EnumSet<EAudioOutput> devices = EnumSet.noneOf(EAudioOutput.class);
		for (int rawDevice : rawDevices) {
			devices.add(EAudioOutput.findByMediaInfo(rawDevice));
		}
		
		return devices;
	}
	
	public EAudioOutput getActiveOutputDevice()
	{
		return EAudioOutput.findByMediaInfo(getCallsApi().getOutputDevice());
	}
	
	@CallSuper
	public void onMediaInfoChanged(@NonNull MediaInfoChanges changes) 
	{	
		// Logging runs only in debug mode; a changed state is printed in hex and an absent type as
		// "unchanged".
		if (ClientConfig.get().isDebugMode()) {
			boolean changedInput = changes.hasMedia(MediaInfoChanges.TYPE_INPUT);
			boolean changedOutput = changes.hasMedia(MediaInfoChanges.TYPE_OUTPUT);
			
			String inputString = "unchanged";
			if (changedInput) {
				inputString = Integer.toHexString(changes.getState(MediaInfoChanges.TYPE_INPUT));
			}
			String outputString = "unchanged";
			if (changedOutput) {
				outputString = Integer.toHexString(changes.getState(MediaInfoChanges.TYPE_OUTPUT));
			}
			debug("Media info changed: Input is " + inputString + ", Output is " + outputString);
		}
		
		// Input and output are checked separately, so a change that carries both flags refreshes
		// both the mute button and the output button.
		if(changes.hasMedia(MediaInfoChanges.TYPE_INPUT)) {
			updateMuteButton();
		}
		if(changes.hasMedia(MediaInfoChanges.TYPE_OUTPUT)) {
			updateOutputButton();
		}
	}
	
	public void updateMuteButton() 
	{
		offloadLightWork( () -> 
		{
			CallInfo activeCall = getCallsApi().getActiveCall();
			// Only OUTGOING and ACTIVE count as active for the button; other non-ended states
			// leave it inactive.
			boolean isCallActive = activeCall != null && (activeCall.getState() == CallInfo.ECallState.OUTGOING || activeCall.getState() == CallInfo.ECallState.ACTIVE );
			// The first value is whether the button is enabled and the second is whether it shows
			// as muted; a missing microphone permission reads as muted.
			Pair<Boolean, Boolean> buttonState = new Pair<Boolean, Boolean>(isCallActive, isMicMuted());
			firePresenterEvent(Events.MUTE_BUTTON_UPDATED, buttonState);
		});
	}

	public void updateOutputButton() 
	{
		offloadLightWork( () -> 
		{
			Pair<Boolean, Drawable> buttonData = new Pair<Boolean, Drawable>(getAudioOutputState(), getAudioOutputIcon());
			firePresenterEvent(Events.OUTPUT_BUTTON_UPDATED, buttonData);
		});
	}
	
	@NonNull
	private Drawable getAudioOutputIcon() {
		// With one device or none, the speaker contrast icon is used whatever is active. With
		// exactly two devices including the speaker, the active speaker gets the plain
		// selection-colored icon and otherwise the contrast icon is used. In every other case the
		// active device's spinner icon is used.
		final Set<EAudioOutput> devices = getSupportedOutputDevices();
		EAudioOutput activeDevice = getActiveOutputDevice();
		Drawable icon;
		boolean containsSpeaker = devices.contains(EAudioOutput.SPEAKER);
		if (devices.size() <= 1) {
			icon = EAudioOutput.SPEAKER.loadContrastIcon(getContext(), ESetting.ColorNavBar, Coloring.get(), mControllers.settings);
		} else if (devices.size() == 2 && containsSpeaker) {
			boolean activeSpeaker = activeDevice == EAudioOutput.SPEAKER;
			// For the speaker and earpiece pair, the icon always shows the speaker and only its
			// coloring tells the states apart. Example: active earpiece gives activeSpeaker false,
			// so the speaker icon loads with the nav bar contrast color.
			if (devices.contains(EAudioOutput.EARPIECE)) {
				activeDevice = EAudioOutput.SPEAKER;
			}
			icon = activeSpeaker ? activeDevice.loadPlainIcon(getContext(), ESetting.ColorSelection, Coloring.get(), mControllers.settings) : activeDevice.loadContrastIcon(getContext(), ESetting.ColorNavBar, Coloring.get(), mControllers.settings);
		} else {
			icon = activeDevice.loadContrastSpinnerIcon(getContext(), ESetting.ColorNavBar, Coloring.get(), mControllers.settings);
		}
		return icon;
	}
	
	private boolean getAudioOutputState()
	{
		// Uses the raw count, so two raw entries for the same output still enable the button.
		boolean isMoreThanOneDevice = countOutputDevices() > 1;
		CallInfo activeCall = getCallsApi().getActiveCall();
		boolean isCallActive = activeCall != null && (activeCall.getState() == CallInfo.ECallState.OUTGOING || activeCall.getState() == CallInfo.ECallState.ACTIVE );
		
		// Enabled only when there is a real choice of output during an outgoing or active call.
		return isMoreThanOneDevice && isCallActive;

	}
	
	public void setOutputDevice(int output)
	{
		getCallsApi().setOutputDevice(output, true);
	}
	
	public boolean isInCall()
	{
		CallInfo activeCall = getCallsApi().getActiveCall();
    	// Unlike the button checks, any state other than ENDED counts as being in a call.
    	return activeCall != null && activeCall.getState() != CallInfo.ECallState.ENDED;
	}
	
}
