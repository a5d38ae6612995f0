/*
 * Binds conversation rows in a multi-select recycler list. It colours the row by selection state
 * and shows either a person's names (ordered and bolded by the contacts controller's display and
 * sort order) or the group chat name. It then fills the unread count, last message text and date,
 * avatar and presence icon. Two fallback avatars are decoded once per adapter from resources.
 * ConversationViewHolder looks up the row's child views once so each bind only sets values.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.ConversationListItemData;

public class ConversationListAdapter extends AbstractMultiSelectRecyclerAdapter<ConversationListItemData, ConversationListAdapter.ConversationViewHolder>
{
    /**
     * Field initializers run after the super constructor returns, so this relies on mContext
     * already being set by the base class. It is used when a one-to-one item has no avatar of its
     * own.
     */
    private final Bitmap mDefaultAvatar = BitmapFactory.decodeResource(mContext.get().getResources(), R.drawable.default_avatar);
    /**
     * Shown for every multi-user chat, whatever avatar the item carries.
     */
    private final Bitmap mGcAvatar = BitmapFactory.decodeResource(mContext.get().getResources(), R.drawable.groupchat_avatar);

    public ConversationListAdapter(RecyclerView recyclerView, int itemLayout)
    {
        super(recyclerView, itemLayout);
    }

    @Override
    protected ConversationViewHolder provideNewViewHolder(View inflatedView, int viewType)
    {
        return new ConversationViewHolder(inflatedView);
    }

    @Override
    protected void onNewViewHolderReady(ConversationViewHolder viewHolder, int viewType)
    {
        // nothing to do here
    }

    @Override
    protected void onUpdateNeeded(ConversationViewHolder viewHolder, int position)
    {
        ConversationListItemData itemData = mDataProvider.getItemAt(position);

        // Both branches set a colour because holders are recycled and may still carry the brand
        // colour from an earlier selected row.
        if (isSelected(position))
        {
            viewHolder.getContent().setBackgroundColor(getBrandColor());
        }
        else
        {
            viewHolder.getContent().setBackgroundColor(Color.WHITE);
        }

        // One-to-one chat: both name views are reset to normal weight first so the bold from a
        // recycled row does not remain.
        if (!itemData.isMultiUserChat)
        {
            viewHolder.firstName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
            viewHolder.lastName.setTypeface(Typeface.create(viewHolder.lastName.getTypeface(), Typeface.NORMAL));
            if (ContactsController_new.getContactDisplayOrder() == ContactsController_new.DISPLAY_LN_FIRST)
            {
                // Example: first "Anna" with no last name shows "Anna" alone, not bold; "Anna" /
                // "Smith" shows "Smith" above "Anna".
                if (TextUtils.isEmpty(itemData.lastName))
                {
                    viewHolder.firstName.setText(itemData.firstName);
                    viewHolder.lastName.setText(null);
                    viewHolder.firstName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
                }
                else
                {
                    viewHolder.firstName.setText(itemData.lastName);
                    viewHolder.lastName.setText(itemData.firstName);
                    // Sort order SORT_BY_FN bolds the first name, which here is in the lastName view.
                    if(ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN)
                        viewHolder.lastName.setTypeface(viewHolder.lastName.getTypeface(), Typeface.BOLD);
                    else
                        viewHolder.firstName.setTypeface(viewHolder.firstName.getTypeface(), Typeface.BOLD);
                }
            }
            else
            {
                // Example: "Anna" / "Smith" with SORT_BY_FN bolds "Anna"; if the last name is
                // empty the bold is undone, so a lone first name stays normal.
                viewHolder.firstName.setText(itemData.firstName);
                viewHolder.lastName.setText(itemData.lastName);
                if(ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN)
                {
                    viewHolder.firstName.setTypeface(viewHolder.firstName.getTypeface(), Typeface.BOLD);
                    if(TextUtils.isEmpty(itemData.lastName))
                        viewHolder.firstName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
                }
                else
                {
                    viewHolder.lastName.setTypeface(viewHolder.lastName.getTypeface(), Typeface.BOLD);
                }
            }
        }
        else
        {
            // Multi-user chat: the group name goes in the first view and the second view is
            // cleared, both at normal weight.
            viewHolder.firstName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
            viewHolder.lastName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
            viewHolder.firstName.setText(itemData.mucName);
            viewHolder.lastName.setText("");
        }
        viewHolder.noOfUnreadMsgs.setText(String.valueOf(itemData.noOfUnreadMsgs));
        // The count text is always set but shown only when above zero.
        viewHolder.noOfUnreadMsgs.setVisibility(itemData.noOfUnreadMsgs > 0 ? View.VISIBLE : View.GONE);
        viewHolder.lastMessage.setText(itemData.lastMessageText);
        viewHolder.lastMessageDate.setText(itemData.lastMessageDate);

        if (!itemData.isMultiUserChat)
        {
            viewHolder.avatar.setImageBitmap((itemData.avatar != null) ? itemData.avatar : mDefaultAvatar);
        }
        else
        {
            viewHolder.avatar.setImageBitmap(mGcAvatar);
        }

        // statusResId is used directly as a drawable resource id.
        viewHolder.presence.setImageResource(itemData.statusResId);
    }

    /**
     * Inner class holding the row's child views, found once when the holder is created.
     */
    class ConversationViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder
    {
        protected TextView firstName;
        protected TextView lastName;
        protected TextView noOfUnreadMsgs;
        protected TextView lastMessage;
        protected TextView lastMessageDate;
        protected ImageView avatar;
        protected ImageView presence;

        protected ConversationViewHolder(View itemView)
        {
            super(itemView);
            itemView.findViewById(R.id.im_personal_status_title);
            this.firstName = (TextView) itemView.findViewById(R.id.v2_im_session_item_first_name);
            this.lastName = (TextView) itemView.findViewById(R.id.v2_im_session_item_last_name);
            this.noOfUnreadMsgs = (TextView) itemView.findViewById(R.id.v2_im_session_item_unread_messages);
            this.lastMessage = (TextView) itemView.findViewById(R.id.v2_im_session_item_last_message);
            this.lastMessageDate = (TextView) itemView.findViewById(R.id.v2_im_session_item_last_message_date);
            this.avatar = (ImageView) itemView.findViewById(R.id.v2_im_session_item_avatar);
            this.presence = (ImageView) itemView.findViewById(R.id.v2_im_session_item_presence);
        }
    }
}
