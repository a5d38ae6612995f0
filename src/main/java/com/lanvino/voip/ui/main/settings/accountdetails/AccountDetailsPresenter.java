/*
 * Backs the account details settings screen by holding a working Account and serving its values,
 * visibilities and list entries to the preference base class. The working account is either a new
 * one built from a template or a clone of a stored account. Callers load it with
 * setCreateAccountMode or setEditAccountMode before prepareData, which throws if nothing was
 * loaded and then attaches the presenter as an accounts observer. Updates write only into the
 * working copy, and switching on one NAT traversal option clears its rivals. saveData copies the
 * changes to the stored account or creates a new account from a template copy; saveData and
 * discardChanges both detach the observer and clear all state. Call starts and ends, and outside
 * changes to the shown account, fire REFRESH so the screen is redrawn.
 */
package com.lanvino.voip.ui.main.settings.accountdetails;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.network.NetworkController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overrides the preference base's value, visibility, validation, list and dynamic-group hooks for
 * account settings, and observes the accounts controller so edits made elsewhere to the shown
 * account reach onAccountsChanged.
 */
public class AccountDetailsPresenter extends AbstractPreferencePresenter implements IAccountsCtrlObserver {

	private static final String TAG = AccountDetailsPresenter.class.getSimpleName();	
	
	/**
	 * <ul>
	 * <li>EditAccount - editing existing account</li>
	 * <li>CreateAccount - creating new account</li>
	 * </ul>
	 */
	protected enum EMode{
		CreateAccount, 
		EditAccount
	}
	
	/**
	 * Null when no account is loaded: after construction, after a failed lookup in either set*Mode
	 * method, and after saveData or discardChanges.
	 */
	private EMode				mMode;
	/**
	 * Set only by setCreateAccountMode; saveData in create mode builds the new account's template
	 * from it.
	 */
	private AccountTemplate 	mAccTemplate;	
	/**
	 * Working copy that every update method edits: a new Account built from the template in create
	 * mode, or a clone of the stored account in edit mode. Edits reach the stored account only
	 * through saveData.
	 */
	private Account				mAccount;
	/**
	 * Taken from the template's add-visibilities in create mode or from the accounts controller in
	 * edit mode, and handed to the base class through getVisibilities.
	 */
	private Map<EGuiElement, EGuiVisibility> mAccVisibilities; //according to current state
		
	/**
	 * Whether the calls API reports any call; AccVideoEnabled turns read-only while it is true,
	 * and updateCallInProgress fires REFRESH only when it flips.
	 */
	private boolean mCallInProgress;							 
	/**
	 * Account settings whose values change what getPreferenceVisibility returns; exposed to the
	 * base class through getSettingsThatInfluenceVisibilities.
	 */
	private Set<Object> mSettingsThatInfluenceVisibilities = new HashSet<Object>();
	/**
	 * Settings for which updateBoolValue runs applyTraversalLogic after storing the new value.
	 */
	private EnumSet<EAccountSetting> mTraversalSettings = EnumSet.<EAccountSetting>noneOf(EAccountSetting.class);
	
	/**
	 * Fills both sets and seeds mCallInProgress from the global Controllers instance, so the flag
	 * is already set before onSubscribe registers the call listener.
	 */
	public AccountDetailsPresenter() {
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.IsIMPresence);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.IsSMS);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.VideoEnabled);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.ShowPassword);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.NatTraversalStrategy);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandMobileDn);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.Disable3gCallAcc);
		// reachability settings
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMNone);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMVoIP);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMCS);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableSingleStageDialing);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableClickToCall);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.GenbandAccEnableCMPromptMe);
		// remote sync and push
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.RemoteSyncEnabled);
		mSettingsThatInfluenceVisibilities.add(EAccountSetting.UsePushNotifications);
		
		// Wifi and mobile variants are listed separately because applyTraversalLogic clears
		// options for each interface on its own.
		mTraversalSettings.add(EAccountSetting.RPortWifi);
		mTraversalSettings.add(EAccountSetting.RPortMobile);
		mTraversalSettings.add(EAccountSetting.ConnectionReuseWifi);
		mTraversalSettings.add(EAccountSetting.ConnectionReuseMobile);
		mTraversalSettings.add(EAccountSetting.UseStunSipWifi);
		mTraversalSettings.add(EAccountSetting.UseStunSipMobile);
		mTraversalSettings.add(EAccountSetting.UseDnsSrv);
		mTraversalSettings.add(EAccountSetting.StunTurnSrv);
		mTraversalSettings.add(EAccountSetting.TurnSrvUsername);
		mTraversalSettings.add(EAccountSetting.TurnSrvPassword);
		mTraversalSettings.add(EAccountSetting.UseStunWifi);
		mTraversalSettings.add(EAccountSetting.UseStunMobile);
		mTraversalSettings.add(EAccountSetting.UseIceWifi);
		mTraversalSettings.add(EAccountSetting.UseIceMobile);
		mTraversalSettings.add(EAccountSetting.UseTurnWifi);
		mTraversalSettings.add(EAccountSetting.UseTurnMobile);
		mCallInProgress = !Controllers.get().phone.getCallsApi().getCalls().isEmpty();
	}
	@Override
	protected Set<Object> getSettingsThatInfluenceVisibilities(){
		return mSettingsThatInfluenceVisibilities;
	}
	/*package*/ void setCreateAccountMode(String accountTemplateName) {
		// Reloads only when the template name or the mode differs, or the stored name is null. A
		// second call with the same name while already in create mode keeps the working account
		// and its unsaved edits.
		if(mAccTemplate == null || mAccTemplate.getName() == null || !mAccTemplate.getName().equals(accountTemplateName) || mMode != EMode.CreateAccount){
			mAccTemplate = mControllers.settings.getAccountTemplateByName(accountTemplateName);
			
			if(mAccTemplate != null) {
				mMode = EMode.CreateAccount;
				mAccount = new Account(mAccTemplate);
				mAccVisibilities = mAccTemplate.getVisibilitiesForAdd();
			} else {
				// Unknown template: everything is cleared, so prepareData throws instead of
				// showing a stale account.
				mMode = null;
				mAccount = null;
				mAccVisibilities = null;
				Log.e(TAG, "setCreateAccountMode - account template not found, name: " + accountTemplateName);
			}
		}
	}
	/*package*/ void setEditAccountMode(int accountId) {
		// Same reuse rule as create mode: repeating the current id in edit mode keeps the working
		// copy, while a different id or a switch from create mode reloads.
		if(mAccount == null || mAccount.getId() != accountId || mMode != EMode.EditAccount){
			Account account = mControllers.accounts.getAccount(accountId);
			
			if(account != null) {
				mMode = EMode.EditAccount;
				// Cloning keeps edits off the stored account until saveData copies them back with
				// copyChangesTo.
				mAccount = account.clone(); // editing mode
				mAccVisibilities = mControllers.accounts.getAccGuiVisibilities(mAccount);
			} else {
				// An unknown id leaves no account loaded, so prepareData throws.
				mMode = null;
				mAccount = null;
				mAccVisibilities = null;
				Log.e(TAG, "setEditAccountMode - account not found, id: " + accountId);
			}
		}
		
	}
	
	public EMode getMode() {
		return mMode;
	}
	
	/**
	 * Re-checks the call list on every call start and end; updateCallInProgress refreshes only on
	 * a transition between no calls and some calls.
	 */
	private CallsApiAdapter mCallsApiListener = new CallsApiAdapter(){
		@Override
		public void onNewCall(@NonNull CallInfo newCall, boolean first) {
			updateCallInProgress();
		}
		@Override
		public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
			updateCallInProgress();
		}
	};

	/**
	 * Compares the current emptiness of the call list with the cached flag. For example, one call
	 * ending while another remains keeps isCall true, so nothing fires.
	 */
	private void updateCallInProgress() {
		boolean isCall = !mControllers.phone.getCallsApi().getCalls().isEmpty();
		if( isCall != mCallInProgress ){
			mCallInProgress = isCall;
			firePresenterEvent(Events.REFRESH);
		}		
	}
	
	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();
        // Resynchronises the flag before listening, because calls may have started or ended while
        // unsubscribed; any change fires REFRESH.
        updateCallInProgress();
		mControllers.phone.getCallsApi().addListener( mCallsApiListener );
	}
	
	@Override
	@MainThread
	protected void onUnsubscribe(){
		// Removes the listener before the base unsubscribes, the reverse of the order used in
		// onSubscribe.
		mControllers.phone.getCallsApi().removeListener( mCallsApiListener );
		super.onUnsubscribe();
	}
	

	
	@Override
	protected Map<EGuiElement, EGuiVisibility> getVisibilities() {
		return mAccVisibilities;
	}
	
    @Override
    protected EGuiVisibility getPreferenceVisibility(IGuiElement preference) {
        // Starts from the base class's visibility for the element, and the branches below override
        // it. Elements that match no branch keep the base value.
        EGuiVisibility vis = super.getPreferenceVisibility(preference);

        // IM and presence elements need both the IMPS license feature and the global ImPresence
        // setting.
        if (preference == EGuiElement.ImAndPresenceCateg || preference == EGuiElement.AccountIMPres) {
            if (!(mControllers.license.checkFeature(EFeature.IMPS)) || !mControllers.settings.getBool(ESetting.ImPresence)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.PresAgent || preference == EGuiElement.PublishRefresh || preference == EGuiElement.SubscribeRefresh) {
            // Presence details follow the account's own IsIMPresence flag, which is why that
            // setting is in mSettingsThatInfluenceVisibilities.
            if (!mAccount.getBool(EAccountSetting.IsIMPresence))
                vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.SmsMessagingCateg || preference == EGuiElement.AccountSMS) {
            // SMS uses the same IMPS license check as IM, plus the global Sms setting.
            if (!(mControllers.license.checkFeature(EFeature.IMPS)) || !mControllers.settings.getBool(ESetting.Sms))
                vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.SplitSMS) {
            if (!mAccount.getBool(EAccountSetting.IsSMS))
                vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.VideoCallsCateg || preference == EGuiElement.AccVideoEnabled) {
            // Read-only during a call is decided first. The license and global video checks below
            // can still override it to Hidden, so without the Video feature the element is hidden
            // even mid-call.
            if (preference == EGuiElement.AccVideoEnabled && mCallInProgress) {
                vis = EGuiVisibility.Readonly;
            }

            if (!(mControllers.license.checkFeature(EFeature.Video))
                    || !mControllers.settings.getBool(ESetting.VideoEnabled)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.AlwaysOfferVideo || preference == EGuiElement.AutoSendVideo) {
            // Per-call video options follow the account's VideoEnabled flag, so turning video off
            // hides them on the next refresh.
            if (!mAccount.getBool(EAccountSetting.VideoEnabled)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.AutoSpeakerOn) {
            //Hide "Speakerphone on for video calls" option if device has no earpiece
            if (!mAccount.getBool(EAccountSetting.VideoEnabled)) {
                vis = EGuiVisibility.Hidden;
            } else {
                ICallsApi callsApi = mControllers.phone.getCallsApi();
                // Scans the output devices that the calls API reports; an empty array counts as no
                // earpiece and hides the option.
                int[] aods = callsApi.getAvailableOutputDevices();
                boolean earpieceDetected = false;
                for (int aod : aods) {
                    // Without an earpiece the speaker option is hidden.
                    if (aod == MediaInfoChanges.STATE_EARPIECE) {
                        earpieceDetected = true;
                        break;
                    }
                }
                if (!earpieceDetected) {
                    vis = EGuiVisibility.Hidden;
                }
            }
        } else if (preference == EGuiElement.Disable3gCallsAcc ) {
            // When 3G calling is not allowed globally, XMPP accounts still show the toggle
            // read-only, while every other account type hides it.
            if (!mControllers.settings.getBool(ESetting.Allow3gCall)) {
                if (mAccount.getEnum(EAccountSetting.Type, EAccountType.class) == EAccountType.Xmpp)
                    vis = EGuiVisibility.Readonly;
                else 
                    vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.DisableVoipCallsAcc) {
            // Hidden if either global call permission is off, or if the account already disables
            // 3G calls.
            if (!mControllers.settings.getBool(ESetting.Allow3gCall)
                    || !mControllers.settings.getBool(ESetting.AllowVoipCalls)
                    || mAccount.getBool(EAccountSetting.Disable3gCallAcc)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.ShowPassword) {
            if (!mControllers.settings.getBool(ESetting.FeatureShowPassword)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.UsePushNotifications || preference == EGuiElement.ReachabilityCateg) {
            // Push needs the feature flag and a non-empty push server URL; TextUtils.isEmpty
            // treats a null URL as empty too.
            if (!mControllers.settings.getBool(ESetting.FeaturePush) || TextUtils.isEmpty(mControllers.settings.getStr(ESetting.PushServerUrl)) ) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.AccountIMAPSyncEnabled|| preference == EGuiElement.AccountIMAPSyncCateg) {
			if (!(mControllers.settings.getBool(ESetting.FeatureIMAPSync))) {
				vis = EGuiVisibility.Hidden;
			}
		} else if (preference == EGuiElement.RemoteSyncCateg || preference == EGuiElement.RemoteSyncEnabled ||
				   preference == EGuiElement.RemoteSyncServer || preference == EGuiElement.RemoteSyncPassword) {
			// Every remote sync element needs the feature flag and account support. Server and
			// password also need RemoteSyncEnabled, so turning sync off hides those two while the
			// category and toggle stay.
			if (!(mControllers.settings.getBool(ESetting.FeatureRemoteSync))
					|| !mAccount.getBool(EAccountSetting.RemoteSyncSupported)) {//preference related to remote sync should be hidden if feature is not supported or account does not support remote sync
				vis = EGuiVisibility.Hidden;
			}
			if (!mAccount.getBool(EAccountSetting.RemoteSyncEnabled) &&
			 		(preference == EGuiElement.RemoteSyncServer || preference == EGuiElement.RemoteSyncPassword)) {// Hide remote sync related preferences if its not enabled
				vis = EGuiVisibility.Hidden;
			}
		} else if (preference == EGuiElement.RPortWifi || preference == EGuiElement.RPortMobile ||
				preference == EGuiElement.ConnReuseWifi || preference == EGuiElement.ConnReuseMobile ||
				preference == EGuiElement.UseStunSipWifi || preference == EGuiElement.UseStunSipMobile ||
				preference == EGuiElement.UseDns ||
				preference == EGuiElement.UseStunWifi || preference == EGuiElement.UseStunMobile ||
				preference == EGuiElement.UseIceWifi || preference == EGuiElement.UseIceMobile ||
				preference == EGuiElement.UseTurnWifi || preference == EGuiElement.UseTurnMobile ||
				preference == EGuiElement.StunTurnServ || preference == EGuiElement.StunTurnUsername || preference == EGuiElement.StunTurnPassword) {
			// Tsm hides all traversal fields. Otherwise, because && binds tighter than ||, an
			// Enabled field becomes Readonly when the strategy is not Custom, or when it is a
			// STUN/TURN server field and UseDnsSrv is on. For example, Custom with UseDnsSrv on
			// makes StunTurnServ read-only but leaves UseIceWifi editable. Outside Tsm, fields
			// that are not Enabled keep their base visibility.
			ENatTravStrategy strategy = (ENatTravStrategy) mAccount.getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
			// Hidden for the TSM tunnel; read-only unless user specified, or for STUN/TURN server fields when DNS SRV is used
			if (strategy == ENatTravStrategy.Tsm) {
				vis = EGuiVisibility.Hidden;
			} else if (strategy != ENatTravStrategy.Custom && vis == EGuiVisibility.Enabled
					|| (preference == EGuiElement.StunTurnServ || preference == EGuiElement.StunTurnUsername || preference == EGuiElement.StunTurnPassword) 
						&& mAccount.getBool(EAccountSetting.UseDnsSrv) && vis == EGuiVisibility.Enabled) {
				vis = EGuiVisibility.Readonly;
			}
		} else if (preference == EGuiElement.TsmSrvAcc || preference == EGuiElement.TsmTransportAcc ||
				preference == EGuiElement.TscfMedTranAcc || preference == EGuiElement.TscfMedRedunFactAcc ||
				preference == EGuiElement.TscfMedUseLdBalanAcc || preference == EGuiElement.TscfUseNagleAcc) {
			// The tunnel fields are the inverse of the branch above: they are shown only under the
			// Tsm strategy.
			ENatTravStrategy strategy = (ENatTravStrategy) mAccount.getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
			if (strategy != ENatTravStrategy.Tsm) {
				vis = EGuiVisibility.Hidden;
			}
		} else if ( preference == EGuiElement.MobileDN ) {
			// Hidden once the account reports the mobile number as already provisioned.
			boolean enbMobDN = mAccount.getBool( EAccountSetting.GenbandMobileDnProvisioned );
			if( enbMobDN ) vis = EGuiVisibility.Hidden;
		} else if ( preference == EGuiElement.CallDisposition || preference == EGuiElement.ClientCallControlCateg ) {
			// Unlike most branches, this one sets Enabled outright, so the base visibility is
			// replaced in both outcomes. The conference, call blocking and wifi data network
			// branches below do the same.
			boolean enbCCCD = mAccount.getBool( EAccountSetting.GenbandAccCCCDEnable );
			if( mControllers.settings.getBool(ESetting.FeatureGenband) && enbCCCD )
			    vis = EGuiVisibility.Enabled;
			else
			    vis = EGuiVisibility.Hidden;		
		} else if ( preference == EGuiElement.ChairmanPin || preference == EGuiElement.MeetMeConf ) {			
			boolean enbMeetMeConf = mAccount.getBool( EAccountSetting.GenbandAccEnableMeetMeConference ); 
			if( mControllers.settings.getBool( ESetting.FeatureGenband ) && enbMeetMeConf ) {
				vis = EGuiVisibility.Enabled;
			} else {
				vis = EGuiVisibility.Hidden;
			}				
		} else if ( preference == EGuiElement.CallNumberDispBlockingCateg || preference == EGuiElement.CallBlockingEnable ) {
			// Starts Hidden and is enabled only when the feature flag and the account's
			// call-blocking flag are on and the restrict code is non-empty and starts with '*'.
			// For example, "*67" enables it, while "67" or an empty code keeps it hidden.
			boolean enbCallBlock = mAccount.getBool( EAccountSetting.GenbandAccEnableCallBlocking ); 
			vis = EGuiVisibility.Hidden;
			if( mControllers.settings.getBool( ESetting.FeatureGenband ) && enbCallBlock ) {
				String clidCode = mAccount.getStr( EAccountSetting.GenbandAccClidRestrictCode );
				if( !TextUtils.isEmpty(clidCode) && clidCode.charAt(0) == '*' ) {
					vis = EGuiVisibility.Enabled;
				}
			}
		} else if ( preference == EGuiElement.WifiDataNetworkCateg ) { //Hide wifi data netw categ if genband not enabled or wifi calling mode is disabled for the account
			if( mControllers.settings.getBool( ESetting.FeatureGenband ) && mAccount.getBool( EAccountSetting.GenbandAccEnableWifiCM ) )
			{
				vis = EGuiVisibility.Enabled;
			}
			else
			    vis = EGuiVisibility.Hidden; 
		} else if (preference == EGuiElement.PhytterSettings ||
                   preference == EGuiElement.PurchasePhytterPoints ||
                   preference == EGuiElement.PhytterPoints) {
		    // Shown only when the account points feature is on and the account came from a
		    // Provisioned or Branded template; any other template type hides it.
		    if (!(mControllers.settings.getBool(ESetting.FeatureAccountPoints) && (
		            mAccount.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned
                    || mAccount.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Branded))) {
		        vis = EGuiVisibility.Hidden;
            }
        } else if ((preference == EGuiElement.PushUsesSingleInstance || preference == EGuiElement.NatEmulation || preference == EGuiElement.SipProxy) &&
                   (!mAccount.getBool(EAccountSetting.UsePushNotifications)
                                  || !mControllers.settings.getBool(ESetting.PushAccountsManagedByClient) && mAccount.getBool(EAccountSetting.UsePushNotifications))) {
            // Reached for these three elements when push is off on the account, or when push is on
            // but the global PushAccountsManagedByClient setting is off. They therefore show only
            // when push is on and accounts are managed by the client.
            vis = EGuiVisibility.Hidden;
		}

        return vis;
    }

    @Override
    protected ValidateResult validate(IGuiElement preference, Object value){
    	// Base validation runs first. For AccVideoEnabled, its validity is then overwritten by
    	// hasNoCalls, so a switch attempted during a call is rejected with the cannot-switch
    	// message.
    	ValidateResult result = super.validate(preference, value);
    	if(preference instanceof EGuiElement){
    		switch ((EGuiElement)preference){
    		case AccVideoEnabled:
				result.valid = hasNoCalls(); 
				if(!result.valid){
					result.message  = getString(R.string.tPreferenceCannotSwitchDuringCall);
				}
				break;
			default:
				break;
			}
    	}
    	return result;
    }
        
	@Override
	protected boolean shouldUpdateListPreferenceEntries(IGuiElement listBox) {
		// Adds five list preferences whose entries are rewritten for the current account; all
		// others defer to the base.
		return listBox == EGuiElement.PreferredNetworkInterface 
				|| listBox == EGuiElement.NatTravStrategy
				|| listBox == EGuiElement.MobileDataCallingMode
				|| listBox == EGuiElement.WifiCallingMode
				|| listBox == EGuiElement.SipTransport
				|| super.shouldUpdateListPreferenceEntries(listBox);
	}

	@Override
	protected void updateListPreferenceEntries(IGuiElement listBox, AbstractList<String> entries, AbstractList<String> entryValues) {
		// Each list preference goes to its own helper. The calling-mode helper is shared, and its
		// wifi flag picks which mode setting it reads and writes.
		if (listBox == EGuiElement.PreferredNetworkInterface) {
			updatePreferredNetworkInterfaceEntries(entries, entryValues);
		}
		if (listBox == EGuiElement.NatTravStrategy) {
			updateTraversalStrategyEntries(entries, entryValues);
		}
		if (listBox == EGuiElement.MobileDataCallingMode)
			updateCallingModeEntries(entries, entryValues, false);
		if (listBox == EGuiElement.WifiCallingMode)
			updateCallingModeEntries(entries, entryValues, true);
		if (listBox == EGuiElement.SipTransport)
		    updateSipTransportEntries(entries, entryValues);
	}

	@Override
	protected int getDynamicCount(IGuiElement dynamicGroup) {
		int result = 0;
		// Dial plan rules are counted from the account's list, and a missing list counts as zero
		// rows.
		if (dynamicGroup == EGuiElement.DialPlanRules) {
			List<DialPlan> dialPlansList = mAccount.getList(
					(EAccountSetting)dynamicGroup.getSetting(), DialPlan.class);
			result = dialPlansList == null ? 0 : dialPlansList.size();
		} else {
			result = super.getDynamicCount(dynamicGroup);
		}
		return result;
	}

	@Override
	protected void addDynamicElement(IGuiElement dynamicGroup) {
		if (dynamicGroup == EGuiElement.DialPlanRules) {
			List<DialPlan> dialPlansList = mAccount.getList(
					(EAccountSetting)dynamicGroup.getSetting(), DialPlan.class);
			// A new account may have no list yet, so one is created before the empty DialPlan row
			// is appended. Setting the list back stores it on the working account.
			if (dialPlansList == null)
				dialPlansList = new ArrayList<DialPlan>();
			dialPlansList.add(new DialPlan());
			mAccount.set((EAccountSetting)dynamicGroup.getSetting(), dialPlansList);
		}
	}

	@Override
	protected void removeDynamicElement(IGuiElement dynamicGroup, int index) {
		if (dynamicGroup == EGuiElement.DialPlanRules) {
			List<DialPlan> dialPlansList = mAccount.getList(
					(EAccountSetting)dynamicGroup.getSetting(), DialPlan.class);
			// The list is edited in place and then set back on the account, the same pattern
			// updateObjectValue uses.
			dialPlansList.remove(index);
			mAccount.set((EAccountSetting)dynamicGroup.getSetting(), dialPlansList);
		}
	}

	@Override
	protected void prepareData() {
		// Both set*Mode methods leave mAccount null after a failed lookup, and nothing below works
		// without an account, so this fails fast.
		if(mAccount == null ){
			Log.e(TAG,"prepareData - account does not exists");
			throw new RuntimeException(TAG + ".prepareData - account does not exists");
		}
		//if we are in the edit mode, update account points on every new instance
        if (mMode == EMode.EditAccount && mControllers.settings.getBool(ESetting.FeatureAccountPoints)
                && (mAccount.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned
                || mAccount.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Branded)) {
            // Refreshes the points balance that getStringValue formats. It runs only in edit mode
            // and only for the template types that also show the points elements.
            mControllers.accounts.updateAccountPoints(mAccount);
        }

        // Attached here and detached in saveData or discardChanges, so changes to the account made elsewhere refresh
        // this screen while it is open.
        Observables.get().accounts.attachObserver( this );
	}

	@Override
	protected String getStringValue(IGuiElement preference) {
		// Every preference on this screen must map to an EAccountSetting; a missing mapping throws
		// an exception that names the preference.
		EAccountSetting setting = (EAccountSetting)preference.getSetting();
		if(setting == null){
			throw new RuntimeException("Invalid acc setting object: " + preference.getName());
		}
		// Points is shown as text instead of the raw value: an empty balance shows the
		// not-available string, otherwise the value is placed into the balance format string.
		if ( setting == EAccountSetting.Points ) {
			if ( mAccount.getStr( EAccountSetting.Points ).equals( "" )) {
				return getString( R.string.tBalanceNotAvailable );
			} else {
				return getString( R.string.tBalanceFormat , mAccount.getStr( EAccountSetting.Points ) );
			}
		} 
		
		return mAccount.getStr(setting);
	}

	@Override
	protected boolean getBoolValue(IGuiElement preference) {
		EAccountSetting setting = (EAccountSetting)preference.getSetting();
		if(setting == null){
			throw new RuntimeException("Invalid acc setting object: " + preference.getName());
		} 
		
		// With the feature flag on, the two disable settings are shown inverted, and
		// updateBoolValue inverts them back. For example, a stored Disable3gCallAcc of false reads
		// as a checked box, and checking it stores false again.
		if( mControllers.settings.getBool( ESetting.FeatureGenband ) ) {
			if( setting == EAccountSetting.Disable3gCallAcc || 
				setting == EAccountSetting.DisableVoipCallsAcc ) {
				return !mAccount.getBool(setting);			
			}	
		}
		return mAccount.getBool(setting);
	}

	@Override
	protected Object getObjectValue(IGuiElement dynamicGroup, int index) {
		EAccountSetting setting = (EAccountSetting)dynamicGroup.getSetting();
		if(setting == null){
			throw new RuntimeException("Invalid acc setting object: " + dynamicGroup.getName());
		} 
		
		if (dynamicGroup == EGuiElement.DialPlanRules) {
			List<DialPlan> dialPlansList = mAccount.getList(setting, DialPlan.class);
			// The list is read fresh from the working account on each call, so a row added or
			// removed earlier is reflected at once.
			return dialPlansList.get(index);
		}
		return null;
	}

	@Override
	protected void updateStringValue(IGuiElement preference, String value) {
		EAccountSetting setting = (EAccountSetting)preference.getSetting();
		if(setting == null){
			throw new RuntimeException("Invalid acc setting object: " + preference.getName());
		}
		
		// After a new NatTraversalStrategy is stored, that strategy's applyStrategy runs on the
		// working account and global settings before the base class handles the update.
		mAccount.set(setting, value);
		if (setting == EAccountSetting.NatTraversalStrategy ) {
			ENatTravStrategy strategy = (ENatTravStrategy) mAccount.getEnum( EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class );
			strategy.applyStrategy(mAccount, mControllers.settings);
		}
		super.updateStringValue(preference, value);
	}

	@Override
	protected void updateBoolValue(IGuiElement preference, boolean value) {
		EAccountSetting setting = (EAccountSetting)preference.getSetting();
		if(setting == null){
			throw new RuntimeException("Invalid acc setting object: " + preference.getName());
		}
		
		// Mirrors the inversion in getBoolValue, so the displayed and stored values stay opposite
		// only while the feature flag is on.
		if( mControllers.settings.getBool( ESetting.FeatureGenband ) ) {			
			if( setting == EAccountSetting.Disable3gCallAcc || 
				setting == EAccountSetting.DisableVoipCallsAcc ) {	
				mAccount.set(setting, !value );
			} else {
				mAccount.set(setting, value );
			}
		} else {
			mAccount.set(setting, value);
		}

		// The flag is stored first, so applyTraversalLogic reads the new value from the account
		// when deciding which options to clear.
		if ( mTraversalSettings.contains( setting ) ) {
			applyTraversalLogic( setting );
		}

		super.updateBoolValue(preference, value);
	}

	@Override
	protected void updateObjectValue(IGuiElement dynamicGroup, int index, Object value) {
		EAccountSetting setting = (EAccountSetting)dynamicGroup.getSetting();
		if(setting == null){
			throw new RuntimeException("Invalid acc setting object: " + dynamicGroup.getName());
		} 
		
		if (dynamicGroup == EGuiElement.DialPlanRules) {
			// Replaces the rule at index by removing and re-inserting it, which keeps the order of
			// the others. For example, updating index 1 of three rules leaves rules 0 and 2 where
			// they were.
			List<DialPlan> dialPlansList = mAccount.getList(setting, DialPlan.class);
			dialPlansList.remove(index);
			dialPlansList.add(index, (DialPlan)value);
			mAccount.set(setting, dialPlansList);
		}
	}

	@Override
	protected void saveData() {
		// Stops observing before the save below changes or creates an account.
		Observables.get().accounts.detachObserver( this );
		if(mMode == EMode.EditAccount){
			// Edit mode: changes tracked on the clone are copied onto the stored account, which is
			// then passed to changeAccount.
			Account originalAcocunt = mControllers.accounts.getAccount(mAccount.getId());
			mAccount.copyChangesTo(originalAcocunt);
			mControllers.accounts.changeAccount(originalAcocunt, true);
		}else if(mMode == EMode.CreateAccount){
			// Create mode: the template is copied under the same id, the working account's changes
			// are applied and its values are written into that copy, and the account is created
			// from it.
			AccountTemplate newAccTemplate = new AccountTemplate(mAccTemplate.getId(), mAccTemplate);
			mAccount.applyChanges();
			mAccount.copyValuesToTemplate(newAccTemplate);
			mControllers.accounts.createAccount(newAccTemplate);
		}	
		// Clearing the state makes the next setCreateAccountMode or setEditAccountMode call
		// reload, because their guards see a null template or account.
		mMode = null;
		mAccTemplate = null;
		mAccount = null;
	}

	/**
	 * Null-safe, so it answers false once saveData or discardChanges has cleared the account.
	 */
	protected boolean hasChanges() {
		return mAccount != null && mAccount.hasChanges(); 
	}

	/**
	 * Drops the working copy without touching the stored account, detaching the observer as
	 * saveData does.
	 */
	protected void discardChanges() {
		Observables.get().accounts.detachObserver( this );
		mMode = null;
		mAccTemplate = null;
		mAccount = null;
	}
	
		
	boolean showPassword() {
		return mAccount.getBool( EAccountSetting.ShowPassword );		
	}
	
	/**
	 * When true - Genband specific feature groups will be moved to root.
	 */
	boolean moveSpecificFeaturesToRoot() {
		// Returns the same feature flag that turns on the inverted disable toggles and several
		// visibility branches above.
		return mControllers.settings.getBool( ESetting.FeatureGenband );
	}
	
	String getTraversalStrategy() {
		ENatTravStrategy strategy = (ENatTravStrategy) mAccount.getEnum( EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class );
		return getTraversalStrategyName( strategy );
	}


	/**
	 * Both sync toggles change only the working copy and fire REFRESH, so the server and password
	 * fields appear or hide.
	 */
	void enableRemoteSync(){
		mAccount.set(EAccountSetting.RemoteSyncEnabled, true);
		firePresenterEvent(Events.REFRESH);
	}

	void disableRemoteSync(){
		mAccount.set(EAccountSetting.RemoteSyncEnabled, false);
		firePresenterEvent(Events.REFRESH);
	}
	
	 
	/**
	 * Enabling also records push-service acceptance on the account, while declining leaves any
	 * earlier acceptance in place. An analytics event is sent either way before the push flag is
	 * set.
	 */
	void enableUsePushNotifications(boolean enable) {
		if (enable) {
			mAccount.set(EAccountSetting.BriaPushServiceAccepted, true);
			Analytics.contextSend(getContext(), "accept_public_push_service");
		} else  {
			Analytics.contextSend(getContext(), "decline_public_push_service");
		}
		mAccount.set(EAccountSetting.UsePushNotifications, enable);
		firePresenterEvent(Events.REFRESH);
	}

	boolean getBriaPushServiceAccepted() {
		// True when the account's acceptance flag is set, or when the FeatureProvisioning setting
		// is on whatever the account holds.
		return mAccount.getBool(EAccountSetting.BriaPushServiceAccepted) || mControllers.settings.getBool(ESetting.FeatureProvisioning);
	}
	
	private String getTraversalStrategyName( ENatTravStrategy strategy ) {
		// A null strategy gives an empty string, and any value without its own case gives the
		// empty-preference string.
		if ( strategy == null ) {
			return "";
		}

		switch( strategy ) {
		case Tsm:
			return getString(R.string.tTraversalEntriesTsmTunnel);
		case Application:
			return getString(R.string.tTraversalEntriesApplicationManaged);
		case Server:
			return getString(R.string.tTraversalEntriesServerManaged);
		case Custom:
			return getString(R.string.tTraversalEntriesUserSpecified);
		default:
			return getString(R.string.tEmptyPreference);
		}
	}
	
	private void updatePreferredNetworkInterfaceEntries(AbstractList<String> entries, AbstractList<String> entryValues) {
		for (int i = 0; i < entryValues.size(); i++) {
			
			if (ENetworkInterfaceType.Vpn.name().equals(entryValues.get(i))) {
				NetworkController.NetworkInterfaceInfo niinfo = mControllers.network.getVpnNetworkInterface(false);
				if (niinfo != null)
					entries.set(i, entries.get(i) + " (" + niinfo.getName() + ":" + niinfo.getIp() + ")");				
			}
		}		
	}

	private void updateTraversalStrategyEntries(AbstractList<String> entries, AbstractList<String> entryValues) {
		boolean tsmFeature = mControllers.settings.getBool(ESetting.FeatureTsmTunnel);
		// Without the tunnel feature, the Tsm option is removed from both parallel lists at the
		// same index, keeping labels and values aligned.
		if (!tsmFeature) {
			for (int i = 0; i < entryValues.size(); i++) {
				if (ENatTravStrategy.Tsm.name().equals(entryValues.get(i))) {
					entries.remove(i);
					entryValues.remove(i);
				}
			}
		}
	}
	
	private void applyTraversalLogic(EAccountSetting setting) {
		// Only switching an option on clears its rivals; switching off changes nothing. Per
		// interface, SIP STUN excludes rport and connection reuse, and media STUN, TURN and ICE
		// exclude each other. For example, turning UseTurnWifi on clears UseStunWifi and
		// UseIceWifi but leaves every mobile flag alone.
		if ( setting == EAccountSetting.UseStunSipWifi &&
			 mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.RPortWifi, false );
			mAccount.set( EAccountSetting.ConnectionReuseWifi, false );
		}

		if ( setting == EAccountSetting.UseStunSipMobile &&
			 mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.RPortMobile, false );
			mAccount.set( EAccountSetting.ConnectionReuseMobile, false );
		}
		
		if ( (setting == EAccountSetting.RPortWifi || setting == EAccountSetting.ConnectionReuseWifi) &&
			 mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseStunSipWifi, false );
		}

		if ( (setting == EAccountSetting.RPortMobile || setting == EAccountSetting.ConnectionReuseMobile) &&
			 mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseStunSipMobile, false );
		}
		
		if ( setting == EAccountSetting.UseStunWifi && mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseTurnWifi, false );
			mAccount.set( EAccountSetting.UseIceWifi, false );
		}

		if ( setting == EAccountSetting.UseStunMobile && mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseTurnMobile, false );
			mAccount.set( EAccountSetting.UseIceMobile, false );
		}
		
		if ( setting == EAccountSetting.UseTurnWifi && mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseStunWifi, false );
			mAccount.set( EAccountSetting.UseIceWifi, false );
		}
		
		if ( setting == EAccountSetting.UseTurnMobile && mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseStunMobile, false );
			mAccount.set( EAccountSetting.UseIceMobile, false );			
		}
		
		if ( setting == EAccountSetting.UseIceWifi && mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseStunWifi, false );
			mAccount.set( EAccountSetting.UseTurnWifi, false );
		}

		if ( setting == EAccountSetting.UseIceMobile && mAccount.getBool( setting ) ) {
			mAccount.set( EAccountSetting.UseStunMobile, false );
			mAccount.set( EAccountSetting.UseTurnMobile, false );		
		}				
		
		// After the flags change, the account's ensureNatTraversalStrategyIsConsistent runs with
		// the global settings, and REFRESH redraws the cleared toggles and any visibility that
		// depends on them.
		mAccount.ensureNatTraversalStrategyIsConsistent( mControllers.settings );

		firePresenterEvent( Events.REFRESH );		
	}
    
    private void updateCallingModeEntries(List<String> entries, List<String> entryValues, boolean wifi) {
        // Mobile-data modes are filtered only when the account and the global setting both allow
        // 3G calls; the wifi list always goes through.
        boolean mobileDataAccounts = mAccount.getAllow3gCallAcc( getContext() )
                && mControllers.settings.getBool(ESetting.Allow3gCall);

        // Do not change "entries" and "entryValues" if none is relevant.
        if ( !wifi && !mobileDataAccounts ) {
            return;
        }

        // Remove the unsupported calling modes, so the user can not choose them
        for (int i = 0; i < entryValues.size(); i++) {
            // Entries and values are parallel lists, so each removal is done on both at i. A
            // removal shifts the next value into i, so the later checks in the same pass test that
            // value, and the i < size guards stop them once the list runs out.
            if (i < entryValues.size() && Integer.toString(0).equals(entryValues.get(i)) &&
                        !mAccount.getBool( EAccountSetting.GenbandAccEnableCMNone )) {
                entries.remove(i);
                entryValues.remove(i);
            }

            if (i < entryValues.size() && Integer.toString(1).equals(entryValues.get(i)) &&
                        (!mControllers.settings.getBool( ESetting.AllowVoipCalls ) ||
                          !mAccount.getAllowVoipCallAcc( getContext() ) ||
                          !mAccount.getBool( EAccountSetting.GenbandAccEnableCMVoIP ))) {
                entries.remove(i);
                entryValues.remove(i);
            }

            if (i < entryValues.size() && Integer.toString(2).equals(entryValues.get(i)) &&
                        !mAccount.getBool( EAccountSetting.GenbandAccEnableCMCS )) {
                entries.remove(i);
                entryValues.remove(i);
            }

            if (i < entryValues.size() && Integer.toString(100).equals(entryValues.get(i)) &&
                        !mAccount.getBool( EAccountSetting.GenbandAccEnableSingleStageDialing )) {
                entries.remove(i);
                entryValues.remove(i);
            }

            if (i < entryValues.size() && Integer.toString(101).equals(entryValues.get(i)) &&
                        !mAccount.getBool( EAccountSetting.GenbandAccEnableClickToCall )) {
                entries.remove(i);
                entryValues.remove(i);
            }
        }

        // Remove phone prompt if it's disabled or fewer than 3 entries remain
        if( entries.size() < 3 || !mAccount.getBool(EAccountSetting.GenbandAccEnableCMPromptMe)) {
            // Value "200" survives only when its account flag is on and at least 3 entries remain
            // after the pass above. For example, remaining values "1" and "200" give 2 entries, so
            // "200" is removed and only "1" is left.
            for (int i = 0; i < entryValues.size(); i++) {
                if (Integer.toString(200).equals(entryValues.get(i))) {
                    entries.remove(i);
                    entryValues.remove(i);
                    break;
                }
            }
        }

        // The mode setting is read after the removals, so it is checked against the filtered list.
        Integer curMode = (Integer)mAccount.getInt( wifi ?
                EAccountSetting.GenbandAccWifiCallingMode : EAccountSetting.GenbandMobileDataCallingMode );

        // If the current calling mode is not supported, pick the first supported one by priority and store it
        if (!entryValues.contains(curMode.toString())) {
            // Fallback order is 200, 1, 100, 101, 2, 0, then -1 when nothing is left. For example,
            // a stored 2 with remaining values "1", "100" and "200" becomes 200. The choice is
            // written to the working account, so it is saved with the other edits.
            if (entryValues.contains(Integer.toString(200))) {
                curMode = 200;
            } else if (entryValues.contains(Integer.toString(1))) {
                curMode = 1;
            } else if (entryValues.contains(Integer.toString(100))) {
                curMode = 100;
            } else if (entryValues.contains(Integer.toString(101))) {
                curMode = 101;
            } else if (entryValues.contains(Integer.toString(2))) {
                curMode = 2;
            } else if (entryValues.contains(Integer.toString(0))) {
                curMode = 0;
            } else {
                curMode = -1;
            }

            if (wifi) {
                mAccount.set( EAccountSetting.GenbandAccWifiCallingMode, curMode.intValue() );
            } else {
                mAccount.set( EAccountSetting.GenbandMobileDataCallingMode, curMode.intValue() );
            }
        }
    }

	private void updateSipTransportEntries(AbstractList<String> entries, AbstractList<String> entryValues) {
		// When the flag is on, the first TLS row is removed from both lists and the method returns
		// at that match.
		boolean hideSipTransportTls = mControllers.settings.getBool(ESetting.FeatureHideSipTransportTLS);
		if ( hideSipTransportTls ) {
			for (int i = 0; i < entryValues.size(); i++) {
				if (ESipTransportType.TLS.name().equals(entryValues.get(i))) {
					entries.remove(i);
					entryValues.remove(i);

					return;
				}
			}
		}
	}

	String getPhytterRegisterUrl() {
	    return mControllers.settings.getStr(ESetting.PhytterRegisterUrl);
    }

    String getPhytterSettingsUrl() {
        return mControllers.settings.getStr(ESetting.PhytterSettingsUrl);
    }

    /**
     * Username and password come from the working copy, so they include edits not yet saved.
     */
    String getPhytterSettingsUsername() {
        return mAccount.getStr(EAccountSetting.UserName);
    }

    String getPhytterSettingsPassword() {
        return mAccount.getStr(EAccountSetting.Password);
    }

    String getPhytterPurchasePointsUrl() {
        return mControllers.settings.getStr(ESetting.PhytterPurchasePointsUrl);
    }

    /**
     * The other observer callbacks are empty; only onAccountsChanged affects this screen.
     */
    @Override
    public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
    }

    @Override
    public void onPrimaryAccountChanged(Account primaryAccount) {
    }
    @Override
    public void onAccountsChanged(AccountsChangeInfo changes) {

        // Only a change to the shown account matters. It replaces the working copy with a clone of
        // the new state, which discards unsaved edits on this screen, and fires REFRESH.
        for ( Account acc : changes.getChangedAccounts() ) {
            if ( acc.getId() == mAccount.getId() ) {
                mAccount = acc.clone();
                firePresenterEvent(Events.REFRESH);
                break;
            }
        }
    }
    @Override
    public void onAccountVMNumberChanged(VoiceMail vmn) {
    }

    @Override
    public void onVpnConnectionFailed(int code, String msg) {
    }
}
