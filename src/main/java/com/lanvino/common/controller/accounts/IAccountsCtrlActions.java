package com.lanvino.common.controller.accounts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.util.List;
import java.util.Map;

/**
 * Account controller operations; result-returning mutators report failures through EAccountResult
 * instead of exceptions.
 */
public interface IAccountsCtrlActions {


	EAccountResult createAccount(AccountTemplate template);

    void disableAccount(Account account, boolean manually);

    EAccountResult removeAccount(Account account);
	
	EAccountResult enableAccount(Account account);

    /**
     * restart asks for a re-register, which happens only if the account is enabled and the changed
     * fields need it; otherwise the change is only saved and announced.
     */
    EAccountResult changeAccount(Account account, boolean restart);
		
	List<Account> getAccounts();

    List<Account> getAccounts(IAccountsFilter filter);

    List<Account> getAccounts(EAccountType accType);

    @Nullable
    Account getAccount(int accountId);

    Account getAccountForUserAndDomain(@NonNull String user, @NonNull String domain);
    Account getAccountForUserAtDomain(@NonNull String userAtDomain);
	
	Account getAccount(String accountNickname);
	
	Account getPrimaryAccount();

	void setPrimaryAccount(Account account);
	
	boolean isPrimaryAccount(Account account);

    void enableAllAccounts();

    void disableAllAccounts();

    void setAccountStatus(Account account, EAccountStatus status);

    void updateAccountPushRegistrationFailureState(Account account, boolean failed);
    void updateAccountPushCreatedState(Account account, boolean created);
    void updateAccountPushState(Account account, boolean pushState, boolean statusNeeded);
    void updateAccountPushServingClusterUrl(Account account, String url, boolean shouldReport);
    void updateAccountPushAccountUUID(Account account, String uuid);
	
	// aux helpers
	boolean isVideoEnabled(Account account);
    /**
     * Varargs type filters select which account types are included.
     */
    List<Account> getActiveAccounts(EAccountType ... accountTypeList);
    List<Account> getActiveImAccounts();
    Map<EGuiElement, EGuiVisibility> getAccGuiVisibilities(Account acc);    
    List<Account> getActiveImAccountsForDomain(String domain);
    List<Account> getImSipAccounts();
    public List<Account> getActiveSyncableXmppAccounts();
    public List<Account> getEnabledSyncableXmppAccounts();
    Account getActiveXMPPAccountForUserAndDomain(String user, String domain);

    List<Account> getAccountsWithActivePush(EAccountType ... accountTypeList);
    List<Account> getAccountsWithEnabledPWA();
    List<Account> getActiveAccountsWithEnabledSMS(EAccountType ... accountTypeList);

    List<Account> getRegisteringAccounts(EAccountType... accountType);
    List<Account> getPushRegistrationFailedAccounts(EAccountType... accountType);

    /**
     * Returns accounts that are enabled with push. The push has nothing to do with
     * the actual registration process.
     * @param accType - allows filter by account type.
     * @return - list of push or non-push enabled accounts.
     */
    List<Account> getEnabledPushAccounts(EAccountType ... accType);
    List<Account> getPushRegisteredAccounts(EAccountType ... accType);

    /**
	 * Is UI able to dial?
	 */
	boolean accountCanMakeCall(Account account);
	
	/**
	 * Unsubscribes Genband friends and their PW.
	 */
    void unsubscribeAllGenbandFriends(boolean force);
	
	void unregisterAllAccounts();
	
	
	void updateMWIFromPush(VoiceMail voiceMail);
	boolean isThereVMForActiveAccounts();
	boolean isThereUnsolicitedVMForActiveAccounts();
	int getVMCountForAllMwiSubscribedAccounts();
	int getUnsolicitedVMCountForAllActiveAccounts();
	int getVMCountForAllMwiSubscribedActiveAccounts();
	
	void updateAccountPoints(Account account);
	
	/**
	 * returns null if no vm number found for active accounts
	 */
	String getVoicemailNumber();
	boolean isThereVM();
	
	/**
	 * Should not be used at all.
	 */
	void reInit();
	
	int getNumberActiveAccounts(EAccountType ... accountTypes);

    public int getUnsolicitedVMCountForAllPushEnabledAccounts();
    public int getVMCountForAllMwiSubscribedPushEnabledAccounts();
    public boolean isThereUnsolicitedVMForPushEnabledAccounts();
    public boolean isThereVMForPushEnabledAccounts();


    /**
     * Iterate trough active accounts and
     * return count of unviewed IMs in each of them
     */
    public int getCountOfNewMessagesForAllActiveAccounts();

    /**
     * Return count of unviewed IMs for particular account
     */
    public int getCountOfNewMessagesFor(@NonNull Account account);

    /**
     * Call account in charge of enteting battery saver mode
     * @param enterImmediately - actually enter battery saver mode. Do not wait
     * for internal conditions for enterring battery saver mode.
     */
    void enterBatterySaver(boolean enterImmediately);
    /**
     * Either actually exit battery saver mode or update the intent only.
     */
    void exitBatterySaver();
    
    void updateBatterySaverStatus();

    /**
     * Number of configured accounts.
     */
    int getAccountsSize();
    IAccountsProvider getAccountsProvider();
    List<Account> getEnabledAccounts(EAccountType ... accountType);

    boolean getInBatterySaver();
    boolean getEnteringBatterySaver();
}
