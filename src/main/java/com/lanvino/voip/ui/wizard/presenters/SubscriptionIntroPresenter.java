/*
 * Gives the subscription intro screen its pages as layout resource ids, served by a fixed two-item
 * data provider. It also lets the screen mark the license agreement accepted.
 */
package com.lanvino.voip.ui.wizard.presenters;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

public class SubscriptionIntroPresenter extends AbstractPresenter {

    /**
     * One provider instance is created with the presenter and returned by getPagesDataProvider on
     * every call.
     */
    private ISimpleDataProvider<Integer> mPagesDataProvider = new ISimpleDataProvider<Integer>() {
        @Override
        public int getItemsCount() {
            return 2;
        }

        @Override
        public Integer getItemAt(int position) {
            final Integer page;
            switch (position) {
                case 0:
                    page = R.layout.subscription_intro_page1;
                    break;
                case 1:
                    page = R.layout.subscription_intro_page2;
                    break;
                // Any position other than 0 or 1 yields null, so callers need to stay below
                // getItemsCount.
                default:
                    page = null;
                    break;
            }
            return page;
        }

        @Override
        public void clean() {
            //do nothing
        }
    };

    public ISimpleDataProvider<Integer> getPagesDataProvider() {
        return mPagesDataProvider;
    }

    public void setEulaAccepted() {
        // Sets the same EulaAccepted setting as EulaPresenter.storeEula.
        mControllers.settings.set(ESetting.EulaAccepted, true);
    }
}
