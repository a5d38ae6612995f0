package com.lanrilor.sdk.profile;

/**
 * The Class AnchorAppStatus.
 *
 */
public class AnchorAppStatus {

    /** The dnd status. */
    private int dndStatus=-1;

    /** The exit mode. */
    private int exitMode = 0;

    /** The anchor type. */
    private int anchorType = 0;


    /**
     * Gets the dND status.
     *
     * @return the dndStatus
     */
    public int getDNDStatus() {
        // Returns -1 unless the field is populated outside this class, since the class has no
        // setter.
        return dndStatus;
    }

    /**
     * Gets the workspace exit mode.
     *
     * @return the Exit mode
     */
    public int getWorkspaceExitMode(){
        // Defaults to 0, and the class offers no setter.
        return exitMode;
    }

    /**
     * Gets the anchor agent type.
     *
     * @return the anchorType
     */
    public int getAnchorType() {
        // Defaults to 0 when never populated.
        return anchorType;
    }

}
