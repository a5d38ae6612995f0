/*
 * A skeleton presenter whose event enum, lifecycle method and action hook add no behavior beyond
 * AbstractPresenter.
 */
package com.lanvino.common.uiframework.presenters.impl;

import android.support.annotation.MainThread;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

public class PresenterTemplate extends AbstractPresenter {
	private static final String TAG = PresenterTemplate.class.getSimpleName();

	public enum Events implements IPresenterEventTypeEnum {
	/**
	 * The lone semicolon makes an enum with no constants, so this presenter has no events to fire.
	 */
	;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}

	// LIFECYCLE----------------------------------------------------------------

	@Override @MainThread
	public void onDestroy() {
		super.onDestroy();
	}

	// ACTIONS------------------------------------------------------------------

	public void onScreenStart() {
	}
}
