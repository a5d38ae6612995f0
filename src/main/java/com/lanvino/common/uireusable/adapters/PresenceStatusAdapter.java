/*
 * Binds presence status values to list rows, each showing a status icon tinted with the status
 * color, the status's display string and a selection mark. Icon and color come from two parallel
 * switch tables that group related statuses under one drawable and one color. setActiveStatus
 * stores the chosen status and asks the base adapter to redraw, so the mark follows the new
 * choice.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

public class PresenceStatusAdapter extends AbstractRecyclerAdapter<EPresenceStatus, PresenceStatusAdapter.ViewHolder> {

    /**
     * Status whose row shows the selection mark; null marks no row. Rows are matched by getId, not
     * by object identity.
     */
    private EPresenceStatus mActiveStatus;

    public PresenceStatusAdapter(RecyclerView list) {
        super(list, R.layout.presence_status_item);
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Nothing is prepared per holder here; all binding happens in onUpdateNeeded.
     */
    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
    }

    public void setActiveStatus(EPresenceStatus activeStatus) {
        mActiveStatus = activeStatus;
        // Every row is refreshed because both the previously marked row and the newly marked one
        // must change.
        notifyDataChanged();
    }

    public EPresenceStatus getActiveStatus() {
        return mActiveStatus;
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        EPresenceStatus item = mDataProvider.getItemAt(position);
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            holder.itemStatus.setImageDrawable(mContext.get().getResources().getDrawable(getIconResourceForPresenceStatus(item)));
            int color = mContext.get().getResources().getColor(getColorForPresenceStatus(item));
            // SRC_ATOP paints the color only over the drawable's opaque pixels, so the icon keeps
            // its shape and takes the status color.
            holder.itemStatus.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // The mark is set both ways on every bind, since a recycled holder keeps the
            // visibility from its previous row.
            holder.itemSelected.setVisibility(mActiveStatus != null && mActiveStatus.getId() == item.getId() ? View.VISIBLE : View.GONE);
            holder.itemText.setText(item.getString(mContext.get()));
        }
    }

    /**
     * Related statuses share a drawable, e.g. eOutToLunch and eIdle both give the away icon. The
     * default label sits with eAvailable, so any unlisted status gets the available icon. A null
     * status throws NullPointerException at the switch; onUpdateNeeded only passes non-null items.
     */
    public int getIconResourceForPresenceStatus(EPresenceStatus status) {
        int icon = R.drawable.available;
        switch (status) {
            case eAvailable:
            case eConnected:
            default:
                icon = R.drawable.available;
                break;
            case eAway:
            case eOutToLunch:
            case eBeRightBack:
            case eIdle:
                icon = R.drawable.away;
                break;
            case eBusy:
            case eDoNotDisturb:
            case eOnVacation:
            case eOnHoliday:
                icon = R.drawable.dnd;
                break;
            case eOnThePhone:
                icon = R.drawable.onthephone;
                break;
            case eAppearOffline:
            case eOffline:
            case eBlocked:
                icon = R.drawable.offline;
                break;
            case eUnknown:
            case eOther:
            case eIndeterminate:
            case eOfflinePending:
            case eOfflineForbidden:
                icon = R.drawable.ic_presence_unknown;
                break;
            case ePendingAuthorization:
                icon = R.drawable.presence_watch;
                break;
        }
        return icon;
    }

    /**
     * Mirrors the icon table with two differences: unlisted statuses keep gray_dark instead of the
     * available color, and ePendingAuthorization maps to unknown_color. Returns a color resource
     * id that the caller resolves.
     */
    private int getColorForPresenceStatus(EPresenceStatus status) {
        int color = R.color.gray_dark;
        switch (status) {
            case eAvailable:
            case eConnected:
                color = R.color.available_color;
                break;
            case eAway:
            case eOutToLunch:
            case eBeRightBack:
            case eIdle:
                color = R.color.away_color;
                break;
            case eBusy:
            case eDoNotDisturb:
            case eOnVacation:
            case eOnHoliday:
                color = R.color.dnd_color;
                break;
            case eOnThePhone:
                color = R.color.on_the_phone_color;
                break;
            case eAppearOffline:
            case eOffline:
            case eBlocked:
                color = R.color.offline_color;
                break;
            case eUnknown:
            case eOther:
            case eIndeterminate:
            case eOfflinePending:
            case eOfflineForbidden:
                color = R.color.gray_dark;
                break;
            case ePendingAuthorization:
                color = R.color.unknown_color;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * Looks up the three child views once per inflated row so binding does not search the layout
     * again.
     */
    protected static class ViewHolder extends AbstractViewHolder {
        public TextView itemText;
        public ImageView itemStatus;
        public ImageView itemSelected;

        public ViewHolder(View content) {
            super(content);
            itemText = (TextView) content.findViewById(R.id.presence_status_item_name);
            itemStatus = (ImageView) content.findViewById(R.id.presence_status_item_status);
            itemSelected = (ImageView) content.findViewById(R.id.presence_status_item_selected);
        }
    }
}
