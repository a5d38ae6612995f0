/*
 * Wizard step asking the user to exempt this app from battery optimizations. The right button
 * launches the system request for this package with request code 1, or an app chooser when no
 * activity resolves the intent. onActivityResult advances only when the result is RESULT_OK; any
 * other result leaves the user on this screen. The left button skips: it stores the never-show
 * choice from the checkbox and advances. The checkbox dims and disables the right button while
 * ticked.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.DozeModePresenter;

@Layout( R.layout.wizard_permission_layout )
public class DozeModeScreen extends AbstractPermissionScreen< DozeModePresenter >
{

    private static final String TAG = DozeModeScreen.class.getSimpleName();
    /**
     * Distinct from CallHeadScreen's code 2, and checked in onActivityResult.
     */
    private static final int REQ_CODE_DOZE_PERMISSION = 1;
    /**
     * Alias for Activity.RESULT_OK, the only result that lets the wizard move on from here.
     */
    private static final int DOZE_RESULT_OK = Activity.RESULT_OK;

    @Override
    @MainThread
    public void onCreate( final @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public void onPresenterEvent( @NonNull IPresenterEvent event )
    {

    }

    @Override
    @MainThread
    public void onStart( @Nullable Bundle arguments )
    {
        super.onStart( arguments );
    }

    @Override
    @MainThread
    public void onStop( final boolean finished )
    {
        super.onStop( finished );
    }

    /**
     * TargetApi M covers Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, which exists only
     * from that level.
     */
    @Override
    @MainThread
    @SuppressLint( "BatteryLife" )
    @TargetApi( Build.VERSION_CODES.M )
    public void onClick( final @NonNull View v )
    {
        super.onClick( v );

        switch( v.getId() )
        {
            case R.id.wizard_button_right:
                final Intent intent = new Intent();
                intent.setAction( Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS );
                intent.setData( Uri.parse( "package:" + getActivity().getPackageName() ) );
                // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP reuses a target activity already at the
                // top rather than stacking a second copy.
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
                // resolveActivity returns null when no installed activity handles the intent; the
                // chooser path then starts with the same request code, so the result handling is
                // unchanged.
                if( intent.resolveActivity( getActivity().getPackageManager() ) != null )
                {
                    getActivity().startActivityForResult( intent, REQ_CODE_DOZE_PERMISSION );
                }
                else
                {
                    Log.i( TAG, "onClick: request doze permission using chooser" );
                    getActivity().startActivityForResult( Intent.createChooser( intent, getString( R.string.tIntentAppChooserTitle ) ),
                            REQ_CODE_DOZE_PERMISSION );
                }
                break;
            // Skipping stores the checkbox state before advancing, so the choice to be asked again
            // is kept.
            case R.id.wizard_button_left:
                getPresenter().storeNeverShowScreen( mCheckBox.isChecked() );
                getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
                break;
            // Only the button state changes here; nothing is stored until a button is pressed or
            // the request returns OK.
            case R.id.wizard_dont_ask_again:
                updateButtonState( mRightButton, mCheckBox.isChecked() );
                break;

            default:
                break;
        }
    }

    @NonNull
    @Override
    public Class< ? extends DozeModePresenter > getPresenterClass()
    {
        return DozeModePresenter.class;
    }

    @Override
    @MainThread
    public void onActivityResult( final Activity activity, final int requestCode, final int resultCode,
            final Intent data )
    {
        super.onActivityResult( activity, requestCode, resultCode, data );

        switch( requestCode )
        {
            // Any result other than RESULT_OK, such as a cancel, leaves the user here to try again
            // or skip.
            case REQ_CODE_DOZE_PERMISSION:
                if( resultCode == DOZE_RESULT_OK )
                {
                    // The never-show choice is stored only on success, so a refused request does
                    // not record it.
                    getPresenter().storeNeverShowScreen( mCheckBox.isChecked() );
                    getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
                }
                break;

            default:
                break;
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
