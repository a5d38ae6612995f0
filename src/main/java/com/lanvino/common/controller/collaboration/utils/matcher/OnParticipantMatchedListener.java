package com.lanvino.common.controller.collaboration.utils.matcher;

import android.support.annotation.NonNull;

/**
 * Receives the contact data found for a conference participant.
 */
public interface OnParticipantMatchedListener {

	void onParticipantMatched(@NonNull ParticipantMatch match);
}
