package com.lanvino.voip.ui.main.misc;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.login.LoginActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.wizard.WizardActivity;

/**
 * Identifiers for activities used in application (for generalization purpose).
 */

public enum EPhoneActivityList implements IActivityEnum{

	/**
	 * Each constant binds one identifier to the AbstractActivity subclass it launches; callers go
	 * through getActivityClass rather than naming activity classes directly.
	 */
	MAIN(MainActivity.class),
	LOGIN(LoginActivity.class),
	CALL(CallActivity.class),
	WIZARD(WizardActivity.class);
	
	// ID of actual Android Activity Class as we implement abstraction of Activity
	private Class <? extends AbstractActivity> mClass;
	
	/**
	 * The class is fixed per constant at construction and never reassigned.
	 */
	private EPhoneActivityList(Class <? extends AbstractActivity> _class){		
		mClass = _class;
	}
	@NonNull	
	@Override
	public Class<? extends AbstractActivity> getActivityClass() {
		return mClass;
	}
}
