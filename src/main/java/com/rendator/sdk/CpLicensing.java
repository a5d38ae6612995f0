/*
 * Represents one licensing client, identified by the handle that the licensing module returned,
 * and sends its operations through the module's phone. Equality and hashing combine the owning
 * CpLicensingApi and the handle, so two wrappers for the same client compare equal.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Licensing.LicensingApi.LicensingClientSettings;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Licensing;

public class CpLicensing {
	private final CpLicensingApi api;

	private final int handle;

	CpLicensing(CpLicensingApi api, int handle) {
		this.api = api;
		this.handle = handle;
	}
	
	private Message.Result send(Licensing.LicensingApi licensingApi) {
		Message.Api api = new Message.Api();
		api.licensing = licensingApi;
		// Reads the phone handle through the owning module on each send, because this class stores
		// no phone of its own.
		api.licensing.phoneHandle = this.api.getPhone().handle();
		return SipSdk.send(api);
	}

	public int hashCode() {
		return HashUtil.hash(api, handle);
	}

	public boolean equals(Object obj) {
		if (obj instanceof CpLicensing) {
			CpLicensing o = (CpLicensing)obj;
			// Both parts must match; the module comparison uses CpLicensingApi's equals, which
			// that class does not override, so it compares identity.
			return o.api.equals(api) && o.handle == handle;
		} else {
			return false;
		}
	}

	public int handle() {
		return handle;
	}

	public CpLicensingApi getApi() {
		return api;
	}

	public String getHardwareId() {
		Licensing.LicensingApi licensingApi = new Licensing.LicensingApi();
		licensingApi.getHardwareId = new Licensing.LicensingApi.GetHardwareId();
		licensingApi.getHardwareId.licensingClientHandle = handle;
		// Unlike CpLicensingApi.getHardwareId, this request names the client handle; a null
		// licensing sub-message in the result makes this line throw.
		return send(licensingApi).licensing.getHardwareId.hardwareId;
	}

	public void ApplySettings(LicensingClientSettings licensingClientSettings) {
		Licensing.LicensingApi licensingApi = new Licensing.LicensingApi();
		licensingApi.applySettings = new Licensing.LicensingApi.ApplySettings();
		licensingApi.applySettings.licensingClientHandle = handle;
		licensingApi.applySettings.licensingClientSettings = licensingClientSettings.getNano();
		send(licensingApi);
	}

	public void ValidateLicenses() {
		Licensing.LicensingApi licensingApi = new Licensing.LicensingApi();
		licensingApi.validateLicenses = new Licensing.LicensingApi.ValidateLicenses();
		licensingApi.validateLicenses.licensingClientHandle = handle;
		send(licensingApi);
	}

	public void Destroy() {
		Licensing.LicensingApi licensingApi = new Licensing.LicensingApi();
		licensingApi.destroy = new Licensing.LicensingApi.Destroy();
		licensingApi.destroy.licensingClientHandle = handle;
		send(licensingApi);
	}
}
