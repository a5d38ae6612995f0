/*
 * Callbacks fired when the account template list changes and when an EItspParserResult is
 * reported.
 */
package com.lanvino.common.controller.settings.acctemplates;

public interface IAccountTemplatesObserver
{
    void onAccTemplatesListChanged();
    void onItspResult( EItspParserResult result );
}
