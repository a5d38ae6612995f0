/*
 * Stand-in for the com.seraphim.chips library (not served by any registry): what a chip shows.
 */
package com.seraphim.chips;

import android.graphics.Bitmap;
import android.net.Uri;

public interface ChipEntry {

    String getDisplayName();

    Uri getAvatarUri();

    Bitmap getPreloadedBitmap();
}
