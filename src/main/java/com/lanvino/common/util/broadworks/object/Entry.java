package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * One entry of the personal directory.
 */
public class Entry implements Serializable {

	private static final long serialVersionUID = 336707431592851525L;

	private String name;
	private String number;

	public Entry() {
	}

	public Entry(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public String toString() {
		return "Entry [name=" + name + ", number=" + number + "]";
	}

	@Override
	public Entry clone() {
		return new Entry(name, number);
	}
}
