/*
 * Shows and edits the user's server-side call services (Anywhere locations, the three
 * call-forwarding modes, do-not-disturb, remote office, simultaneous ring) and the account used to
 * reach them, as a preference screen backed by AbstractPreferencePresenter. On subscribe the
 * service objects are fetched from the bwServiceMgt controller into fields; the base class reads
 * them through getStringValue, getBoolValue and the dynamic-group methods. User edits change those
 * fields in place and schedule a delayed Runnable per service that pushes the whole object back.
 * When the controller reports changed or reloaded data, the fields are fetched again and a REFRESH
 * event redraws the screen.
 */
package com.lanvino.voip.ui.main.settings.bw;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.Location;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.SimRingLocation;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BwSettingsPresenter extends AbstractPreferencePresenter implements IBWServiceMgtCtrlObserver{
	/**
	 * Delay in milliseconds between the last edit to a service and the push of that service to the
	 * server; each new edit restarts it.
	 */
	private static final long UPDATE_DELAY = 1000;
	private static final String TAG = BwSettingsPresenter.class.getSimpleName();

	/**
	 * Kinds of input check that validate() can run; PhoneNumber is the only one.
	 */
	private enum EValidateMethod{
		PhoneNumber
	}
	
	/**
	 * Maps an element, or the parent group of a dynamic element, to its check; filled in onCreate,
	 * so validate() finds nothing before that runs.
	 */
	private AbstractMap<EGuiElement, EValidateMethod> mValidateMethods;
	
	/**
	 * Local copies of the account and of each service object. Each may be null when its fetch
	 * found nothing or failed, and every read or write below checks for that first.
	 */
	private Account mBWAccount;
	private BroadWorksAnywhere mAnywhere;
	private CallForwardingAlways mCallForwardingAlways;
	private CallForwardingBusy mCallForwardingBusy;
	private CallForwardingNoAnswer mCallForwardingNoAnswer;
	private DoNotDisturb mDoNotDisturb;
	private RemoteOffice mRemoteOffice;
	private SimultaneousRingPersonal mSimultaneousRing;
	
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that builds the
	 * presenter, and every update Runnable runs on that thread.
	 */
	private Handler mUpdateHandler;
	/**
	 * One Runnable per service, each sending only its own object, so an edit to one service never
	 * re-sends another.
	 */
	private Runnable mUpdateAccountRunnable;
	private Runnable mUpdateBwAnywhereRunnable;
	private Runnable mUpdateCFAlwaysRunnable;
	private Runnable mUpdateCFBusyRunnable;
	private Runnable mUpdateCFNoAnswerRunnable;
	private Runnable mUpdateDndRunnable;
	private Runnable mUpdateRemoteOfficeRunnable;
	private Runnable mUpdateSimRingRunnable;
	
	/**
	 * Builds the Runnables here, not on each edit, because removeCallbacks in the update helpers
	 * matches by identity and only a reused instance can be cancelled.
	 */
	public BwSettingsPresenter() {
		super();
		
		mValidateMethods = new EnumMap<EGuiElement, EValidateMethod>(EGuiElement.class);
		
		mUpdateHandler = new Handler();
		// Stores the chosen account's nickname as the account-id setting, saves the account, then
		// reloads all service data, since every service object belongs to the previous account.
		mUpdateAccountRunnable = new Runnable() {
			public void run() {
				mControllers.settings.set(ESetting.BroadWorksAccountId, mBWAccount.getStr(EAccountSetting.Nickname));
				mControllers.accounts.changeAccount(mBWAccount, true);
				mControllers.bwServiceMgt.reloadAllBroadWorksData();
			}
		};
		
		// Syncs Anywhere locations by phone number against a fresh copy from the controller:
		// creates the local numbers it lacks, deletes the numbers that the local copy no longer
		// has, then writes the click-to-dial alert flag.
		mUpdateBwAnywhereRunnable = new Runnable() {
			public void run() {
				BroadWorksAnywhere originalAnywhere = mControllers.bwServiceMgt.getBroadWorksAnywhere();
				
				// If either copy is null nothing is sent, not even the alert flag.
				if(originalAnywhere != null && mAnywhere != null){
					originalAnywhere.setAlertAllLocationsForClickToDialCalls(mAnywhere.isAlertAllLocationsForClickToDialCalls());
					
					// First pass: each local number that is not on the server is created there.
					// With local {A, B, ""} and server {B, C}, A is created, B is found, and the
					// blank entry is skipped.
					for (Location location : mAnywhere.getLocations().getLocation()) {
						// Blank numbers come from addDynamicElement placeholders not yet filled
						// in; skipping them keeps an empty location from being created.
						if(!TextUtils.isEmpty(location.getPhoneNumber())){
							boolean found = false;
							Iterator<Location> iterator = originalAnywhere.getLocations().iterateLocation();
							while (iterator.hasNext() && !found) {
								Location originalLocation = iterator.next();
								if(originalLocation.getPhoneNumber().equals(location.getPhoneNumber())){
									found = true;
								}
							}
							
							// New locations are created active, with every other option switched
							// off; a failed create is only logged, and the loop moves on to the
							// next number.
							if(!found){
								BroadWorksAnywhereLocation newBroadWorksAnywhereLocation = new BroadWorksAnywhereLocation();
								newBroadWorksAnywhereLocation.setActive(true);
								newBroadWorksAnywhereLocation.setPhoneNumber(location.getPhoneNumber());
								newBroadWorksAnywhereLocation.setDescription("BroadWorks anywhere location created from Bria Android for BroadWorks.");
								newBroadWorksAnywhereLocation.setUseDiversionInhibitor(false);
								newBroadWorksAnywhereLocation.setAnswerConfirmationRequired(false);
								newBroadWorksAnywhereLocation.setBroadworksCallControl(false);
								
								try {
									mControllers.bwServiceMgt.createBWBroadWorksAnywhereLocation(newBroadWorksAnywhereLocation);
								} catch (BroadWorksException e) {
									Log.d(TAG, "Error while creating BroadWorks location");
								}
							}
						}
					}
					
					// Second pass: each server number missing from the local list is deleted. In
					// the example above, B matches and C is deleted; blank local entries never
					// match anything.
					Iterator<Location> iterator = originalAnywhere.getLocations().iterateLocation();
					while (iterator.hasNext()) {
						Location originalLocation = iterator.next();
						boolean found = false;
						for (Location location : mAnywhere.getLocations().getLocation()) {
							if(!TextUtils.isEmpty(location.getPhoneNumber())){
								if(originalLocation.getPhoneNumber().equals(location.getPhoneNumber())){
									found = true;
									break;
								}
							}
						}
						
						// A failed delete is logged and the remaining locations are still
						// processed.
						if(!found){
							try {
								mControllers.bwServiceMgt.deleteBWBroadWorksAnywhereLocation(originalLocation.getPhoneNumber());
							} catch (BroadWorksException e) {
								Log.d(TAG, "Error while deleting BroadWorks location");
							}
						}
					}
					
					// Sends the fetched object with the local alert flag applied; the per-location
					// edits were made by the create and delete calls above.
					try {
						mControllers.bwServiceMgt.setBroadWorksAnywhere(originalAnywhere);
					} catch (BroadWorksException e) {
						Log.e(TAG, e.getLocalizedMessage());
					}
				}
			}
		};
		
		// The remaining Runnables send their whole field object as it stands when they run, so
		// several edits made within the delay go out in a single call.
		mUpdateCFAlwaysRunnable = new Runnable() {
			public void run() {
				try {
					mControllers.bwServiceMgt.setCallForwardingAlways(mCallForwardingAlways);
				} catch (BroadWorksException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
		};
		
		mUpdateCFBusyRunnable = new Runnable() {
			public void run() {
				try {
					mControllers.bwServiceMgt.setCallForwardingBusy(mCallForwardingBusy);
				} catch (BroadWorksException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
		};
		
		mUpdateCFNoAnswerRunnable = new Runnable() {
			public void run() {
				try {
					mControllers.bwServiceMgt.setCallForwardingNoAnswer(mCallForwardingNoAnswer);
				} catch (BroadWorksException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
		};
		
		mUpdateDndRunnable = new Runnable() {
			public void run() {
				try {
					mControllers.bwServiceMgt.setDoNotDisturb(mDoNotDisturb);
				} catch (BroadWorksException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
		};
		
		mUpdateRemoteOfficeRunnable = new Runnable() {
			public void run() {
				try {
					mControllers.bwServiceMgt.setRemoteOffice(mRemoteOffice);
				} catch (BroadWorksException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
		};
		
		mUpdateSimRingRunnable = new Runnable() {
			public void run() {
				try {
					mControllers.bwServiceMgt.setSimultaneousRingPersonal(mSimultaneousRing);
				} catch (BroadWorksException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
		};
	}
	
	/**
	 * Registers the phone-number check for each editable number element and for the two dynamic
	 * number groups, whose child rows reach it through their parent in validate().
	 */
	@Override
	@MainThread
	public void onCreate() {
		super.onCreate();

		mValidateMethods.put(EGuiElement.BWAnywhereNumbers, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWCFAlwaysNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWCFBusyNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWCFNoAnswerNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWRemoteOfficeNumber, EValidateMethod.PhoneNumber);
		mValidateMethods.put(EGuiElement.BWSimultaneousRingNumbers, EValidateMethod.PhoneNumber);
	}
	
	/**
	 * Loads the data before attaching the observer, so the fields are filled before any change
	 * callback can arrive.
	 */
	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();
		loadBroadworksData();

		mObservables.bwServiceMgt.attachObserver(this);
	}
	
	@Override
	@MainThread
	protected void onUnsubscribe() {
		// Detaches before the base class tears down so that no change callback reaches a presenter
		// that is no longer subscribed.
		mObservables.bwServiceMgt.detachObserver(this);
		
		super.onUnsubscribe();
	}
	
	/**
	 * Returns a fresh empty set, so no setting is reported as one whose change should make
	 * visibilities be computed again.
	 */
	@Override
	protected Set<Object> getSettingsThatInfluenceVisibilities() {
		return new HashSet<Object>();
	}
	
	@Override
	protected Map<EGuiElement, EGuiVisibility> getVisibilities() {
		return mControllers.settings.getGuiVisibilities();
	}
	
	/**
	 * Starts from the visibility the base class gives and can only change it to Hidden, when the
	 * controller reports the matching service as unsupported; it never makes a hidden element
	 * visible.
	 */
	@Override
	protected EGuiVisibility getPreferenceVisibility(IGuiElement preference) {
		EGuiVisibility vis = super.getPreferenceVisibility(preference);
		
		if (preference == EGuiElement.BroadworksAnywhere) {
			if(!mControllers.bwServiceMgt.isBroadWorksAnywhereSupported()){
				vis = EGuiVisibility.Hidden;
			}
        } else if (preference == EGuiElement.BroadworksCallForwardAlways) {
        	if(!mControllers.bwServiceMgt.isCallForwardingAlwaysSupported()){
				vis = EGuiVisibility.Hidden;
			}
        } else if (preference == EGuiElement.BroadworksCallForwardBusy) {
        	if(!mControllers.bwServiceMgt.isCallForwardingBusySupported()){
				vis = EGuiVisibility.Hidden;
			}
        } else if (preference == EGuiElement.BroadworksCallForwardNoAnswer) {
        	if(!mControllers.bwServiceMgt.isCallForwardingNoAnswerSupported()){
				vis = EGuiVisibility.Hidden;
			}
        } else if (preference == EGuiElement.BroadworksDoNotDisturb) {
        	if(!mControllers.bwServiceMgt.isDoNotDisturbSupported()){
				vis = EGuiVisibility.Hidden;
			}
        } else if (preference == EGuiElement.BroadworksRemoteOffice) {
        	if(!mControllers.bwServiceMgt.isRemoteOfficeSupported()){
				vis = EGuiVisibility.Hidden;
			}
        } else if (preference == EGuiElement.BroadworksSimultaneousRing) {
        	if(!mControllers.bwServiceMgt.isSimultaneousRingPersonalSupported()){
				vis = EGuiVisibility.Hidden;
			}
        }
        
        return vis;
	}
	
	/**
	 * Only these two lists get entries built here; other lists go to the base class.
	 */
	@Override
	protected boolean shouldUpdateListPreferenceEntries(IGuiElement listPreference) {
		return listPreference == EGuiElement.BWChooseAccount ||
				listPreference == EGuiElement.BWCFNoAnswerNumOfRings ||
				super.shouldUpdateListPreferenceEntries(listPreference);
	}
	
	/**
	 * Both branches clear the lists and rebuild them, so calling this again does not add duplicate
	 * entries.
	 */
	@Override
	protected void updateListPreferenceEntries(IGuiElement listPreference, AbstractList<String> entries, AbstractList<String> entryValues) {
		if(listPreference == EGuiElement.BWChooseAccount){
			entries.clear();
			entryValues.clear();
			
			List<Account> allAccounts = mControllers.accounts.getAccounts();
			for (Account account : allAccounts) {
				// Disabled accounts are left out. The entry shows AccountName, but the value is
				// Nickname, which getStringValue returns and updateStringValue looks up for this
				// element.
				if(account.getAccountStatus() != EAccountStatus.Disabled){
					entries.add(account.getStr(EAccountSetting.AccountName));
					entryValues.add(account.getStr(EAccountSetting.Nickname));
				}
			}
		} else if (listPreference == EGuiElement.BWCFNoAnswerNumOfRings) {
			// Ring counts: the label "None" maps to value "0", and each other label is its own
			// value, so "5" is stored as "5". The count 1 is not offered.
			entries.clear();
			entryValues.clear();
			
			String[] entriesArr = {"None", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
			for(int i=0 ; i<entriesArr.length; i++){
				entries.add(entriesArr[i]);
				if(i == 0){
					entryValues.add("0");
				}else{
					entryValues.add(entriesArr[i]);
				}
			}
		}
	}

	/**
	 * When the matching service object is null the count falls through to the base class; when the
	 * object exists but its list is null the count is 0.
	 */
	@Override
	protected int getDynamicCount(IGuiElement dynamicGroup) {
		if(dynamicGroup == EGuiElement.BWAnywhereNumbers && mAnywhere != null){
			return mAnywhere.getLocations() == null ? 0 : mAnywhere.getLocations().getLocationCount();
		} else if(dynamicGroup == EGuiElement.BWSimultaneousRingNumbers && mSimultaneousRing != null){
			return mSimultaneousRing.getSimRingLocations() == null ? 0 : mSimultaneousRing.getSimRingLocations().getSimRingLocationCount();
		}else{
			return super.getDynamicCount(dynamicGroup);
		}
	}
	
	/**
	 * Appends a blank entry only locally, without scheduling an update; the entry reaches the
	 * server once a number is entered through updateStringValue. The Anywhere sync skips blank
	 * numbers.
	 */
	@Override
	protected void addDynamicElement(IGuiElement dynamicGroup) {
		if(dynamicGroup == EGuiElement.BWAnywhereNumbers && mAnywhere != null){
			Location newLocation = new Location();
			newLocation.setActive(true);
			newLocation.setPhoneNumber("");
			newLocation.setDescription("BroadWorks anywhere location created from Bria Mobile for BroadWorks.");
			
			mAnywhere.getLocations().addLocation(newLocation);
		} else if(dynamicGroup == EGuiElement.BWSimultaneousRingNumbers && mSimultaneousRing != null){
			SimRingLocation newLocation = new SimRingLocation();
			newLocation.setAddress("");
			newLocation.setAnswerConfirmationRequired(true);
			
			mSimultaneousRing.getSimRingLocations().addSimRingLocation(newLocation);
		}
	}

	/**
	 * Removal schedules an update at once, since the row is already gone from the local list.
	 */
	@Override
	protected void removeDynamicElement(IGuiElement dynamicGroup, int index) {
		if(dynamicGroup == EGuiElement.BWAnywhereNumbers && mAnywhere != null){
			mAnywhere.getLocations().removeLocationAt(index);
			updateBwAnywhere();
		} else if(dynamicGroup == EGuiElement.BWSimultaneousRingNumbers && mSimultaneousRing != null){
			mSimultaneousRing.getSimRingLocations().removeSimRingLocationAt(index);
			updateSimultaneousRing();
		}
	}
	
	@Override
	protected void prepareData() {
		// nothing to do
	}

	/**
	 * A failed account lookup is logged and mBWAccount keeps its previous value; the service
	 * fields below are replaced each time, null included.
	 */
	private void loadBroadworksData() {
		try {
			mBWAccount = mControllers.broadworks.getBroadWorksAccount();
		} catch (BroadWorksException e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
		
		mAnywhere = mControllers.bwServiceMgt.getBroadWorksAnywhere();
		mCallForwardingAlways = mControllers.bwServiceMgt.getCallForwardingAlways();
		mCallForwardingBusy = mControllers.bwServiceMgt.getCallForwardingBusy();
		mCallForwardingNoAnswer = mControllers.bwServiceMgt.getCallForwardingNoAnswer();
		mDoNotDisturb = mControllers.bwServiceMgt.getDoNotDisturb();
		mRemoteOffice = mControllers.bwServiceMgt.getRemoteOffice();
		mSimultaneousRing = mControllers.bwServiceMgt.getSimultaneousRingPersonal();
	}

	/**
	 * Summary rows show an active or inactive label, and a null object reads as inactive. Detail
	 * rows return the stored value, or null when the object is missing or the element is not
	 * handled here.
	 */
	@Override
	protected String getStringValue(IGuiElement preference) {
		if(preference == EGuiElement.BroadworksCallForwardAlways){
			return getString(mCallForwardingAlways == null || !mCallForwardingAlways.isActive() ? R.string.t_inactive : R.string.t_active);
        } else if (preference == EGuiElement.BroadworksCallForwardBusy) {
        	return getString(mCallForwardingBusy == null || !mCallForwardingBusy.isActive() ? R.string.t_inactive : R.string.t_active);
        } else if (preference == EGuiElement.BroadworksCallForwardNoAnswer) {
        	return getString(mCallForwardingNoAnswer == null || !mCallForwardingNoAnswer.isActive() ? R.string.t_inactive : R.string.t_active);
        } else if (preference == EGuiElement.BroadworksDoNotDisturb) {
        	return getString(mDoNotDisturb == null || !mDoNotDisturb.isActive() ? R.string.t_inactive : R.string.t_active);
        } else if (preference == EGuiElement.BroadworksRemoteOffice) {
        	return getString(mRemoteOffice == null || !mRemoteOffice.isActive() ? R.string.t_inactive : R.string.t_active);
        } else if (preference == EGuiElement.BroadworksSimultaneousRing) {
        	return getString(mSimultaneousRing == null || !mSimultaneousRing.isActive() ? R.string.t_inactive : R.string.t_active);
        } else if (preference == EGuiElement.BWXspServer) {
        	return mControllers.settings.getStr(ESetting.BroadWorksXsiServer);
        }else if(preference == EGuiElement.BWChooseAccount){
			if(mBWAccount != null){
				return mBWAccount.getStr(EAccountSetting.Nickname);
			}
		} else if(preference == EGuiElement.BWUsername){
			if(mBWAccount != null){
				return mBWAccount.getStr(EAccountSetting.BwUserName);
			}
		} else if(preference == EGuiElement.BWPassword){
			if(mBWAccount != null){
				return mBWAccount.getStr(EAccountSetting.BwPassword);
			}
		} else if(preference == EGuiElement.BWCFAlwaysNumber){
			if(mCallForwardingAlways != null){
				return mCallForwardingAlways.getForwardToPhoneNumber();
			}
		} else if(preference == EGuiElement.BWCFBusyNumber){
			if(mCallForwardingBusy != null){
				return mCallForwardingBusy.getForwardToPhoneNumber();
			}
		} else if(preference == EGuiElement.BWCFNoAnswerNumber){
			if(mCallForwardingNoAnswer != null){
				return mCallForwardingNoAnswer.getForwardToPhoneNumber();
			}
		} else if(preference == EGuiElement.BWCFNoAnswerNumOfRings){
			if(mCallForwardingNoAnswer != null){
				return mCallForwardingNoAnswer.getNumberOfRings();
			}
		} else if(preference == EGuiElement.BWRemoteOfficeNumber){
			if(mRemoteOffice != null){
				return mRemoteOffice.getRemoteOfficeNumber();
			}
		}
	
		return null;
	}
	
	/**
	 * Dynamic rows read from the local list by position, so the index must be within the count
	 * given by getDynamicCount.
	 */
	@Override
	protected String getStringValue(IGuiElement dynamicGroup, int index) {
		if(dynamicGroup == EGuiElement.BWAnywhereNumbers && mAnywhere != null){
			return mAnywhere.getLocations().getLocation(index).getPhoneNumber();
		} else if(dynamicGroup == EGuiElement.BWSimultaneousRingNumbers && mSimultaneousRing != null){
			return mSimultaneousRing.getSimRingLocations().getSimRingLocation(index).getAddress();
		} else{
			return super.getStringValue(dynamicGroup, index);
		}
	}
	
	/**
	 * Returns false for any unhandled element and whenever the matching service object is null.
	 */
	@Override
	protected boolean getBoolValue(IGuiElement preference) {
		if(preference == EGuiElement.BWEnterpriseCallsEnabled){
			return mControllers.settings.getBool(ESetting.BroadWorksEnterpriseCall);
		} else if(preference == EGuiElement.BWAnywhereEnabled){
			if(mAnywhere != null){
				return mAnywhere.isAlertAllLocationsForClickToDialCalls(); 
			}
		} else if(preference == EGuiElement.BWCFAlwaysEnabled){
			if(mCallForwardingAlways != null){
				return mCallForwardingAlways.isActive(); 
			}
		} else if(preference == EGuiElement.BWCFAlwaysRingSplash){
			if(mCallForwardingAlways != null){
				return mCallForwardingAlways.isRingSplash(); 
			}
		} else if(preference == EGuiElement.BWCFBusyEnabled){
			if(mCallForwardingBusy != null){
				return mCallForwardingBusy.isActive(); 
			}
		} else if(preference == EGuiElement.BWCFNoAnswerEnabled){
			if(mCallForwardingNoAnswer != null){
				return mCallForwardingNoAnswer.isActive(); 
			}
		} else if(preference == EGuiElement.BWDndEnabled){
			if(mDoNotDisturb != null){
				return mDoNotDisturb.isActive(); 
			}
		} else if(preference == EGuiElement.BWDndRingSplash){
			if(mDoNotDisturb != null){
				return mDoNotDisturb.isRingSplash(); 
			}
		} else if(preference == EGuiElement.BWRemoteOfficeEnabled){
			if(mRemoteOffice != null){
				return mRemoteOffice.isActive(); 
			}
		} else if(preference == EGuiElement.BWSimultaneousRingEnabled){
			if(mSimultaneousRing != null){
				return mSimultaneousRing.isActive(); 
			}
		} else if(preference == EGuiElement.BWSimultaneousRingDoNotRingOnCall){
			if(mSimultaneousRing != null){
				// The server holds the mode as text. It is compared, ignoring case, against the
				// localized string for the do-not-ring mode, so it is true only when the stored
				// text equals that string.
				return mSimultaneousRing.getIncomingCalls().equalsIgnoreCase(getString(R.string.t_do_not_ring_if_i_am_already_on_call)); 
			}
		}
		
		return false;
	}
	
	/**
	 * Handled elements update the local object and schedule that service's push; super is then
	 * called for every element, handled or not.
	 */
	@Override
	protected void updateStringValue(IGuiElement preference, String value) {
		if(preference == EGuiElement.BWXspServer){
			mControllers.settings.set(ESetting.BroadWorksXsiServer, value);
		} else if(preference == EGuiElement.BWChooseAccount){
			// The account changes only when the chosen nickname differs from the current one (or
			// there is no account), so choosing the same account again schedules nothing.
			if(mBWAccount == null || !mBWAccount.getStr(EAccountSetting.Nickname).equals(value)){
				mBWAccount = mControllers.accounts.getAccount(value);
				// mBWAccount may now be null if no account has that nickname; the refresh redraws
				// the screen with the new account's values before the delayed update runs.
				firePresenterEvent(Events.REFRESH);
				
				updateAccount();
			}
		} else if(preference == EGuiElement.BWUsername){
			if(mBWAccount != null){
				mBWAccount.set(EAccountSetting.BwUserName, value);
				updateAccount();
			}
		} else if(preference == EGuiElement.BWPassword){
			if(mBWAccount != null){
				mBWAccount.set(EAccountSetting.BwPassword, value);
				updateAccount();
			}
		} else if(preference == EGuiElement.BWCFAlwaysNumber){
			if(mCallForwardingAlways != null){
				mCallForwardingAlways.setForwardToPhoneNumber(value);
				updateCFAlways();
			}
		} else if(preference == EGuiElement.BWCFBusyNumber){
			if(mCallForwardingBusy != null){
				mCallForwardingBusy.setForwardToPhoneNumber(value);
				updateCFBusy();
			}
		} else if(preference == EGuiElement.BWCFNoAnswerNumber){
			if(mCallForwardingNoAnswer != null){
				mCallForwardingNoAnswer.setForwardToPhoneNumber(value);
				updateCFNoAnswer();
			}
		} else if(preference == EGuiElement.BWCFNoAnswerNumOfRings){
			if(mCallForwardingNoAnswer != null){
				mCallForwardingNoAnswer.setNumberOfRings(value);
				updateCFNoAnswer();
			}
		} else if(preference == EGuiElement.BWRemoteOfficeNumber){
			if(mRemoteOffice != null){
				mRemoteOffice.setRemoteOfficeNumber(value);
				updateRemoteOffice();
			}
		}
		
		super.updateStringValue(preference, value);
	}
	
	/**
	 * Updates the entry at the given position in the local list and schedules that service's push;
	 * unlike the single-value version, it does not call super.
	 */
	@Override
	protected void updateStringValue(IGuiElement dynamicGroup, int index, String value) {
		if(dynamicGroup == EGuiElement.BWAnywhereNumbers && mAnywhere != null){
			mAnywhere.getLocations().getLocation(index).setPhoneNumber(value);
			updateBwAnywhere();
		} else if(dynamicGroup == EGuiElement.BWSimultaneousRingNumbers && mSimultaneousRing != null){
			mSimultaneousRing.getSimRingLocations().getSimRingLocation(index).setAddress(value);
			updateSimultaneousRing();
		}
	}
	
	/**
	 * The enterprise-calls flag is saved at once as an app setting; every other flag changes a
	 * service object and goes out after the delay.
	 */
	@Override
	protected void updateBoolValue(IGuiElement preference, boolean value) {
		if(preference == EGuiElement.BWEnterpriseCallsEnabled){
			mControllers.settings.set(ESetting.BroadWorksEnterpriseCall, value);
		} else if(preference == EGuiElement.BWAnywhereEnabled){
			if(mAnywhere != null){
				mAnywhere.setAlertAllLocationsForClickToDialCalls(value);
				updateBwAnywhere();
			}
		} else if(preference == EGuiElement.BWCFAlwaysEnabled){
			if(mCallForwardingAlways != null){
				mCallForwardingAlways.setActive(value);
				updateCFAlways();
			}
		} else if(preference == EGuiElement.BWCFAlwaysRingSplash){
			if(mCallForwardingAlways != null){
				mCallForwardingAlways.setRingSplash(value);
				updateCFAlways();
			}
		} else if(preference == EGuiElement.BWCFBusyEnabled){
			if(mCallForwardingBusy != null){
				mCallForwardingBusy.setActive(value);
				updateCFBusy();
			}
		} else if(preference == EGuiElement.BWCFNoAnswerEnabled){
			if(mCallForwardingNoAnswer != null){
				mCallForwardingNoAnswer.setActive(value);
				updateCFNoAnswer();
			}
		} else if(preference == EGuiElement.BWDndEnabled){
			if(mDoNotDisturb != null){
				mDoNotDisturb.setActive(value);
				updateDnd();
			}
		} else if(preference == EGuiElement.BWDndRingSplash){
			if(mDoNotDisturb != null){
				mDoNotDisturb.setRingSplash(value);
				updateDnd();
			}
		} else if(preference == EGuiElement.BWRemoteOfficeEnabled){
			if(mRemoteOffice != null){
				mRemoteOffice.setActive(value);
				updateRemoteOffice();
			}
		} else if(preference == EGuiElement.BWSimultaneousRingEnabled){
			if(mSimultaneousRing != null){
				mSimultaneousRing.setActive(value);
				updateSimultaneousRing();
			}
		} else if(preference == EGuiElement.BWSimultaneousRingDoNotRingOnCall){
			if(mSimultaneousRing != null){
				// true stores the do-not-ring text and false the ring-for-all text, the same
				// localized strings that getBoolValue compares against.
				mSimultaneousRing.setIncomingCalls(getString(value ? R.string.t_do_not_ring_if_i_am_already_on_call : R.string.t_ring_for_all_incoming_calls));
				updateSimultaneousRing();
			}
		}
		
		super.updateBoolValue(preference, value);
	}
	
	/**
	 * Looks up the element first and then its parent, so a single row of a dynamic number group is
	 * checked by the rule registered for the group. Elements with no rule go to the base class.
	 */
	@Override
	protected ValidateResult validate(IGuiElement preference, Object value) {
		EValidateMethod method = mValidateMethods.get(preference);
		if(method == null) {
			method = mValidateMethods.get(preference.getParent());
		}
		
		if(method != null) {
			switch(method) {
				case PhoneNumber:
					return validatePhoneNumber(value);
			}
		}
		
		return super.validate(preference, value);
	}
	
	/**
	 * Only an empty or null String is rejected, with a message asking for a phone number; any
	 * other String, and any value that is not a String, counts as valid.
	 */
	private ValidateResult validatePhoneNumber(Object value) {
		ValidateResult result = new ValidateResult();
		
		if(value instanceof String) {
			String strValue = (String)value;
			
			if(TextUtils.isEmpty(strValue)) {
				result.valid = false;
				result.message = getString(R.string.tEnterThe, getString(R.string.tEnterPhoneNumber));
			}
		}
		
		return result;
	}
	
	@Override
	protected void saveData() {
		// nothing to do
	}
	
	/**
	 * Cancels any pending account update before posting a new one, so rapid edits collapse into
	 * one; typing a username and then a password within a second gives a single save and reload.
	 */
	private void updateAccount() {
		mUpdateHandler.removeCallbacks(mUpdateAccountRunnable);
		mUpdateHandler.postDelayed(mUpdateAccountRunnable, UPDATE_DELAY);
	}
	
	/**
	 * Same cancel-and-repost pattern as updateAccount; each helper below does this for its own
	 * service's Runnable.
	 */
	private void updateBwAnywhere(){
		mUpdateHandler.removeCallbacks(mUpdateBwAnywhereRunnable);
		mUpdateHandler.postDelayed(mUpdateBwAnywhereRunnable, UPDATE_DELAY);
	}
	
	private void updateCFAlways(){
		mUpdateHandler.removeCallbacks(mUpdateCFAlwaysRunnable);
		mUpdateHandler.postDelayed(mUpdateCFAlwaysRunnable, UPDATE_DELAY);
	}
	
	private void updateCFBusy(){
		mUpdateHandler.removeCallbacks(mUpdateCFBusyRunnable);
		mUpdateHandler.postDelayed(mUpdateCFBusyRunnable, UPDATE_DELAY);
	}
	
	private void updateCFNoAnswer(){
		mUpdateHandler.removeCallbacks(mUpdateCFNoAnswerRunnable);
		mUpdateHandler.postDelayed(mUpdateCFNoAnswerRunnable, UPDATE_DELAY);
	}
	
	private void updateDnd(){
		mUpdateHandler.removeCallbacks(mUpdateDndRunnable);
		mUpdateHandler.postDelayed(mUpdateDndRunnable, UPDATE_DELAY);
	}
	
	private void updateRemoteOffice(){
		mUpdateHandler.removeCallbacks(mUpdateRemoteOfficeRunnable);
		mUpdateHandler.postDelayed(mUpdateRemoteOfficeRunnable, UPDATE_DELAY);
	}

	private void updateSimultaneousRing(){
		mUpdateHandler.removeCallbacks(mUpdateSimRingRunnable);
		mUpdateHandler.postDelayed(mUpdateSimRingRunnable, UPDATE_DELAY);
	}

	/**
	 * Replaces all local objects with the controller's current data, so local edits not yet pushed
	 * are dropped, although their pending Runnables still run later with the new objects.
	 */
	@Override
	public void onDataChanged() {
		loadBroadworksData();
		firePresenterEvent(Events.REFRESH);
	}

	/**
	 * Does the same as onDataChanged, once the reload that the account update starts has finished.
	 */
	@Override
	public void onReloadDataFinished() {
		loadBroadworksData();
		firePresenterEvent(Events.REFRESH);
	}
}
