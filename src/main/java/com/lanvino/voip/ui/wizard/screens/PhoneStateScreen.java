/*
 * Wizard step for the READ_PHONE_STATE permission, which the wizard cannot go on without.
 * Declining, or denying in the system dialog, sends the flow to PAGE_KILL, and only a grant
 * advances. When the permission has been presented before and Android would show no rationale, the
 * right button opens this app's system settings page instead of the dialog. That choice depends on
 * presenter state together with the platform's rationale check.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.PhoneStatePresenter;

@Layout( R.layout.wizard_permission_layout )
public class PhoneStateScreen< Presenter extends PhoneStatePresenter > extends AbstractPermissionScreen< Presenter >
{
    @MainThread
    @Override public void onCreate( @Nullable final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mCheckBox.setVisibility( View.GONE );
    }

    @Override public String getTitle()
    {
        return null;
    }

    @Override public void onPresenterEvent( @NonNull final IPresenterEvent event )
    {

    }

    @Override
    @MainThread
    public void onClick( @NonNull final View v )
    {
        super.onClick( v );

        switch( v.getId() )
        {
            case R.id.wizard_button_right:
                // Example: when the presenter reports the permission as presented and the
                // rationale check returns false, the user is sent to app settings. In every other
                // case the system dialog is requested again.
                if( getPresenter().permissionPresented() && !shouldShowPermissionRationale() )
                {
                    propagateToSettingsActivity();
                }
                else
                {
                    ActivityCompat.requestPermissions( getActivity(),
                            new String[]{ Manifest.permission.READ_PHONE_STATE }, GlobalConstants.CP_PERMISSION_READ_PHONE_STATE );
                }
                break;
            // Unlike LocationServiceScreen, skipping here ends the wizard rather than advancing.
            case R.id.wizard_button_left:
                getCoordinator().flow().goTo( EWizardScreenList.PAGE_KILL );
                break;

            default:
                break;
        }
    }

    @NonNull
    @Override
    public Class< Presenter > getPresenterClass()
    {
        // Returns PhoneStatePresenter.class whatever Presenter is bound to, through an unchecked
        // cast.
        return ( Class< Presenter > ) PhoneStatePresenter.class;
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult( final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );

        // Empty arrays, as after an interrupted request, leave the user on this screen.
        if( grantResults.length > 0 && permissions.length > 0 )
        {
            if( Manifest.permission.READ_PHONE_STATE.equals( permissions[ 0 ] ) )
            {
                if( grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED )
                {
                    getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
                }
                else
                {
                    // The presenter records the request before the wizard is killed;
                    // permissionPresented reads presenter state on later visits.
                    getPresenter().storeRequestPermission();
                    getCoordinator().flow().goTo( EWizardScreenList.PAGE_KILL );
                }
            }
        }
    }

    /**
     * NewApi is suppressed because Activity.shouldShowRequestPermissionRationale exists only from
     * Android M.
     */
    @SuppressLint( "NewApi" )
    private boolean shouldShowPermissionRationale()
    {
        return getActivity().shouldShowRequestPermissionRationale( Manifest.permission.READ_PHONE_STATE );
    }

    /**
     * Opens this package's app details page, where the permission can be granted by hand, then
     * finishes the current activity so it is not left under the settings page in the back stack.
     */
    private void propagateToSettingsActivity()
    {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
        Uri uri = Uri.parse( "package:" + getActivity().getPackageName() );
        settingsIntent.setData( uri );
        getActivity().startActivity( settingsIntent );
        getActivity().finish();
    }
}
