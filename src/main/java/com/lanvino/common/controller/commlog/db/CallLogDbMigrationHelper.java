/*
 * Static helpers that move call log records out of the call log database and back in as Parcelable
 * CallLogParcel objects. Both calls get the shared CallLogDBHelper from the context and
 * Controllers.get().base. Reading returns whatever list migrationReadLogs builds, and writing
 * passes a non-null list to migrationWriteLogs. CallLogParcel flattens its package-private fields
 * into a Parcel in a fixed order, and its Parcel constructor must read them back in exactly that
 * order.
 */
package com.lanvino.common.controller.commlog.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;

import java.util.ArrayList;

public class CallLogDbMigrationHelper
{
	public static ArrayList<CallLogParcel> migrateCallLogRead(final Context context)
	{
		CallLogDBHelper logDbHelper = CallLogDBHelper.getInstance(context, Controllers.get().base);
		return logDbHelper.migrationReadLogs();
	}

	public static void migrateCallLogWrite(final Context context, @NonNull final ArrayList<CallLogParcel> callLogParcels)
	{
		CallLogDBHelper logDbHelper = CallLogDBHelper.getInstance(context, Controllers.get().base);
		logDbHelper.migrationWriteLogs(callLogParcels);
	}

	public static class CallLogParcel implements Parcelable
	{
		public CallLogParcel()
		{
		}

		long contactID;
		String name;
		String number;
		String numberType;
		int duration;
		long dtime;
		int action;
		int transfer; // Indicates if this call was transferred to someone else
		int callStatus;
		int newLog;

		String account;
		String recordingFile;
		String forwardedTo;

		String accDomain;
		String accUsername;
		String remoteAccHost;
		String user;
		String remoteName;

		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * The write order here is the wire format. Any field added or moved must be written at the
		 * same position that the Parcel constructor below reads it from.
		 */
		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			out.writeLong(contactID);
			out.writeString(name);
			out.writeString(number);
			out.writeString(numberType);
			out.writeInt(duration);
			out.writeLong(dtime);
			out.writeInt(action);
			out.writeInt(transfer);
			out.writeInt(callStatus);
			out.writeInt(newLog);

			out.writeString(account);
			out.writeString(recordingFile);
			out.writeString(forwardedTo);

			out.writeString(accDomain);
			out.writeString(accUsername);
			out.writeString(remoteAccHost);
			out.writeString(user);
			out.writeString(remoteName);
		}

		/**
		 * Android uses this creator to rebuild CallLogParcel objects and arrays from a Parcel.
		 */
		public static final Parcelable.Creator<CallLogParcel> CREATOR = new Parcelable.Creator<CallLogParcel>()
		{
			public CallLogParcel createFromParcel(Parcel in)
			{
				return new CallLogParcel(in);
			}

			public CallLogParcel[] newArray(int size)
			{
				return new CallLogParcel[ size ];
			}
		};

		/**
		 * Reads the values in the same sequence writeToParcel wrote them: long, three strings,
		 * int, long, four ints, then eight strings. A mismatch shifts every later field.
		 */
		protected CallLogParcel(Parcel in)
		{
			this.contactID = in.readLong();
			this.name = in.readString();
			this.number = in.readString();
			this.numberType = in.readString();
			this.duration = in.readInt();
			this.dtime = in.readLong();
			this.action = in.readInt();
			this.transfer = in.readInt();
			this.callStatus = in.readInt();
			this.newLog = in.readInt();

			this.account = in.readString();
			this.recordingFile = in.readString();
			this.forwardedTo = in.readString();

			this.accDomain = in.readString();
			this.accUsername = in.readString();
			this.remoteAccHost = in.readString();
			this.user = in.readString();
			this.remoteName = in.readString();
		}
	}
}
