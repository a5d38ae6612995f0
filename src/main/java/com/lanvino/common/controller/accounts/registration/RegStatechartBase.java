/*
 * Base for per-account registration statecharts. It names the statechart after the account's
 * nickname, keeps the account, manager and status observer, and leaves abort, login and logout to
 * its subclasses. fireStatusChange packs SDK status details for the observer.
 */
package com.lanvino.common.controller.accounts.registration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.util.statecharts.Statechart;
import com.lanvino.common.util.statecharts.StatechartException;

public abstract class RegStatechartBase extends Statechart implements IRegCtrlActions {
    protected Account mAccount;
    protected RegManager mRegManager;
    protected IRegStatusObserver mObserver;
    
    /**
     * The nickname is read in the super call before any field is set, so account must not be null.
     */
    public RegStatechartBase( @Nullable Context ctx, RegManager regManager, Account account, IRegStatusObserver observer ) throws StatechartException {
        super(ctx, account.getStr(EAccountSetting.Nickname), true);
        mRegManager = regManager;
        this.mAccount = account;
        this.mObserver = observer;
    }
    
    @Override
    public abstract void abort();

    @Override
    public abstract void logout();
    
    @Override
    public abstract boolean login( INetworkCtrlObserver.EConnType connType );

    public Account getAccount() {
    	return mAccount;
    	}
    
    /**
     * Skips notification when the observer or the status is null. Only sdkStatus, errorCode and
     * errorMessage go into SdkRegInfo; sdkReason is accepted but not passed on.
     */
    public void fireStatusChange( EAccountStatus status, int sdkStatus, int sdkReason, int errorCode, String errorMessage ) {
        if (mObserver != null && status != null)
        mObserver.onRegStatusChanged( mAccount, status, new IRegStatusObserver.SdkRegInfo(sdkStatus, errorCode, errorMessage) );
    }
   
}
