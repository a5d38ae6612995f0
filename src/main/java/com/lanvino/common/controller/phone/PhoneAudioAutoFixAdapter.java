/*
 * Steps one account's NAT-traversal mode through a fixed cycle, one step per tryFixAudio call,
 * re-registering the account after each change, and restores the starting mode once the cycle runs
 * out or revertToOriginal is called. The first tryFixAudio records the starting mode from the
 * Wi-Fi or mobile flags for the network type given at construction. setNextState then moves
 * currentState, and applyState logs the account out, rewrites its STUN, ICE and TURN flags,
 * reconciles its NAT traversal strategy, saves it and logs it back in. The SipStackManager is held
 * weakly, and once it is gone applyState changes nothing.
 */
package com.lanvino.common.controller.phone;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.Set;

public class PhoneAudioAutoFixAdapter implements IPhoneAudioAutoFixAdapter {
	private final String LOG_TAG = PhoneAudioAutoFixAdapter.class.getSimpleName();

	/**
	 * Exactly one mode is applied at a time; determineCurrentState ranks ICE over TURN over STUN
	 * when an account has several flags set.
	 */
	enum EPhoneAudioAutoFixAudioState {
		eAutoFixNone,
		eAutoFixStun,
		eAutoFixTurn,
		eAutoFixIce
	}
	
	/**
	 * A weak reference does not keep the stack manager alive; if it has been collected, applyState
	 * skips logout, flag changes and login alike.
	 */
	private WeakReference<SipStackManager> mStackManagerRef;
	private Account account;
	/**
	 * True from the first accepted tryFixAudio until revertToOriginal; it keeps initialState from
	 * being re-read mid-cycle and makes a revert a no-op when nothing was changed.
	 */
	private boolean started;
	private EPhoneAudioAutoFixAudioState initialState;
	private EPhoneAudioAutoFixAudioState currentState;
	private INetworkCtrlObserver.EConnType ntkType;
	private IAccountsCtrlActions accountsCtrl;
	private ISettingsCtrlActions settingsCtrl;
	
	public PhoneAudioAutoFixAdapter(SipStackManager stackManager, Account account, INetworkCtrlObserver.EConnType ntkType, IAccountsCtrlActions accountsCtrl, ISettingsCtrlActions settingsCtrl) {
		mStackManagerRef = new WeakReference<SipStackManager>(stackManager);
		this.started = false;
		this.initialState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
		this.currentState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
		this.ntkType = ntkType;
		this.account = account;
		this.accountsCtrl = accountsCtrl;
		this.settingsCtrl = settingsCtrl;
	}
	
	@Override
	public boolean tryFixAudio() {
		boolean success = false;
		
		if (!started) {
			// With no network the adapter never starts, so the account's settings stay untouched
			// and false is returned.
			if (ntkType == INetworkCtrlObserver.EConnType.None)
				return success;
			
			determineCurrentState();
			started = true;
		}
		
		// Example for an account starting on ICE: successive calls apply None, then STUN, then the
		// step back to ICE reports no change, which triggers the revert and returns false.
		boolean stateChanged = setNextState();
		
		if (!stateChanged) {
			// No state left to try, restore the original settings
			revertToOriginal();
		} else {
			applyState();
			success = true;
		}
		
		return success;
	}

	@Override
	public void revertToOriginal() {
		// Restore account to requested settings, then stop auto-fixing audio
		Log.d(LOG_TAG, "Revert to original account settings");
		// Clearing started makes the next tryFixAudio re-read the account's flags, which
		// applyState has just reset to the starting mode. Restoring writes the flags for
		// initialState only, so an account that started with several of STUN, TURN and ICE set
		// comes back with only the highest-ranked one.
		if (started) {
			started = false;
			currentState = initialState;
			
			applyState();
		}
	}

	@Override
	public Account getAccount() {
		return account;
	}

	@Override
	public INetworkCtrlObserver.EConnType getNetworkType() {
		return ntkType;
	}

	private void determineCurrentState() {
		final boolean useStun;
		final boolean useIce;
		final boolean useTurn;
		
		// Any type other than Wifi reads the mobile flags; None never gets here because
		// tryFixAudio returns first.
		if (ntkType == INetworkCtrlObserver.EConnType.Wifi) {
			useStun = account.getBool(EAccountSetting.UseStunWifi);
			useIce = account.getBool(EAccountSetting.UseIceWifi);
			useTurn = account.getBool(EAccountSetting.UseTurnWifi);
		} else {
			useStun = account.getBool(EAccountSetting.UseStunMobile);
			useIce = account.getBool(EAccountSetting.UseIceMobile);
			useTurn = account.getBool(EAccountSetting.UseTurnMobile);
		}
		
		if (useIce)
			initialState = EPhoneAudioAutoFixAudioState.eAutoFixIce;
		else if (useTurn)
			initialState = EPhoneAudioAutoFixAudioState.eAutoFixTurn;
		else if (useStun)
			initialState = EPhoneAudioAutoFixAudioState.eAutoFixStun;
		else
			initialState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
		
		currentState = initialState;
		
		Log.d(LOG_TAG, "Account = " + account.getStr(EAccountSetting.Nickname) + " Network type = "
				+ (ntkType == INetworkCtrlObserver.EConnType.Wifi ? "Wifi" : "Cell") 
				+ " STUN=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixStun ? "YES" : "NO")
				+ ", TURN=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixTurn ? "YES" : "NO")
				+ ", ICE=" + (currentState == EPhoneAudioAutoFixAudioState.eAutoFixIce ? "YES" : "NO")
		);
	}
	
	/**
	 * Returns false when the next step would land back on initialState, which ends the cycle.
	 * Since allowTurn is false: None→STUN, STUN→ICE, TURN→STUN, and ICE→None.
	 */
	private boolean setNextState() {
		boolean changed = false;
		
		// Set to true to include TURN in the sequence of tried states
		boolean allowTurn = false;
		
		// An account that starts on TURN never returns to TURN: its sequence is STUN, ICE, None,
		// and this check ends it there instead of cycling on.
		if (!allowTurn)
			if (initialState == EPhoneAudioAutoFixAudioState.eAutoFixTurn && currentState == EPhoneAudioAutoFixAudioState.eAutoFixNone)
				// We can't try anything else besides TURN
				return changed;
			
		switch (currentState) {
		case eAutoFixNone:
			currentState = EPhoneAudioAutoFixAudioState.eAutoFixStun;
			break;
			
		case eAutoFixStun:
			if (allowTurn)
				currentState = EPhoneAudioAutoFixAudioState.eAutoFixTurn;
			else
				currentState = EPhoneAudioAutoFixAudioState.eAutoFixIce; // Skip TURN
			
			break;
			
		case eAutoFixTurn:
			if (allowTurn)
				currentState = EPhoneAudioAutoFixAudioState.eAutoFixIce;
			else
				currentState = EPhoneAudioAutoFixAudioState.eAutoFixStun; // Back to STUN
			
			break;
			
		default:
			currentState = EPhoneAudioAutoFixAudioState.eAutoFixNone;
			break;
		}
		
		// A cycle is complete once currentState has come back to initialState; without this check
		// the modes would rotate forever.
		if (currentState != initialState)
			changed = true;
		
		return changed;
	}
	
	private void applyState() {
		SipStackManager sipStackManager = null;
		
		if (mStackManagerRef != null)
			sipStackManager = mStackManagerRef.get();
		
		if (sipStackManager != null) {
			// The account is logged out before its flags change and logged back in at the end, so
			// the new mode applies on a fresh registration.
			sipStackManager.getRegistrationManager().logoutAccount(account.getStr(EAccountSetting.Nickname), true, true);
			
			// Assign temporary NAT settings to the account
			if (ntkType == INetworkCtrlObserver.EConnType.Wifi) {
				switch (currentState) {
				case eAutoFixIce:
					account.set(EAccountSetting.UseStunWifi, false);
					account.set(EAccountSetting.UseIceWifi, true);
					account.set(EAccountSetting.UseTurnWifi, false);
					break;
					
				case eAutoFixStun:
					account.set(EAccountSetting.UseStunWifi, true);
					account.set(EAccountSetting.UseIceWifi, false);
					account.set(EAccountSetting.UseTurnWifi, false);
					break;
					
				case eAutoFixTurn:
					account.set(EAccountSetting.UseStunWifi, false);
					account.set(EAccountSetting.UseIceWifi, false);
					account.set(EAccountSetting.UseTurnWifi, true);
					break;
					
				// eAutoFixNone lands here and clears all three flags.
				default:
					account.set(EAccountSetting.UseStunWifi, false);
					account.set(EAccountSetting.UseIceWifi, false);
					account.set(EAccountSetting.UseTurnWifi, false);
				}
				
				Log.d(LOG_TAG, "Account = " + account.getStr(EAccountSetting.Nickname) + " Network type = Wifi"
								+ " STUN=" + (account.getBool(EAccountSetting.UseStunWifi) ? "YES" : "NO")
								+ ", TURN=" + (account.getBool(EAccountSetting.UseTurnWifi) ? "YES" : "NO")
								+ ", ICE=" + (account.getBool(EAccountSetting.UseIceWifi) ? "YES" : "NO")
				);
				
			} else if (ntkType != INetworkCtrlObserver.EConnType.None) {
				switch (currentState) {
				case eAutoFixIce:
					account.set(EAccountSetting.UseStunMobile, false);
					account.set(EAccountSetting.UseIceMobile, true);
					account.set(EAccountSetting.UseTurnMobile, false);
					break;
					
				case eAutoFixStun:
					account.set(EAccountSetting.UseStunMobile, true);
					account.set(EAccountSetting.UseIceMobile, false);
					account.set(EAccountSetting.UseTurnMobile, false);
					break;
					
				case eAutoFixTurn:
					account.set(EAccountSetting.UseStunMobile, false);
					account.set(EAccountSetting.UseIceMobile, false);
					account.set(EAccountSetting.UseTurnMobile, true);
					break;
					
				default:
					account.set(EAccountSetting.UseStunMobile, false);
					account.set(EAccountSetting.UseIceMobile, false);
					account.set(EAccountSetting.UseTurnMobile, false);
				}
				
				Log.d(LOG_TAG, "Account = " + account.getStr(EAccountSetting.Nickname) + " Network type = Cell"
						+ " STUN=" + (account.getBool(EAccountSetting.UseStunMobile) ? "YES" : "NO")
						+ ", TURN=" + (account.getBool(EAccountSetting.UseTurnMobile) ? "YES" : "NO")
						+ ", ICE=" + (account.getBool(EAccountSetting.UseIceMobile) ? "YES" : "NO")
				);
			}
			
			// Saves the new flags before the strategy below is derived from the account.
			accountsCtrl.changeAccount(account, true);
			
			// Determine if NAT Config should be set to ICE, Manual, etc.
			ENatTravStrategy previousNatTraversalStrategy = (ENatTravStrategy) account.getEnum(
					EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
			// The stored strategy is kept if it is among those derived from the new flags.
			// Otherwise it is replaced by whichever strategy the set's iterator returns first,
			// unless the set is empty or the stored strategy is Custom; in either of those cases
			// it becomes Custom.
			Set<ENatTravStrategy> determinedStrategies = ENatTravStrategy.determineStrategy(account, settingsCtrl);
			boolean currentStrategyExists = determinedStrategies.contains(previousNatTraversalStrategy);
			
			if (!currentStrategyExists) {
				if (!determinedStrategies.isEmpty() && previousNatTraversalStrategy != ENatTravStrategy.Custom) {
					account.set(EAccountSetting.NatTraversalStrategy, determinedStrategies.iterator().next());
				} else {
					account.set(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.Custom);
				}
			} 
			
			// Log the account back in to start the SIP registration
			sipStackManager.getRegistrationManager().loginAccount(account); 
		}
	}
}
