/*
 * Contract for a buddy row in an indexed list. It combines IndexedItem and IdentifiableDataItem
 * with accessors for the avatar, the name parts, the backing Buddy and the account, plus a
 * presence icon and a note that need a Context to resolve.
 */
package com.lanvino.common.uireusable.datatypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;

public interface IBuddyListItem extends IndexedItem, IdentifiableDataItem {
    Bitmap getAvatarIcon();
    Drawable getPresenceIcon(@NonNull Context context);
    String getNote(@NonNull Context context);
    String getFirstName();
    String getLastName();
    Buddy getBuddy();
    String getAccount();
}
