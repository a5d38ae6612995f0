/*
 * Binds participant rows in a RecyclerView from ParticipantListItemData supplied by a data
 * provider, showing name, avatar or initials, presenter, recording and voice-level state, plus
 * moderator-only controls. Display names and photos come from a ParticipantMatcher: onUpdateNeeded
 * asks it for a match and requests a load when none exists, and the matcher later calls
 * onParticipantMatched, which recomputes initials for the matching row and refreshes the whole
 * list. Initials are cached per position and cleared on every full data change, while expanded
 * host-option panels are remembered by item hash across rebinds. Clicks on row controls are
 * forwarded to an optional OnParticipantActionClickListener.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.collaboration.utils.matcher.MatcherKey;
import com.lanvino.common.controller.collaboration.utils.matcher.OnParticipantMatchedListener;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatch;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.customelements.internal.views.BlinkImageView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;
import com.lanvino.common.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ParticipantListAdapter extends AbstractRecyclerAdapter<ParticipantListItemData, ParticipantListAdapter.ParticipantViewHolder> implements OnParticipantMatchedListener {

    private static final String TAG = ParticipantListAdapter.class.getSimpleName();
    /**
     * Opacity of the presenter icon when a participant is designated but not currently presenting.
     */
    private static final float FADED_ALPHA = 0.4f;

    /**
     * Keyed by adapter position, not by participant, so entries are only valid until the next
     * notifyDataChanged, which clears them; clearCache sets the field to null.
     */
    private SparseArray<String> mInitialsCache = new SparseArray<>();

    // Hashes of the items whose host options panel is expanded
    private Set<Integer> mOpenedItems = new HashSet<>();
    /**
     * Decides which controls onUpdateNeeded shows: moderators get the mute toggle, expand arrow
     * and host options panel, others get only the private chat button.
     */
    private boolean mIsCurrentUserModerator;

    private OnParticipantActionClickListener mItemActionListener;
    private ParticipantMatcher mMatcher;

    /**
     * The adapter registers itself as the matcher's listener, so match results arrive at
     * onParticipantMatched until clearCache detaches it.
     */
    public ParticipantListAdapter(
            @NonNull RecyclerView rv,
            @LayoutRes int layoutResItem,
            @NonNull ISimpleDataProvider<ParticipantListItemData> dataProvider,
            @NonNull ParticipantMatcher matcher
    ) {
        super(rv, layoutResItem);
        setDataProvider(dataProvider);

        mMatcher = matcher;
        mMatcher.setListener(this);
    }

    public void setCurrentUserModerator(boolean isCurrentUserModerator) {
        mIsCurrentUserModerator = isCurrentUserModerator;
        // Rebinds only when view holders already exist, since every control's visibility depends
        // on the moderator flag.
        if(mViewHolders.size() != 0) {
            notifyDataChanged();
        }
    }

    /**
     * Despite its name, this listener receives every row action: private chat, presenter, video
     * floor, removal and mute.
     */
    public void setOnPrivateChatClickListener(@Nullable OnParticipantActionClickListener listener) {
        mItemActionListener = listener;
    }

    @Override
    protected ParticipantViewHolder provideNewViewHolder(View inflatedView, int viewType) {
        return new ParticipantViewHolder(inflatedView);
    }

    /**
     * Runs once per new view holder, so styling here is shared by all later binds of that holder.
     * Backgrounds are dropped, avatar and voice icons are tinted light gray, and the chat and
     * arrow buttons get brand colors read from settings.
     */
    @Override
    protected void onNewViewHolderReady(ParticipantViewHolder viewHolder, int viewType) {
        Log.d(TAG, "Recoloring the item view");
        viewHolder.getContent().setBackground(null);
        ((ViewGroup) viewHolder.getContent().getParent()).setBackgroundColor(Color.TRANSPARENT);

        Coloring coloring = Coloring.get();

        viewHolder.avatar.setImageDrawable(coloring.colorDrawable(viewHolder.avatar.getDrawable(), Color.LTGRAY));
        viewHolder.voiceActivity.setImageDrawable(coloring.colorDrawable(viewHolder.voiceActivity.getDrawable(), Color.LTGRAY));
        viewHolder.label.setAlpha(0.6f);

        ISettingsCtrlActions settings = Controllers.get().settings;
        int tintColor = coloring.decodeColor(settings.getStr(ESetting.ColorBrandTint));
        int mainColor = coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault));
        Drawable src = viewHolder.privateChat.getDrawable();
        Drawable dst = coloring.createContrastStateDrawable(tintColor, mainColor, true, src);
        Drawable bg = coloring.createBackgroundDrawable(Color.TRANSPARENT, mainColor, mainColor, true);
        viewHolder.privateChat.setImageDrawable(dst);
        viewHolder.privateChat.setBackground(bg);

        // A second background is built instead of reusing bg, so the two buttons do not share one
        // drawable instance.
        bg = coloring.createBackgroundDrawable(Color.TRANSPARENT, mainColor, mainColor, true);
        viewHolder.arrowMore.setBackground(bg);
    }

    /**
     * Arrow rotation in degrees while a host options panel is open; closed is 0.
     */
    private static final float ARROW_ROTATION_MAX = 180f;

    @Override
    protected void onUpdateNeeded(ParticipantViewHolder viewHolder, final int position) {

        final ISimpleDataProvider<ParticipantListItemData> dp = getDataProvider();
        if (dp == null) {
            Log.w(TAG, "Cannot update the participant list, provider is null");
            return;
        }

        Log.d(TAG, "Updating the item view");

        final ParticipantListItemData item = dp.getItemAt(position);
        // Used as the key in mOpenedItems, so an expanded panel follows the item value rather than
        // its position.
        final int hash = item.hashCode();

        MatcherKey matcherKey = new MatcherKey();
        matcherKey.xmppJid = item.xmppJid;
        matcherKey.sipNumber = item.sipNumber;
        matcherKey.id = item.id;

        // Without a cached match a load is requested and the row shows item.name; the later
        // onParticipantMatched callback triggers a full refresh that picks up the match.
        ParticipantMatch matched = mMatcher.getMatchedInfo(matcherKey);
        if (matched == null) {
            mMatcher.loadParticipantInfo(matcherKey, item.name);
        }

        viewHolder.name.setText(matched == null ? item.name : matched.displayName);

        Bitmap avatar = matched == null ? null : matched.photo;
        // With no photo, a circle resource is shown with initials over it. Initials are built from
        // item.name, for example "Ada Lovelace" gives "AL", and cached for this position.
        if (avatar == null) {
            viewHolder.avatar.setImageDrawable(null);
            viewHolder.avatar.setImageResource(R.drawable.circle);
            String initials = mInitialsCache.get(position);
            if (initials == null) {
                initials = getInitials(item.name);
                mInitialsCache.put(position, initials);
            }
            viewHolder.initials.setText(initials);
            viewHolder.initials.setVisibility(View.VISIBLE);
        } else {
            viewHolder.avatar.setImageBitmap(avatar);
            viewHolder.initials.setVisibility(View.GONE);
        }

        // private chat on
        if (!mIsCurrentUserModerator) {
            // Private chat needs both a completed match and a non-empty JID. The click listener is
            // cleared in the other branch so a recycled view cannot fire the previous row's
            // action.
            if (matched != null && !TextUtils.isEmpty(item.xmppJid)) {
                viewHolder.privateChat.setVisibility(View.VISIBLE);
                viewHolder.privateChat.setOnClickListener((v) -> {
                    if (mItemActionListener != null) {
                        mItemActionListener.onPrivateChatClick(v, item.xmppJid, position);
                    }
                });
            } else {
                viewHolder.privateChat.setVisibility(View.GONE);
                viewHolder.privateChat.setOnClickListener(null);
            }
        } else {
            // Moderators reach private chat through hostIm inside the options panel instead.
            viewHolder.privateChat.setVisibility(View.GONE);
        }

        // isMuted stated, toggle button
        if (mIsCurrentUserModerator) {
            viewHolder.muteState.setVisibility(View.VISIBLE);
            // The toggle starts from item.isMuted; on click the view's isActive value at that
            // moment is passed to the listener as newState.
            viewHolder.muteState.setActive(item.isMuted);
            viewHolder.muteState.setOnClickListener((v) -> {
                if (mItemActionListener != null) {
                    TwoStateImageView tv = (TwoStateImageView) v;
                    mItemActionListener.onMuteToggleClick(tv, item.id, tv.isActive());
                }
            });
        } else {
            viewHolder.muteState.setVisibility(View.GONE);
        }

        // moderator, open, close
        if (mIsCurrentUserModerator) {
            viewHolder.arrowMore.setVisibility(View.VISIBLE);
            // Open state is restored from mOpenedItems on each bind; the click handler toggles
            // based on the panel's current visibility, updates the set and animates the arrow
            // between 0 and 180 degrees.
            if (mOpenedItems.contains(hash)) {
                viewHolder.hostOptionsPanel.setVisibility(View.VISIBLE);
                viewHolder.arrowMore.setRotation(ARROW_ROTATION_MAX);
            } else {
                viewHolder.hostOptionsPanel.setVisibility(View.GONE);
                viewHolder.arrowMore.setRotation(0f);
            }
            viewHolder.arrowMore.setOnClickListener((v) -> {
                if (viewHolder.hostOptionsPanel.getVisibility() == View.VISIBLE) {
                    mOpenedItems.remove(hash);
                    viewHolder.hostOptionsPanel.setVisibility(View.GONE);
                    viewHolder.arrowMore.animate().rotation(0f);
                } else {
                    mOpenedItems.add(hash);
                    viewHolder.hostOptionsPanel.setVisibility(View.VISIBLE);
                    viewHolder.arrowMore.animate().rotation(ARROW_ROTATION_MAX);
                }
            });
        } else {
            viewHolder.hostOptionsPanel.setVisibility(View.GONE);
        }

        // moderator, participant capabilities
        if (mIsCurrentUserModerator) {
            // Presenter action appears only for presenter-capable participants; its icon is filled
            // while presenting and hollow otherwise.
            viewHolder.hostPresenter.setVisibility(item.isPresenterCapable ? View.VISIBLE : View.GONE);
            if(item.isPresenting) {
                viewHolder.hostPresenter.setImageResource(R.drawable.vccs_presenterfilled);
            } else {
                viewHolder.hostPresenter.setImageResource(R.drawable.vccs_presenter_hollow);
            }
            viewHolder.hostPresenter.setOnClickListener((v) -> {
                if(mItemActionListener != null) {
                    mItemActionListener.onPresenterIconClick(v, item);
                }
            });

            // assign floor control
            if(item.isVideoCapable) {
                viewHolder.hostVideoFloor.setVisibility(View.VISIBLE);
                if(item.hasVideoFloor) {
                    viewHolder.hostVideoFloor.setImageResource(R.drawable.vccs_stripfloor);
                } else {
                    viewHolder.hostVideoFloor.setImageResource(R.drawable.vccs_assignfloor);
                }
                viewHolder.hostVideoFloor.setOnClickListener((v) -> {
                    if(mItemActionListener != null) {
                        mItemActionListener.onAssignVideoFloorClick(v, item);
                    }
                });
            } else {
                viewHolder.hostVideoFloor.setVisibility(View.GONE);
                viewHolder.hostVideoFloor.setOnClickListener(null);
            }

            viewHolder.hostRemoveParticipant.setVisibility(View.VISIBLE);
            viewHolder.hostRemoveParticipant.setOnClickListener((v) -> {
                if(mItemActionListener != null) {
                    mItemActionListener.onRemoveParticipantClick(v, item.id);
                }
            });

            // The IM action is hidden when no JID is known, because onPrivateChatClick needs a
            // non-null JID.
            if (TextUtils.isEmpty(item.xmppJid)) {
                viewHolder.hostIm.setVisibility(View.GONE);
                viewHolder.hostIm.setOnClickListener(null);
            } else {
                viewHolder.hostIm.setVisibility(View.VISIBLE);
                viewHolder.hostIm.setOnClickListener((v) -> {
                    if (mItemActionListener != null) {
                        mItemActionListener.onPrivateChatClick(v, item.xmppJid, position);
                    }
                });
            }

        } else {
            viewHolder.hostPresenter.setVisibility(View.GONE);
            viewHolder.hostVideoFloor.setVisibility(View.GONE);
            viewHolder.hostRemoveParticipant.setVisibility(View.GONE);
            viewHolder.hostIm.setVisibility(View.GONE);
        }

        // Hidden when neither presenting nor designated; full opacity when presenting, FADED_ALPHA
        // when only designated.
        if (!item.isPresenting && !item.isDesignated) {
            viewHolder.presenter.setVisibility(View.GONE);
        } else {
            viewHolder.presenter.setVisibility(View.VISIBLE);
            if (item.isPresenting) {
                viewHolder.presenter.setAlpha(1.0f);
            } else {
                viewHolder.presenter.setAlpha(FADED_ALPHA);
            }
        }

        // Custom label
        if (item.label == null) {
            viewHolder.label.setVisibility(View.GONE);
        } else {
            viewHolder.label.setText(item.label);
            viewHolder.label.setVisibility(View.VISIBLE);
        }

        if (item.isRecording) {
            viewHolder.recording.setVisibility(View.VISIBLE);
            viewHolder.recording.startBlinking();
        } else {
            viewHolder.recording.setVisibility(View.GONE);
        }

        // The icon is chosen by getVoiceActivityDrawable only when the item carries voice level
        // information.
        if (!item.hasVoiceLevelInfo) {
            viewHolder.voiceActivity.setVisibility(View.GONE);
        } else {
            viewHolder.voiceActivity.setImageResource(getVoiceActivityDrawable(item));
            viewHolder.voiceActivity.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Muted takes precedence over talking, and not talking shows inactive regardless of energy.
     * Otherwise energyLevel 0 is inactive, 1–3 low, 4–7 medium, 8–9 high; for example 5 gives
     * medium, and any value outside 0–9, including negatives, falls to overload.
     */
    @DrawableRes
    private int getVoiceActivityDrawable(@NonNull ParticipantListItemData item) {

        if (item.isMuted) {
            return R.drawable.ic_voice_activity_muteoverlay;
        }

        if (!item.isTalking) {
            return R.drawable.ic_voice_activity_inactive;
        }

        switch (item.energyLevel) {
            case 0: {
                return R.drawable.ic_voice_activity_inactive;
            }
            case 1:
            case 2:
            case 3: {
                return R.drawable.ic_voice_activity_low;
            }
            case 4:
            case 5:
            case 6:
            case 7: {
                return R.drawable.ic_voice_activity_medium;
            }
            case 8:
            case 9: {
                return R.drawable.ic_voice_activity_high;
            }
            default: {
                return R.drawable.ic_voice_activity_overload;
            }
        }

    }

    /**
     * Initials are cached by position, and after a full change a position may hold a different
     * participant, so the cache is emptied first.
     */
    @Override
    public void notifyDataChanged() {
        // Clear cache on complete list data change
        if (mInitialsCache != null) {
            mInitialsCache.clear();
        }
        super.notifyDataChanged();
    }

    @Override
    public void cleanup() {
        if (mInitialsCache != null) {
            mInitialsCache.clear();
        }
        super.cleanup();
    }

    /**
     * Releases the cache and detaches the adapter from the matcher; afterwards notifyDataChanged
     * and cleanup skip the null cache.
     */
    public void clearCache() {
        if (mInitialsCache != null) {
            mInitialsCache.clear();
            mInitialsCache = null;
        }
        if (mMatcher != null) {
            mMatcher.setListener(null);
        }
    }

    /**
     * Null or blank names give "X". The name is split on single whitespace characters and the
     * first character of each non-empty part among the first two is used: "Ada  Lovelace" splits
     * into "Ada", "" and "Lovelace", so only "A" results; " Bob" gives "B".
     */
    @NonNull
    private String getInitials(@Nullable String names) {
        if (names == null || names.trim().isEmpty()) {
            return "X";
        }
        String[] parts = names.split("\\s");
        StringBuilder res = new StringBuilder(2);
        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "Parsing name " + Arrays.toString(parts));
        }
        for (int i = 0; i < Math.min(parts.length, 2); i++) {
            String s = parts[i];
            if (!TextUtils.isEmpty(s)) {
                res.append(s.charAt(0));
            }
        }
        return res.toString();
    }

    /**
     * Scans items in order and stops at the first whose SIP number or JID equals the match key, or
     * whose name equals the matched display name. Initials from the display name are stored at
     * that position, then the whole list is refreshed if a provider exists.
     */
    @Override
    public void onParticipantMatched(@NonNull ParticipantMatch matched) {
        int savedPosition = -1;

        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "Matched: " + matched);
        }

        // Update cache
        ISimpleDataProvider<ParticipantListItemData> dp = getDataProvider();
        if (dp != null && dp.getItemsCount() > 0) {

            for (int i = 0; i < dp.getItemsCount(); i++) {

                ParticipantListItemData iPart = dp.getItemAt(i);
                boolean sipIsEqual = iPart.sipNumber != null && iPart.sipNumber.equals(matched.key.sipNumber);
                boolean xmppIsEqual = iPart.xmppJid != null && iPart.xmppJid.equals(matched.key.xmppJid);
                // A participant without a name never matches by name.
                boolean nameIsEqual = iPart.name != null && iPart.name.equals(matched.displayName);

                // Warning about possible problems
                if (ClientConfig.get().isDebugMode() && nameIsEqual && !sipIsEqual && !xmppIsEqual) {
                    Log.w(TAG, "Warning! This participant's name is matching, but SIP and XMPP are not!");
                    Log.w(TAG, "Matched name: " + iPart.name + ", SIP: " + iPart.sipNumber + ", XMPP: " + iPart.xmppJid);
                }

                if (sipIsEqual || xmppIsEqual || nameIsEqual) {
                    savedPosition = i;
                    break;
                }
            }

        }

        if (savedPosition != -1) {
            if (ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Updating initials with new display name for " + matched.displayName);
            }
            String initials = getInitials(matched.displayName);
            mInitialsCache.put(savedPosition, initials);
        } else if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "Participant not found! " + matched.displayName);
        }

        // Refresh
        if (dp != null) {
            notifyDataChanged();
        }

    }

    /**
     * Looks up each child view once by id; fields are public so onUpdateNeeded can set them
     * directly.
     */
    public class ParticipantViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {

        public TextView name;
        public TextView label;
        public TextView initials;
        public ImageView avatar;

        public ImageView privateChat;

        public ImageView presenter;
        public ImageView voiceActivity;

        public BlinkImageView recording;

        public TwoStateImageView muteState;

        public ImageView arrowMore;
        public ViewGroup hostOptionsPanel;
        public ImageView hostPresenter;
        public ImageView hostIm;
        public ImageView hostVideoFloor;
        public ImageView hostRemoveParticipant;

        protected ParticipantViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.vccs_part_item_name);
            label = (TextView) itemView.findViewById(R.id.vccs_part_item_label);
            initials = (TextView) itemView.findViewById(R.id.vccs_part_item_initials);
            avatar = (ImageView) itemView.findViewById(R.id.vccs_part_item_avatar);
            privateChat = (ImageView) itemView.findViewById(R.id.vccs_part_item_private_im);

            presenter = (ImageView) itemView.findViewById(R.id.vccs_part_item_icon_presenter);
            voiceActivity = (ImageView) itemView.findViewById(R.id.vccs_part_item_voice_activity);

            recording = (BlinkImageView) itemView.findViewById(R.id.vccs_part_item_recording);

            muteState = (TwoStateImageView) itemView.findViewById(R.id.vccs_part_item_mute_state);

            arrowMore = (ImageView) itemView.findViewById(R.id.vccs_part_item_arrow_more);
            hostOptionsPanel = (ViewGroup) itemView.findViewById(R.id.vccs_part_item_options_more);
            hostPresenter = (ImageView) itemView.findViewById(R.id.vccs_part_item_options_more_participant);
            hostIm = (ImageView) itemView.findViewById(R.id.vccs_part_item_options_more_im);
            hostVideoFloor = (ImageView) itemView.findViewById(R.id.vccs_part_item_options_more_video);
            hostRemoveParticipant = (ImageView) itemView.findViewById(R.id.vccs_part_item_options_more_remove);
        }

        public void setAvatar(Bitmap avatarImg) {
            // A null bitmap is shown as a gray oval drawn in code instead of the circle resource
            // used by onUpdateNeeded.
            if (avatarImg == null) {
                Drawable drw = new ShapeDrawable(new OvalShape());
                drw.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                avatar.setImageDrawable(drw);
            } else {
                avatar.setImageBitmap(avatarImg);
            }
        }

    }

    /**
     * position is the adapter position when the row was bound, and participantId is the item's id.
     */
    public interface OnParticipantActionClickListener {
        void onPrivateChatClick(@NonNull View v, @NonNull String xmppJid, @IntRange(from=0) int position);
        void onPresenterIconClick(@NonNull View v, ParticipantListItemData item);
        void onAssignVideoFloorClick(@NonNull View v, ParticipantListItemData item);
        void onRemoveParticipantClick(@NonNull View v, int participantId);
        void onMuteToggleClick(@NonNull TwoStateImageView stateImageView, int participantId, boolean newState);
    }

}
