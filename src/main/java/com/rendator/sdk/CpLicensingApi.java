/*
 * Module-level entry to the licensing service of one phone. get probes availability through the
 * phone's module lookup, and CreateLicensing asks the SDK for a new client and wraps its handle in
 * a CpLicensing. The hardware queries go out without a client handle. send stamps the phone handle
 * on every request.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CpLicensingHandler;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Licensing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class CpLicensingApi extends ApiModule {
	/**
	 * Handlers held in a set, so duplicates collapse; getHandlers returns them as a list copy.
	 */
	private final Collection<CpLicensingHandler> handlers = new HashSet<CpLicensingHandler>();

	private final SipPhone phone;

	CpLicensingApi(SipPhone phone) {
		this.phone = phone;
	}
	
	public static CpLicensingApi get(final SipPhone phone) {
		return phone.getModule(CpLicensingApi.class, new ApiModule.ModuleBuilder<CpLicensingApi>() {
			@Override
			public CpLicensingApi build() {
				Message.Api licensingMsg = new Message.Api();
				licensingMsg.licensing = new Licensing.LicensingApi();
				licensingMsg.licensing.phoneHandle = phone.handle();
				return ApiModule.isModuleAvailable(licensingMsg) ? new CpLicensingApi(phone) : null;
			}
		});
	}
	
	private Message.Result send(Licensing.LicensingApi licensingApi) {
		Message.Api api = new Message.Api();
		api.licensing = licensingApi;
		api.licensing.phoneHandle = this.phone.handle();
		return SipSdk.send(api);
	}

	public CpLicensing getLicensing(int handle) {
		// Makes a fresh wrapper on each call and keeps no registry; wrappers for the same handle
		// are equal under CpLicensing.equals.
		return new CpLicensing(this, handle);
	}

	public Collection<CpLicensingHandler> getHandlers() {
		return new ArrayList<CpLicensingHandler>(this.handlers);
	}

	public HandlerRegistration addHandler(final CpLicensingHandler handler) {
		this.handlers.add(handler);
		return new HandlerRegistration() {
			public void removeHandler() {
				CpLicensingApi.this.removeHandler(handler);
			}
		};
	}

	public void removeHandler(CpLicensingHandler handler) {
		this.handlers.remove(handler);
	}

	public SipPhone getPhone() {
		return phone;
	}

	public CpLicensing CreateLicensing() {
		Licensing.LicensingApi licensingApi = new Licensing.LicensingApi();
		licensingApi.create =  new Licensing.LicensingApi.Create();
		// The handle from the SDK result is wrapped directly, with no further lookup.
		return getLicensing(send(licensingApi).handle);
	}

	public String getHardwareId() {
		Licensing.LicensingApi licensingApi = new Licensing.LicensingApi();
		licensingApi.getHardwareId = new Licensing.LicensingApi.GetHardwareId();
		return send(licensingApi).licensing.getHardwareId.hardwareId;
	}

	/**
	 * The hash is read from the result's licensing sub-message, so a null sub-message makes this
	 * throw.
	 */
	public String getHardwareHash() {
		Licensing.LicensingApi licensingApi = new Licensing.LicensingApi();
		licensingApi.getHardwareHash = new Licensing.LicensingApi.GetHardwareHash();
		return send(licensingApi).licensing.getHardwareHash.hardwareHash;
	}
}
