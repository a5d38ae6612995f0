/*
 * Holds the string keys for analytics events. Params names the values attached to an event, Events
 * names the event types, and UserProperties has no entries. Each field's value, not its name, is
 * the text that gets recorded, so changing a value changes what data is filed under.
 */
package com.lanvino.common.analytics;

public final class Constants {

	// Body Parameters
	public static final class Params {

		public static final String DIALOG_NAME = "dialog_name"; 

		public static final String ERROR = "error";

		public static final String KEYCODE = "keycode"; 

		public static final String PERMISSION_NAME = "permission_name";

		public static final String PRESENCE_NOTE = "presence_note";

		public static final String PRESENCE_STATUS = "presence_status";

		public static final String SCREEN_NAME = "screen_name"; // e.g., "home", "favorites", "recents"

		/**
		 * Generic key, distinct from the more specific WIDGET_STATE and PRESENCE_STATUS keys.
		 */
		public static final String STATE = "state";

		public static final String WHATS_NEW_PAGE = "current_page"; // Page the user closed the app on in the WhatsNewActivity

		public static final String WIDGET_STATE = "widget_state"; // collapsed vs expanded
	}


	/**
	 * The recorded text often differs from the field name; for example, APP_EXIT_USER records
	 * user_exit and APP_LOGOUT_USER records user_logout.
	 */
	public static final class Events {
		public static final String ACCEPT_PUBLIC_PUSH_SERVICE = "accept_public_push_service";

		public static final String APP_CLOSE = "app_close";

		public static final String APP_EXIT_USER = "user_exit";

		public static final String APP_INVALID_INSTALL = "app_invalid_install";

		public static final String APP_LOGOUT_USER = "user_logout";

		public static final String APP_PUSH_CANCEL = "user_push_cancel"; // User pressed Cancel on the PushSettings Dialog

		public static final String APP_PUSH_OK = "user_push_ok"; // User pressed OK on the PushSettings Dialog


		public static final String BACK_PRESSED = "back_pressed"; // back arrow clicked in APB

		public static final String CONNECTION_CHANGED = "connection_changed"; // INITIAL, WIFI, CELL_LOW, etc.

		/**
		 * Lost and established record connection_fail and connection_established, not names
		 * matching the fields.
		 */
		public static final String CONNECTION_LOST = "connection_fail";
		public static final String CONNECTION_OK = "connection_established";
		/**
		 * Records controller_state_changed, a longer text than the field name.
		 */
		public static final String CONTROLLER_STATE = "controller_state_changed";

		public static final String DECLINE_PUBLIC_PUSH_SERVICE = "decline_public_push_service";
		public static final String DIALER_CALL_ATTEMPT = "dialer_call_attempt";

		public static final String DIALER_REDIAL = "dialer_redial";
		public static final String DIALOG_CLOSED = "dialog_closed";

		// generic for all types of showing dialogs
		public static final String DIALOG_OPEN = "dialog_open";

		public static final String IM_UNREAD_NOTIFICATION = "im_unread_notification_click";
		public static final String KEY_PRESSED = "key_pressed"; 
		public static final String LOGOUT = "logout";
		public static final String MEMORY_LOW = "memory_low";

		public static final String PERMISSION_REQUEST = "permission_request";
		public static final String PERMISSION_RESULT = "permission_result";

		public static final String PRESENCE_STATUS_CHANGED = "presence_status_changed";

		public static final String SMART_DIAL_MATCH_CLICKED = "smart_dial_match_clicked"; // Fired when the search results matches the user's dialed text

		// User unchecked box to use push
		public static final String TOGGLE_USE_PUSH_NOTIFICATION_OFF = "use_push_notification_off";

		// User checked box to use push
		public static final String TOGGLE_USE_PUSH_NOTIFICATION_ON = "use_push_notification_on";

		// Use this when the user uses the "up" button on the ActionBar
		public static final String UP_PRESSED = "up_pressed";

		public static final String WHATS_NEW_SKIP_ALL = "whats_new_skip_all"; // user chose to skip/finish the intro pages of the app

		public static final String WHATS_NEW_SKIP_ONE = "whats_new_skip_one"; // user chose to skip one page of the intro pages of the app
		/**
		 * Records widget_interaction even though the field is named WIDGET_CLICKED.
		 */
		public static final String WIDGET_CLICKED = "widget_interaction";
		public static final String WIDGET_STATE_CHANGED = "widget_state_changed";


	}

	// User Properties
	public static final class UserProperties {

	}

}
