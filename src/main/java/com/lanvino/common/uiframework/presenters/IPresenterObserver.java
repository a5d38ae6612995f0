/*
 * PresenterManager uses the observer's presenter class and name to create or reuse a cached
 * presenter.
 */
package com.lanvino.common.uiframework.presenters;

import android.support.annotation.NonNull;

public interface IPresenterObserver<Presenter extends AbstractPresenter> {

    @NonNull
    Class<? extends Presenter> getPresenterClass();

    @NonNull
    String getPresenterName();

    void onPresenterEvent(@NonNull IPresenterEvent event);
}
