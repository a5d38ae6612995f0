/*
 * Asks the collaboration controller to join a conference with a PIN and turns the success or
 * failure callback into a PIN_OK or PIN_WRONG event carrying that PIN. A single flag keeps
 * requests from overlapping: testPin sets it, either callback clears it, and the screen may read
 * or restore it across saved state. The observer is attached in onCreate and detached in
 * onDestroy.
 */
package com.lanvino.voip.ui.call.vccs;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

public class PinEntryPresenter extends AbstractPresenter {

    public enum Events implements IPresenterEventTypeEnum{
        PIN_WRONG,
        PIN_OK;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * True from testPin until a collaboration callback arrives. While it is set, further testPin
     * calls do nothing.
     */
    private boolean mPinTestRequested;

    private ICollaborationObserver mCollabObserver = new CollabObserverAdapter(){
        @Override
        public void onPinSubscriptionFailed(@NonNull String pin) {
            mPinTestRequested = false;
            firePresenterEvent(Events.PIN_WRONG, pin);
        }

        @Override
        public void onPinSubscriptionSuccess(@NonNull String pin) {
            mPinTestRequested = false;
            firePresenterEvent(Events.PIN_OK, pin);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mObservables.collaboration.attachObserver(mCollabObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mObservables.collaboration.detachObserver(mCollabObserver);
    }

    public void testPin(@NonNull String pin) {
        if(!mPinTestRequested) {
            mPinTestRequested = true;
            mControllers.collaboration.subscribeToCollabWithPin(pin);
        }
    }

    /**
     * Leaving the conference is how the screen abandons a test that is still pending.
     */
    public void giveUp() {
        mControllers.collaboration.leaveConference();
    }

    public void setWaitingForPinResult(boolean b) {
        mPinTestRequested = b;
    }

    public boolean isWaitingForPinResult(){
        return mPinTestRequested;
    }

}
