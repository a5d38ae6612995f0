/*
 * Keeps a fixed number of account slots in memory and mirrors each slot to its own settings entry,
 * "Account0" upward. A slot's index is the account's id, and its nickname is derived from it as
 * "acc_<index>". The primary account is held as a slot index and persisted as that nickname. Each
 * change opens a settings transaction, writes the affected slot, lets fixPrimaryAccount repair the
 * primary choice, then commits. It returns an AccountsChangeInfo listing the added, removed and
 * updated accounts.
 */
package com.lanvino.common.controller.accounts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Responsible for loading / persisting accounts.
 */
public class AccountsPersister {	
	private static final String LOG_TAG = "";
		
	/**
	 * Read once at construction, so every array and loop keeps this size even if the setting
	 * changes later.
	 */
	private int mMaxAccounts;
	private Account[] mAccounts;
	private ESetting[] mAccSettings;
	/**
	 * Slot index of the primary account, or -1 when no slot qualifies.
	 */
	private int mPrimaryAccountIdx;

	private ISettingsCtrlActions mSettingsCtrl;
	
	/**
	 * The arrays must exist before init fills them, so init runs last.
	 */
	AccountsPersister(ISettingsCtrlActions settingsCtrl) {
		mSettingsCtrl = settingsCtrl;
		
		mMaxAccounts = mSettingsCtrl.getInt(ESetting.MaxAccounts);
		mAccounts = new Account[mMaxAccounts];		
		mAccSettings = new ESetting[mMaxAccounts];
		
		init();
	}
	
	/**
	 * Returns null and logs a warning for an id outside 0..max-1; an empty slot also gives null.
	 */
	public Account getAccount(int id) {
		Account account = null;
		if (id >= 0 && id < mMaxAccounts) {
			account = mAccounts[id];
		} else {
			Log.w(LOG_TAG, "getAccount - Invalid account ID: " + id);
		}
		return account;
	}
	
	/**
	 * An unparsable or out-of-range nickname maps to -1, which falls into the invalid-id branch
	 * and yields null.
	 */
	public Account getAccount(String nickname) {
		return getAccount(nicknameToIdx(nickname));
	}
	
	public Account getPrimaryAccount() {
		return ((mPrimaryAccountIdx >= 0) && (mPrimaryAccountIdx < mMaxAccounts)) ? mAccounts[mPrimaryAccountIdx] : null;
	}
	
	/**
	 * Looks up the stored account by the argument's id and persists its nickname directly, without
	 * running fixPrimaryAccount; returns false if that slot is empty.
	 */
	public boolean setPrimaryAccount(Account account) {
		Account acc = mAccounts[account.getId()];
		boolean changed = false;
		if (acc != null) {
			mPrimaryAccountIdx = acc.getId();
			Settings.Transaction transaction = mSettingsCtrl.startTransaction();
			transaction.set(ESetting.PrimaryAccountNickname, idxToNickname(acc.getId()));
			transaction.commitUpdates(false);
			changed = true;
		}
		return changed;
	}
	
    @NonNull
    public List<Account> getAccounts() {
    	ArrayList<Account> result = new ArrayList<>();
    	for(int i = 0; i < mMaxAccounts; i++) {
    		if (mAccounts[i] != null) {
    			result.add(mAccounts[i]);
    		}		
    	}
    	return result;
    }
    
    @NonNull
    public List<Account> getAccounts(IAccountsFilter filter) {
    	ArrayList<Account> result = new ArrayList<>();
    	for(int i = 0; i < mMaxAccounts; i++) {
    		if (mAccounts[i] != null && filter.pass(mAccounts[i])) {
    			result.add(mAccounts[i]);
    		}		
    	}
    	return result;
    }
    
    @Nullable
    public Account getAccount(IAccountsFilter filter) {
    	for(int i = 0; i < mMaxAccounts; i++) {
    		if (mAccounts[i] != null && filter.pass(mAccounts[i])) {
    			return mAccounts[i];
    		}		
    	}
    	return null;
    }
    
    @NonNull
    public List<Account> getAccounts(final EAccountType type) {
        return getAccounts(new IAccountsFilter() {
            @Override
            public boolean pass(@NonNull Account account) {
                return type == account.getType();
            }
        });
    }
    
    /**
     * Re-reads every slot from settings and diffs it against memory. The rebuilt accounts are
     * written back in the same transaction, so any disabling done here is persisted.
     */
    public AccountsChangeInfo reloadAccounts() {
        AccountsChangeInfo changes = new AccountsChangeInfo();
        Settings.Transaction transaction = mSettingsCtrl.startTransaction();
        for(int i = 0; i < mMaxAccounts; i++) {
            Account acc = (Account) mSettingsCtrl.getSettingValue(mAccSettings[i]).convert(null, Account.class);
    
            if (acc != null) {
                acc.setId(i);
                acc.setNickname(idxToNickname(i));

                // An enabled account missing a mandatory field is disabled. The one exception is a
                // SIP account whose only gap is the password while AllowEmptySIPPassword is set.
                EAccountSetting missingMandatorySetting = acc.getMissingMandatoryField();
                boolean allowEmptySIPPassword = mSettingsCtrl.getBool(ESetting.AllowEmptySIPPassword);
                if(acc.isEnabled() && missingMandatorySetting != null && !(acc.getType() == EAccountType.Sip && missingMandatorySetting == EAccountSetting.Password && allowEmptySIPPassword)) {
                    acc.disable();
                }
                
                // Earlier slots already hold this pass's reloaded accounts, so when two enabled
                // accounts match, the lower index stays enabled and the later one is disabled.
                for (int j = i - 1; j >= 0; j--) {
                    Account acc2 = mAccounts[j];
                    if (acc2 != null && acc.isEnabled() && acc2.isEnabled() && acc2.isMatching(acc)) {
                        acc.disable();
                        break;
                    }
                }
                transaction.set(mAccSettings[i], acc.getAccountSettings());
            }
            // Diff rules: empty to filled is added, filled to empty is removed, unequal but
            // matching is updated, and unequal and not matching is reported as a remove plus an
            // add. Equal accounts are replaced silently.
            if (mAccounts[i] != null || acc != null) {
                if (mAccounts[i] == null) {             
                    changes.addedAccounts.add(acc);
                } else if (acc == null) {
                    changes.removedAccounts.add(mAccounts[i]);
                } else if (!mAccounts[i].equals(acc)) { 
                    if(mAccounts[i].isMatching(acc)) {
                        changes.updatedAccounts.add(acc);
                    } else {
                        changes.removedAccounts.add(mAccounts[i]);
                        changes.addedAccounts.add(acc);
                    }
                }
                mAccounts[i] = acc;
            }
        }
        
        
        changes.primaryAccountChanged = fixPrimaryAccount(transaction);     
        transaction.commitUpdates(false);
        changes.result = EAccountResult.Success;
        
        return changes;
    }
	
	/**
	 * Example: with three slots holding [A, null, null], idx becomes 1. The scan also notes
	 * whether any stored account, in any slot, is SIP.
	 */
	public AccountsChangeInfo addAccount(AccountTemplate template) {
		AccountsChangeInfo changes = new AccountsChangeInfo();
		int idx = -1;
		boolean firstSipAcc = true;
		for(int i = 0; i < mMaxAccounts; i++) {
			if (mAccounts[i] == null) {
				if (idx == -1) {
					idx = i;
				}
			} else {
				if (mAccounts[i].getType() == EAccountType.Sip) {
					firstSipAcc = false;
				}
			}
		}
		// All slots are filled; nothing is written.
		if (idx == -1) {
			changes.result = EAccountResult.MaxAccountsReached;
		} else {
			Account newAccount = new Account(template);
			newAccount.setId(idx);
			newAccount.setNickname(idxToNickname(idx));			
			mAccounts[idx] = newAccount;
			
			Settings.Transaction transaction = mSettingsCtrl.startTransaction();
			transaction.set(mAccSettings[idx], newAccount.getAccountSettings());
			// Template global overrides are applied only when no SIP account existed before this
			// one, cloning each value so the template's copy is not shared.
			if (firstSipAcc) {
				ESetting[] globalSettings = template.getGlobalOverrides();
				for (ESetting setting : globalSettings) {
					transaction.set(setting, template.getGlobalSettingValue(setting).clone());
				}
			}			
			changes.primaryAccountChanged = fixPrimaryAccount(transaction);			
			transaction.commitUpdates(false);
			
			changes.addedAccounts.add(newAccount);
			changes.result = EAccountResult.Success;
			newAccount.toString();
			newAccount.getType();
			newAccount.getAccountStatus();
		}
		
		return changes;
	}
	
	public AccountsChangeInfo removeAccount(Account account) {
		AccountsChangeInfo changes = new AccountsChangeInfo();
		// Uses only the id of the argument and reports NotFound if that slot is empty.
		Account localAcc = mAccounts[account.getId()];
		if (localAcc == null) {
			changes.result = EAccountResult.NotFound;
		} else {
			mAccounts[account.getId()] = null;
			Settings.Transaction transaction = mSettingsCtrl.startTransaction();
			// A null map clears the slot's stored settings.
			transaction.set(mAccSettings[account.getId()], (Map<EAccountSetting, Object>)null);
			changes.primaryAccountChanged = fixPrimaryAccount(transaction);
			transaction.commitUpdates(false);
			changes.removedAccounts.add(localAcc);
			changes.result = EAccountResult.Success;
		}
		
		return changes;
	}
	
	public AccountsChangeInfo updateAccount(Account account) {
		AccountsChangeInfo changes = new AccountsChangeInfo();
		// Works on the stored instance at that id, not on the argument; pending edits must already
		// be staged on it.
		Account localAcc = mAccounts[account.getId()];
		if (localAcc == null) {
			changes.result = EAccountResult.NotFound;
		} else if (!localAcc.hasChanges()) {
			Log.d(LOG_TAG, "changeAccount - nothing to change.");
			changes.result = EAccountResult.Success;
		} else {
			localAcc.applyChanges();
			Settings.Transaction transaction = mSettingsCtrl.startTransaction();
			transaction.set(mAccSettings[account.getId()], localAcc.getAccountSettings());			
			changes.primaryAccountChanged = fixPrimaryAccount(transaction);
			transaction.commitUpdates(false);
			changes.updatedAccounts.add(localAcc);
			changes.result = EAccountResult.Success;
		}
		
		return changes;
	}
	
	private void init() {
		for(int i = 0; i < mMaxAccounts; i++) {
			// valueOf throws IllegalArgumentException if no such constant exists, so MaxAccounts
			// must not exceed the number of AccountN settings.
			ESetting setting = ESetting.valueOf("Account" + i);
			mAccSettings[i] = setting;
			mAccounts[i] = (Account) mSettingsCtrl.getSettingValue(setting).convert(null, Account.class);
			if (mAccounts[i] != null) {
				mAccounts[i].setId(i);
				mAccounts[i].setNickname(idxToNickname(i));
			}
		}
		
		mPrimaryAccountIdx = nicknameToIdx(mSettingsCtrl.getStr(ESetting.PrimaryAccountNickname));
		// Writes straight to the settings controller rather than through a transaction.
		fixPrimaryAccount(mSettingsCtrl);
	}
	
	/**
	 * Example: "acc_2" has its underscore at index 3, so "2" is parsed as 2. A leading underscore,
	 * a non-numeric suffix or an index outside 0..max-1 gives -1.
	 */
	private int nicknameToIdx(String nickname) {
		int idx = -1;
		if (!TextUtils.isEmpty(nickname)) {
			int pos = nickname.indexOf("_");
			if (pos > 0) {
				try {
					idx = Integer.parseInt(nickname.substring(pos + 1));
				} catch(Exception e) {
					Log.e(LOG_TAG, "nicknameToIdx - Invalid account nickname: " + nickname);
				}
			}
		}
		if (idx == -1) {
			Log.e(LOG_TAG, "nicknameToIdx - Invalid account nickname: " + nickname);
		} else if ((idx < 0) || (idx >= mMaxAccounts) ) {
			Log.e(LOG_TAG, "nicknameToIdx - Index out of range for nickname: " + nickname);
			idx = -1;
		}
		return idx;
	}
	
	private String idxToNickname(int idx) {
		return "acc_" + idx;
	}
	
	/**
	 * Keeps the current primary if it is an enabled SIP account. Otherwise it picks the
	 * lowest-index enabled SIP account. Example: if primary slot 0 is disabled and slot 2 is an
	 * enabled SIP account, the index becomes 2 and "acc_2" is written. Returns true only when the
	 * index changed.
	 */
	private boolean fixPrimaryAccount(ISettings<ESetting> settings) {
		boolean changed = false;
		final int oldPrimAccIdx = mPrimaryAccountIdx;
		boolean doFix = false;
		if ((mPrimaryAccountIdx >= 0) && (mPrimaryAccountIdx < mMaxAccounts) && (mAccounts[mPrimaryAccountIdx] != null) && (mAccounts[mPrimaryAccountIdx].getType() == EAccountType.Sip)) {
			//respect preferred account setting (only for SIP)
			if (settings.getBool(ESetting.FeatureDisableChangeDefaultAccount)) {
				// A valid SIP primary is kept untouched while FeatureDisableChangeDefaultAccount
				// is set, even if it is disabled.
				return changed;
			}
		} else {
			doFix = true;
		}
		// Reached with doFix false only after the bounds and null checks above passed, so indexing
		// here cannot fail.
		if (!doFix && !mAccounts[mPrimaryAccountIdx].getAccountStatus().isEnabled()) {
		    doFix = true;
		}

		if (doFix) {
			mPrimaryAccountIdx = -1;
			for(int i = 0; i < mMaxAccounts; i++) {
				if ((mAccounts[i] != null) && (mAccounts[i].getType() == EAccountType.Sip) && mAccounts[i].getAccountStatus().isEnabled()) {
					mPrimaryAccountIdx = i;		
					break;
				}
			}
		}
		
		if(mPrimaryAccountIdx != oldPrimAccIdx) {
			settings.set(ESetting.PrimaryAccountNickname, idxToNickname(mPrimaryAccountIdx));
			changed = true;
		}
		return changed;
	}	
}
