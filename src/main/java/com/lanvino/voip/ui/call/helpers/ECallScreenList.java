/*
 * Registers the call screens with the UI framework, each constant naming the screen class to build
 * and, for some, a parent constant. Constants built without a parent are roots: the four
 * coordinator entries and the call and video entries; the rest form chains up to one of them.
 * Every constant uses the NONE screen set. Several constants share a screen class, so the constant
 * itself, not the class, tells them apart.
 */
package com.lanvino.voip.ui.call.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.DefaultScreenSet;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.call.screens.CallPhoneCoordinatorScreen;
import com.lanvino.voip.ui.call.screens.CallPhoneScreen;
import com.lanvino.voip.ui.call.screens.CallTabletCoordinatorScreen;
import com.lanvino.voip.ui.call.screens.DoNotDisturbScreen;
import com.lanvino.voip.ui.call.screens.DtmfScreen;
import com.lanvino.voip.ui.call.screens.QuickResponseScreen;
import com.lanvino.voip.ui.call.screens.VideoPhoneScreen;
import com.lanvino.voip.ui.call.screens.VideoTabletScreen;
import com.lanvino.voip.ui.call.vccs.VccsParticipantListScreen;
import com.lanvino.voip.ui.call.vccs.VccsVideoSettingsScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallPhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallPhoneScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallTabletCoordinatorScreen;
import com.lanvino.voip.ui.main.dialer.DialerScreen;
import com.lanvino.voip.ui.main.im.CallConvScreen;
import com.lanvino.voip.ui.shared.callstats.CallStatsScreen;
import com.lanvino.voip.ui.shared.pickers.BuddyPickerScreen;

public enum ECallScreenList implements IScreenEnum
{
    CALL_COORDINATOR_PHONE(CallPhoneCoordinatorScreen.class), GENBAND_CALL_COORDINATOR_PHONE(GenbandCallPhoneCoordinatorScreen.class), CALL_COORDINATOR_TABLET(CallTabletCoordinatorScreen.class), GENBAND_CALL_COORDINATOR_TABLET(
            GenbandCallTabletCoordinatorScreen.class),
    CALL(CallPhoneScreen.class), GENBAND_CALL(GenbandCallPhoneScreen.class), VIDEO(VideoPhoneScreen.class), VIDEO_TABLET(VideoTabletScreen.class),
    /**
     * Chains go up through parents, e.g. BUDDY_PICKER to COLLAB_PARTICIPANT_LIST to
     * CALL_COORDINATOR_PHONE.
     */
    CONVERSATION(CallConvScreen.class, CALL_COORDINATOR_PHONE),
    COLLAB_PARTICIPANT_LIST(VccsParticipantListScreen.class, CALL_COORDINATOR_PHONE),
    COLLAB_VIDEO_SETTINGS(VccsVideoSettingsScreen.class, CALL_COORDINATOR_PHONE),
    BUDDY_PICKER(BuddyPickerScreen.class, COLLAB_PARTICIPANT_LIST),
    /**
     * Four entries share DialerScreen under CALL; only the constant distinguishes adding,
     * transferring or DTMF dialing.
     */
    ADD_CALL(DialerScreen.class, CALL),
    TRANSFER_CALL(DialerScreen.class, CALL),
    DIALER_DTMF(DialerScreen.class, CALL),
    CALL_STATS(CallStatsScreen.class, CALL),
    QUICK_RESPONSES(QuickResponseScreen.class, CALL),
    DTMF(DtmfScreen.class, CALL),
    DND(DoNotDisturbScreen.class, CALL),;

    private Class<? extends AbstractScreen> mClass;
    private IScreenEnum mParent;
    private IScreenSetEnum mScreenSet;


    /**
     * A single-argument constant gets a null parent and is a root.
     */
    private ECallScreenList(@NonNull final Class<? extends AbstractScreen> screenClass)
    {
        this(screenClass, null);
    }

    /**
     * A parent must be a constant declared above its child, since enum constants cannot be
     * referenced before they are initialized.
     */
    private ECallScreenList(@NonNull final Class<? extends AbstractScreen> screenClass, @Nullable final ECallScreenList parent)
    {
        mClass = screenClass;
        mParent = parent;
        // Every constant gets NONE; there is no constructor that sets another screen set.
        mScreenSet = DefaultScreenSet.NONE;
    }

    @Override
    @NonNull
    public Class<? extends AbstractScreen> getScreenClass()
    {
        return mClass;
    }

    @Override
    @Nullable
    public IScreenEnum getParent()
    {
        return mParent;
    }

    @NonNull
    @Override
    public String toString()
    {
        // For example CALL prints "Screen name: CALL | Class: CallPhoneScreen".
        return "Screen name: " + name() + " | Class: " + mClass.getSimpleName();
    }

    @Override
    @NonNull
    public IScreenSetEnum getScreenSet()
    {
        return mScreenSet;
    }
}
