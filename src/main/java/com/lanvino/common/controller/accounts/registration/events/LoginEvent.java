/*
 * Event with the given code as status, handle -1 and empty response.
 */
package com.lanvino.common.controller.accounts.registration.events;

public class LoginEvent extends BaseAccountStatusEvent {

    public LoginEvent(int logincode) {
        super(logincode, -1, 0, 0, "");
    }
}
