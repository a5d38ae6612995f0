/*
 * Supplies the quick-response texts as list items and keeps them in sync with the QuickResponses
 * setting. onCreate registers the presenter as a settings observer, builds the list and mutes the
 * ringtone. onSettingsChanged rebuilds the list and fires RESPONSES_CHANGED so views can query the
 * count and items again, and onDestroy detaches the observer. The data-provider methods read the
 * list created in onCreate, so they need onCreate to have run first.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.MainThread;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.AndroidUtils;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class QuickResponsePresenter extends AbstractPresenter implements ISimpleDataProvider<IconizedListItem>, ISettingsObserver {

    // ===========================================================
    // Members
    // ===========================================================

    private List<IconizedListItem> mResponses;

    /**
     * Only the QuickResponses setting is observed.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.QuickResponses);
    
    // ===========================================================
    // Inner Classes & Enums
    // ===========================================================

    public enum Events implements IPresenterEventTypeEnum {
        RESPONSES_CHANGED;

        @Override
        public IPresenterEventTypeEnum getType() {
            // Each constant serves as its own event type.
            return this;
        }
    }

    // ===========================================================
    // Superclass Overrides
    // ===========================================================

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        mControllers.settings.attachObserver(this, mObservedSettings);

        mResponses = new LinkedList<>();
        loadResponses();

        // ensure ringing tones are already stopped
        mControllers.phone.muteRingtone();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void loadResponses() {
        // Clearing before rebuilding keeps the items in the setting's stored order without
        // duplicates. Each string passes through replaceStringResource and is paired with icon
        // value 0.
        mResponses.clear();
        List<String> textResponses = mControllers.settings.getList(ESetting.QuickResponses, String.class);

        for (String response : textResponses) {
            IconizedListItem item =
                    new IconizedListItem(AndroidUtils.replaceStringResource(getContext(), response), 0);
            mResponses.add(item);
        }
    }
    // ===========================================================
    // @ISimpleDataProvider<IconizedListItem> methods
    // ===========================================================

    @Override
    public int getItemsCount() {
        return mResponses.size();
    }

    @Override
    public IconizedListItem getItemAt(int position) {
        // The position must be in range, or the list throws IndexOutOfBoundsException.
        return mResponses.get(position);
    }

    @Override
    public void clean() {
        // A later QuickResponses change refills the emptied list.
        mResponses.clear();
    }

    // ===========================================================
    // ISettingsObserver interface
    // ===========================================================

    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        // Changes to other settings leave the list and listeners untouched.
        if (changedSettings.contains(ESetting.QuickResponses)) {
            loadResponses();
            firePresenterEvent(Events.RESPONSES_CHANGED);
        }
    }

    @Override
    public void onOwnerChanged() { }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
        mControllers.settings.detachObserver(this);
    }
}
