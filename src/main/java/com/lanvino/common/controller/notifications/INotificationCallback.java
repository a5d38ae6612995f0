/*
 * Lets a listener learn, through one callback, that a service started.
 */
package com.lanvino.common.controller.notifications;

public interface INotificationCallback {
	void serviceStarted();
}
