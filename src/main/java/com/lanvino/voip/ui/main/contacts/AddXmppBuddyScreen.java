/*
 * Screen with username and display-name fields plus cancel and save buttons, driven by
 * AddXmppBuddyPresenter. In onStart it subscribes to the presenter before handing it the start
 * bundle, so the UPDATE_IM_ADDRESS event fired by parseBundle has a listener to fill the username
 * field; it unsubscribes in onStop. Button clicks go to the presenter with trimmed field text.
 * Presenter events become a long toast, a field update, or navigation up, and the saved-buddy
 * bundle is passed along. Field text survives state save and restore under the screen's own keys.
 */
package com.lanvino.voip.ui.main.contacts;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

@Layout(R.layout.add_xmpp_buddy_screen_p)
public class AddXmppBuddyScreen extends AbstractScreen<AddXmppBuddyPresenter> {

    private static final String TAG = AddXmppBuddyScreen.class.getSimpleName();

    @Inject(col = false, id = R.id.add_xmpp_buddy_username_field)
    private EditText mUsername;

    @Inject(col = false, id = R.id.add_xmpp_buddy_displayname_field)
    private EditText mDisplayName;

    //---Action Bar---//
    @Inject(col = false, id = R.id.add_xmpp_buddy_action_bar)
    private LinearLayout mActionBar;

    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorBrandDefault, id = R.id.add_xmpp_buddy_cancel_button)
    @Clickable
    private Button mCancelButton;

    @Inject(back = ESetting.ColorBrandDefault, fore = ESetting.ColorBrandDefault, id = R.id.add_xmpp_buddy_save_button)
    @Clickable
    private Button mSaveButton;

    /**
     * Keys under which onSaveState writes the field text and onRestoreState reads it back; both
     * methods must use the same pair.
     */
    private final String USER_NAME = "USER_NAME";
    private final String DISPLAY_NAME = "DISPLAY_NAME";

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent msg) {
        // The cast relies on events coming from AddXmppBuddyPresenter.Events, the only presenter
        // this screen subscribes to.
        AddXmppBuddyPresenter.Events eventType = (AddXmppBuddyPresenter.Events) msg.getType();
        switch (eventType) {
            case SHOW_MESSAGE:
                toastLong((String) msg.getData());
                break;
            case UPDATE_IM_ADDRESS:
                mUsername.setText((String) msg.getData());
                break;
            case GO_UP:
                mCoordinator.flow().goUp();
                break;
            case CONTACT_SAVED:
                // A CONTACT_SAVED without data leaves the screen open; the presenter sends a
                // bundle on every successful save.
                if(msg.getData() != null) {
                    Bundle b = (Bundle) msg.getData();
                    // Carrying the bundle up hands KEY_BUDDY_ID to the screen navigated back to,
                    // so that screen can locate the new buddy.
                    mCoordinator.flow().withBundle(b).goUp();
                }
                break;
            default:
                Log.w(TAG, "onPresenterEvent: eventType [" + eventType + "] is not handled!");
                break;
        }
    }

    @Override
    @NonNull
    public Class<? extends AddXmppBuddyPresenter> getPresenterClass() {
        return AddXmppBuddyPresenter.class;
    }

    @Override
    public String getTitle() {
        return "";
    }

    ///// Screen lifecycle /////
    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle dataBundle) {
        super.onStart(dataBundle);

        // The subscription must be in place before parseBundle runs, or the prefilled address
        // event would reach no screen.
        getPresenter().subscribe(this);
        // A null or empty bundle skips parsing and leaves the fields as they are, e.g. when opened
        // without a prefilled address.
        if(dataBundle != null && !dataBundle.isEmpty()){
            getPresenter().parseBundle(dataBundle);
        }
    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);

        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onClick(@NonNull View view) {
        super.onClick(view);

        switch(view.getId()){
            case R.id.add_xmpp_buddy_save_button:
                // Text is trimmed here, so a username of only spaces counts as empty and shows the
                // empty-name failure message.
                getPresenter().saveButtonClicked(
                        mUsername.getText().toString().trim(),
                        mDisplayName.getText().toString().trim()
                );
                break;

            case R.id.add_xmpp_buddy_cancel_button:
                getPresenter().cancelButtonClicked();
                break;

            default:
                break;
        }
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle outState) {
        // Untrimmed text is saved, so after restore the fields show exactly what was typed.
        outState.putString(USER_NAME, mUsername.getText().toString());
        outState.putString(DISPLAY_NAME, mDisplayName.getText().toString());
        super.onSaveState(outState);
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle inState) {
        super.onRestoreState(inState);

        // A missing key yields null, which leaves the field empty.
        mUsername.setText(inState.getString(USER_NAME));

        mDisplayName.setText(inState.getString(DISPLAY_NAME));
    }
}
