/*
 * Holds one row for IconizedListAdapter: an identifier of any type, a display name, left and right
 * icon resource ids where 0 means none, and optional badge info. getUniqueIdentifier turns the id
 * into a string with String.valueOf, so a null id, as the two-argument constructor sets, yields
 * "null". All such items share that identifier.
 */
package com.lanvino.common.uiframework.lists.iconized;

import android.support.annotation.NonNull;

import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

public class IconizedListItem implements IdentifiableDataItem {
    public Object id;
    public String name;
    public int iconId;
    public int iconRightId;
    public BadgeInfo badge;

    public IconizedListItem( Object id, String name, int iconId, BadgeInfo badge, int iconRightId ) {
        this.id = id;
        this.name = name;
        this.iconId = iconId;
        this.badge = badge;
        this.iconRightId = iconRightId;
    }

    public IconizedListItem( Object id, String name, int iconId, BadgeInfo badge ) {
        this( id, name, iconId, badge, 0 ); // right icon 0 means "no icon"
    }

    public IconizedListItem( String name, int iconId ) {
        this( null, name, iconId, null );
    }

    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return String.valueOf( id );
    }

    public static class BadgeInfo {
        public int iconId;
        public String text;

        public BadgeInfo( int iconId, String text ) {
            this.iconId = iconId;
            this.text = text;
        }
    }
}
