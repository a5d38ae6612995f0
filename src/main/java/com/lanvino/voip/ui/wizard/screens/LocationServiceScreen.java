/*
 * Wizard step that requests the fine-location runtime permission. It is optional: the checkbox is
 * hidden, the left button simply advances, and the result advances whether the permission was
 * granted or denied. On a denial, the presenter's never-show flag is stored from whether Android
 * would still show a rationale.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.lanvino.voip.ui.wizard.presenters.LocationServicePresenter;

@Layout( R.layout.wizard_permission_layout )
public class LocationServiceScreen extends AbstractPermissionScreen< LocationServicePresenter >
{

    @Override
    @MainThread
    public void onCreate( @Nullable final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mCheckBox.setVisibility( View.GONE );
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

    @MainThread
    @SuppressLint( "InlinedApi" )
    @Override
    public void onClick( final @NonNull View v )
    {
        super.onClick( v );

        switch( v.getId() )
        {
            // The right button only shows the system dialog; navigation waits for
            // onRequestPermissionsResult.
            case R.id.wizard_button_right:
                // The request code is not checked in the result handler; the result is matched by
                // permission name instead.
                ActivityCompat.requestPermissions( getActivity(),
                        new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, GlobalConstants.CP_PERMISSION_ACCESS_FINE_LOCATION );
                break;
            // Skipping stores nothing, so this screen can appear again on a later run.
            case R.id.wizard_button_left:
                getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
                break;

            default:
                break;
        }
    }

    @NonNull
    @Override
    public Class< ? extends LocationServicePresenter > getPresenterClass()
    {
        return LocationServicePresenter.class;
    }

    @MainThread
    @Override
    public void onDestroy( final boolean shouldFinish )
    {
        super.onDestroy( shouldFinish );
    }

    @MainThread
    @SuppressLint( "NewApi" )
    @Override
    public void onRequestPermissionsResult( final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );

        // Android passes empty arrays when the request is interrupted; then nothing happens and
        // the user stays on this screen.
        if( grantResults.length > 0 && permissions.length > 0 )
        {
            // A single permission is requested, so only the first entry is examined.
            if( Manifest.permission.ACCESS_FINE_LOCATION.equals( permissions[ 0 ] ) )
            {
                // A grant skips the store and only advances.
                if( grantResults[ 0 ] == PackageManager.PERMISSION_DENIED )
                {
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // user chose not to be asked again. Example: a plain denial gives rationale
                    // true and stores false; a "don't ask again" denial gives rationale false and
                    // stores true.
                    getPresenter().storeNeverShowScreen(
                            !getActivity().shouldShowRequestPermissionRationale( permissions[ 0 ] ) );
                }
                getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );
            }
        }
    }
}
