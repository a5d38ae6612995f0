package com.lanvino.common.controller.billing;

/** A message from billing for the user, with its type, the store's error code and a text. */
public class BillingNotification {

	public enum ESeverity {
		Info,
		Warning,
		Error
	}

	public enum EBillingNotificationType {
		GoogleBillingNotSupported(ESeverity.Warning),
		GoogleCouldNotRestoreTransactions(ESeverity.Error),
		GooglePurchaseFailed(ESeverity.Error),
		AmazonBillingNotSupported(ESeverity.Warning);

		private final ESeverity mSeverity;

		EBillingNotificationType(ESeverity severity) {
			mSeverity = severity;
		}

		public ESeverity getSeverity() {
			return mSeverity;
		}
	}

	private final EBillingNotificationType mType;
	private final int mErrorCode;
	private final String mMessage;

	public BillingNotification(EBillingNotificationType type, int errorCode, String message) {
		mType = type;
		mErrorCode = errorCode;
		mMessage = message;
	}

	public EBillingNotificationType getNotificationType() {
		return mType;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getMessage() {
		return mMessage;
	}

	@Override
	public String toString() {
		return "BillingNotification{" + mType + ", " + mErrorCode + ", " + mMessage + "}";
	}
}
