package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * One page of the enterprise directory. The paging values are stored as set and are never checked
 * against the directory's size.
 */
public class Enterprise implements Serializable {

	private static final long serialVersionUID = -3317913531907695378L;

	private int startIndex;
	private int numberOfRecords;
	private int totalAvailableRecords;
	private EnterpriseDirectory enterpriseDirectory;

	/**
	 * Starts with an empty EnterpriseDirectory, so rows can be added to a fresh instance.
	 */
	public Enterprise() {
		enterpriseDirectory = new EnterpriseDirectory();
	}

	public Enterprise(int startIndex, int numberOfRecords, int totalAvailableRecords, EnterpriseDirectory enterpriseDirectory) {
		this.startIndex = startIndex;
		this.numberOfRecords = numberOfRecords;
		this.totalAvailableRecords = totalAvailableRecords;
		this.enterpriseDirectory = enterpriseDirectory;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getNumberOfRecords() {
		return numberOfRecords;
	}

	public void setNumberOfRecords(int numberOfRecords) {
		this.numberOfRecords = numberOfRecords;
	}

	public int getTotalAvailableRecords() {
		return totalAvailableRecords;
	}

	public void setTotalAvailableRecords(int totalAvailableRecords) {
		this.totalAvailableRecords = totalAvailableRecords;
	}

	public EnterpriseDirectory getEnterpriseDirectory() {
		return enterpriseDirectory;
	}

	public void setEnterpriseDirectory(EnterpriseDirectory enterpriseDirectory) {
		this.enterpriseDirectory = enterpriseDirectory;
	}

	@Override
	public String toString() {
		return "Enterprise [startIndex=" + startIndex + ", numberOfRecords=" + numberOfRecords + ", totalAvailableRecords=" + totalAvailableRecords + ", enterpriseDirectory=" + enterpriseDirectory + "]";
	}

	@Override
	public Enterprise clone() {
		return new Enterprise(startIndex, numberOfRecords, totalAvailableRecords, enterpriseDirectory != null ? enterpriseDirectory.clone() : null);
	}
}
