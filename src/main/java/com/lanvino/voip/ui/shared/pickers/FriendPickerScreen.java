/*
 * Shows a single-selection friend list with a spinner that switches between all friends and
 * online-only friends, and publishes the chosen friend as its result. Spinner choices call into
 * FriendPickerPresenter, which changes its provider's query and refilters. When the presenter has
 * processed the selection, onDataProcessed stores the ids and a conversation type in mBundle and
 * publishes it. It then closes the hosting dialog, if there is one.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.customelements.internal.SpinnerUtils;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.adapters.GbFriendsListAdapter;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;

import java.util.ArrayList;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class FriendPickerScreen extends AbstractPickerScreen<FriendPickerPresenter, GenbandFriendDataObject>
{

    @Override
    @NonNull public Class<? extends FriendPickerPresenter> getPresenterClass()
    {
        return FriendPickerPresenter.class;
    }

    /**
     * Limits the picker to one friend, so the list text built in onDataProcessed holds a single
     * key.
     */
    private static int MAX_FRIEND_SELECTIONS = 1;
    @Override
    protected void onDataProcessed(@Nullable Object data)
    {
        // Skips publishing when processing produced nothing or the base class says no result is
        // wanted; the dialog check below still runs.
        if(data != null && shouldPublishResult())
        {
            ArrayList<Integer> ids = (ArrayList<Integer>)data;
            mBundle.putIntegerArrayList("BUDDY_IDS", ids);
            
            // Strips the brackets from the list's text form: a one-element list that prints as
            // [key] becomes key, which is then read for the IM type.
            String stringList = ids.toString().substring(1, ids.toString().length() - 1); //removes [ ]
            mBundle.putInt("CONVERSATION_TYPE", FriendUtils.getImTypeFromNewFriendKey(stringList));
            publishResult(mBundle);
        }
        // Runs whether or not a result was published, so a picker hosted in a dialog always closes
        // after processing.
        if(isInsideDialog())
        {
            dismissScreenHolderDialog();
        }
    }

    @Override
    protected int getMaximumNumberOfSelections(Bundle bundle)
    {
        return MAX_FRIEND_SELECTIONS;
    }

    @Override
    protected AbstractMultiSelectRecyclerAdapter createAdapter()
    {
        // The adapter reads rows from the presenter's provider; getDataProvider creates that
        // provider on first use and attaches the presenter as its listener.
        return new GbFriendsListAdapter(mRecyclerView,
                getPresenter().getDataProvider(),
                R.layout.buddy_list_item_new);
    }

    @Override
    protected int getNoDataString()
    {
        return R.string.tFriendsEmpty;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The entry order must match SPINNER_ALL_BUDDIES (0) and SPINNER_ONLINE_BUDDIES (1),
        // because the listener maps positions onto those constants.
        SpinnerUtils.populateSpinner(mSpinner, getString(R.string.tDisplayAllBuddies),
                getString(R.string.tDisplayOnlyOnlineBuddies));

        SpinnerUtils.setSpinnerListener(mSpinner, new SpinnerUtils.OnItemSelectedAdapter()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id)
            {
                // Positions other than 0 and 1 fall through and change nothing.
                switch(pos)
                {
                    case SPINNER_ALL_BUDDIES:
                        getPresenter().showAllFriends();
                        break;
                    case SPINNER_ONLINE_BUDDIES:
                        getPresenter().showOnlineFriends();
                        break;
                }
            }
        });

        mSpinner.setVisibility(View.VISIBLE);
    }

    private static final int SPINNER_ALL_BUDDIES = 0;
    private static final int SPINNER_ONLINE_BUDDIES = 1;

    @Nullable
    @Override
    public String getTitle()
    {
        return getString(R.string.tChooseBuddyRecipient);
    }
}
