package com.lanvino.common.controller.im.articles;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Generic article info. Will notify that this is a VCCS link or not.
 */
public class ArticleResult {

	@NonNull
	public String url;
	/**
	 * This is a primitive, so the annotation has no effect; it defaults to false in every
	 * constructor except the VCCS one.
	 */
	@NonNull
    public boolean isVccs;

	@Nullable
    public String title;
	@Nullable
    public String details;
	@Nullable
    public String photoUrl;

	/**
	 * message id, can be null
	 */
	public String messageId;

	/**
	 * Constructor
	 * @param url web page address
	 * @param messageId msg id for chat list adapter
	 */
	public ArticleResult(@NonNull String url, String messageId) {
		this.url = url;
		this.photoUrl = null;
		this.title = null;
		this.details = null;
		this.messageId = messageId;
	}

	/**
	 * Constructor
	 * @param url web page address
	 * @param messageId msg id for chat list adapter
	 * @param imageUrl image, if found
	 * @param title title
	 * @param desc description, if available
	 */
	public ArticleResult(@NonNull String url, String messageId, @Nullable String imageUrl, @NonNull String title, @Nullable String desc) {
		this.url = url;
		this.photoUrl = imageUrl;
		this.title = title;
		this.details = desc;
		this.messageId = messageId;
	}

	/**
	 * Constructor
	 * @param url web page address
	 * @param messageId msg id for chat list adapter
	 * @param isVccs whether to deal as code or as generic url
	 */
	public ArticleResult(@NonNull String url, String messageId, boolean isVccs) {
		this.url = url;
		this.isVccs = isVccs;
		this.messageId = messageId;
	}

	/**
	 * A result counts as successful with a non-empty title or as a VCCS link; an empty-title
	 * article fails.
	 */
	public boolean isSuccess() {
		return !TextUtils.isEmpty(title) || isVccs;
	}

	@Override
	public String toString() {
		return "ArticleResult{" +
				"messageId=" + messageId +
				", photoUrl='" + photoUrl + '\'' +
				", title='" + title + '\'' +
				", details='" + details + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
