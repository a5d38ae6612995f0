/*
 * Passes video layout reads and writes to the collaboration controller; the getter returns the
 * layout's numeric value, which the settings screen matches against each layout.
 */
package com.lanvino.voip.ui.call.vccs;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.rendator.sdk.pb.VccsConference;

public class VccsVideoSettingsPresenter extends AbstractPresenter {

    public void setVideoLayout(final VccsConference.VideoLayout layout) {
        mControllers.collaboration.setVideoLayout(layout);
    }

    public int getVideoLayout() {
        return mControllers.collaboration.getVideoLayout();
    }
}
