/*
 * Shows one row per account in a selectable list, with a selection mark, name, info line, status
 * icon and an optional badge. The base adapter inflates the row layout and calls
 * provideNewViewHolder, which looks up the child views once per row. Each time a row must be
 * redrawn, onUpdateNeeded reads the item at that position from the data provider and copies its
 * fields into those views. Status and badge are drawn by two helpers, because both depend on more
 * than one field or on null checks.
 */
package com.lanvino.voip.ui.main.settings.accountselect;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.voip.R;

public class AccountSelectListAdapter extends AbstractRecyclerAdapter<AccountSelectListItem, AccountSelectListAdapter.ViewHolder> {

    public AccountSelectListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.account_select_list_item_v2);
    }

    @Override
    protected ViewHolder provideNewViewHolder(View inflatedView, int viewType) {
        return new ViewHolder(inflatedView);
    }

    @Override
    protected void onNewViewHolderReady(@NonNull ViewHolder holder, int viewType) {
    }

    @Override
    protected void onUpdateNeeded(@NonNull final ViewHolder holder, final int position) {
        final AccountSelectListItem item = mDataProvider.getItemAt(position);
        // INVISIBLE rather than GONE keeps the indicator's space, so names line up whether or not
        // a row is selected.
        holder.selected.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.name.setText(item.name);
        holder.info.setText(item.info);
        // The icon depends on both account type and status, because SIP and XMPP accounts use
        // separate icon sets.
        updateStatusView(holder.status, item.type, item.status);
        updateBadgeView(holder.badgeInfo, item.badgeInfo);
    }

    private void updateStatusView(@NonNull ImageView statusView, @NonNull EAccountType accountType, @NonNull EAccountStatus accountStatus) {
        // Account types other than Sip and Xmpp set no image in this method.
        if (accountType == EAccountType.Sip) {
            switch (accountStatus) {
                case Disabled:
                    statusView.setImageResource(R.drawable.account_status_disabled);
                    break;
                case TryingToRegister:
                    statusView.setImageResource(R.drawable.account_status_trying_to_register);
                    break;
                case Registered:
                    statusView.setImageResource(R.drawable.account_status_registred);
                    break;
                // For SIP, Deregistered and Unregistered share the failure icon. For XMPP,
                // Deregistered uses the disabled icon instead.
                case Deregistered:
                case Unregistered:
                case RegistrationFailed:
                    statusView.setImageResource(R.drawable.account_status_registration_failed);
                    break;
                case RegisteredOutboundOnly:
                    statusView.setImageResource(R.drawable.account_status_registred_outgoing);
                    break;
            }

        } else if (accountType == EAccountType.Xmpp) {
            switch (accountStatus) {
                case Disabled:
                case Deregistered:
                    statusView.setImageResource(R.drawable.im_account_status_disabled);
                    break;
                case TryingToRegister:
                    statusView.setImageResource(R.drawable.im_account_status_trying_to_register);
                    break;
                case Registered:
                // XMPP has no separate outbound-only icon, so RegisteredOutboundOnly is drawn as
                // fully registered.
                case RegisteredOutboundOnly:
                    statusView.setImageResource(R.drawable.im_account_status_registred);
                    break;
                case Unregistered:
                case RegistrationFailed:
                    statusView.setImageResource(R.drawable.im_account_status_registration_failed);
                    break;
            }
        }
    }

    private void updateBadgeView(@NonNull TextView badgeView, @Nullable BadgeInfo badgeInfo) {

        // With no badge the view is removed from layout (GONE), not just hidden. Every non-null
        // badge turns it back to VISIBLE below.
        if (badgeInfo == null) {
            badgeView.setVisibility(View.GONE);
        }
        else {
            // Clearing the drawables matters because a reused row may still show the icon of the
            // account it held before.
            if (badgeInfo.icon == null) {
                badgeView.setCompoundDrawables(null, null, null, null);
            }
            else {
                // The icon is tinted with the contrast colour for red, so it stays readable on a
                // red badge background.
                Drawable colored = Coloring.get().colorDrawable(badgeInfo.icon, Coloring.get().getContrastColor(Color.RED));
                badgeView.setCompoundDrawablesWithIntrinsicBounds(colored, null, null, null);
            }

            // Text made only of blanks counts as empty. Other text is shown trimmed, for example "
            // 3 " shows as "3". The text colour is set only when there is text.
            if (badgeInfo.text == null || badgeInfo.text.trim().isEmpty()) {
                badgeView.setText("");
            }
            else {
                badgeView.setText(badgeInfo.text.trim());
                badgeView.setTextColor(Coloring.get().getContrastColor(Color.RED));
            }
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's five child views, found once in the constructor, so binding a row needs no
     * view lookups.
     */
    protected static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public ImageView selected;
        public ImageView status;
        public TextView name;
        public TextView info;
        public TextView badgeInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            selected = (ImageView) itemView.findViewById(R.id.account_select_list_selected_indicator);
            status = (ImageView) itemView.findViewById(R.id.account_select_list_item_status);
            name = (TextView) itemView.findViewById(R.id.account_select_list_item_name);
            info = (TextView) itemView.findViewById(R.id.account_select_list_item_info);
            badgeInfo = (TextView) itemView.findViewById(R.id.account_select_badge_info);
        }
    }
}
