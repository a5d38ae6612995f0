/*
 * Sets the phone call screen's answer view and recording indicator, passing every other view to
 * the base presenter, and, like the coordinator, treats the most important call as the active one.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.contact.local.v2.Contact;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

public class CallPhoneScreenPresenter extends AbstractCallPresenter
{
    @Override
    public void updateViewProperties(@IdRes int viewId)
    {
        CallInfo actCall = getActiveCall();
        ViewProperties properties = getViewProperties(viewId);

        switch (viewId)
        {
                case R.id.call_screen_answer_view :
                {
                    // The answer view shows only while a call rings. Its messaging and
                    // decline-with-message options are then set from the contact type of the most
                    // important call.
                    properties.setVisibility(getIncomingCall() != null ?
                            View.VISIBLE :
                            View.GONE);

                    if(properties.getVisibility() == View.VISIBLE)
                    {
                        int contactType = getCallContactType(actCall);
                        // contact types 2 and 1 are buddy contacts
                        boolean isBuddy = contactType == Contact.TYPE_LOCAL_AND_BUDDY ||
                                contactType == Contact.TYPE_BUDDY;
                        // Messaging also needs chat accounts, and decline-with-message needs chat
                        // enabled.
                        properties.setMessagingEnabled(isBuddy && hasChatAccounts());
                        properties.setDeclineWithMessageVisibility(isBuddy && isChatEnabled() ?
                                View.VISIBLE :
                                View.GONE);
                    }
                    break;
                }

                case R.id.call_screen_recording_layout :
                {
                    // super.getActiveCall() bypasses the override below, so recording depends on
                    // the base class's active call rather than the most important one.
                    boolean showRecording = super.getActiveCall() != null && canStopRecording();
                    properties.setVisibility(showRecording ? View.VISIBLE : View.GONE);
                    break;
                }

                default :
                {
                    super.updateViewProperties(viewId);
                    break;
                }
            }
    }

    @Override
    @Nullable
    protected CallInfo getActiveCall()
    {
        return super.getMostImportantCall();
    }
}
