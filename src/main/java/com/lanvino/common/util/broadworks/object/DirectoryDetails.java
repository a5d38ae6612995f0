package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * One user of the enterprise directory.
 */
public class DirectoryDetails implements Serializable {

	private static final long serialVersionUID = 1206533219791049067L;

	private String userId;
	private String firstName;
	private String lastName;
	private String groupId;
	private String number;
	private String extension;

	public DirectoryDetails() {
	}

	public DirectoryDetails(String userId, String firstName, String lastName, String groupId, String number, String extension) {
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.groupId = groupId;
		this.number = number;
		this.extension = extension;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public String toString() {
		return "DirectoryDetails [userId=" + userId + ", firstName=" + firstName + ", lastName=" + lastName + ", groupId=" + groupId + ", number=" + number + ", extension=" + extension + "]";
	}

	@Override
	public DirectoryDetails clone() {
		return new DirectoryDetails(userId, firstName, lastName, groupId, number, extension);
	}
}
