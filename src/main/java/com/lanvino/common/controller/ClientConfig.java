/*
 * Process-wide holder of client configuration flags, reached through the lazily created instance
 * returned by get(). It records whether this is a dev build (set once by detectDevBuild), whether
 * dev mode is allowed at runtime, whether invalid SSL certificates should be ignored, and whether
 * StrictMode is active. isDebugMode is true if either of the first two is set. Each change of the
 * runtime dev-mode flag is pushed to subscribers of getDevModeObservable. GUI visibility lookups
 * go through the settings map of Controllers, and strings through ControllersService resources.
 */
package com.lanvino.common.controller;

import android.app.Activity;
import android.content.Context;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;

public final class ClientConfig
{
	private static final String	TAG					        = ClientConfig.class.getSimpleName();
	private static final Object	mInitializerLock			= new Object();
	/**
	 * Created on the first get() call, under mInitializerLock.
	 */
	private static ClientConfig mInstance;

	private boolean	mIsDevBuild;
	private boolean	mDevelopInRuntime;
	private boolean mForceSslIgnore;
	private boolean mInitialized;
	private boolean mIsStrictMode;
    /**
     * A PublishSubject emits only values sent after subscription, so a new subscriber does not see
     * the current flag until the next allowDevMode call.
     */
    private Subject<Boolean> mDevModeSubject = PublishSubject.create();

	private ClientConfig(){}
	
	public static ClientConfig get()
	{
		// Checked once without the lock and again inside it, so two threads racing on first use
		// create only one instance.
		if( mInstance == null )
		{
			synchronized( mInitializerLock )
			{
				if( mInstance == null )
				{
					mInstance = new ClientConfig();
				}
			}
		}
		return mInstance;
	}
	
	@Nullable
	public String getString( @StringRes int id )
	{
		ControllersService context = ControllersService.get();

		// Falls back to an empty string when no ControllersService instance is available.
		return context ==  null ? "" : context.getResources().getString( id );
	}
	
	/** Detects once whether this is a dev build (debug and eclipse build)
	 */
	public void detectDevBuild( @NonNull Context context )
	{
		// Later calls are ignored, so the first Context decides the flag, and all three build
		// checks must pass for it to be true.
		if ( !mInitialized )
		{
			mIsDevBuild = Utils.Build.isDebug( context ) && Utils.Build.isEclipse( context )
					&& Utils.Build.isEclipseBuild( context );
			mInitialized = true;
        }
	}
	
	public EGuiVisibility getGuiVisibility( EGuiElement guiElement )
	{
		// Map.get yields null when the settings map has no entry for guiElement.
		return Controllers.get().settings.<EGuiElement, EGuiVisibility>getMap( ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class ).get( guiElement );
	}
	
	public Map<EGuiElement,EGuiVisibility> getGuiVisibilities() 
	{
		return Controllers.get().settings.getMap( ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class );
	}
	
	/** is dev build or dev-mode allowed in runtime
	 */
	public boolean isDebugMode()
	{
		return mIsDevBuild || mDevelopInRuntime;
	}
	
	public void enableStrictMode( @Nullable Class<? extends Activity>[] classes )
	{
		StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder()
			.detectAll()
			.penaltyLog();
		
		StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder()
			.detectAll()
			.penaltyLog();
			
		// The screen-flash penalty is added to the thread policy only; the VM policy just logs.
		threadPolicyBuilder.penaltyFlashScreen();
		
		if( classes != null && classes.length > 0 )
			for( Class<? extends Activity> klass : classes )
			{
				// Limits each listed activity class to one live instance, so StrictMode logs any
				// extra instance; a null or empty array skips this.
				vmPolicyBuilder.setClassInstanceLimit( klass, 1 );
			}
		
		StrictMode.setThreadPolicy( threadPolicyBuilder.build() );
		StrictMode.setVmPolicy( vmPolicyBuilder.build() );
		
		mIsStrictMode = true;
	}

	/**
	 * To assert/disassert that Dev-mode is allowed in runtime, not build time
	 */
	public void allowDevMode( boolean allow )
	{
		// The first log runs under the old flag and the second under the new one. In a non-dev
		// build, allowing logs only the second line and disallowing logs only the first.
		if ( isDebugMode() ) Log.d( TAG, "Dev-mode in runtime is "+(allow?"":"not ")+"allowed" );
		mDevelopInRuntime = allow;
		if ( isDebugMode() ) Log.d( TAG, "Updated: dev-mode in runtime is now "+(allow?"":"not ")+"allowed" );
        // Emits on every call, even when the value is unchanged.
        mDevModeSubject.onNext( mDevelopInRuntime );
    }

    public Observable<Boolean> getDevModeObservable()
    {
        return mDevModeSubject;
    }
	
	public void setForceIgnoreSsl( boolean force )
	{
		if ( isDebugMode() ) Log.d( TAG, "Ignore-SSL was " + mForceSslIgnore );
		mForceSslIgnore = force;
		if ( isDebugMode() ) Log.d( TAG, "Ignore-SSL is now " + force );
	}
		
	/** Whether invalid SSL certificates should be ignored
	 */
	public boolean shouldForceSslIgnore()
	{
		return mForceSslIgnore;
	}
	
	public void disableStrictMode()
	{
		// LAX policies drop every check and penalty set by enableStrictMode, including the
		// per-class instance limits.
		StrictMode.setThreadPolicy( StrictMode.ThreadPolicy.LAX );
		StrictMode.setVmPolicy( StrictMode.VmPolicy.LAX );
		mIsStrictMode = false;
	}
	
	public boolean isStrictMode()
	{
		return mIsStrictMode;
	}
}
