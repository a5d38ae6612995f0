/*
 * Base for remote debug console commands: a subclass sets a regex in providePattern, then check
 * tests an incoming message against it and keeps the message and its whitespace-split tokens. run
 * then calls execute on those tokens. check must succeed before run, because execute reads the
 * state that check stores. Any exception from execute is logged and its message is sent back to
 * the console.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugMessage;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;

public abstract class RemoteDebugCommand implements Runnable {
    /**
     * Built from the runtime class, so a SnapshotCommand logs as "HDA-SnapshotCommand".
     */
    protected final String LOG_TAG = "HDA-" + getClass().getSimpleName();

    protected WeakReference<Context> mContextRef;
    protected IController mController;
    protected IRemoteDebugCtrlActions mRemoteDebugController;
    protected String mPattern;
    protected RemoteDebugMessage mHdaMessage;
    protected String[] mCommandToExecute;

    public RemoteDebugCommand(IController controller, Context context,
                               IRemoteDebugCtrlActions hdaController) {
        mController = controller;
        mContextRef = new WeakReference<>(context);
        mRemoteDebugController = hdaController;
        // Runs before the subclass constructor body, so an implementation can rely only on static
        // constants, not on its own instance fields.
        providePattern();
    }

    public boolean check(RemoteDebugMessage message) {
        boolean ret = false;
        // matches requires the whole content to fit the pattern, and a null pattern never matches.
        if (null != mPattern && message.getContent().matches(mPattern)) {
            mHdaMessage = message;
            mCommandToExecute= message.getContent().split("\\s+");
            ret = true;
        }
        return ret;
    }

    @Override
    public void run(){
        try {
            execute();
        } catch (Exception e){
            Log.e(LOG_TAG, "Error while running command: " +
                    String.valueOf(this.getClass()), e);
            try {
                mRemoteDebugController.sendResponse(e.getMessage());
            } catch (RemoteDebugException r){
                Log.e(LOG_TAG, "Error while sending message to the console", r);
            }
        }
    }

    protected abstract void execute() throws RemoteDebugException;

    protected abstract void providePattern();
}
