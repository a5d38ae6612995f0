package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * One service the user has, as listed by the XSI Services resource.
 */
public class Service implements Serializable {

	private static final long serialVersionUID = 1825526639434196372L;

	private String name;
	private String uri;

	public Service() {
	}

	public Service(String name, String uri) {
		this.name = name;
		this.uri = uri;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return "Service [name=" + name + ", uri=" + uri + "]";
	}

	@Override
	public Service clone() {
		return new Service(name, uri);
	}
}
