/*
 * Moves IM history between installs by flattening each per-user IM database into Parcelable trees.
 * Each user gets one ImDbParcel holding session parcels, which in turn hold message parcels, plus
 * name/value metadata. migrateImRead finds user databases by file name and asks a helper for each
 * to dump its contents; migrateImWrite picks one received dump by user and asks a helper to store
 * it. The version header read by ImDbParcel is kept in a static field that nested ImParcel reads
 * consult, so a parcel must be decoded top-down from its ImDbParcel for the message fields to line
 * up.
 */
package com.lanvino.common.controller.im.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.provisioning.ProvisioningCtrl;
import com.lanvino.common.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class ImDbMigrationHelper {
	private static final String LOG_TAG = ImDbMigrationHelper.class.getSimpleName();

	private static final String DB_VER_PREF = "DB_VERSION:";
	/**
	 * Version of the most recently decoded ImDbParcel, shared by all readers; it stays 0 until one
	 * is read, so a standalone ImParcel read skips remoteAddr.
	 */
	private static int sImportedDbVersion = 0;

	public static class ImDbParcel implements Parcelable {
		String dbVersion;
		String user;
		ArrayList<ImSessionParcel> sessionParcels = new ArrayList<>();
		ArrayList<ImMetadataParcel> metaParcels = new ArrayList<>();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The field order here must match the reading constructor exactly, since a Parcel
			// carries no field names.
			dest.writeString(dbVersion);
			dest.writeString(user);
			dest.writeTypedList(sessionParcels);
			dest.writeTypedList(metaParcels);
		}

		public ImDbParcel() {
		}

		protected ImDbParcel(Parcel in) {
			int initPos = in.dataPosition();
			dbVersion = in.readString();
			// A stream without the DB_VERSION: prefix is treated as an unversioned version-4 dump:
			// the position is rewound so that the string just read is read again as the user.
			if(TextUtils.isEmpty(dbVersion) || !dbVersion.startsWith(DB_VER_PREF)) {
				in.setDataPosition(initPos);
				dbVersion = getDbVersionString(4);
			}
			// This is set before the sessions are read, because every nested ImParcel decoded
			// below checks it.
			sImportedDbVersion = getDbVersionString(dbVersion);

			user = in.readString();
			in.readTypedList(this.sessionParcels, ImSessionParcel.CREATOR);
			in.readTypedList(this.metaParcels, ImMetadataParcel.CREATOR);

		}

		public static final Parcelable.Creator<ImDbParcel> CREATOR = new Parcelable.Creator<ImDbParcel>() {
			@Override
			public ImDbParcel createFromParcel(Parcel source) {
				return new ImDbParcel(source);
			}

			@Override
			public ImDbParcel[] newArray(int size) {
				return new ImDbParcel[size];
			}
		};
	}

	public static class ImSessionParcel implements Parcelable {
		String extId;
		int type;
		String imAddress;
		String accountId;
		long modTime;
		String displayName;
		int contactId;
		String gcParticipants;
		boolean deleted;
		ArrayList<ImParcel> messages = new ArrayList<>();

		public ImSessionParcel() {
		}

		protected ImSessionParcel(Parcel in) {
			this.extId = in.readString();
			this.type = in.readInt();
			this.imAddress = in.readString();
			this.accountId = in.readString();
			this.modTime = in.readLong();
			this.displayName = in.readString();
			this.contactId = in.readInt();
			this.gcParticipants = in.readString();
			// Booleans travel as one byte, and any non-zero byte reads back as true.
			this.deleted = in.readByte() != 0;
			in.readTypedList(this.messages, ImParcel.CREATOR);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.extId);
			dest.writeInt(this.type);
			dest.writeString(this.imAddress);
			dest.writeString(this.accountId);
			dest.writeLong(this.modTime);
			dest.writeString(this.displayName);
			dest.writeInt(this.contactId);
			dest.writeString(this.gcParticipants);
			dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
			dest.writeTypedList(this.messages);
		}

		public static final Parcelable.Creator<ImSessionParcel> CREATOR = new Parcelable.Creator<ImSessionParcel>() {
			@Override
			public ImSessionParcel createFromParcel(Parcel source) {
				return new ImSessionParcel(source);
			}

			@Override
			public ImSessionParcel[] newArray(int size) {
				return new ImSessionParcel[size];
			}
		};
	}

	public static class ImParcel implements Parcelable {
		long time;
		long modTime;
		String message;
		String extId;
		String serverId;
		String xmppServerId;
		String xmppThreadId;
		String syncRev;
		boolean read;
		boolean pending;
		boolean delivery;
		boolean deleted;
		int type;
		int error;
		String remoteAddr;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Every field is written, including remoteAddr, regardless of version; only the reader
			// decides whether remoteAddr is present.
			dest.writeLong(this.time);
			dest.writeLong(this.modTime);
			dest.writeString(this.message);
			dest.writeString(this.extId);
			dest.writeString(this.serverId);
			dest.writeString(this.xmppServerId);
			dest.writeString(this.xmppThreadId);
			dest.writeString(this.syncRev);
			dest.writeByte(this.read ? (byte) 1 : (byte) 0);
			dest.writeByte(this.pending ? (byte) 1 : (byte) 0);
			dest.writeByte(this.delivery ? (byte) 1 : (byte) 0);
			dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
			dest.writeInt(this.type);
			dest.writeInt(this.error);
			dest.writeString(this.remoteAddr);
		}

		public ImParcel() {
		}

		protected ImParcel(Parcel in) {
			this.time = in.readLong();
			this.modTime = in.readLong();
			this.message = in.readString();
			this.extId = in.readString();
			this.serverId = in.readString();
			this.xmppServerId = in.readString();
			this.xmppThreadId = in.readString();
			this.syncRev = in.readString();
			this.read = in.readByte() != 0;
			this.pending = in.readByte() != 0;
			this.delivery = in.readByte() != 0;
			this.deleted = in.readByte() != 0;
			this.type = in.readInt();
			this.error = in.readInt();
			// remoteAddr is read only for dumps of version 5 or later; older streams end each
			// message after error, so reading it there would consume bytes of the next message.
			if(sImportedDbVersion >= 5){
				this.remoteAddr = in.readString();
			}
		}

		public static final Parcelable.Creator<ImParcel> CREATOR = new Parcelable.Creator<ImParcel>() {
			@Override
			public ImParcel createFromParcel(Parcel source) {
				return new ImParcel(source);
			}

			@Override
			public ImParcel[] newArray(int size) {
				return new ImParcel[size];
			}
		};
	}

	public static class ImMetadataParcel implements Parcelable {
		String name;
		String value;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.name);
			dest.writeString(this.value);
		}

		public ImMetadataParcel() {
		}

		protected ImMetadataParcel(Parcel in) {
			this.name = in.readString();
			this.value = in.readString();
		}

		public static final Parcelable.Creator<ImMetadataParcel> CREATOR = new Parcelable.Creator<ImMetadataParcel>() {
			@Override
			public ImMetadataParcel createFromParcel(Parcel source) {
				return new ImMetadataParcel(source);
			}

			@Override
			public ImMetadataParcel[] newArray(int size) {
				return new ImMetadataParcel[size];
			}
		};
	}

	/**
	 * Parses the number after the prefix, so "DB_VERSION:5" gives 5; null or unprefixed input
	 * gives the default 4, and a non-numeric suffix makes parseInt throw NumberFormatException.
	 */
	public static int getDbVersionString(String imDbVerStr) {
		int imDbVer = 4;

		if (imDbVerStr != null && imDbVerStr.startsWith(DB_VER_PREF)) {
			imDbVer = Integer.parseInt(imDbVerStr.substring(DB_VER_PREF.length()));
		}

		return imDbVer;
	}

	/**
	 * This is the inverse of the parser: 4 becomes "DB_VERSION:4".
	 */
	public static String getDbVersionString(int imDbVer) {
		return DB_VER_PREF + imDbVer;
	}

	/**
	 * Returns one parcel per IM database file found; with no files, the list is empty.
	 */
	public static ArrayList<ImDbParcel> migrateImRead(Context ctx) {

		//List of all conversations
		final ArrayList<ImDbParcel> imDbParcels = new ArrayList<>();

		// Get List of IM Users
		final ArrayList<String> userList = getListOfImUsers(ctx);

		for (String user : userList) {

			// "%s": Dummy User not logged in, hence remove user
			if (user.equals("%s")) {
				// Both the helper lookup and the stored parcel then see a null user.
				user = null;
			}

			// Get an instance of default IM Database for the User
			ImDatabaseHelper imDbHelper = ImDatabaseHelper.getInstance(ctx, Controllers.get().base, user);

			// Read all Conversations belonging to that user
			ImDbParcel imDbParcel = imDbHelper.migrationReadImSessions();
			imDbParcel.user = user;

			// Add to final list
			imDbParcels.add(imDbParcel);
		}

		return imDbParcels;
	}

	public static boolean migrateImWrite(@NonNull Context context, @NonNull ArrayList<ImDbParcel> imDbParcels, @NonNull IMigrateCtrlActions.EMigrateApp importApp) {

		Log.d(LOG_TAG, "migrateImWrite - importApp:" + importApp.getPackageName());

		// Stays null when no provisioning request has finished; the first branch then stores the
		// dump under a null user, and the second matches only a dump whose user is null.
		String curUser = null;
		{ //Get Current Logged in User
			ProvisioningCtrl.ProvRequest lastFinishedProvRequest = Controllers.get().provisioning.getLastFinishedProvRequest();
			if (lastFinishedProvRequest != null)
				curUser = lastFinishedProvRequest.username;
		}

		// For these two apps, only the first dump with no real user is written, under the current
		// user; dumps for named users are ignored.
		if (importApp == IMigrateCtrlActions.EMigrateApp.Bria || importApp == IMigrateCtrlActions.EMigrateApp.BriaTablet) {

			// If the received imDbParcels has an un-logged in User, then store the same under current user
			for (ImDbParcel imDbParcel : imDbParcels) {
				// "%s": Dummy User not Logged in
				if (TextUtils.equals(imDbParcel.user, "%s") || TextUtils.isEmpty(imDbParcel.user)) {
					imDbParcel.user = curUser;

					// Get an instance of default IM Database for the User
					ImDatabaseHelper imDbHelper = ImDatabaseHelper.getInstance(context, Controllers.get().base, imDbParcel.user);

					// Write the received IM parcels in the database
					imDbHelper.migrationWriteImDb(context, imDbParcel);

					// Stops after one write, so any further unnamed dumps are skipped.
					break;
				}
			}
		} else if (importApp == IMigrateCtrlActions.EMigrateApp.BriaStretto || importApp == IMigrateCtrlActions.EMigrateApp.BriaStrettoTablet) {

			for (ImDbParcel imDbParcel : imDbParcels) {
				// For these apps, only the dump whose user equals the current user is written,
				// keeping its name; TextUtils.equals also treats two nulls as equal.
				if (TextUtils.equals(imDbParcel.user, curUser)) {
					// Get an instance of default IM Database for the User
					ImDatabaseHelper imDbHelper = ImDatabaseHelper.getInstance(context, Controllers.get().base, imDbParcel.user);
					// Write the received IM parcels in the database
					imDbHelper.migrationWriteImDb(context, imDbParcel);
					break;
				}
			}
		}

		// The result is false on every path, whether or not a dump was written; any other import
		// app writes nothing.
		return false;
	}

	private static ArrayList<String> getListOfImUsers(Context ctx) {
		ArrayList<String> userList = new ArrayList<>();

		// Looks in the databases folder beside the files directory, which is Android's default
		// location for an app's SQLite files.
		File dbDir = new File(ctx.getFilesDir().getParentFile(), "databases");
		String[] dbFiles = dbDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				// Only names of the form IM{...}.db are accepted.
				if (filename.startsWith("IM{") && filename.endsWith("}.db")) {
					return true;
				} else {
					return false;
				}
			}
		});

		// Directory missing or unreadable
		if (dbFiles == null) {
			return userList;
		}

		for (String file : dbFiles) {
			// Cut out username portion from the file name
			userList.add(file.substring(file.indexOf("{") + 1, file.lastIndexOf("}")));
		}

		return userList;
	}
}
