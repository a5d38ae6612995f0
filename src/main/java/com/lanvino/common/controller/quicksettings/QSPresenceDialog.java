/*
 * Full-screen dialog, opened by the presence Quick Settings tile, where the user picks a presence
 * status from a RecyclerView list and edits a custom note, then publishes the result through the
 * presence controller. The constructor inflates the layout, binds the adapter to the controller's
 * presence data provider and marks the current status, then setupUI wires the note field and the
 * clear and done buttons. A tapped list item sets mActiveStatus and is published at once only with
 * passive presence on; otherwise the done button publishes and dismisses. update and updateList
 * let the tile service refresh an open dialog.
 */
package com.lanvino.common.controller.quicksettings;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uireusable.adapters.PresenceStatusAdapter;

@TargetApi(Build.VERSION_CODES.N)
public class QSPresenceDialog extends Dialog implements OnRecyclerItemClickListener, View.OnClickListener {

    /**
     * Upper bound on note length in chars; afterTextChanged truncates longer text, e.g. a
     * 70-character paste becomes its first 64 characters.
     */
    private final int MAX_CUSTOM_NOTE_SIZE = 64;

    private RecyclerView mList;
    private EditText mMessage;
    private ImageView mClear;
    private ImageView mDone;
    private View dialogView;

    private LinearLayout mMessageDialog;

    private PresenceStatusAdapter mAdapter;
    private Presence mPresence;

    /**
     * Status highlighted in the list; publishPresence sends this value, so it can differ from the
     * controller's presence until published.
     */
    Presence.EPresenceStatus mActiveStatus;
    private boolean mChangeStatusFeature;

    /**
     * Kept for the length-limit toast raised from the note watcher.
     */
    private final Context mContext;

    public QSPresenceDialog(Context context) {
        // The fullscreen theme and the MATCH_PARENT window layout below make the dialog cover the
        // whole screen.
        super(context, R.style.Theme_DefaultAppTheme_ScreenDialog_Fullscreen);

        mContext = context;
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater linf = LayoutInflater.from(context);
        dialogView = linf.inflate(R.layout.presence_chooser, null);
        this.setContentView(dialogView);

        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mList = (RecyclerView) findViewById(R.id.presence_chooser_list);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new PresenceStatusAdapter(mList);
        mAdapter.setOnItemClickListener(this);
        // onItemClick looks up statuses in the same data provider, so a tapped index maps to the
        // status that row showed.
        mAdapter.setDataProvider(Controllers.get().presence.getPresenceDataProvider());
        // Presence object read at construction; update reads status and note from it, and
        // publishPresence later replaces it with the Presence it builds.
        mPresence = Controllers.get().presence.getPresence();
        mActiveStatus = mPresence.getStatus();
        mAdapter.setActiveStatus(mActiveStatus);
        mList.setAdapter(mAdapter);

        setupUI();
    }

    /**
     * Re-reads status and note from mPresence into the list and text field, overwriting any
     * unsaved note edit; setting the text also runs the note watcher.
     */
    public void update()
    {
        mActiveStatus = mPresence.getStatus();
        mAdapter.setActiveStatus(mActiveStatus);
        mMessage.setText(mPresence.getRealPresenceNote());
    }

    /**
     * Runs from the constructor after setContentView, because findViewById needs the inflated
     * layout.
     */
    private void setupUI() {
        mClear = (ImageView) findViewById(R.id.presence_choser_presence_note_clear);
        mMessage = (EditText) findViewById(R.id.presence_choser_presence_note_message);
        mMessageDialog = (LinearLayout) findViewById(R.id.presence_choser_presence_note_container_big);

        mChangeStatusFeature = Controllers.get().settings.getBool(ESetting.FeatureDisableStatusChange);

        if(Controllers.get().settings.getBool(ESetting.FeatureGenband)) {
            Account genbandAccount = Controllers.get().accounts.getPrimaryAccount();
            if(genbandAccount != null) {
                mChangeStatusFeature = !genbandAccount.getBool(EAccountSetting.GenbandAccDisableChangeMyStatus);
            }
        }

        // The note field and its container get the same visibility from the two ternaries: shown
        // only when the controller allows a custom note.
        mMessage.setVisibility(Controllers.get().quickSettings.isCustomPresenceAllowed() ? View.VISIBLE : View.GONE);
        mMessageDialog.setVisibility(!Controllers.get().quickSettings.isCustomPresenceAllowed() ? View.GONE : View.VISIBLE);

        // The initial text is set before the watcher is attached, so the length check and
        // clear-icon toggle do not run for it; the clear icon keeps its layout visibility until
        // the first edit.
        mMessage.setText(mPresence.getRealPresenceNote());
        mMessage.clearFocus();
        mMessage.addTextChangedListener(mCustomNoteTextWatcher);

        mDone = (ImageView) findViewById(R.id.presence_choser_done);
        // Context.getColor needs API 23, which the class's API 24 target covers.
        mDone.setColorFilter(getContext().getColor(R.color.black));
        mDone.setOnClickListener(this);

        mClear.setOnClickListener(this);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The note watcher is removed whenever a dismiss listener is set; Dialog still stores the
        // listener.
        mMessage.removeTextChangedListener(mCustomNoteTextWatcher);
        super.setOnDismissListener(listener);
    }

    /**
     * Shows the clear icon only while the note has text and keeps the note within
     * MAX_CUSTOM_NOTE_SIZE.
     */
    private TextWatcher mCustomNoteTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence aText, int aI, int aI1, int aI2) {
            ;
        }

        @Override
        public void beforeTextChanged(CharSequence aText, int aI, int aI1, int aI2) {
            ;
        }

        @Override
        public void afterTextChanged(Editable aText) {
            if (aText.toString().isEmpty()) {
                mClear.setVisibility(View.INVISIBLE);
            } else {
                mClear.setVisibility(View.VISIBLE);

                // Truncating calls setText, which re-enters this watcher with exactly 64 chars;
                // that passes the check, so the re-entry stops after one level. setSelection puts
                // the cursor at the end.
                if (aText.toString().length() > MAX_CUSTOM_NOTE_SIZE) {
                    Toast.makeText(mContext, R.string.tCustomStatusNoteMaxMeassage, Toast.LENGTH_LONG).show();
                    mMessage.setText(aText.subSequence(0, MAX_CUSTOM_NOTE_SIZE));
                    mMessage.setSelection(MAX_CUSTOM_NOTE_SIZE);
                }
            }
        }
    };

    /**
     * Builds a new Presence from mActiveStatus and the current note and asks the controller to
     * apply it; it is saved to settings only when the controller reports isPresenceChanged,
     * otherwise a toast says the presence cannot be changed. mPresence now refers to this new
     * object, which later update calls read.
     */
    private void publishPresence() {
        String messageNote = mMessage.getText().toString();
        mPresence = new Presence(null, null);
        mPresence.setStatus(mActiveStatus);
        mPresence.setPresenceNote(messageNote);

        IPresenceCtrlEvents presenceCtrl = Controllers.get().presence;
        presenceCtrl.updatePresence(mPresence, true);

        if (!presenceCtrl.isPresenceChanged())
            Toast.makeText(getContext(), R.string.tPresenceCannotBeChanged, Toast.LENGTH_LONG).show();
        else
            presenceCtrl.savePresenceToSettings(mPresence);
    }

    /**
     * Maps the tapped index through the data provider to a status and highlights it. Picking Do
     * Not Disturb while at least one SIP or XMPP account is active shows a warning toast. Without
     * passive presence the choice waits for the done button.
     */
    @Override
    public void onItemClick(View item, int index) {
        mActiveStatus = Controllers.get().presence.getPresenceDataProvider().getItemAt(index);
        mAdapter.setActiveStatus(mActiveStatus);

        int accCount = Controllers.get().accounts.getNumberActiveAccounts(EAccountType.Sip, EAccountType.Xmpp);
        if ((mActiveStatus == Presence.EPresenceStatus.eDoNotDisturb) && accCount > 0)
            Toast.makeText(getContext(), R.string.pr_message_dnd_warning, Toast.LENGTH_LONG).show();

        if (Controllers.get().settings.getBool(ESetting.FeaturePassivePresence)) {
            publishPresence();
        }
    }

    @Override
    public void onClick(View view) {
        // Done publishes the current choice and closes; clear empties the note, and the watcher
        // then hides the clear icon.
        if (view.getId() == R.id.presence_choser_done) {
            // Get message and set to presence
            publishPresence();
            dismiss();
        } else if (view.getId() == R.id.presence_choser_presence_note_clear) {
            mMessage.getText().clear();
        }
    }

    /**
     * Reached through the tile service when the controller reports the presence list changed; rows
     * are redrawn from the data provider.
     */
    public void updateList() {
        if(mAdapter != null) {
            mAdapter.notifyDataChanged();
        }
    }

}
