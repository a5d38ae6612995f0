/*
 * Generic observer contract: attach or detach observers of type T, then notify them with an
 * INotificationAction.
 */
package com.lanvino.common.util;

public interface IObservable<T> {

    void attachObserver(T observer);
    void detachObserver(T observer);

    void notifyObserver(INotificationAction<T> action);

}
