/*
 * Defines a hierarchical statechart state whose entry, do and exit actions are either three
 * built-in actions or ones supplied by the caller. Both constructors name the state after its
 * simple class name and attach it to the given parent container. The built-in actions only write
 * debug log lines and change no state, so this state adds behaviour only through actions passed to
 * the second constructor.
 */
package com.lanvino.common.controller.accounts.registration.states;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.HierarchicalState;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;
import com.lanvino.common.util.statecharts.StateContainer;
import com.lanvino.common.util.statecharts.StatechartException;

public class ActiveState extends HierarchicalState {

    private static final String TAG = ActiveState.class.getSimpleName();

    private IAction entryAction;
    private IAction exitAction;
    private IAction doAction;

    /**
     * The super call passes null for all three actions, and the inner logging actions are then
     * installed through the setters. The fields keep references to the same action objects.
     */
    public ActiveState(@NonNull Context context, StateContainer parent) throws StatechartException {
        super(context, ActiveState.class.getSimpleName() , parent, null, null, null);
        entryAction = new ActiveStateEntryAction();
        setEntryAction(entryAction);
        exitAction = new ActiveStateExitAction();
        setExitAction(exitAction);
        doAction = new ActiveStateDoAction();
        setDoAction(doAction);
        // This line is logged when the state object is built, not each time the state is entered;
        // entry is logged separately by the entry action.
        Log.d(TAG, "Entering ActiveState");
    }

    /**
     * The caller's actions go straight to the super constructor, and the fields keep the same
     * references. The first constructor's super call passes null for all three, so the base class
     * accepts null there.
     */
    public ActiveState(@NonNull Context context, StateContainer parent, IAction entryAction, IAction doAction, IAction exitAction) throws StatechartException {
        super(context, ActiveState.class.getSimpleName() , parent, entryAction, doAction, exitAction);
        this.entryAction = entryAction;
        this.doAction = doAction;
        this.exitAction = exitAction;
        Log.d(TAG, "Entering ActiveState");
    }

    /**
     * Each built-in action ignores both its context and its parameter and only logs.
     */
    class ActiveStateEntryAction implements IAction {
        @Override
        public void execute(StateChartContext context, Parameter param) {
            Log.d(TAG, "Entering ActiveState ActiveStateEntryAction");
        }
    }

    class ActiveStateExitAction implements IAction {
        @Override
        public void execute(StateChartContext context, Parameter param) {
            Log.d(TAG, "Entering ActiveState ActiveStateExitAction");
        }
    }

    class ActiveStateDoAction implements IAction {
        @Override
        public void execute(StateChartContext context, Parameter param) {
            Log.d(TAG, "Entering ActiveState ActiveStateDoAction");
        }
    }
}
