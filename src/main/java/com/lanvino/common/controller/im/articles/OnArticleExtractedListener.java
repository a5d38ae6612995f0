package com.lanvino.common.controller.im.articles;

import android.support.annotation.NonNull;

/**
 * Told when the link preview of a message is ready (or known to be empty).
 */
public interface OnArticleExtractedListener {

    void onArticleExtracted(@NonNull ArticleResult result);
}
