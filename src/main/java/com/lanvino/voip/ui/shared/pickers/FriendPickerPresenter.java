/*
 * Supplies the friend list for the picker and turns the chosen friends into a list of new-friend
 * keys on a background thread. It also switches the provider's availability filter between all
 * friends and online friends only. The provider is created lazily through createDataProvider, and
 * the base class keeps the returned object.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.uireusable.dataprovider.FriendPickerProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;

import java.util.ArrayList;
import java.util.List;

public class FriendPickerPresenter extends AbstractAdvancedPickerPresenter<GenbandFriendDataObject>
{

    /**
     * Set by createDataProvider; the base class stores the returned object in its own field, so
     * both fields refer to one provider once it exists.
     */
    @Nullable private FriendPickerProvider mDataProvider;

    @Override
    protected IFilterableDataProvider createDataProvider()
    {
        // Returns the existing provider instead of building a second one if createDataProvider
        // runs again.
        if(mDataProvider == null)
        {
            mDataProvider = new FriendPickerProvider();
        }
        return mDataProvider;
    }

    @Override
    protected Object processDataInBackground(@NonNull List<GenbandFriendDataObject> data)
    {
        // One key per selected friend, in selection order; an empty selection gives an empty list.
        List<String> ids = new ArrayList<>();
        for(GenbandFriendDataObject genbandFriendData : data)
        {
            ids.add( FriendUtils.getNewFriendKey(genbandFriendData) );
        }
        return ids;
    }


    void showAllFriends()
    {
        // Does nothing until the provider has been created through the base getDataProvider.
        if(mDataProvider != null)
        {
            mDataProvider.setAvailabilityQuery(IBuddyCtrlEvents.EBuddyFilterType.ALL);
            // refilter follows so that the new availability query is applied to the list.
            mDataProvider.refilter();
        }
    }

    void showOnlineFriends()
    {
        if(mDataProvider != null)
        {
            mDataProvider.setAvailabilityQuery(IBuddyCtrlEvents.EBuddyFilterType.ONLINE);
            mDataProvider.refilter();
        }
    }
    
}
