package com.lanvino.common.uiframework.presenters;

import android.support.annotation.Nullable;

/** An event a presenter fires to its observing screen: a type and optional data. */
public interface IPresenterEvent<Type extends IPresenterEventTypeEnum, Data> {

    Type getType();

    @Nullable
    Data getData();
}
