/*
 * Wizard step that asks for the draw-over-other-apps permission used by call heads. The right
 * button opens the system overlay settings for this package with request code 2. When that
 * activity returns, onActivityResult polls canDrawOverlays every 100 ms, records the outcome in
 * the presenter and moves to the next page. The left button declines: it stores the never-show
 * choice, turns call heads off and advances. Ticking the checkbox dims and disables the right
 * button.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.CallHeadPresenter;

@Layout(R.layout.wizard_permission_layout)
public class CallHeadScreen extends AbstractPermissionScreen<CallHeadPresenter>
{

    /**
     * Sent with the overlay-settings intent and matched in onActivityResult; any other request
     * code is left to super.
     */
    public static final int REQ_CODE_DRAW_OVERLAYS = 2;

    @Override public String getTitle()
    {
        return null;
    }

    @Override
    @MainThread
    public void onCreate( @Nullable final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override public void onPresenterEvent( @NonNull final IPresenterEvent event )
    {

    }

    @Override
    @MainThread
    @SuppressLint( "InlinedApi" )
    public void onClick( @NonNull final View v )
    {
        super.onClick( v );

        switch ( v.getId() )
        {
            // The result code of the settings screen is not used; the grant is read back later
            // through canDrawOverlays.
            case R.id.wizard_button_right:
                final Intent intent = new Intent();
                intent.setAction( Settings.ACTION_MANAGE_OVERLAY_PERMISSION );
                // The "package:<name>" URI points the settings screen at this app's own entry.
                String packageName = "package:" + getActivity().getPackageName();
                intent.setData( Uri.parse( packageName ) );
                getActivity().startActivityForResult( intent, REQ_CODE_DRAW_OVERLAYS );
                break;
            // Declining still advances the wizard; only the presenter flags differ from the grant
            // path.
            case R.id.wizard_button_left:
                getPresenter().storeNeverShowScreen( mCheckBox.isChecked() );
                getPresenter().setUseCallHeads( false );
                getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
                break;
            // Ticking the box disables the right button and turns call heads off. Unticking
            // re-enables the button but does not set call heads back on.
            case R.id.wizard_dont_ask_again:
                updateButtonState( mRightButton, mCheckBox.isChecked() );
                getPresenter().setUseCallHeads( false );
                break;

            default:
                break;
        }
    }

    @NonNull
    @Override
    public Class<? extends CallHeadPresenter> getPresenterClass()
    {
        return CallHeadPresenter.class;
    }

    /**
     * Below Android M the result is true without a query. The || short-circuit stops the M-only
     * Settings.canDrawOverlays from running on older versions.
     */
    @SuppressLint( "NewApi" )
    private boolean canDrawOverlays()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays( getActivity() );
    }

    @MainThread
    @Override
    public void onDestroy( final boolean finished )
    {
        super.onDestroy( finished );
    }

    @MainThread
    @Override
    public void onActivityResult( final Activity activity, final int requestCode, final int resultCode,
            final Intent data )
    {
        super.onActivityResult( activity, requestCode, resultCode, data );

        // The settings activity can return before the new grant shows up, so the check runs on a
        // delay and repeats instead of reading the permission once.
        if( requestCode == REQ_CODE_DRAW_OVERLAYS )
        {
            // The counter lives in the Runnable, so it resets for each result that arrives.
            Runnable delayedCheck = new Runnable()
            {
                // After 10 unsuccessful attempts will keep with false flag
                private int attempts = 0;

                @Override
                public void run()
                {
                    boolean canDrawOverlays = canDrawOverlays();
                    // The postfix increment compares first. attempts 0 through 9 each repost, and
                    // when attempts is 10 the else branch runs with false. That makes up to 11
                    // checks, about 1.1 s after the result.
                    if( !canDrawOverlays && attempts++ < 10 )
                    {
                        post( this, 100 );
                    }
                    else
                    {
                        // Whatever the last check returned becomes the call-head setting, so a
                        // grant found on any try stops the polling at once.
                        getPresenter().setUseCallHeads( canDrawOverlays );
                        getPresenter().storeNeverShowScreen( mCheckBox.isChecked() );
                        getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
                    }
                }
            };
            post( delayedCheck, 100 );
        }
    }

    /**
     * A checked box gives a disabled button at 0.6 alpha; an unchecked box restores it to enabled
     * at full opacity.
     */
    private void updateButtonState( Button button, boolean checked )
    {
        if( checked )
        {
            button.setEnabled( false );
            button.setAlpha( 0.6f );
        }
        else
        {
            button.setEnabled( true );
            button.setAlpha( 1.0f );
        }
    }

}
