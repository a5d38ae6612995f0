/*
 * Serializable value object describing a status notice: a message, a title, an info, error or
 * warning type, a category, and a flag for showing it in the notification bar. The Context-taking
 * constructors all set the title to the application name and differ in how they fill the rest.
 */
package com.lanvino.common.controller.remotedebug;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Utils;

import java.io.Serializable;

public class RemoteDebugStatusMessage implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -5503598387985901249L;
    private String message;
    private String title;
    private boolean notifBar;
    private EType type;

    private ECategory category;

    /**
     * Leaves every field null and notifBar false, for callers that fill it through the setters.
     */
    public RemoteDebugStatusMessage() { }

    /**
     * Takes the title as given and leaves notifBar false.
     */
    public RemoteDebugStatusMessage(String message, String title, ECategory category, EType msgType) {
        super();
        this.message = message;
        this.title = title;
        this.category = category;
        this.type = msgType;
    }

    public RemoteDebugStatusMessage(@NonNull Context context, String message, ECategory category, EType msgType) {
        super();

        setTitle(Utils.Build.getApplicationName(context));
        setMessage(message);
        setType(msgType);
        setCategory(category);
    }

    /**
     * Always produces an INFO message in the REMOTE_DEBUG category; only this constructor sets
     * notifBar.
     */
    public RemoteDebugStatusMessage(@NonNull Context context, String message, boolean notifBar) {
        super();

        setTitle(Utils.Build.getApplicationName(context));
        setMessage(message);
        setType(EType.INFO);
        setCategory(ECategory.REMOTE_DEBUG);
        setNotifBar(notifBar);
    }

    /**
     * Always typed ERROR. A null error falls back to the localized unknown-error string, so the
     * message is never left unset.
     */
    public RemoteDebugStatusMessage(@NonNull Context context, BriaError error, ECategory category) {
        super();

        setTitle(Utils.Build.getApplicationName(context));
        if (error != null)
            setMessage(error.getDescription());
        else {
            String unknownError = context.getString(R.string.tUnknownError);
            setMessage(unknownError);
        }
        setType(EType.ERROR);
        setCategory(category);
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public EType getType() {
        return type;
    }

    public void setType(EType type) {
        this.type = type;
    }

    public ECategory getCategory() {
        return category;
    }

    public void setCategory(ECategory category) {
        this.category = category;
    }

    public boolean getNotifBar() {
        return notifBar;
    }

    public void setNotifBar(boolean notifBar) {
        this.notifBar = notifBar;
    }

    public enum EType {
        INFO, ERROR, WARNING };

    public enum ECategory {
        REMOTE_DEBUG, PHONE, OTHER};

}
