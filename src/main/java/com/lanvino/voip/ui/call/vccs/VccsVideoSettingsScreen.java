/*
 * Lets the user pick one of four conference video layouts using checkboxes that act like radio
 * buttons. Each checkbox is paired with a layout in mPairListVideoLayout. A shared listener sends
 * the tapped layout to the presenter and unchecks the others. onStart subscribes to the presenter,
 * reads the current layout and checks the matching box; onStop unsubscribes.
 */
package com.lanvino.voip.ui.call.vccs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.rendator.sdk.pb.VccsConference;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.collab_video_settings)
public class VccsVideoSettingsScreen<Presenter extends VccsVideoSettingsPresenter> extends AbstractScreen<Presenter> {

    @Clickable
    @Inject(R.id.ck_video_bridge_grid)
    private CheckBox mGrid;
    @Clickable
    @Inject(R.id.ck_video_bridge_ribbon)
    private CheckBox mRibbon;
    @Clickable
    @Inject(R.id.ck_video_bridge_focus)
    private CheckBox mFocus;
    @Clickable
    @Inject(R.id.ck_town_hall)
    private CheckBox mTownHall;

    /**
     * Filled in onCreate, after injection has set the checkbox fields; the listener and
     * setLayoutCheckBoxs both scan it in this order.
     */
    List<Pair<CheckBox, VccsConference.VideoLayout>> mPairListVideoLayout = new ArrayList<>();

    // Keeps exactly one checkbox checked: the tapped one selects its layout, all others are unchecked
    private CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Tapping the box that is already checked unchecks it, and this code checks it again,
            // so at least one layout stays selected. The listener is detached around each
            // programmatic setChecked so those changes do not call back into this method.
            int id = buttonView.getId();
            for (Pair<CheckBox, VccsConference.VideoLayout> p : mPairListVideoLayout) {
                CheckBox cBox = p.first;
                if (cBox.getId() == id) {
                    if (isChecked) {
                        getPresenter().setVideoLayout(p.second);
                    } else {
                        cBox.setOnCheckedChangeListener(null);
                        cBox.setChecked(true);
                        cBox.setOnCheckedChangeListener(mListener);
                    }
                } else {
                    cBox.setOnCheckedChangeListener(null);
                    cBox.setChecked(false);
                    cBox.setOnCheckedChangeListener(mListener);
                }
            }
        }
    };

    /**
     * No presenter events are handled; the layout is read only in onStart.
     */
    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent type) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map values for CompoundButtonClick event to know source.
        mPairListVideoLayout.add(Pair.create(mGrid, VccsConference.VideoLayout.Grid));
        mPairListVideoLayout.add(Pair.create(mFocus, VccsConference.VideoLayout.Focus));
        mPairListVideoLayout.add(Pair.create(mRibbon, VccsConference.VideoLayout.Ribbon));
        mPairListVideoLayout.add(Pair.create(mTownHall, VccsConference.VideoLayout.Townhall));

        // Attached only after every pair is added, so the listener never sees a partly built list.
        for (Pair<CheckBox, VccsConference.VideoLayout> p : mPairListVideoLayout) {
            p.first.setOnCheckedChangeListener(mListener);
        }
    }

    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        getPresenter().subscribe(this);

        // A negative value leaves every checkbox as it is.
        int mSelectedLayout = getPresenter().getVideoLayout();
        if (mSelectedLayout >= 0) {
            setLayoutCheckBoxs(mSelectedLayout);
        }

    }

    /**
     * Matches boxes by the layout's numeric value. setChecked runs here with mListener still
     * attached, so state changes also pass through the listener, which may call setVideoLayout for
     * the matching layout.
     */
    private void setLayoutCheckBoxs(int selectedLayout) {
        for (Pair<CheckBox, VccsConference.VideoLayout> p : mPairListVideoLayout) {
            VccsConference.VideoLayout videoLayout = p.second;
            if (videoLayout.getValue() == selectedLayout) {
                p.first.setChecked(true);
            } else {
                p.first.setChecked(false);
            }
        }
    }

    @Override
    public void onStop(boolean isActivityFinishing) {
        super.onStop(isActivityFinishing);
        // Here the subscription spans onStart to onStop, unlike the participant list, which uses
        // onResume and onPause.
        getPresenter().unsubscribe();
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tCollab_VideoSettings);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        // The cast through the raw Class lets the fixed class literal be returned as the generic
        // Presenter type.
        return (Class<Presenter>) (Class) VccsVideoSettingsPresenter.class;
    }
}
