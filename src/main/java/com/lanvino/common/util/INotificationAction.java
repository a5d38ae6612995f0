package com.lanvino.common.util;

/**
 * One notification, applied by an {@link IObservable} to each of its observers.
 */
public interface INotificationAction<T> {

    void execute(T observer);
}
