/*
 * Same shape as LoginEvent: the code becomes the status, with handle -1 and an empty response.
 */
package com.lanvino.common.controller.accounts.registration.events;

public class LogoutEvent extends BaseAccountStatusEvent {

    public LogoutEvent( int logoutcode ) {
        super(logoutcode,-1,0,0,"");
    }  
}
