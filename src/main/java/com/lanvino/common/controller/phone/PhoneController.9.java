package com.lanvino.common.controller.phone;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.text.TextUtils;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.IRealCtrlBase;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> implements IPhoneCtrlEvents,
			IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver, ILogObserver, ICallManagerObserver, 
			ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {
	
	private final static String LOG_TAG = PhoneController.class.getSimpleName();
	
	private ToneGenerator mToneGeneratorCallWaiting;

	protected IController mController;
	protected IAccountsCtrlActions mAccounts;
	protected ISettingsCtrlActions mSettings;
	
	protected String mPrevNumberForCallLog = "";
	
    /**
     * Class contains number match rule and its corresponding add/remove prefixes. 
     */

	private class NumberPrefix
	{
		private String mStrAddPrefix;
		private String mStrRemovePrefix;
		private String mStrMatchNumber;
		
		String getStrMatchNumber() {
			return mStrMatchNumber;
		}
		
		void setStrMatchNumber(String strMatchNumber) {
			mStrMatchNumber = strMatchNumber;
		}
		
		String getStrRemovePrefix() {
			return mStrRemovePrefix;
		}
		
		void setStrRemovePrefix(String strRemovePrefix) {
			mStrRemovePrefix = strRemovePrefix;
		}
		
		String getStrAddPrefix() {
			return mStrAddPrefix;
		}
		
		void setStrAddPrefix(String strAddPrefix) {
			mStrAddPrefix = strAddPrefix;
		}
	}
	
	private int MAX_CALLS;
	private boolean audioFixFeature;
	private int[] audioFixIgnoreCallIds;
	private IPhoneAudioAutoFixAdapter noAudioController;
	private List<IPhoneAudioAutoFixAdapter> mAudioAutoFixAdapters = new ArrayList<IPhoneAudioAutoFixAdapter>();
	
	private ActiveCallStats mCurrentCallStats;
	private int mCallQuality;
	private int mLastCallsNumberWithQualityProven = 0;
	private boolean mLowNetworkQualityFired = false;
	
	protected void writeCallLog(CallData aCallData)
	{
		// When the call should not be logged, the previous number is restored as the current
		// call-log number.
		Log.d(LOG_TAG, "writeCallLog() - " +
				aCallData.getToWriteLog() + " " + 
				mPrevNumberForCallLog+ " " +
				getNumberForCallLog() );
		if(!aCallData.getToWriteLog())
		{
			setNumberForCallLog(mPrevNumberForCallLog);
		}
		else
		{
			CommLog commLog = generateCallLog(aCallData);
			if (commLog != null) {
				getCallLogController().createNewLog(commLog);
				// A missed call is reported only after its log entry has been created.
				if(commLog.getCallStatus() == ICommLog.ECallStatus.CALL_STATUS_MISSED) {
					fireOnMissedCall();
				}
			}
		}
	}
	
	private ICommLogCtrlEvents getCallLogController() {
		return isLocalCallLog()? (ICommLogCtrlEvents)mController.getLocalCommLogCtrl().getEvents()
				: (ICommLogCtrlEvents)mController.getBroadWorksCommLogCtrl().getEvents();
	}

	/**
	 * The local call log is used unless BroadWorks is enabled and its enterprise call log setting
	 * is on.
	 */
	private boolean isLocalCallLog() {
		IBroadworksCtrlActions bw = (IBroadworksCtrlActions) mController.getBroadworksCtrl().getEvents();
		ISettingsCtrlActions s = (ISettingsCtrlActions) mController.getSettingsCtrl().getEvents();
		return !bw.isBroadworksEnabled() || !s.getBool(ESetting.BroadWorksEnterpriseCallLog);
	}
	
	private LocalCallLogController.ECallLogFilterType getMappedCallLogFilterType(final ICommLog log ){
		
		LocalCallLogController.ECallLogFilterType mappedFilter = LocalCallLogController.ECallLogFilterType.ALL;
		
		// Only a log with direction 1 that is missed maps to the MISSED filter; every other log
		// maps to ALL.
		if( log.getDirection()  == 1 ){
			
			switch(log.getCallStatus()){
			case CALL_STATUS_MISSED:
				mappedFilter = LocalCallLogController.ECallLogFilterType.MISSED;
				break;
			default: break;
			}
		}
		return mappedFilter;
	}

	/** 
	 * Applies dial plan (passed by <account>) to the given <dialledNum> number. 
	 * @return modified number string
	 */
	protected String applyDialPlan(String dialledNum, Account account) {
		// Rules are tried in stored order, and only the first one whose regex matches the whole
		// dialled number is applied. A null account returns the number unchanged, and a null rule
		// list counts as having no rules.
		List<NumberPrefix> dialPlans = new ArrayList<NumberPrefix>();
		String dialed = dialledNum;
		
		List<DialPlan> dialPlansList = null;
		if(null != account) {
			dialPlansList = account.getList(EAccountSetting.DialPlans, DialPlan.class);
		} else {
			return dialed;
		}
		if(null == dialPlansList) {
			dialPlansList = new LinkedList<DialPlan>();
		}
		for(DialPlan dialPlan : dialPlansList) {
			NumberPrefix numberPrefix = new NumberPrefix();
			numberPrefix.setStrMatchNumber(dialPlan.match);
			numberPrefix.setStrRemovePrefix(dialPlan.remove);
			numberPrefix.setStrAddPrefix(dialPlan.add);
			dialPlans.add(numberPrefix);
		}
		
		// the first matching rule is applied
		for(NumberPrefix currentRule : dialPlans) {
			String rule = currentRule.getStrMatchNumber();
			Log.d(LOG_TAG, "dialledNum " + dialledNum + " rule " + rule);			
			String regex = ruleToRegEx(rule);
			Log.d(LOG_TAG, "regex " + regex);
			// An empty match string gives an empty regex, which is skipped. A null regex from an
			// invalid rule reaches Pattern.compile, throws, and is caught below as a non-match.
			if(TextUtils.isEmpty(regex)) {
				continue;
			}
			
			boolean result = false;
			try {
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(dialledNum);					
				result = matcher.matches();
			} catch (Throwable e) {
				Log.e(LOG_TAG, "Regular expression error " + e);
			}
			if(result) {
				Log.d(LOG_TAG, "regex " + regex + " matched " + dialledNum);
				
				String remove = currentRule.getStrRemovePrefix();
				if(!TextUtils.isEmpty(remove)) {
					// A remove prefix that contains 'x' is a pattern. Only the leading characters
					// of the same length are tested against it. Example: remove "9x" on "9512"
					// tests "95", which matches, so "12" remains. A literal prefix is removed only
					// if the number starts with it.
					if(remove.contains("x")) {
						// If this remove pattern has invalid syntax, Pattern.compile throws here;
						// unlike the match check, this call is not inside a try block.
						if((dialed.length() >= remove.length())) {
							String tmp1 = dialed.substring(0, remove.length());
							String regex2 = ruleToRegEx(remove);
							Log.d(LOG_TAG, "Remove regex " + regex2);
							Pattern pattern2 = Pattern.compile(regex2);
							Matcher matcher2 = pattern2.matcher(tmp1);
							if(matcher2.matches()) {
								dialed = dialed.substring(remove.length());
							}
						}
					}
					else
					{
						if(dialed.startsWith(remove))
							dialed = dialed.substring(remove.length());
					}
				}
				
				// The add prefix goes on after any removal. Example: remove "9", add "+1" turns
				// "9555" into "+1555".
				String lPrefix = currentRule.getStrAddPrefix();
				if(!TextUtils.isEmpty(lPrefix))
					dialed = lPrefix + dialed;
				
				Log.d(LOG_TAG, "Applied dial plan " + dialed);
				break;
			}
		}
		return dialed;
	}

    /** 
     * Tries to resolve the extension domain from the user input. Expects input in format "<extension>@<domain>"
     * @param aRemoteUri String 
     * @param aOutboundDomain String - outbound domain
     * @return String extension domain, or null if none or equal to aOutboundDomain
     */
	private String compareExtension(String aRemoteUri, String aOutboundDomain)
	{
		// Only the text between the first and second '@' is taken as the domain. The result is
		// null when there is no '@', nothing follows it, or the domain equals aOutboundDomain.
		if (aRemoteUri.contains("@"))
		{
			StringTokenizer lToken = new StringTokenizer(aRemoteUri, "@");
	
			// parse URI in the form of "LOCAL_PHONE_NO@EXTENSION_DOMAIN"
		
			lToken.nextToken();
			String  lExtensionDomain = null;
			
			if (lToken.hasMoreTokens())
	        {
				lExtensionDomain = lToken.nextToken();
	        }
	    
			if (lExtensionDomain != null)
			{
				if((lExtensionDomain.compareTo(aOutboundDomain)) != 0)
				{
					return lExtensionDomain;
				}
			}
		}
		return null;
	}
	
    /** 
     * Expand the rule to regex form. 
     * @param aRule String - dial plan rule
     * @return String regex, empty if the rule is empty, or null if the rule is invalid
     */
	private String ruleToRegEx(String aRule) {

		// Translates a dial-plan rule into an anchored regex. Digits stay as they are, '*', '#'
		// and '+' are escaped, 'x' matches one digit or special character, '.' repeats the
		// previous item, '[...]' is copied as a character class, and "<remove:add>" closes and
		// reopens the group. Example: "9xx." becomes "^(9[0-9\#\*\+][0-9\#\*\+]*)\z".
		String ruleAsRegex = "";
		String numbers = "0123456789";
		String specialCharacters = "*#+";
		boolean lbValid = true;
		boolean lbReplaceOperator = false;

		if (TextUtils.isEmpty(aRule)) {
			return ruleAsRegex;
		} else {
			ruleAsRegex = "^(";
			for (int i = 0; i < aRule.length(); i++) {
				char lChar = aRule.charAt(i);
				String lCharString = Character.toString(lChar);

				// Everything from '[' through the matching ']' is copied as written, with only
				// '*', '#' and '+' escaped. The loop leaves i on the ']', so the outer i++ steps
				// past it.
				if (lChar == '[') {

					lbValid = false;
					char ch;
					String chStr;
					while (i < aRule.length()) {
						ch = aRule.charAt(i);
						chStr = Character.toString(ch);

						if (specialCharacters.contains(chStr)) {
							ruleAsRegex += "\\";
						}

						ruleAsRegex += chStr;

						if (ch == ']') {
							lbValid = true;
							break;
						}
						i++;

					}

					// Rule invalid if ] not found
					if (!lbValid) {
						ruleAsRegex = null;
						break;
					}
				} else if (numbers.contains(lCharString.subSequence(0, lCharString.length()))) {
					ruleAsRegex += lCharString;
				} else if (specialCharacters.contains(lCharString.subSequence(0, lCharString.length()))) {
					ruleAsRegex += "\\" + lCharString;
				} else if (lCharString.equals("x")) {
					ruleAsRegex += "[0-9\\#\\*\\+]";
				} else if (lCharString.equals(".")) {
					// Turns the previous regex item into a zero-or-more repeat. A leading '.'
					// yields "^(*", which fails to compile, and applyDialPlan then treats that
					// rule as not matching.
					ruleAsRegex += "*";
				} else if (lCharString.equals("<")) {
					// A '<' closes the current group, and a second '<' before ':' makes the whole
					// rule invalid.
					if (lbReplaceOperator) {

						// Two consecutive "<" not allowed
						ruleAsRegex = null;
						lbValid = false;
						break;

					}
					lbReplaceOperator = true;
					ruleAsRegex += ")";
				} else if (lCharString.equals(":")) {

					if (!lbReplaceOperator) {
						/* Stray ":" found */
						ruleAsRegex = null;
						lbValid = false;
						break;
					}

					// Skips the ':' and scans forward to '>', accepting only digits and '*', '#'
					// or '+'. The characters after ':' are not added to the regex; they only have
					// to be well formed. The outer loop's i++ then steps past the '>'.
					i++;
					char ch;
					String chStr;

					/* Only digits and special characters allowed between ":" and ">" */
					lbValid = false;
					while (i < aRule.length()) {
						ch = aRule.charAt(i);
						chStr = Character.toString(ch);

						if (ch == '>') {
							lbValid = true;
							break;
						} else if (numbers.contains(chStr.subSequence(0, chStr.length())) || specialCharacters.contains(chStr.subSequence(0, chStr.length()))) {
							i++;
						} else {
							break;
						}
					}

					/* Invalid rule if ">" not found */
					if (!lbValid) {
						ruleAsRegex = null;
						break;
					}

					// Opens the group that covers the rest of the rule, so the closing ")\z" stays
					// balanced.
					ruleAsRegex += "(";
					lbReplaceOperator = false;
				}
			}

			// \z anchors the match at the very end of the input. If a '<' is never followed by
			// ':...>', the rule still ends with a stray ')' and fails to compile.
			ruleAsRegex += ")\\z";

			if (!lbValid) {
				ruleAsRegex = null;
			}

			return ruleAsRegex;
		}
	}
	
	private void processCallQualityAction() {
		// Counts consecutive calls with proven good quality. A call without proven quality resets
		// the count. On the fifth in a row the good-quality event fires and the count restarts
		// from zero.
		if (isThisVersionRated()) {
			Log.d(LOG_TAG, "Current version of the application is already rated!");
		} else {			
			Log.d(LOG_TAG,
					"Current number of quality proven calls is: " + mLastCallsNumberWithQualityProven);

			if (!mCurrentCallStats.isGoodQualityProven()) {
				mLastCallsNumberWithQualityProven = 0;
				Log.d(LOG_TAG, "Quality not proven for the latest call!");
			} else {
				mLastCallsNumberWithQualityProven++;
				Log.d(LOG_TAG, "The last call whose ID is: " + mCurrentCallStats.getID()
						+ " is quality proven!");
				
			}
			if (mLastCallsNumberWithQualityProven >= 5) {
				mLastCallsNumberWithQualityProven = 0;
				fireOnGoodQualityProven();
			}
		}
	}
	
	private boolean seemsNoAudioReceived(CallData callData) {
		boolean noAudio = false;
		
		Log.i(LOG_TAG, "seemsNoAudioReceived");
		// Round the value up to seconds to generate an integer value 
		// that is closer to the ideal i.e 3sec below.
		if (callData.getCallAnswerTimestamp() > 0 && (((callData.getCallDisconnectTimestamp() - callData.getCallAnswerTimestamp()) + 500) / 1000) >= 3) {
			Log.i(LOG_TAG, "mActiveCall.mRxProcessingStarted = " + mCurrentCallStats.isAudioProcessingStarted());
			if (!mCurrentCallStats.isAudioProcessingStarted()) {
				noAudio = true;
			}
		}
		
		return noAudio;
	}
	
	private void processNoAudio(CallData callData) {
		Log.i(LOG_TAG, "processNoAudio");
		// if not in ignore list, and Wifi or Cell available,  
		// and call was at one point in confirmed state, 
		// and audio connected,
		// check if we are receiving audio
		
		boolean inIgnoreList = false;
		// Checks only the first MAX_CALLS entries of audioFixIgnoreCallIds, so the array must hold
		// at least that many.
		for (int i=0; i<MAX_CALLS; ++i) {
			if (audioFixIgnoreCallIds[i] == callData.getCallId()) {
				inIgnoreList = true;
				break;
			}
		}
		if (callData.getCallAnswerTimestamp() == 0 || inIgnoreList) {
			return;
		}
		
		EConnType ntkType = ((INetworkCtrlEvents)mController.getNetworkCtrl().getEvents()).getConnectionStatus();
		Account account = mAccounts.getAccount(callData.getAccountNickname());
		if (seemsNoAudioReceived(callData)) {
			
			if(((IAnalyticsCtrlActions)mController.getAnalyticsCtrl().getEvents()).isCallAnalyticsEnabled())
			{
				callData.getAnalyticsData().setOneWayAudio(true);
			}
				
			if (audioFixFeature) {
				if(callData.getPrevCallState() == ECallStates.STATE_CONFIRMED && !callData.getOnHold() && !callData.getRemoteHold() && 
						ntkType != EConnType.None)  {
					
					// The "UI presented" flag is kept separately for Wifi and cell. Once a user
					// declines the fix, it is not offered again on that network type.
					boolean uiPresented = account.getBool(ntkType == EConnType.Wifi?
							EAccountSetting.AudioFixUIPresentedWifi:EAccountSetting.AudioFixUIPresentedCell);
					
					if (!uiPresented) {
						
						// Any connection other than Wifi is stored as CellHighSpeed, so all cell
						// types share one adapter per account.
						ntkType = ntkType == EConnType.Wifi?EConnType.Wifi:EConnType.CellHighSpeed;
						IPhoneAudioAutoFixAdapter audioFixCtrl = null;
						
						for (IPhoneAudioAutoFixAdapter autoFixAdapter : mAudioAutoFixAdapters) {
							if (account.getId() == autoFixAdapter.getAccount().getId() &&
									ntkType == autoFixAdapter.getNetworkType()) {
										audioFixCtrl = autoFixAdapter;
										break;
							}
						}
						
						// At most one fix runs at a time. A repeat no-audio event for the account
						// already being fixed returns here without firing again.
						if (audioFixCtrl != null && audioFixCtrl.getNetworkType() == ntkType) {
							if(noAudioController != null && 
									TextUtils.equals(audioFixCtrl.getAccount().getStr(EAccountSetting.Nickname), noAudioController.getAccount().getStr(EAccountSetting.Nickname))) {
								Log.i(LOG_TAG, "No audio fix for account - " +  noAudioController.getAccount().getStr(EAccountSetting.Nickname) + ", already in progress");
								return;
							} 
						} else {
							// Without a SIP stack manager, this returns a do-nothing adapter whose
							// getAccount() is null. Later nickname and id lookups on that adapter
							// would dereference null.
							audioFixCtrl = createPhoneAudioFixAdapter(account, ntkType);
							mAudioAutoFixAdapters.add(audioFixCtrl);
						}
						noAudioController = audioFixCtrl;
						Log.i(LOG_TAG, "No audio fix for account - " +  noAudioController.getAccount().getStr(EAccountSetting.Nickname) + " initiated");
						fireOnNoAudioFix(callData, ntkType);
					} else {
						Log.i(LOG_TAG, "Audio fix UI for " + 
								((ntkType == EConnType.Wifi)?"Wifi":"Cell") + " already presented");
					}
				}
			}

		} else {
			if (audioFixFeature) {
				// Best effort removal of the object
				removeAudioFixCtrlForAccount(account, ntkType);
			}
		}
	}

	private void removeAudioFixCtrlForAccount(Account account, EConnType ntkType) {
		Iterator<IPhoneAudioAutoFixAdapter> itr =  mAudioAutoFixAdapters.iterator();
		while(itr.hasNext()) {
			IPhoneAudioAutoFixAdapter autoFixAdapter = itr.next();
			// Accounts are compared by id, and only the first matching adapter is removed.
			if (account.getId() == autoFixAdapter.getAccount().getId() &&
					ntkType == autoFixAdapter.getNetworkType()) {
					itr.remove(); // Actually remove the controller
					break;
				}
		}
	}
	
	private IPhoneAudioAutoFixAdapter createPhoneAudioFixAdapter(Account account, EConnType ntkType) {
		
		final SipStackManager manager = getStackManager();
		if(manager != null) {
			return new PhoneAudioAutoFixAdapter(manager, account, ntkType, mAccounts, mSettings);
		}
		
		return new IPhoneAudioAutoFixAdapter() {

			@Override
			public boolean tryFixAudio() {
				return false;
			}

			@Override
			public void revertToOriginal() {				
			}

			@Override
			public Account getAccount() {
				return null;
			}

			@Override
			public EConnType getNetworkType() {
				return null;
			}
			
		};
	}
	
	private void playCallWaitingTone(){
		try{
			if(mToneGeneratorCallWaiting == null) {
				// The tone generator is created once at volume 100 on the voice-call stream and
				// reused. Failures are only logged.
				mToneGeneratorCallWaiting = new ToneGenerator(AudioManager.STREAM_VOICE_CALL , 100);
			}
			////Play call waiting tone
			mToneGeneratorCallWaiting.startTone(ToneGenerator.TONE_SUP_CALL_WAITING);
			Log.d(LOG_TAG, "playCallWaitingTone: started");
		}catch(Exception e){
			Log.e(LOG_TAG, "playCallWaitingTone: Unable to start tone generator " + e.toString());
		}
	}
	
	private void stopCallWaitingTone(){
		try{
			if(mToneGeneratorCallWaiting != null){
				////Stop call waiting tone
				mToneGeneratorCallWaiting.stopTone();
			}
		}catch(Exception e){
			Log.e(LOG_TAG, "stopCallWaitingTone: Unable to stop tone generator " + e.toString());
		}
	}
	
	@Override
	public void doNotFixAudio(EConnType ntkType, String nickName) {
		Account account = mAccounts.getAccount(nickName);
		if (account != null) {
			if (ntkType == EConnType.Wifi) {
				account.set(EAccountSetting.AudioFixUIPresentedWifi, true);
			} else if (ntkType != EConnType.None) {
				account.set(EAccountSetting.AudioFixUIPresentedCell, true);
			}
			
		} else {
			Log.e(LOG_TAG, "Unable to retrieve account info for " + nickName);
		}
		// Declining also undoes any change already made by the fix that is running.
		revertFixAudio();
	}

	@Override
	public boolean tryToFixAudio(EConnType ntkType) {
		Log.d(LOG_TAG, "tryToFixAudio called");
		boolean retVal = false;
		if (noAudioController != null) {
			//TODO: check what to do for LTE/Cell
			if(!noAudioController.tryFixAudio()) {
				Log.d(LOG_TAG, "Tried all combinations");
				removeAudioFixCtrlForAccount(noAudioController.getAccount(), noAudioController.getNetworkType());
			} else {
				retVal = true;
			}
			noAudioController = null;
		}
		return retVal;
	}

	@Override
	public void revertFixAudio() {
		if (noAudioController != null) {
			noAudioController.revertToOriginal();
			removeAudioFixCtrlForAccount(noAudioController.getAccount(), noAudioController.getNetworkType());
			noAudioController = null;
		}	
	}

	@Override
	public void removeAudioFixForAccount(Account account) {
		//TODO: check what to do for LTE/Cell
		EConnType ntkType  = ((INetworkCtrlEvents)mController.getNetworkCtrl().getEvents()).getConnectionStatus();
		// With no connection, the network type cannot be mapped to an adapter, so nothing is
		// removed.
		if(ntkType == EConnType.None) {
			
			Log.e(LOG_TAG, "No network available currently, ignoring request to remove audio fix changes for account " + account.getStr(EAccountSetting.Nickname));
			
		} else {
			
			// any non-Wifi connection is treated as cell
			ntkType = ntkType == EConnType.Wifi?EConnType.Wifi:EConnType.CellHighSpeed;
			
			removeAudioFixCtrlForAccount(account, ntkType);
			
		}
	}
		
	@Override
	public int getCallQuality() {
		return mCallQuality;
	}
	
	@Override
	public boolean getPoorNetworkIndicatorFlag() {
		return mLowNetworkQualityFired;
	}
	
	@Override
	public boolean isCellServiceAvailable() {
		
		boolean bRet = false;
		
		IRealCtrlBase<INetworkCtrlObserver, INetworkCtrlEvents> lNetworkCtrl;
		lNetworkCtrl = mController.getNetworkCtrl();
		if(lNetworkCtrl != null)
		{
			bRet = lNetworkCtrl.getEvents().isCellServiceReady();
		}
		else
		{
			Log.e(LOG_TAG, "NetworkController not available!");
		}
		return bRet;
	}

	@Override
	public boolean pushToCellHandOff(String nickname) {
		boolean handled = false;
		
		Account account = Controllers.get().accounts.getAccount(nickname);
		if ( account != null )
		{
			String handOffMethod = account.getHandOffMethod();
			String handOffNumber = account.getHandOffNumber();
			if (!TextUtils.isEmpty(handOffNumber) )
			{
				// Method "0" transfers the active call to the hand-off number. Any other value
				// places a native circuit-switched call. The result is false when there is no
				// active call to transfer.
				if (handOffMethod.equals("0") ) 						//Call Back
				{
			        CallData activeCall = getActiveCall();
			        if (activeCall == null) {
			        	return handled ;
			        }
					transfer(activeCall.getCallId(), handOffNumber, nickname, true);
				}
				else 													// Circuit switched cell
				{
					Log.i(LOG_TAG, "Calling circuit switched cell number " + handOffNumber );
					dialNative(handOffNumber, true);
				}
				handled = true;
			}
		}
		return handled;
	}	
}
