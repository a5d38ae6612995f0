package com.lanvino.common.controller.migrate;

/** What the user decided about importing from an older install (ESetting.ImportDecision). */
public enum EImportDecision {
    UNDECIDED,
    IMPORTED,
    NOT_IMPORTED
}
