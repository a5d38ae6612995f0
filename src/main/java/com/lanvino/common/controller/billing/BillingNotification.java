package com.lanvino.common.controller.billing;

/**
 * A notice from the billing service for the user: its type (which also gives its severity), the
 * service's response code (-1 if none) and an optional message of the service.
 */
public class BillingNotification {

	public enum ESeverity {
		Info,
		Warning,
		Error
	}

	public enum EBillingNotificationType {
		GoogleBillingNotSupported(ESeverity.Error),
		GoogleCouldNotRestoreTransactions(ESeverity.Warning),
		AmazonBillingNotSupported(ESeverity.Error);

		private final ESeverity mSeverity;

		EBillingNotificationType(ESeverity severity) {
			mSeverity = severity;
		}

		public ESeverity getSeverity() {
			return mSeverity;
		}
	}

	private final EBillingNotificationType mNotificationType;
	private final int mResponseCode;
	private final String mMessage;

	public BillingNotification(EBillingNotificationType notificationType, int responseCode, String message) {
		mNotificationType = notificationType;
		mResponseCode = responseCode;
		mMessage = message;
	}

	public EBillingNotificationType getNotificationType() {
		return mNotificationType;
	}

	public String getMessage() {
		return mMessage;
	}
}
