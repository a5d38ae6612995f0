package com.lanvino.common.observers;

import com.lanvino.common.controller.accounts.VoiceMail;

/**
 * Observer of MwiManager: the voicemail (message waiting) state of an account changed.
 */
public interface IMwiObserver {
	void onMwiChange(VoiceMail voiceMail);
}
