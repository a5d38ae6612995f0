package com.lanvino.common.uiframework.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Something that delivers presenter events to the observing screen, now or after a delay in milliseconds. */
public interface IPresenterEventPipe {

    void firePresenterEvent(@NonNull IPresenterEventTypeEnum eventType);

    <EventType extends IPresenterEventTypeEnum> void firePresenterEvent(@NonNull EventType eventType, int delay);

    void firePresenterEvent(@NonNull IPresenterEventTypeEnum eventType, @Nullable Object data);

    <EventType extends IPresenterEventTypeEnum, EventData> void firePresenterEvent(@NonNull EventType eventType,
                                                                                   @Nullable EventData data,
                                                                                   int delay);
}
