/*
 * Keeps the recordings created for one phone so they can be found again by handle; get probes
 * module availability before building the module.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Recording;

import java.util.ArrayList;
import java.util.List;

public class CpRecordingApi extends ApiModule {
	private final List<CpRecording> recorders = new ArrayList<CpRecording>();
	
	private final SipPhone phone;
	
	private CpRecordingApi(SipPhone phone) {
		this.phone = phone;
	}
	
	public static CpRecordingApi get(final SipPhone phone) {
		return phone.getModule(CpRecordingApi.class, new ApiModule.ModuleBuilder<CpRecordingApi>() {
			@Override
			public CpRecordingApi build() {
				Message.Api recordingMsg = new Message.Api();
				recordingMsg.recording = new Recording.RecordingApi();
				recordingMsg.recording.phoneHandle = phone.handle();
				return ApiModule.isModuleAvailable(recordingMsg) ? new CpRecordingApi(phone) : null;
			}
		});
	}

	public CpRecording getRecording(int handle) {
		// Linear scan over the recordings made by newRecording; returns null when none has this
		// handle, including recordings created elsewhere.
		for (CpRecording recording : recorders) {
			if (recording.handle() == handle) {
				return recording;
			}
		}
		return null;
	}
	
	/**
	 * Every call adds a new recording, even when the name is already in use.
	 */
	public CpRecording newRecording(String name) {
		CpRecording recording = new CpRecording(this.phone, name);
		recorders.add(recording);
		return recording;
	} 
}
