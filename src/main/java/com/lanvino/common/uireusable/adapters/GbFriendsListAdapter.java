/*
 * Binds friend records from the data provider to rows of a multi-select RecyclerView list. The
 * constructor reads one pixel size. Each newly created row's icon container gets that size as its
 * left margin. Each bind then fills the two name views, styled by the global display and sort
 * order in ContactsController_new, plus the presence icon, the presence note and the avatar. The
 * nested holder finds each row's child views once, so binds only update them.
 */
package com.lanvino.common.uireusable.adapters;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

public class GbFriendsListAdapter extends AbstractMultiSelectRecyclerAdapter<GenbandFriendDataObject, GbFriendsListAdapter.GbFriendViewHolder> {

    private AbstractImageLoader mImageLoader;
    private int mHalfOfPresenceWidth;

    public GbFriendsListAdapter(RecyclerView recyclerView, ISimpleDataProvider<GenbandFriendDataObject> dataProvider, @LayoutRes int...xmlItemIds) {
        super(recyclerView, dataProvider, xmlItemIds);
        // The pixel size of R.dimen.toolbarButtonSize is read once here and reused as the icon
        // container's left margin for every row.
        mHalfOfPresenceWidth = mContext.get().getResources().getDimensionPixelSize(R.dimen.toolbarButtonSize);
    }

    @Override
    protected GbFriendsListAdapter.GbFriendViewHolder provideNewViewHolder(View inflatedView, @LayoutRes int id) {
        // One holder type serves every layout id passed to the constructor, so the id is ignored.
        return new GbFriendsListAdapter.GbFriendViewHolder(inflatedView);
    }


    @Override
    protected void onNewViewHolderReady(GbFriendsListAdapter.GbFriendViewHolder viewHolder, @LayoutRes int id) {
        // This cast assumes the icon container sits inside a RelativeLayout; any other parent
        // makes it throw. It runs once per created holder rather than per bind, so the margin
        // persists when the row is recycled.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iconsHolder.getLayoutParams();
        // Only the left margin changes; top, right and bottom keep their layout values.
        layoutParams.setMargins(mHalfOfPresenceWidth, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onUpdateNeeded(GbFriendsListAdapter.GbFriendViewHolder vh, int position) {
        GenbandFriendDataObject genbandFriendData = mDataProvider.getItemAt(position);
        // Rows are recycled, so both name views are reset to normal weight first; otherwise bold
        // from an earlier item could carry over.
        vh.firstName.setTypeface(Typeface.create(vh.firstName.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        vh.lastName.setTypeface(Typeface.create(vh.lastName.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        // When both first and last name are empty, the full name is shown in bold in the first
        // view and the second view is cleared.
        if (TextUtils.isEmpty(genbandFriendData.getFirstName()) && TextUtils.isEmpty(genbandFriendData.getLastName())) {
            vh.firstName.setText(genbandFriendData.getName());
            vh.firstName.setTypeface(vh.firstName.getTypeface(), Typeface.BOLD);
            vh.lastName.setText("");
        } else {
            // Display order DISPLAY_LN_FIRST puts the last name in the first view and the first name in the
            // second.
            if (ContactsController_new.getContactDisplayOrder() == ContactsController_new.DISPLAY_LN_FIRST) {
                // With no last name, the first name is shown alone in normal weight, so nothing in
                // the row is bold.
                if (TextUtils.isEmpty(genbandFriendData.getLastName())) {
                    vh.firstName.setText(genbandFriendData.getFirstName());
                    vh.lastName.setText(null);
                    vh.firstName.setTypeface(Typeface.create(vh.firstName.getTypeface(), Typeface.NORMAL));
                } else {
                    vh.firstName.setText(genbandFriendData.getLastName());
                    vh.lastName.setText(genbandFriendData.getFirstName());
                    // Sort order SORT_BY_FN bolds the first name wherever it is shown; otherwise the last
                    // name is bold.
                    if (ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN) {
                        vh.lastName.setTypeface(vh.lastName.getTypeface(), Typeface.BOLD);
                    } else {
                        vh.firstName.setTypeface(vh.firstName.getTypeface(), Typeface.BOLD);
                    }
                }
            } else {
                vh.firstName.setText(genbandFriendData.getFirstName());
                vh.lastName.setText(genbandFriendData.getLastName());
                if (ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN) {
                    vh.firstName.setTypeface(vh.firstName.getTypeface(), Typeface.BOLD);
                    if (TextUtils.isEmpty(genbandFriendData.getLastName())) {
                        vh.firstName.setTypeface(Typeface.create(vh.firstName.getTypeface(), Typeface.NORMAL));
                    }
                } else {
                    vh.lastName.setTypeface(vh.lastName.getTypeface(), Typeface.BOLD);
                }
            }
        }
        // Presence appears only for buddies whose presence is non-null. Otherwise the status icon
        // becomes INVISIBLE and keeps its space, while the note is GONE and collapses.
        if (genbandFriendData.isBuddy() && genbandFriendData.getPresence() != null) {
            vh.presenceStatus.setVisibility(View.VISIBLE);
            vh.presenceNote.setVisibility(View.VISIBLE);

            vh.presenceStatus.setImageResource(genbandFriendData.getPresence().getStatus().getIconResourceId());
            // A trailing space is appended to the presence note text.
            vh.presenceNote.setText(genbandFriendData.getPresence().getPresenceNote(mContext.get()) + " ");
        } else {
            vh.presenceStatus.setVisibility(View.INVISIBLE);
            vh.presenceNote.setVisibility(View.GONE);
        }

        // Glide loads the photo URL into the avatar and shows the default avatar until it
        // finishes. A new load into the same view replaces the request from a recycled row.
        GlideApp.with(mContext.get())
                .load(genbandFriendData.getPhotoURL())
                .placeholder(R.drawable.default_avatar)
                .into(vh.avatar);
    }

    /**
     * Looks up the row's child views once per inflated row. It exposes them as public fields that
     * onNewViewHolderReady and onUpdateNeeded use directly.
     */
    public static class GbFriendViewHolder extends AbstractViewHolder {

        public View iconsHolder;
        public ImageView avatar, presenceStatus;
        public TextView firstName, lastName, presenceNote;

        public GbFriendViewHolder(View itemView) {
            super(itemView);

            iconsHolder = itemView.findViewById(R.id.buddy_list_item_buddy_icons_container);

            avatar =  (ImageView) itemView.findViewById(R.id.buddy_list_item_avatar1);
            presenceStatus = (ImageView) itemView.findViewById(R.id.buddy_list_item_presence1);

            firstName = (TextView) itemView.findViewById(R.id.buddy_list_item_first_name1);
            lastName = (TextView) itemView.findViewById(R.id.buddy_list_item_last_name1);
            presenceNote = (TextView) itemView.findViewById(R.id.buddy_list_item_last_presence_note1);
        }
    }
}
