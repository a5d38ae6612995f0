/*
 * Holds one call log row as plain fields. Most are fixed by the constructor; contact id, name,
 * account, number, account domain and username, remote host, user, remote name, genband key and
 * external entry id can be changed through setters. Instances sort newest first by time, and one
 * remote host getter hides the intercom marker while the other returns it unchanged.
 */
package com.lanvino.common.controller.commlog;

import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.Validator;

public class CallLogDataObject implements Comparable<CallLogDataObject>{
	
	private int id;
	private String number;
	/**
	 * Derived once from the number by Validator.isAnonymousAddress in the constructor; setNumber
	 * does not recompute it.
	 */
	private boolean anonymous;
	private int contactId;
	private String name;
	private String account;
	private String numberType;
	/**
	 * Sort key for compareTo; larger values sort first.
	 */
	private long time;
	private int action;	
	private int callStatus;
	private int transfer;
	private int duration;
	private String recordingFile;
	private String forwardedTo;
	private String accountDomain;
	private String accountUsername;
	/**
	 * Null after construction; only setGenbandKey gives it a value.
	 */
	private String genbandKey;
	private String remoteHost;
	private String user;
	private String remoteName;

	/**
	 * Not a constructor argument, so it stays null until setExternalEntryId is called.
	 */
	private String externalEntryId;

	public CallLogDataObject(int id, String number, int contactId, String name, String account, String numberType, long time, int action,
			int callStatus, int transfer, int duration, String recordingFile, String forwardedTo, String accountDomain, String accountUsername,
			String remoteHost, String user, String remoteName) {
		this.id = id;
		this.number = number;
		this.anonymous = Validator.isAnonymousAddress(number);
		this.contactId = contactId;
		this.name = name;
		this.account = account;
		this.numberType = numberType;
		this.time = time;
		this.action = action;
		this.callStatus = callStatus;
		this.transfer = transfer;
		this.duration = duration;
		this.recordingFile = recordingFile;
		this.forwardedTo = forwardedTo;
		this.accountDomain = accountDomain;
		this.accountUsername = accountUsername;
		this.genbandKey = null;
		this.remoteHost = remoteHost;
		this.user = user;
		this.remoteName = remoteName;
	}
	
	public int getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}
	
	public String getNumberType() {
		return numberType;
	}
	
	public long getTime() {
		return time;
	}

	public int getAction() {
		return action;
	}

	public int getCallStatus() {
		return callStatus;
	}

	public int getTransfer() {
		return transfer;
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public int compareTo(CallLogDataObject another) {
		// Orders by descending time: comparing a log at time 200 with one at 100 gives -1, so the
		// later call comes first in a sorted list; equal times give 0.
		return time - another.time > 0 ? -1 : time - another.time < 0 ? 1 : 0;
	}

	public String getRecordingFile() {
		return recordingFile;
	}

	public String getForwardedTo() {
		return forwardedTo;
	}

	public String getAccountDomain() {
		return accountDomain;
	}

	public String getAccountUsername() {
		return accountUsername;
	}

	public void setAccountUsername(String accountUsername) {
		this.accountUsername = accountUsername;
	}

	public void setAccountDomain(String accountDomain) {
		this.accountDomain = accountDomain;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setGenbandKey(String genbandKey) {
		this.genbandKey = genbandKey;
	}
	
	public String getGenbandKey() {
		return genbandKey;
	}

	public String getRemoteHost() {
		// Returns an empty string when the stored host equals CallData.INTERCOMTAG, so callers
		// displaying the host show nothing for intercom entries; null stays null.
		return remoteHost != null && remoteHost.equals(CallData.INTERCOMTAG) ? "" : remoteHost;
	}

	/**
	 * Raw stored host, including the intercom marker, for code that must tell intercom entries
	 * apart.
	 */
	public String getRemoteHostAsIs() {
		return remoteHost;
	}

	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getRemoteName() {
		return remoteName;
	}

	public void setRemoteName(String remoteName) {
		this.remoteName = remoteName;
	}

	public String getExternalEntryId() {
		return externalEntryId;
	}

	public void setExternalEntryId(String externalEntryId) {
		this.externalEntryId = externalEntryId;
	}
}
