/*
 * Binds instant-message rows from an InstantMessagesDataProvider into a RecyclerView, using each
 * item's msgType as the view type. onUpdateNeeded fills every row kind, then applies the article
 * preview, the selection overlay and link detection. It groups runs of incoming messages from one
 * jid, and runs of outgoing messages, by shrinking the top margin; repeated incoming rows also
 * hide the sender's name and avatar. Sender details come from the shared ParticipantMatcher: on a
 * miss the row shows the item's own data and asks the matcher to load, and the matcher's
 * onParticipantMatched callback then redraws the whole list. Outgoing bubble backgrounds follow
 * the colour option set through setOutgoingBubbleColor.
 */
package com.lanvino.common.controller.im.refactoring.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.collaboration.utils.matcher.MatcherKey;
import com.lanvino.common.controller.collaboration.utils.matcher.OnParticipantMatchedListener;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatch;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.dataprovider.InstantMessagesDataProvider;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.MessageListItemData;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.LinkifyUtils;
import com.lanvino.common.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Acts as the adapter and also as the matcher's listener, so that late participant lookups can
 * refresh the rows already on screen.
 */
public class InstantMessageListAdapter extends AbstractRecyclerAdapter<MessageListItemData, InstantMessageListAdapter.InstantMessageViewHolder>
        implements OnParticipantMatchedListener {

    private static final String TAG = InstantMessageListAdapter.class.getSimpleName();
    /**
     * Shared lookup for display names and photos; the constructor registers this adapter as its
     * listener.
     */
    protected ParticipantMatcher mMatcher;
    protected AbstractImageLoader mImageLoader;
    /**
     * Circle-cropped default avatar, built on first need by getCircleDefaultAvatar and then reused
     * for every row without a photo.
     */
    private Bitmap mDefaultAvatar;
    public static final int BUBBLE_COLOR_BLUE = 0;
    public static final int BUBBLE_COLOR_GRAY = 1;
    /**
     * Source-only IntDef, so lint can flag values other than the two bubble constants passed to
     * setOutgoingBubbleColor.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BUBBLE_COLOR_BLUE, BUBBLE_COLOR_GRAY})
    @interface OutgoingBubbleColor {
    }
    /**
     * As an int field this starts at 0, which is BUBBLE_COLOR_BLUE, until a setter is called.
     */
    @OutgoingBubbleColor
    private int mOutgoingBubbleColor;

    public InstantMessageListAdapter(RecyclerView recyclerView, AbstractImageLoader imageLoader, ParticipantMatcher matcher, InstantMessagesDataProvider provider) {
        // The base class receives the layout list; the local-message layout appears in it twice.
        super(recyclerView, new int[]{
                R.layout.im_message_item_left_group,
                R.layout.im_message_item_right_group,
                R.layout.im_message_item_local,
                R.layout.im_message_item_local,
                R.layout.im_message_item_composing,
                R.layout.im_message_item_date});
        mMatcher = matcher;
        // Registers the listener before the provider is attached, so any match result that arrives
        // later is routed to onParticipantMatched.
        mMatcher.setListener(this);
        mImageLoader = imageLoader;
        setDataProvider(provider);
    }

    @Override
    protected InstantMessageViewHolder provideNewViewHolder(View inflatedView, int viewType) {
        // Every view type shares one holder class; views that a given layout lacks stay null,
        // which is why later code checks bubble, articleContainer and overlay.
        return new InstantMessageViewHolder(inflatedView);
    }

    @Override
    protected void onNewViewHolderReady(InstantMessageViewHolder viewHolder, int viewType) {
        // Nothing to do.
    }

    @Override
    protected void onUpdateNeeded(InstantMessageViewHolder viewHolder, int position) {
        // Binding is skipped with only a warning, which leaves the recycled row showing its old
        // content.
        if (mDataProvider == null) {
            Log.w(TAG, "Cannot update the im list, provider is null");
            return;
        }
        final MessageListItemData item = mDataProvider.getItemAt(position);
        // Stored so that outside code can read the row's type through getMessageType.
        viewHolder.messageType = item.msgType;

        if (item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING) {
            String messageText = item.message;
            // Conference invite links are wrapped in the localized tJoinMyConference text rather
            // than shown raw.
            if (item.isVccsInviteLink) {
                messageText = mContext.get().getString(R.string.tJoinMyConference, item.message);
            }
            viewHolder.message.setText(messageText);
            viewHolder.time.setText(item.timeString);

            // Position 0 has no predecessor, so the first row always gets the full header.
            MessageListItemData previousImData = position > 0 ? mDataProvider.getItemAt(position - 1) : null;
            // Grouping needs both rows to be incoming from the same jid; a different sender, or an
            // outgoing row in between, starts a new header.
            if (previousImData != null
                    && previousImData.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING
                    && TextUtils.equals(item.jid, previousImData.jid)) {
                viewHolder.participantName.setVisibility(View.GONE);
                viewHolder.avatar.setVisibility(View.INVISIBLE);
                // The avatar is made invisible and reduced to 1 pixel high so that it takes no
                // vertical room. Because rows are recycled, the else branch must restore its
                // height to its width.
                viewHolder.avatar.getLayoutParams().height = 1;
                viewHolder.setSmallerTopMargin(true);
            } else {
                viewHolder.participantName.setVisibility(View.VISIBLE);
                viewHolder.avatar.setVisibility(View.VISIBLE);
                viewHolder.avatar.getLayoutParams().height = viewHolder.avatar.getLayoutParams().width;
                viewHolder.setSmallerTopMargin(false);
                // The key always carries the jid; SIP items also carry the number with the domain
                // removed, so the matcher can match on either.
                MatcherKey key = new MatcherKey();
                key.xmppJid = item.jid;
                if (item.isSip) {
                    key.sipNumber = ImpsUtils.removeDomainFromAddress(item.jid);
                }
                final ParticipantMatch match = mMatcher.getMatchedInfo(key);
                String name;
                if (match != null) {
                    name = match.displayName;
                    // When the matched name is just the jid, a non-empty display name from the
                    // item is preferred.
                    if (name.equals(item.jid)) {
                        if (!TextUtils.isEmpty(item.displayName)) {
                            name = item.displayName;
                        }
                    }
                    viewHolder.setAvatar(match.photo);
                } else {
                    name = item.participantName;
                    viewHolder.setAvatar(item.avatar);
                    // On a miss the row shows the item's own name and avatar, and a load is
                    // requested. When it completes, onParticipantMatched redraws the list and this
                    // branch then finds the match.
                    mMatcher.loadParticipantInfo(key, item.jid);
                }

                // The domain is removed whichever source supplied the name.
                name = com.lanvino.common.controller.im.ImpsUtils.removeDomainFromAddress(name);
                viewHolder.participantName.setText(name);
            }
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING) {
            viewHolder.message.setText(item.message);
            viewHolder.time.setText(item.timeString);

            MessageListItemData previousImData = position > 0 ? mDataProvider.getItemAt(position - 1) : null;
            // Unlike the incoming case, no sender comparison is made, so any run of outgoing rows
            // is grouped.
            if (previousImData != null && previousImData.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING) {
                viewHolder.setSmallerTopMargin(true);
            } else {
                viewHolder.setSmallerTopMargin(false);
            }

            // Failed messages show red body and link text; the others show white. Both colours
            // must be set on every bind because holders are reused.
            int msgColor = item.error ? R.color.red : R.color.white;
            viewHolder.message.setTextColor(mContext.get().getResources().getColor(msgColor));
            viewHolder.message.setLinkTextColor(mContext.get().getResources().getColor(msgColor));
            // The background depends only on the current option, so a change shows up once
            // outgoing rows are bound again.
            if (viewHolder.bubble != null) {
                if (mOutgoingBubbleColor == BUBBLE_COLOR_GRAY) {
                    viewHolder.bubble.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.im_panel_right_briax_bkg));
                } else {
                    viewHolder.bubble.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.im_panel_right_bkg));
                }
            }
        } else if (item.msgType == 2) {
            viewHolder.message.setText(item.message);
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_LOCAL) {
            // Local rows hold coded event text that formatLocalMessage turns into a readable
            // sentence.
            viewHolder.message.setText(formatLocalMessage(item.message));
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_DATE_DIVIDER) {
            viewHolder.message.setText(item.message);
        }

        // handle show/hide and size of article view
        if ((item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING || item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING) && item.containsArticle()) {
            // Article previews apply only to incoming and outgoing items whose containsArticle()
            // is true.
            viewHolder.articleContainer.setVisibility(View.VISIBLE);

            viewHolder.articleTitle.setText(item.articleTitle);
            viewHolder.articleDetails.setText(item.articleDetails);
            // Empty details are hidden so they leave no blank line under the title.
            if (TextUtils.isEmpty(item.articleDetails)) {
                viewHolder.articleDetails.setVisibility(View.GONE);
            } else {
                viewHolder.articleDetails.setVisibility(View.VISIBLE);
            }

            // if article details text is longer than 80 letters, and so not fit in one line, i.e., the title is short,
            // the article view will use the max allowed width for the chat messages, otherwise it will wrap content
            final boolean wrapArticleView = TextUtils.isEmpty(item.articleDetails) || item.articleDetails.length() < 80;
            // Example: details of 120 characters give wrapArticleView false, so the bubble takes
            // message_max_width; 40 characters, or none, let it wrap its content.
            adaptViewSize(viewHolder.bubble, wrapArticleView);

            // The photo needs a URL and is skipped on tablet portrait. The URL's hash code is
            // passed as the loader's id for the image.
            if (item.articlePhotoUrl != null && !isToSmallToShowPhoto()) {
                viewHolder.articlePhoto.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(item.articlePhotoUrl, item.articlePhotoUrl.hashCode(), viewHolder.articlePhoto);
            } else {
                viewHolder.articlePhoto.setVisibility(View.GONE);
            }
        } else {
            // Layouts without an article container are left as they are. Rows that have one get
            // the bubble set back to wrap content, undoing a width set for an earlier article
            // item.
            if (viewHolder.articleContainer != null) {
                viewHolder.articleContainer.setVisibility(View.GONE);
                adaptViewSize(viewHolder.bubble, true);
            }
        }

        // The overlay marks selected items; rows whose layout has no overlay show no selection.
        if (viewHolder.overlay != null) {
            viewHolder.overlay.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        }

        // Runs on every bind after the text is set; LinkifyUtils decides per message type whether
        // links apply.
        linkify(item.msgType,viewHolder.message);
    }

    /**
     * True only when AndroidUtils reports the screen as TAB_PORT.
     */
    private boolean isToSmallToShowPhoto() {
        return AndroidUtils.getDeviceType(mContext.get()) == AndroidUtils.Screen.TAB_PORT;
    }

    /**
     * Expects "EVENT|buddyKey". Example: "LEFT|k" sets username to k, replaces it with the buddy's
     * display name if k resolves to a buddy, or else with the user name from k's IM address, and
     * returns tParticipantLeft with that name. Text with no "|", an empty event part or an event
     * other than JOINED, LEFT or ADDED is returned unchanged.
     */
    private String formatLocalMessage(String localMessage) {
        String message = localMessage;
        // Only the first "|" splits the text, so the buddy key may itself contain "|".
        int separatorPossition = message.indexOf("|");
        if (separatorPossition != -1) {
            String eventType = message.substring(0, separatorPossition);

            String buddyKey = message.substring(separatorPossition + 1);
            Buddy buddy = Controllers.get().buddy.getBuddyByNewKey(buddyKey);
            String username = buddyKey;
            if (buddy != null) {
                username = buddy.getDisplayName();
            } else {
                String imAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(buddyKey);
                if (imAddress != null) {
                    username = ImpsUtils.getUsernameFromAddress(imAddress);
                }
            }
            if (!TextUtils.isEmpty(eventType)) {
                if ("JOINED".equals(eventType)) {
                    message = mContext.get().getString(R.string.tParticipantJoined, username);
                } else if ("LEFT".equals(eventType)) {
                    message = mContext.get().getString(R.string.tParticipantLeft, username);
                } else if ("ADDED".equals(eventType)) {
                    message = mContext.get().getString(R.string.tAddedParticipant, username);
                }
            }
        }
        return message;
    }

    /**
     * Set layout params dynamically. If wrapContent == true, we set params.width = WRAP_CONTENT. Otherwise it uses max allowed
     * width for IMs. We use this method explicitly to prevent clipping text if article view covers most of the IM. Otherwise
     * the IM text takes one line and rest one line for article view.
     */
    private void adaptViewSize(@NonNull View v, boolean wrapContent) {
        // Assumes the view sits in a LinearLayout; any other layout params would make this cast
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        if(!wrapContent) {
            // The width is read through the RecyclerView's context, not mContext.
            params.width = mRecyclerView.get().getContext().getResources().getDimensionPixelSize(R.dimen.message_max_width);
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    private void linkify(int msgType, @NonNull TextView msg) {
        // Adds links in place, so the TextView must already hold the bound text.
        if (LinkifyUtils.isLinksSupportedFor(mContext.get(), msgType)) {
            LinkifyUtils.addLinks(msg);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int res;
        // The row's msgType becomes the view type, which is what picks the layout and the branch
        // in onUpdateNeeded.
        MessageListItemData item = getItemAt(position);
        if (item != null) {
            res = item.msgType;
        } else {
            Log.e(TAG, "Item at position = " + position + " is null, return default value");
            // A null item falls back to the base class's default type, and the error is logged.
            res = super.getItemViewType(position);
        }
        return res;
    }

    @Override
    public long getItemId(int position) {
        long res;
        // Uses the item's own id as the row id, with the base class's value as the fallback.
        MessageListItemData item = getItemAt(position);
        if (item != null) {
            res = item.id;
        } else {
            Log.e(TAG, "Item at position = " + position + " is null, return default value");
            res = super.getItemId(position);
        }
        return res;
    }

    /**
     * Inner class, because it reads mContext for margins and uses the adapter's cached default
     * avatar.
     */
    public class InstantMessageViewHolder extends AbstractViewHolder {
        protected TextView message;
        protected TextView participantName;
        protected ImageView avatar;
        protected TextView time;
        protected ViewGroup articleContainer;
        protected ViewGroup articleTextContainer;
        protected TextView articleTitle;
        protected TextView articleDetails;
        protected ImageView articlePhoto;
        protected ViewGroup bubble;
        protected View overlay;
        protected int messageType;
        /**
         * The two spacing dimensions are read once per holder; setSmallerTopMargin switches
         * between them.
         */
        private int normalMargin = mContext.get().getResources().getDimensionPixelSize(R.dimen.spacing_small);
        private int smallMargin = mContext.get().getResources().getDimensionPixelSize(R.dimen.spacing_micro);

        protected InstantMessageViewHolder(View itemView) {
            super(itemView);
            // Each lookup returns null when the inflated layout has no view with that id.
            message = (TextView) itemView.findViewById(R.id.im_message_item_message_text);
            participantName = (TextView) itemView.findViewById(R.id.im_message_item_participant_name);
            avatar = (ImageView) itemView.findViewById(R.id.im_message_item_avatar);
            time = (TextView) itemView.findViewById(R.id.im_message_item_message_time);
            articleContainer = (ViewGroup) itemView.findViewById(R.id.message_article_container);
            articleTextContainer = (ViewGroup) itemView.findViewById(R.id.message_article_text_container);
            articleTitle = (TextView) itemView.findViewById(R.id.message_article_title);
            articleDetails = (TextView) itemView.findViewById(R.id.message_article_details);
            articlePhoto = (ImageView) itemView.findViewById(R.id.message_article_photo);
            bubble = (ViewGroup) itemView.findViewById(R.id.im_message_item_bubble);
            // Long presses on the text reach the holder only in layouts that contain a bubble.
            if (bubble != null) {
                message.setOnLongClickListener(this);
            }
            overlay = itemView.findViewById(R.id.im_message_item_overlay);
        }

        protected void setAvatar(Bitmap newAvatar) {
            // A missing photo falls back to the shared circle default instead of leaving the
            // previous row's image in place.
            if (newAvatar == null) {
                newAvatar = getCircleDefaultAvatar();
            }

            avatar.setImageBitmap(newAvatar);
        }

        public ImageView getAvatar() {
            return avatar;
        }

        public int getMessageType() {
            return messageType;
        }

        public TextView getMessage() {
            return message;
        }

        protected void setSmallerTopMargin(boolean useSmaller) {
            // The margin is changed only when the params are RecyclerView.LayoutParams; otherwise
            // the call does nothing.
            if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                params.setMargins(params.leftMargin, useSmaller ? smallMargin : normalMargin, params.rightMargin, params.bottomMargin);
            }
        }

        @Override
        public boolean hasDivider() {
            // Chat rows never draw the list's item divider.
            return false;
        }
    }

    private Bitmap getCircleDefaultAvatar() {
        if (mDefaultAvatar == null) {

            Drawable photo = AndroidUtils.getDrawable(mContext.get(), R.drawable.default_avatar);
            // Assumes the default_avatar drawable is a BitmapDrawable; the cropped result is
            // cached for later calls.
            mDefaultAvatar = Controllers.get().image.cropToCircle(((BitmapDrawable) photo).getBitmap());

        }
        return mDefaultAvatar;
    }

    @Override
    public void onParticipantMatched(@NonNull ParticipantMatch matchedData) {
        // The matched data is logged only in debug builds.
        if (ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "Matched: " + matchedData);
        }
        // The whole list is rebound rather than one row, since any number of rows may show this
        // participant.
        if (mDataProvider != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Set color of outgoing message bubbles
     * @param colorOption BUBBLE_COLOR_BLUE - Blue color, BUBBLE_COLOR_GRAY - gray color
     */
    public void setOutgoingBubbleColor(@OutgoingBubbleColor int colorOption) {
        // No redraw is triggered here; rows already bound keep their background until they are
        // bound again.
        mOutgoingBubbleColor = colorOption;
    }

    public void setOutgoingBubbleColor(boolean isHardwiredXmppAccount) {
        // A hardwired XMPP account gets blue outgoing bubbles; any other account gets gray.
        setOutgoingBubbleColor(isHardwiredXmppAccount ? BUBBLE_COLOR_BLUE : BUBBLE_COLOR_GRAY);
    }
}
