/*
 * Declares the contract a screen fulfils for its host: lifecycle callbacks, state save and
 * restore, foreground and background changes, input and soft-keyboard events, and
 * picture-in-picture changes. It also covers accessors that wire the screen into the framework,
 * such as toolbar, title, layout, presenter, coordinator, descriptor, parent and result
 * destination. Further accessors cover the dialog, pager or child fragment manager that may host
 * it. The type parameter ties each screen to one AbstractPresenter subtype, so getPresenter
 * returns that type.
 */
package com.lanvino.common.uiframework.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.ScreenPagerAdapter;

/**
 * Describes actions to control screen lifecycle.
 */
public interface IScreenActions<Presenter extends AbstractPresenter>
{
    AbstractScreen.EScreenState getState();
    
    void onAppInForeground();
    
    void onAppInBackground();
    
    void onActivityResult(final Activity activity, int requestCode, int resultCode, final Intent data);
    
    void onNewConfig(@Nullable final Bundle config);
    
    void onNewMessage(@NonNull final Bundle message, @NonNull final IScreenEnum source);
    
    void onCreate(@Nullable final Bundle savedInstanceState);
    
    @CallSuper
    void onSaveState(@NonNull final Bundle bundle);
    
    @CallSuper
    void onRestoreState(@NonNull final Bundle bundle);
    
    void onStart(@Nullable final Bundle args);
    
    void onResume();
    
    void onPause(final boolean isFinishing);
    
    void onStop(final boolean isFinishing);
    
    void onDestroy(final boolean isFinishing);
    
    void onRestart();
    
    boolean onBackPressed(boolean isOnSystemUI);
    
    boolean onKeyDown(int keyCode, @NonNull KeyEvent event);
    
    void onSoftKeyboardOpen(final int keyboardHeightInPx);
    
    void onSoftKeyboardClosed();
    
    boolean isHighMemoryScreen();
    
    void setVisible(boolean visible);
    
    boolean isVisible();
    
    Toolbar getToolbar();
    
    TextView getTitleView();
    
    void setParent(IScreenEnum parent);
    
    void setName(String name);
    
    String getName();
    
    @Nullable
    String getTitle();
    
    @Nullable
    ScreenHolderDialog getScreenHolderDialog();
    ViewGroup getLayout();
    
    boolean checkPermission(@NonNull String permission);
    void requestPermission(@NonNull String permission, int code, String explanation);
    
    /**
     * Takes null, as do setChildFragmentManager and setScreenHolderDialog below.
     */
    void setScreenHolderPager(@Nullable ScreenPagerAdapter screenHolderPager);
    
    void updateTitle();
    
    @MenuRes
    int getMenuId();
    
    Presenter getPresenter();
    
    boolean isInsideDialog();
    
    IScreenEnum getParent();

    /**
     * Pairs with getState; both use AbstractScreen.EScreenState.
     */
    void setState(AbstractScreen.EScreenState state);

    ICoordinator getCoordinator();

    void setCoordinator(ICoordinator mCoordinator);

    void setResultDestination(@Nullable String resultScreenName);

    IScreenEnum getDescriptor();

    void setDescriptor(IScreenEnum mDescriptor);
    
    boolean isStateRestored();
    
    boolean isInsideCallScreen();
    
    boolean isInTabletMode();
    
    void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig);
    
    void setChildFragmentManager(@Nullable FragmentManager childFragmentManager);
    
    /**
     * Takes null, matching getScreenHolderDialog, which may return null.
     */
    void setScreenHolderDialog(@Nullable ScreenHolderDialog screenHolderDialog);
    
    boolean isInsidePager();
    
    void dismissScreenHolderDialog();
    
    boolean shouldStayUnderKeyboard();
    
    boolean destroyPresenter();
}
