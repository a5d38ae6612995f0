/*
 * Feeds a ViewPager with screens run by a ScreenManager: each page's object is a screen
 * descriptor, and its view is a FrameLayout into which the manager shows that screen. Descriptors
 * are kept by page position in mScreens, and an optional creation bundle per descriptor waits in
 * mBundles until that page is first instantiated. Whenever the primary page changes, the screen at
 * that position is made visible and resumed while every other one is hidden and paused. setScreens
 * brands the descriptors through the manager, numbers positions from 0 and may create the screens
 * early while the activity is still being created. clean() drops the manager reference, so no call
 * that reaches the manager may follow it.
 */
package com.lanvino.common.uireusable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.popups.ScreenHolder;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ScreenPagerAdapter extends PagerAdapter implements ScreenHolder {
    private static final String TAG = ScreenPagerAdapter.class.getSimpleName();

    public static final String KEY_PAGES_INVALIDATED = "PAGES_INVALIDATED";
    private ScreenManager mManager;
    private OnAdapterUpdateListener mUpdateListener;
    private OnDataCorruptedListener mDataCorruptedListener;

    /**
     * Bundle per descriptor, removed once that page is instantiated or destroyed; setScreens
     * stores the same Bundle instance for every descriptor.
     */
    private Map<IScreenEnum, Bundle> mBundles;
    /**
     * Page position to descriptor; after setScreens the keys are 0..n-1, but putScreen can leave
     * gaps.
     */
    private SparseArrayCompat<IScreenEnum> mScreens;
    private int mCurrentPage = -1; // not exactly correct way, current page could come with constructor

    public ScreenPagerAdapter(@NonNull ScreenManager manager, @NonNull IScreenEnum[] screens, @Nullable Bundle createBundle) {
        mManager = manager;
        mScreens = new SparseArrayCompat<>(screens.length);
        mBundles = new HashMap<>();
        // No notifyDataSetChanged here, since no pager can hold the adapter before it is
        // constructed.
        setScreens(screens, createBundle, false);
    }

    private void preCreateScreens(@NonNull IScreenEnum[] screens) {
        // Screens are created early only while the activity state is NONE or CREATED; otherwise
        // they are created when the pager instantiates their pages.
        if (mManager.getActivityState() == EActivityState.NONE || mManager.getActivityState() == EActivityState.CREATED) {
            for (IScreenEnum screen : screens) {
                // The raw descriptors are branded again so the bundle is looked up under the same
                // branded key that setScreens stored it under.
                IScreenEnum branded = mManager.getScreenBranding().brand(screen);
                mManager.create(branded, mBundles.get(branded));
            }
        }
    }

    public void setOnAdapterUpdateListener(@Nullable OnAdapterUpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    public void setOnDataCorruptedListener(@Nullable OnDataCorruptedListener dataCorruptedListener) {
        mDataCorruptedListener = dataCorruptedListener;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (mUpdateListener != null) {
            mUpdateListener.onUpdateStarted();
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (mUpdateListener != null) {
            mUpdateListener.onUpdateFinished();
        }
    }

    @Override
    public IScreenEnum instantiateItem(ViewGroup container, int position) {
        IScreenEnum screenDesc = getScreenDescriptor(position);
        debug("Instantiating item at [" + position + "], descriptor will be " + screenDesc);
        if (screenDesc == null) throw new IllegalStateException("Screen descriptor is null, you must add screens before this happens");

        FrameLayout screenContainer = new FrameLayout(container.getContext());
        container.addView(screenContainer);

        Bundle bundle = mBundles.get(screenDesc);
        if (bundle == null) {
            // Without a stored bundle the screen gets a minimal one that names its origin.
            bundle = new Bundle(1);
            bundle.putString(ScreenManager.KEY_ORIGIN, TAG + "#instantiateItem()");
        } else {
            bundle = new Bundle(bundle); // hack to modify only local copy
        }
        // The copy above keeps this flag out of the stored bundle, which may be shared by every
        // screen and by the caller. Resume is skipped at show time so that the block below resumes
        // only the current page and pauses the others.
        bundle.putBoolean(ScreenManager.KEY_SKIP_RESUME, true);

        // mCurrentPage becomes 0 once screens exist, so the first page is shown as visible even
        // before setPrimaryItem is called.
        boolean isVisible = mCurrentPage == position;

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mManager.synchronousShow(screenDesc, screenContainer, params, this, bundle);
        mManager.getScreen(screenDesc).setVisible(isVisible);
        if (isVisible) mManager.resumeScreen(screenDesc, false);
        else mManager.pauseScreen(screenDesc, false);

        // A bundle applies to the first instantiation only; a page created again later gets the
        // origin-only bundle.
        mBundles.remove(screenDesc);
        return screenDesc;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object screenDescriptor) {
        debug("Destroying item at [" + position + "], descriptor is " + screenDescriptor);

        IScreenEnum screenDesc = (IScreenEnum) screenDescriptor;

        FrameLayout screenContainer = null;
        AbstractScreen screen = null;
        // Finds the page container by resolving each FrameLayout's String tag to a screen through
        // the manager and comparing descriptors with equals.
        for (int i = 0; i < container.getChildCount(); i++) {
            View potentialContainer = container.getChildAt(i);
            if (potentialContainer instanceof FrameLayout && potentialContainer.getTag() instanceof String) {
                screen = mManager.findScreenByName((String) potentialContainer.getTag());
                if (screen != null && screenDescriptor.equals(screen.getDescriptor())) {
                    screenContainer = (FrameLayout) potentialContainer;
                    break;
                }
            }
        }

        // screenContainer stays null when the loop finds no match, even if screen holds the last
        // non-matching screen it resolved.
        if (screen != null && screenContainer != null) {
            mManager.synchronousHide(screen, screenContainer);
            container.removeView(screenContainer);
            mBundles.remove(screenDesc); // do not store bundles forever
        } else {
            // In debug mode a missing container is fatal; otherwise the listener, if any, is told
            // and the page view is left in place.
            if (ClientConfig.get().isDebugMode()) {
                throw new IllegalStateException("Screen container not found for " + screenDesc);
            } else if (mDataCorruptedListener != null) {
                mDataCorruptedListener.onDataCorrupted(); // notify controller to figure out what is wrong
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object screenDescriptor) {
        super.setPrimaryItem(container, position, screenDescriptor);
        debug("Set primary item to [" + position + "], descriptor is " + screenDescriptor);
        // The pager calls this on every update, so screen states change only when the primary
        // position differs, and notifyDataSetChanged is not called from here.
        if (mCurrentPage != position) {
            mCurrentPage = position;
            updateScreenStates(position, false);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object screenDescriptor) {
        boolean matches = false;
        Object tag = view.getTag();
        if (tag instanceof String) {
            AbstractScreen screen = mManager.findScreenByName((String) tag);
            // Compares descriptors by reference, whereas destroyItem uses equals.
            if (screen != null && screenDescriptor == screen.getDescriptor()) {
                matches = true;
            }
        }
        return matches;
    }

    /**
     * Unlike setPrimaryItem, this public variant also notifies the pager so it queries item
     * positions again.
     */
    public void updateScreenStates(int primaryPosition) {
        updateScreenStates(primaryPosition, true);
    }

    private void updateScreenStates(int primaryPosition, boolean notifyChanges) {
        debug("Updating screen states at primary position [" + primaryPosition + "], notify enabled: " + notifyChanges);

        IScreenEnum primaryDesc = null; // this descriptor shall be resumed
        // Iterates by index and reads the position through keyAt, so gaps between positions are
        // handled; every non-primary screen is hidden and paused before the primary one is
        // resumed.
        for (int i = 0; i < getCount(); i++) {
            int key = mScreens.keyAt(i);
            IScreenEnum iScreenDesc = mScreens.get(key);
            if (iScreenDesc == null) throw new IllegalStateException("Descriptor can't be null here!");
            if (key == primaryPosition) {
                primaryDesc = iScreenDesc;
            } else { // inactive screens should be suspended
                AbstractScreen iScreenInstance = mManager.getScreen(iScreenDesc);
                if (iScreenInstance != null) iScreenInstance.setVisible(false);
                mManager.pauseScreen(iScreenDesc, false);
            }
        }
        if (primaryDesc != null) { // active screen should be resumed
            AbstractScreen primaryScreenInstance = mManager.getScreen(primaryDesc);
            if (primaryScreenInstance != null) primaryScreenInstance.setVisible(true);
            mManager.resumeScreen(primaryDesc, false);
        } else {
            // No screen sits at the primary position: strict debug mode logs the focused activity
            // and its state and then throws, otherwise the code logs and notifies the listener.
            if (ClientConfig.get().isDebugMode() && ClientConfig.get().isStrictMode()) {
                IActivityEnum activityEnum = Orion.get().getFocusedActivity();
                if (activityEnum == null) {
                    Log.e(TAG, "Updating screen states... No activity descriptor available!");
                    throw new IllegalStateException("Primary screen descriptor is null... Did you exit too quickly?");
                }
                EActivityState debugActivityState = Orion.get().getScreenManager(activityEnum).getActivityState();
                Log.e(TAG, "Updating screen states... Activity is " + activityEnum + ", State: " + debugActivityState.name());
                throw new IllegalStateException("Primary screen descriptor is null... Did you exit too quickly?");
            } else {
                Log.e(TAG, "Updating screen states... Primary screen descriptor is null!");
                if (mDataCorruptedListener != null) {
                    mDataCorruptedListener.onDataCorrupted(); // notify controller to figure out what is wrong
                }
            }
        }
        if (notifyChanges) {
            notifyDataSetChanged();
        }
    }

    public void setScreens(@NonNull IScreenEnum[] screens, @Nullable Bundle bundle) {
        setScreens(screens, bundle, true);
    }

    private void setScreens(@NonNull IScreenEnum[] screens, @Nullable Bundle bundle, boolean notifyChanges) {
        debug("Setting screens " + Arrays.toString(screens) + ", notify enabled: " + notifyChanges);
        // Replaces all pages and bundles; the branded descriptor at index i gets position i and
        // the same bundle instance, which may be null.
        mScreens.clear();
        mBundles.clear();
        for (int i = 0; i < screens.length; i++) {
            IScreenEnum branded = mManager.getScreenBranding().brand(screens[i]);
            mScreens.put(i, branded);
            mBundles.put(branded, bundle);
        }
        // Only sets the page when none has been chosen yet; a page chosen earlier is kept.
        if (screens.length > 0 && mCurrentPage == -1) mCurrentPage = 0; // default to the first page
        preCreateScreens(screens);
        if (notifyChanges) {
            notifyDataSetChanged();
        }
    }

    public void putScreen(@NonNull IScreenEnum screen, int position, @Nullable Bundle bundle) {
        putScreen(screen, position, bundle, true);
    }

    private void putScreen(@NonNull IScreenEnum screen, int position, @Nullable Bundle bundle, boolean notifyChanges) {
        debug("Putting screen " + screen.name() + " at [" + position + "], notify enabled: " + notifyChanges);
        // Replaces whatever was at this position; unlike setScreens, the descriptor is stored as
        // given and not branded.
        mScreens.put(position, screen);
        mBundles.put(screen, bundle);
        // indexOfValue compares by reference and finds this entry or an earlier position holding
        // the same descriptor, so a screen that already exists gets the new bundle through
        // onNewConfig; the bundle also stays stored for a later instantiation.
        int index = mScreens.indexOfValue(screen);
        if (index != -1) {
            AbstractScreen instance = mManager.getScreen(mScreens.valueAt(index));
            if (instance != null) {
                instance.onNewConfig(bundle);
            }
        }
        if (notifyChanges) {
            notifyDataSetChanged();
        }
    }

    @Nullable
    public IScreenEnum removeScreen(int position) {
        return removeScreen(position, true);
    }

    @Nullable
    private IScreenEnum removeScreen(int position, boolean notifyChanges) {
        debug("Removing screen at [" + position + "], notify enabled: " + notifyChanges);
        IScreenEnum screen = getScreenDescriptor(position);
        // The remaining descriptors are collected in ascending key order and passed to setScreens,
        // which numbers them from 0 and, given null, drops every stored bundle; e.g. {0:A, 1:B,
        // 2:C} without position 1 becomes {0:A, 1:C}.
        mScreens.remove(position);

        IScreenEnum[] screens = new IScreenEnum[getCount()];
        for (int i = 0; i < getCount(); i++) {
            int key = mScreens.keyAt(i);
            screens[i] = mScreens.get(key);
        }
        setScreens(screens, null, notifyChanges);
        return screen;
    }

    @NonNull
    public IScreenEnum[] getScreens() {
        // Ordered by ascending position, since SparseArrayCompat keeps its keys sorted.
        IScreenEnum[] screens = new IScreenEnum[getCount()];
        for (int i = 0; i < getCount(); i++) {
            int key = mScreens.keyAt(i);
            screens[i] = mScreens.get(key);
        }
        return screens;
    }

    @Nullable
    public IScreenEnum getScreenDescriptor(int position) {
        return mScreens.get(position);
    }

    @Override
    public int getItemPosition(Object screenDescriptor) {
        // Lets the pager move a page to its new position or destroy it after notifyDataSetChanged;
        // in the removal example above, C now reports 1 instead of 2.
        int index = mScreens.indexOfValue((IScreenEnum) screenDescriptor);
        return (index == -1 ? POSITION_NONE : mScreens.keyAt(index));
    }

    @Override
    public int getCount() {
        return mScreens.size();
    }

    public void clean() {
        // The pager is notified while the manager is still set, and only then are the manager and
        // the update listener dropped; the corruption listener is kept.
        mScreens.clear();
        mBundles.clear();
        notifyDataSetChanged();
        mManager = null;
        mUpdateListener = null;
        mCurrentPage = 0; // reset current page, just in case
    }

    private void debug(String text) {
        if (ClientConfig.get().isDebugMode()) Log.d(TAG, text);
    }

    /**
     * Called around each pager update batch, from startUpdate and finishUpdate.
     */
    public interface OnAdapterUpdateListener {
        void onUpdateStarted();

        void onUpdateFinished();
    }

    @FunctionalInterface
    public interface OnDataCorruptedListener {
        void onDataCorrupted();
    }
}
