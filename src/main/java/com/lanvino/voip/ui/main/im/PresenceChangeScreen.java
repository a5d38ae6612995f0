/*
 * Screen where the user picks their own presence status from a list and edits a custom note,
 * backed by ImStatusChangePresenter. onStart subscribes to the presenter, connects the list
 * adapter to the presenter's status data provider and fills the note from the current presence.
 * Tapping an item goes to the presenter, which sends back PRESENCE_CHANGED to move the adapter's
 * active status. Nothing is published while the screen is open. onStop captures the note text, and
 * onDestroy sends analytics and then publishes the adapter's active status with that note. A text
 * watcher holds the note to 64 characters by trimming from the end.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.adapters.PresenceStatusAdapter;
import com.lanvino.voip.R;

import java.util.Locale;

@Layout(R.layout.im_personal_status)
public class PresenceChangeScreen extends AbstractScreen<ImStatusChangePresenter> implements View.OnKeyListener {
    public static String TAG = PresenceChangeScreen.class.getSimpleName();

    private PresenceStatusAdapter mAdapter;
    private ScrollLinearLayoutManager mLayoutManager;

    @Inject(id = R.id.im_personal_status_recycler_view)
    private RecyclerView mRecyclerList;
    @Inject(col = false, id = R.id.im_personal_status_etStatusMessage)
    private EditText mPresenceStatusText;
    @Inject(id = R.id.im_personal_status_ivDelCustNote)
    private ImageView mDeleteCustomNoteBtn;
    @Inject(col = false, id = R.id.im_personal_status_flCustNoteContainer)
    private FrameLayout mCustomNoteContainer;
    @Inject(id = R.id.im_personal_status_tvPresenceNote)
    private TextView presenceStatusCaption;

    /**
     * The limit is counted in CharSequence length, so a two-unit emoji takes up two of the 64.
     */
    final private int MAX_CUSTOM_NOTE_SIZE = 64;

    /**
     * A snapshot of the note taken in every onStop; onDestroy reads it and publishes it.
     */
    private String mCustomNote;

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Both the top action bar and the view with the status list id are hidden. The recycler
        // view set up in onStart is the list that is shown.
        getLayout().findViewById(R.id.im_personal_status_topActionBar).setVisibility(View.GONE);
        getLayout().findViewById(R.id.im_personal_status_lvStatusList).setVisibility(View.GONE);
        // A saved state flagged shownInPopup also hides the toolbar.
        if (aSavedInstanceState != null && aSavedInstanceState.getBoolean("shownInPopup")) {
            getToolbar().setVisibility(View.GONE);
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle aSavedInstanceState) {
        super.onStart(aSavedInstanceState);

        // The screen subscribes on every start, but unsubscribes only in an onStop where the
        // screen is finishing.
        getPresenter().subscribe(this);

        mDeleteCustomNoteBtn.setOnClickListener(this);
        mPresenceStatusText.setOnKeyListener(this);
        mPresenceStatusText.addTextChangedListener(mCustomNoteTextWatcher);

        // Whether the list is clickable follows the presenter's status-change check, which can be
        // decided by the Genband account.
        final boolean changeStatusFeature = getPresenter().isChangeStatusFeature();
        mRecyclerList.setClickable(changeStatusFeature);
        if (changeStatusFeature) {
            mRecyclerList.setOnClickListener(this);
        }

        // A new adapter is built on each start and reflects the presence as it is now.
        mAdapter = new PresenceStatusAdapter(mRecyclerList);
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mAdapter.setOnItemClickListener(new OnItemClickListener());
        // getActivePresence also stores the presence inside the presenter.
        mAdapter.setActiveStatus(getPresenter().getActivePresence().getStatus());

        mLayoutManager = new ScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerList.setAdapter(mAdapter);
        mRecyclerList.setLayoutManager(mLayoutManager);
        mRecyclerList.setVisibility(View.VISIBLE);

        final Presence presence = getPresenter().getPresence();
        mPresenceStatusText.setText(presence.getRealPresenceNote());
        // Focus is cleared so the note field does not start out in editing mode.
        mPresenceStatusText.clearFocus();

        // hide custom note UI if needed

        int visibility = getPresenter().shouldHideCustomNote() ? View.GONE : View.VISIBLE;

        // The caption and the note container are always shown or hidden together.
        presenceStatusCaption.setVisibility(visibility);
        mCustomNoteContainer.setVisibility(visibility);
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back after presence was turned off leaves the
        // screen after 500 ms.
        if (!getPresenter().isPresenceEnabled()) {
            // Presence is disabled: leave this screen after a short delay
            post(new Runnable() {
                @Override
                public void run() {
                    getCoordinator().flow().goUp();
                }
            }, 500);
            return;
        }
    }

    @Override
    @MainThread
    public void onStop(boolean currentScreenFinishing) {
        // While the screen is only stopped and not finishing, it stays subscribed and keeps
        // receiving presence events.
        if (currentScreenFinishing) {
            getPresenter().unsubscribe();
        }

        // The note is captured on every stop, whether or not the screen is finishing.
        mCustomNote = mPresenceStatusText.getText().toString();
        super.onStop(currentScreenFinishing);
    }

    @Override
    @MainThread
    public void onDestroy(boolean currentScreenFinishing) {
        final Presence current = getPresenter().getPresence();
        // If the picked status differs from the current one and the note was left as it was, the
        // note is cleared. Example: current status X with note "lunch", user picks Y without
        // editing the note, and Y is published with an empty note. A null current presence skips
        // this step.
        if (current != null && current.getStatus() != mAdapter.getActiveStatus()) {
            String currentNote = getPresenter().getPresence().getRealPresenceNote();
            if (currentNote.equals(mCustomNote))
                mCustomNote = "";
        }
        Bundle data = new Bundle();
        // The status reported is the one held before publishing. Its text drops the first
        // character and is lower-cased, so eDoNotDisturb becomes "donotdisturb". A null presence
        // is reported as "no_presence".
        data.putString("presence_status", (current != null ? String.valueOf(current.getStatus()).substring(1).toLowerCase(Locale.getDefault()) : "no_presence"));
        data.putString("presence_note", String.valueOf(mCustomNote));
        Analytics.contextSend(getActivity(), "presence_status_changed", data);
        // Publishing runs after analytics and uses the adapter's active status, which is the last
        // status the user picked.
        getPresenter().publishPresence(mAdapter.getActiveStatus(), mCustomNote);
        super.onDestroy(currentScreenFinishing);
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent aEvent) {
        // The cast expects every event here to come from ImStatusChangePresenter.Events.
        final ImStatusChangePresenter.Events type = (ImStatusChangePresenter.Events) aEvent.getType();
        switch (type) {
            case PRESENCE_LIST_UPDATED:
                mAdapter.notifyDataChanged();
                // falls through to also apply the current presence
            case PRESENCE_UPDATED: {
                // Both list and presence updates carry a Presence. Applying its note replaces any
                // unsaved text the user has typed.
                final Presence presence = (Presence) aEvent.getData();
                mAdapter.setActiveStatus(presence.getStatus());
                mPresenceStatusText.setText(presence.getRealPresenceNote());
                mPresenceStatusText.clearFocus();
                break;
            }
            case PRESENCE_CHANGED: {
                // This event carries the status picked through setSelectedPresenceIndex. Only the
                // adapter changes; the note field is left alone.
                final Presence.EPresenceStatus status = (Presence.EPresenceStatus) aEvent.getData();
                mAdapter.setActiveStatus(status);
                if (getPresenter().shouldShowDndWarning(status)) {
                    toastLong(R.string.pr_message_dnd_warning);
                }
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Class<? extends ImStatusChangePresenter> getPresenterClass() {
        return ImStatusChangePresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tMyPresenceNote);
    }

    class OnItemClickListener implements OnRecyclerItemClickListener {
        @Override
        public void onItemClick(View aView, int aPosition) {
            // The raw position is passed on; the presenter maps it to a status through the data
            // provider.
            getPresenter().setSelectedPresenceIndex(aPosition);
        }
    }

    private TextWatcher mCustomNoteTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // TextWatcher calls this before afterTextChanged, so the toast appears while the text
            // is still too long, and the trimming follows.
            if (s.length() > MAX_CUSTOM_NOTE_SIZE) {
                toastLong(R.string.tCustomStatusNoteMaxMeassage);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // The delete button is hidden while the note is empty and shown as soon as it has
            // text.
            if (s.length() == 0) {
                mDeleteCustomNoteBtn.setVisibility(View.INVISIBLE);
            } else {
                mDeleteCustomNoteBtn.setVisibility(View.VISIBLE);
                // Characters are removed from the end until the length is 64 or less, and a
                // trailing emoji pair is removed as a whole. Example: pasting 66 plain characters
                // takes two passes down to 64. A 65-unit note ending in a two-unit emoji drops to
                // 63.
                while (s.length() > MAX_CUSTOM_NOTE_SIZE) {
                    if (ImpsUtils.isLast2CharEmoji(s)) {
                        s.delete(s.length() - 2, s.length());
                    } else {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        }
    };

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Enter is consumed on key down so no newline gets into the note. All other keys, and
        // Enter's key up, pass through.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if ((i == KeyEvent.KEYCODE_ENTER)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @MainThread
    public void onClick(@NonNull View aView) {
        switch (aView.getId()) {
            case R.id.im_personal_status_ivDelCustNote:
                // Clearing the text triggers afterTextChanged, which hides the delete button.
                // super.onClick still runs for every view.
                mPresenceStatusText.getText().clear();
                break;
        }
        super.onClick(aView);
    }

}
