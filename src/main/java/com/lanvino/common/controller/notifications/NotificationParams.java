/*
 * Holds the values needed to build one notification, plus its kind, and lets them cross process
 * boundaries as a Parcelable. writeToParcel writes a fixed sequence of fields, and the Parcel
 * constructor reads them back in the same sequence, so the two must always be edited together. The
 * nested enum parcels itself by ordinal. CallNotification is a plain holder for the call details a
 * notification may refer to.
 */
package com.lanvino.common.controller.notifications;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvino.common.R;

public class NotificationParams implements Parcelable {

	// @formatter:off
	
	@SuppressLint("ParcelCreator")
	public enum ENotificationType implements Parcelable {
		Ongoing, Call, IncomingCall, MissedCall, VoiceMail, UnreadIM, UnreadSMS, ContactSync, RemoteDebug, XmppSubscRequest, RemoteSync, DevPushAccStatus;
		
		@Override
		public int describeContents() {
		    return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only the ordinal is written, so reordering the constants, or adding one anywhere but
			// the end, changes which type an existing parcel decodes to.
			dest.writeInt(ordinal());
		}

		public static final Parcelable.Creator<ENotificationType> CREATOR = new Parcelable.Creator<ENotificationType>() {
			@Override
			public ENotificationType createFromParcel(Parcel in) {
				// An ordinal outside 0..11 for the twelve constants above throws
				// ArrayIndexOutOfBoundsException, e.g. a read value of 12.
				return ENotificationType.values()[in.readInt()];
			}

			@Override
			public ENotificationType[] newArray(int size) {
				return new ENotificationType[size];
			}
		};
	}
	
	// @formatter:on

	public String						intentAction		= null;
	public int							iconResId			= R.drawable.ic_stat_notify_notregistered;
	public String						tickerText			= null;
	public String						contentTitle		= null;
	public String						contentText			= null;
	public String						secondaryText		= null;
	public long							now					= 0;
	public ENotificationType			type				= null;
	public int							count				= 0;
	public int							flags				= 0;
	public int							priority			= 0;
	public PendingIntent				intent				= null;
	public int							primaryColour		= 0;
	public Uri							sound				= null;
	public int							defaults			= 0;
	public boolean						soundVibration;
	public Object						data;
	public long                         imConversationId;
    public String channelId;
	public Bitmap						avatar				= null;
    public int notificationID = 0;

	public static class CallNotification {
		public String	remoteUri;
		public String	remoteDisplayName;
		public int		callId;
		public int		accountId;

		public CallNotification(String remoteUri, String remoteDispName, int callId, int accountId) {
			this.remoteUri = remoteUri;
			this.remoteDisplayName = remoteDispName;
			this.callId = callId;
			this.accountId = accountId;
		}
	}

	public NotificationParams() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(intentAction);
		dest.writeInt(iconResId);
		dest.writeString(tickerText);
		dest.writeString(contentTitle);
		dest.writeString(contentText);
		dest.writeString(secondaryText);
		dest.writeLong(now);
		// The parcel flags argument is forwarded here, not the flags field; a null type writes a
		// null marker and reads back as null.
		dest.writeParcelable(type, flags);
		dest.writeInt(count);
		// this.flags is the notification flags field, which the parcel flags parameter shadows
		// inside this method.
		dest.writeInt(this.flags);
		// Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
		// true.
		dest.writeByte((byte) (soundVibration ? 1 : 0));
		dest.writeInt(priority);
		dest.writeParcelable(intent, flags);
		dest.writeInt(primaryColour);
		dest.writeParcelable(sound, flags);
		dest.writeInt(defaults);
	}

	public NotificationParams(Parcel in) {
		// Reads must follow writeToParcel exactly; soundVibration sits between flags and priority
		// on both sides.
		intentAction = in.readString();
		iconResId = in.readInt();
		tickerText = in.readString();
		contentTitle = in.readString();
		contentText = in.readString();
		secondaryText = in.readString();
		now = in.readLong();
		type = (ENotificationType) in.readParcelable(ENotificationType.class.getClassLoader());
		count = in.readInt();
		flags = in.readInt();
		soundVibration = in.readByte() != 0;
		priority = in.readInt();
		intent = in.readParcelable(PendingIntent.class.getClassLoader());
		primaryColour = in.readInt();
		sound = in.readParcelable(Uri.class.getClassLoader());
		defaults = in.readInt();
	}

	public static final Parcelable.Creator<NotificationParams>	CREATOR	= new Parcelable.Creator<NotificationParams>()	{
																			public NotificationParams createFromParcel(Parcel in) {
																				return new NotificationParams(in);
																			}

																			public NotificationParams[] newArray(int size) {
																				return new NotificationParams[size];
																			}
																		};
}
