/*
 * Shows the presenter's canned instant messages as a list, and returns the tapped one. A tap puts
 * that message's text into a Bundle under KEY_MESSAGE_TEXT, publishes the Bundle and closes the
 * dialog that holds the screen. onCreate must run before any tap, because it builds the adapter
 * that onItemClick reads.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.array.ArrayListAdapter;
import com.lanvino.common.uiframework.lists.array.ArrayListItem;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.CannedImPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout (R.layout.canned_im_selector)
public class CannedImScreen extends AbstractScreen<CannedImPresenter>
        implements OnRecyclerItemClickListener
{
    // Key for the chosen text in the published Bundle; whoever reads the result must use this same
    // key.
    public static final String KEY_MESSAGE_TEXT = "KEY_MESSAGE_TEXT";

    @Inject(R.id.canned_im_recyclerview)
    private RecyclerView mList;

    private ArrayListAdapter mAdapter;

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle aSavedInstanceState)
    {
        super.onCreate(aSavedInstanceState);

        // The adapter wraps the presenter's list, so the click positions later index into that
        // same data.
        mAdapter = new ArrayListAdapter(mList, getPresenter().getCannedImList());
        mAdapter.setOnItemClickListener(this);
        // Without a layout manager the RecyclerView shows no items; LinearLayoutManager lays them
        // out as a single vertical list.
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(View v, int aPosition)
    {
        final ArrayListItem item = mAdapter.getDataProvider().getItemAt(aPosition);
        // The capacity is 1 because the result holds exactly one entry.
        Bundle result = new Bundle(1);
        // The "new line" entry inserts its tag instead of the displayed text
        if (item.id == R.string.tCannedIMNewLine)
            result.putString(KEY_MESSAGE_TEXT, getString(R.string.tCannedIMNewLineTag));
        else
            result.putString(KEY_MESSAGE_TEXT, item.primaryText);

        publishResult(result);
        dismissScreenHolderDialog();
    }

    // The screen reacts to no presenter events.
    @Override public void onPresenterEvent(@NonNull final IPresenterEvent aEvent) {}

    @NonNull
    @Override
    public Class<? extends CannedImPresenter> getPresenterClass()
    {
        return CannedImPresenter.class;
    }


    @Override
    public @Nullable String getTitle()
    {
        return getString(R.string.tCannedIMTitle);
    }
}
