/*
 * State-chart action whose execute only writes a debug log line about leaving the Unregistered
 * state; it reads neither the chart context nor the parameter.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class UnregisteredExitAction implements IAction {

    private static final String TAG = UnregisteredExitAction.class.getSimpleName();

    @Override
    public void execute(StateChartContext data, Parameter param) {
        Log.d(TAG, "Exitting Unregistered State");
    }
}
