/*
 * Binds IconizedListItem rows to views and adds item selection through
 * AbstractMultiSelectRecyclerAdapter; each row has a name, an optional left icon, an optional
 * right icon and an optional badge. The setters store display options that are read later: icon
 * visibility and padding are applied in onNewViewHolderReady, while tinting is checked on every
 * onUpdateNeeded. onUpdateNeeded takes the item at the position from mDataProvider and paints the
 * row background in the brand color when isSelected reports that position. It resets the badge
 * before filling it, because a reused row may still show the badge of a previous item.
 */
package com.lanvino.common.uiframework.lists.iconized;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

public class IconizedListAdapter extends AbstractMultiSelectRecyclerAdapter<IconizedListItem, IconizedListAdapter.ViewHolder> {

    /**
     * Tint color for the left icon, used only while mUseColoredIcons is true.
     */
    private int  mIconColor;
    private boolean mShowIcons;
    private int mIconPadding;
    private boolean mUseColoredIcons;

    public IconizedListAdapter( RecyclerView recyclerView ) {
        super( recyclerView, R.layout.iconized_list_item );
    }

    public void setUseColoredIcons( boolean coloredIcons ) {
        mUseColoredIcons = coloredIcons;
    }


    public void setIconColor( int color ) {
        mIconColor = color;
    }

    /**
     * Padding in pixels on all four sides of both icons. It is applied only in
     * onNewViewHolderReady, never when a holder is rebound in onUpdateNeeded.
     */
    public void setIconPadding( int padding ) {
        mIconPadding = padding;
    }

    public void setShowIcons( boolean mShowIcons ) {
        this.mShowIcons = mShowIcons;
    }


    @Override
    protected ViewHolder provideNewViewHolder( View inflatedView, int viewType ) {
        return new ViewHolder( inflatedView );
    }

    @Override
    protected void onNewViewHolderReady( ViewHolder viewHolder, int viewType ) {
        // The red filter on the badge background is set here once per holder; onUpdateNeeded
        // changes only the badge's text, drawable and visibility.
        if ( mShowIcons ) {
            viewHolder.itemIconContainer.setVisibility( View.VISIBLE );
            viewHolder.itemIcon.setPadding( mIconPadding, mIconPadding, mIconPadding, mIconPadding );
            viewHolder.itemIconRight.setPadding( mIconPadding, mIconPadding, mIconPadding, mIconPadding );
            viewHolder.itemBadge.getBackground().setColorFilter( Color.RED, PorterDuff.Mode.SRC_ATOP );
        } else {
            viewHolder.itemIconContainer.setVisibility( View.GONE );
            viewHolder.itemIconRight.setVisibility( View.GONE );
        }
    }

    @Override
    protected void onUpdateNeeded( ViewHolder viewHolder, int position ) {
        IconizedListItem item = mDataProvider.getItemAt( position );

        // Rows are reused, so the unselected case must set white explicitly; otherwise a row could
        // keep the brand color of an earlier selected item.
        if ( isSelected( position ) ) {
            viewHolder.getContent().setBackgroundColor( getBrandColor() );
        } else {
            viewHolder.getContent().setBackgroundColor( Color.WHITE );
        }
        viewHolder.itemText.setText( item.name );

        // A resource id of 0 means no icon. The left icon becomes INVISIBLE and keeps its space,
        // so names stay aligned, while the right icon becomes GONE and frees its space.
        if ( item.iconId == 0 ) {
            viewHolder.itemIcon.setVisibility( View.INVISIBLE );
        } else {
            viewHolder.itemIcon.setVisibility( View.VISIBLE );
            viewHolder.itemIcon.setImageResource( item.iconId );
        }

        if ( item.iconRightId == 0 ) {
            viewHolder.itemIconRight.setVisibility( View.GONE );
        } else {
            viewHolder.itemIconRight.setVisibility( View.VISIBLE );
            viewHolder.itemIconRight.setImageResource( item.iconRightId );
        }

        // This runs after setImageResource, so each newly set drawable gets the tint. The drawable
        // is wrapped so DrawableCompat can apply the tint, then unwrapped and set back on the
        // ImageView.
        if ( mUseColoredIcons ) {
            Drawable d = viewHolder.itemIcon.getDrawable();
            if ( d != null ) {
                d = DrawableCompat.wrap( d );
                DrawableCompat.setTint( d, mIconColor );
                DrawableCompat.setTintMode( d, PorterDuff.Mode.SRC_ATOP );
                viewHolder.itemIcon.setImageDrawable( DrawableCompat.unwrap( d ) );
            }
        }

        // Every part of the badge is cleared first, and the badge is shown again only when the
        // item has one.
        viewHolder.itemBadge.setText( "" );
        viewHolder.itemBadge.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null );
        viewHolder.itemBadge.setVisibility( View.GONE );
        if ( null != item.badge ) {
            viewHolder.itemBadge.setVisibility( View.VISIBLE );
            // A badge with empty text and no icon is still made visible and shows only its
            // background.
            if ( !TextUtils.isEmpty( item.badge.text ) ) {
                viewHolder.itemBadge.setText( item.badge.text );
            }
            // setCompoundDrawables uses the drawable's own bounds, so the icon is first sized to a
            // square whose side is the badgeSize dimension in pixels. It is then drawn to the
            // right of the badge text.
            if ( item.badge.iconId > 0 ) {
                Drawable icon = mContext.get().getResources().getDrawable( item.badge.iconId );
                int sizeResId = mContext.get()
                                        .getResources()
                                        .getDimensionPixelSize( R.dimen.badgeSize );
                if ( null != icon )
                    icon.setBounds( 0, 0, sizeResId, sizeResId );
                viewHolder.itemBadge.setCompoundDrawables( null, null, icon, null );
            }
        }
    }


    //-----------------------------------------------------------------------------------------------------
    // HOLDER

    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public TextView itemText;
        public ImageView itemIcon;
        public ImageView itemIconRight;
        public TextView itemBadge;
        public FrameLayout itemIconContainer;

        public ViewHolder( View itemView ) {
            super( itemView );
            // Each view is looked up once per holder, so binding does no view searches.
            itemText = (TextView)itemView.findViewById( R.id.iconized_list_text );
            itemIconContainer = (FrameLayout)itemView.findViewById( R.id.iconized_list_icon_container );
            itemIcon = (ImageView)itemView.findViewById( R.id.iconized_list_icon );
            itemBadge = (TextView)itemView.findViewById( R.id.iconized_list_icon_badge );
            itemIconRight = (ImageView)itemView.findViewById( R.id.iconized_list_icon_right );
        }
    }
}
