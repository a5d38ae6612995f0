/*
 * Shows help desk connection status and passes the connection button's clicks on to
 * HdaScreenPresenter. The screen subscribes to the presenter in onStart and unsubscribes in
 * onStop, so presenter events only reach it while it is started. A DATA_UPDATED event redraws
 * every widget from the presenter's current ScreenData, and a SHOW_MESSAGE event shows a short
 * toast.
 */
package com.lanvino.voip.ui.main.settings.helpdesk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.presenters.impl.HdaScreenPresenter;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

@Layout(R.layout.more_hda_screen_p)
public class HelpDeskScreen extends AbstractScreen<HdaScreenPresenter> {
    public static final String TAG = HelpDeskScreen.class.getSimpleName();

    @Inject(id = R.id.more_hda_screen_progress_bar, fore = ESetting.ColorBrandTint)
    private ProgressBar mProgressBar;

    @Inject(id = R.id.more_hda_screen_status_text, col = false)
    private TextView mStatusText;

    @Inject(id = R.id.more_hda_screen_connection_button, col = false)
    @Clickable
    private Button mConnectionButton;



    @Override
    public void onPresenterEvent( @NonNull IPresenterEvent event ) {
        // The cast expects every event type to be an HdaScreenPresenter.Events value; an event of
        // any other type would throw ClassCastException here.
        HdaScreenPresenter.Events eventType = (HdaScreenPresenter.Events) event.getType();
        switch( eventType ) {
            case DATA_UPDATED:
                updateUi();
                break;
            case SHOW_MESSAGE:
                // For SHOW_MESSAGE the event data is expected to be a String; a non-String value
                // would fail the cast.
                String message = (String) event.getData();
                toastShort( message );
                break;
            default:
                // Any other Events value is only logged, and the screen stays as it is.
                Log.w( TAG, "onPresenterEvent: eventType [" + eventType + "] is not handled!" );
        }
    }


    private void updateUi() {
        // Each update reads a fresh ScreenData from the presenter, so the text, visibility,
        // enabled state and colour all come from one snapshot.
        final HdaScreenPresenter.ScreenData screenData = getPresenter().getScreenData();
        mStatusText.setText( screenData.getStatusText() );
        mStatusText.setVisibility( screenData.isStatusTextVisible() ? View.VISIBLE : View.GONE );

        mConnectionButton.setText( screenData.getConnectionButtonText() );
        mConnectionButton.setEnabled( screenData.isConnectionButtonEnabled() );

        int primaryColor = screenData.getConnectionButtonColor();
        // The background is rebuilt on every update from the current button colour, with a
        // lightened copy of that colour as the second argument.
        Drawable background = Coloring.get().createBackgroundDrawable(
                primaryColor,
                Coloring.get().lightenColor( primaryColor ),
                primaryColor,
                true );
        mConnectionButton.setBackground( background );


        mProgressBar.setVisibility( screenData.isProgressBarVisible() ? View.VISIBLE : View.GONE );
    }


    @NonNull
    @Override
    public Class<? extends HdaScreenPresenter> getPresenterClass() {
        return HdaScreenPresenter.class;
    }


    @Override
    public String getTitle() {
        return getPresenter().getScreenTitle();
    }


    @MainThread
    @Override
    public void onStart( @Nullable Bundle arguments ) {
        super.onStart( arguments );

        // Subscribing after super.onStart pairs with the unsubscribe in onStop, so the screen gets
        // no events between stop and the next start.
        getPresenter().subscribe( this );
    }


    @MainThread
    @Override
    public void onStop( boolean isFinishing ) {
        super.onStop( isFinishing );

        getPresenter().unsubscribe();
    }


    @MainThread
    @Override
    public void onClick( @NonNull View clicked ) {
        super.onClick( clicked );
        // The base onClick runs first, and the presenter is only told about clicks whose id
        // matches the connection button.
        if( clicked.getId() == mConnectionButton.getId() ) {
            getPresenter().connectionButtonClicked();
        }
    }
}
