/*
 * Defines the calls the UI framework makes on a presenter: lifecycle and app-state hooks, observer
 * subscription, cached state and permissions. AbstractPresenter implements all of them, and
 * PresenterManager drives the lifecycle and app-state calls.
 */
package com.lanvino.common.uiframework.presenters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.app.LoaderManager;

import java.util.List;

public interface IPresenterActions extends IPresenterEventPipe {

    void onCreate();

    void onDestroy();

    void onAppShuttingDown();

    void onAppInForeground();

    void onAppInBackground();

    void onActivityResult(Activity parent, int reqCode, int resCode, Intent data);

    void onLowMemory();

    void setLoaderManager(@Nullable LoaderManager loaderManager);

    void subscribeColorObserver(@NonNull IColorChangedObserver observer);
    void unsubscribeColorObserver();

    void subscribe(@NonNull IPresenterObserver observer);
    void unsubscribe();

    /**
     * In AbstractPresenter, persist, restore and clear scope each key by the presenter class's
     * simple name. The int overloads hash that string, so values stored under "5" and under 5
     * never meet.
     */
    void persist(String key, Object data);

    void persist(int key, Object data);

    @Nullable
    Object restore(String key);

    @Nullable
    Object restore(int key);

    void clear(String key);
    void clear(int hashKey);

    /*
        ======================================================================================
       -------------------- Permissions
       ======================================================================================
    */

    boolean checkPermission(@NonNull String permission);

    List<String> checkMultiplePermissions(@Size(min = 2) String[] permissions);

    /**
     * In AbstractPresenter, when no activity is available no request is made, and waiting parties
     * are notified instead.
     */
    void requestPermission(@NonNull String permission, int requestCode, String explanationText);
}
