/*
 * Holds the result of matching one participant key: an optional contact, buddy and photo, plus the
 * required display name and the key that was matched. All fields are public and final, and are
 * assigned once in the constructor.
 */
package com.lanvino.common.controller.collaboration.utils.matcher;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;

public class ParticipantMatch {
	
	@Nullable
	public final ContactFullInfo contact;
	
	@Nullable
	public final Buddy buddy;
	
	@NonNull 
	public final String displayName;
	
	@Nullable
	public final Bitmap photo;
	
	@NonNull
	public final MatcherKey key;
	
	public ParticipantMatch(
			@Nullable ContactFullInfo contact, 
			@Nullable Buddy buddy,
			@NonNull  String displayName, 
			@Nullable Bitmap photo, 
			@NonNull  MatcherKey key) {
		super();
		this.contact = contact;
		this.buddy = buddy;
		this.displayName = displayName;
		this.photo = photo;
		this.key = key;
	}

	/**
	 * Delegates to the full constructor, leaving contact, buddy and photo null.
	 */
	public ParticipantMatch(@NonNull MatcherKey key, @NonNull String displayName) {
		this(null, null, displayName, null, key);
	}

	@Override
	public String toString() {
		// Contact, buddy and photo are shown only as true or false for whether they are present;
		// String.valueOf prints the key as "null" if it is null.
		final String format = "Contact: %s, buddy: %s, display name: %s, bitmap: %s, key: %s";
		return String.format(format,
				contact != null,
				buddy != null,
				displayName,
				photo != null,
				String.valueOf(key));
	}
	
}
