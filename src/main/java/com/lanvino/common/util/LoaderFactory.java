/*
 * Builds the loaders: the contact image loader is always created, sized from a dimension resource,
 * while the presence loader exists only when both IMPS checks pass.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.R;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.uiframework.anyncbitmap.PresenceLoader;
import com.lanvino.common.uireusable.ContactImageLoader;

public class LoaderFactory
{
    @NonNull
    public static ContactImageLoader createContactImageLoader(Context cxt)
    {
        Resources res = cxt.getResources();
        int imageSizeInPx = res.getDimensionPixelSize(R.dimen.list_item_size);
        return new ContactImageLoader(cxt, imageSizeInPx);
    }

    @Nullable
    public static PresenceLoader createPresenceLoader(Context cxt)
    {
        PresenceLoader loader = null;
        // Returns null unless both ImpsUtils checks hold, so callers must test the result before
        // using it.
        if ( ImpsUtils.isImpsFeatureEnabled() && ImpsUtils.isImpsEnabled() )
        {
            loader = new PresenceLoader(cxt);
        }
        return loader;
    }
}
