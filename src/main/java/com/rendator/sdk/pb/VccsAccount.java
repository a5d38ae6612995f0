/*
 * Wraps message objects from Vccsaccount in small Java classes, and defines integer constants for
 * the certificate verification mode. Each wrapper keeps one backing message in its nano field and
 * reads or writes that message's fields directly, with no copying. The settings class gives
 * chainable setters that turn null into an empty string or default settings, and getNano hands out
 * the backing message.
 */
package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Vccsaccount;

public interface VccsAccount {
	public static final int	CertVerificationMode_None = 0;
	public static final int	CertVerificationMode_Peer = 1;
	public static final int	CertVerificationMode_Fail_If_No_Peer_Cert = 2;
	public static final int	CertVerificationMode_Client_Once = 3;

	public static class onErrorEvent {
		private Vccsaccount.VccsAccountEvents.onErrorEvent nano;

		/**
		 * Stores the given message as is, so a null argument makes every later getter throw
		 * NullPointerException.
		 */
		public onErrorEvent(Vccsaccount.VccsAccountEvents.onErrorEvent nano) {
			this.nano = nano;
		}
	
		public int getVccsAccountHandle() {
			return nano.vccsAccountHandle;
		}
	
		/**
		 * Writes into the wrapped message itself, so the caller's original object sees the change;
		 * returns this for chaining.
		 */
		public onErrorEvent setVccsAccountHandle(int vccsAccountHandle) {
			nano.vccsAccountHandle = vccsAccountHandle;
			return this;
		}
	
		public String getErrorText() {
			return nano.errorText;
		}
	}

	public static class VccsAccountStateChangedEvent
	{
		private Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent nano;
		
		/**
		 * Starts from a new message, so getters report that message's default field values until
		 * something sets them.
		 */
		public VccsAccountStateChangedEvent() {
			nano = new Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent();
		}
	
		public VccsAccountStateChangedEvent(Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent nano) {
			this.nano = nano;
		}

		public int getVccsAccountHandle() {
			return nano.vccsAccountHandle;
		}

		public int getOldState() {
			return nano.oldState;
		}

		public int getNewState() {
			return nano.newState;
		}
	}

	public static class VccsAccountSettings
	{
		private Vccsaccount.VccsAccountSettings	nano;
		
		public VccsAccountSettings() {
			nano = new Vccsaccount.VccsAccountSettings();
		}

        /**
         * Returns the backing object itself rather than a copy, so edits to it change these
         * settings.
         */
        public Vccsaccount.VccsAccountSettings getNano()
        {
            return nano;
        }
        
		public VccsAccountSettings setGroup(String group) {
			// Null becomes an empty string, so this setter never leaves the field null; the other
			// string setters below follow the same rule.
			if (group == null) {
				nano.group = new String("");
			} else {
				nano.group = group;
			}
			return this;
		}

		public String getGroup() {
			return nano.group;
		}

		public VccsAccountSettings setUserName(String userName) {
			if (userName == null) {
				nano.userName = new String("");
			} else {
				nano.userName = userName;
			}
			return this;
		}

		public String getUserName() {
			return nano.userName;
		}

		public VccsAccountSettings setPassword(String password) {
			if (password == null) {
				nano.password = new String("");
			} else {
				nano.password = password;
			}
			return this;
		}

		public String getPassword() {
			return nano.password;
		}

		public VccsAccountSettings setDisplayName(String displayName) {
			if (displayName == null) {
				nano.displayName = new String("");
			} else {
				nano.displayName = displayName;
			}
			return this;
		}

		public String getDisplayName() {
			return nano.displayName;
		}

		public VccsAccountSettings setXmppUserName(String xmppUserName) {
			if (xmppUserName == null) {
				nano.xmppUserName = new String("");
			} else {
				nano.xmppUserName = xmppUserName;
			}
			return this;
		}

		public String getXmppUserName() {
			return nano.xmppUserName;
		}

		public VccsAccountSettings setWebSocketSettings(WebSocketSettings wsSettings) {
			// A null argument is replaced by a default WebSocketSettings, whose message is then
			// stored, so wsSettings is never left null here.
			if (wsSettings == null) {
				wsSettings = new WebSocketSettings();
				nano.wsSettings = wsSettings.getNano();
			} else {
				nano.wsSettings = wsSettings.getNano();
			}
			return this;
		}

		public WebSocketSettings getWebSocketSettings() {
			// Builds a new wrapper around the stored message on each call.
			return new WebSocketSettings(nano.wsSettings);
		}
	}

}
