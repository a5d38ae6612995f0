/*
 * Action whose execute only logs a debug message about entering the UnregisteringSdk state; the
 * context and parameter are ignored, so the chart's data is left unchanged.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class UnregisteringSdkEntryAction implements IAction {

    private static final String TAG = UnregisteringSdkEntryAction.class.getSimpleName();

    @Override
    public void execute(StateChartContext data, Parameter param) {
        Log.d(TAG, "Entering UnregisteringSdk State");
    }
}
