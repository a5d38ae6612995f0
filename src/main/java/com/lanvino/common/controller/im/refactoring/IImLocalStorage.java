package com.lanvino.common.controller.im.refactoring;

/**
 * The local IM store (ImLocalStorage) as far as observers see it.
 */
public interface IImLocalStorage {

    void attachObserver(IImLocalStorageObserver observer);

    void detachObserver(IImLocalStorageObserver observer);
}
