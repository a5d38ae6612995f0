package com.lanvino.common.controller.migrate;

/**
 * The user's answer to the offer to import the settings of another installation.
 */
public enum EImportDecision {
    UNDECIDED,
    IMPORTED,
    NOT_IMPORTED
}
