package com.lanvino.common.controller.settings_old.branding;

import com.lanvino.common.controller.settings_old.itsp.EItspResult;

/**
 * Callbacks for changes to the account template list and for ITSP results.
 */
public interface IAccountTemplatesObserver
{
    void onAccTemplatesListChanged();
    void onItspResult( EItspResult result );
}
