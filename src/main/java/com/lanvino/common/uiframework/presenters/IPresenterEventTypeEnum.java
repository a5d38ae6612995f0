package com.lanvino.common.uiframework.presenters;

/**
 * The type of an {@link IPresenterEvent}: each presenter declares its event types as an enum
 * implementing this, whose constants return themselves.
 */
public interface IPresenterEventTypeEnum {

    IPresenterEventTypeEnum getType();
}
