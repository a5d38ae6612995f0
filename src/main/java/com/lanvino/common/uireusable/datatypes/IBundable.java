package com.lanvino.common.uireusable.datatypes;

import android.os.Bundle;
import android.support.annotation.NonNull;

/** Something that describes itself in a Bundle, to be handed to a screen. */
public interface IBundable {

    @NonNull
    Bundle toBundle();
}
