/*
 * Receives an integer-typed event with an optional Bundle payload.
 */
package com.lanvino.common.uiframework.presenters;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface CoordinatedEventListener {

    void onCoordinatedEvent(int eventType, @Nullable Bundle data);

}
