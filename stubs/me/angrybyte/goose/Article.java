/*
 * Stand-in for the Goose article extractor (me.angrybyte.goose, not served by any registry): a
 * small working replacement with only the members the app calls, written from those calls.
 */
package me.angrybyte.goose;

import me.angrybyte.goose.images.Image;

/**
 * What ContentExtractor found on a page.
 */
public class Article {

    private final String mTitle;
    private final String mMetaDescription;
    private final String mCleanedArticleText;
    private final Image mTopImage;

    Article(String title, String metaDescription, String cleanedArticleText, Image topImage) {
        mTitle = title;
        mMetaDescription = metaDescription;
        mCleanedArticleText = cleanedArticleText;
        mTopImage = topImage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMetaDescription() {
        return mMetaDescription;
    }

    /**
     * The text of the page's main body, or "" when the page has none.
     */
    public String getCleanedArticleText() {
        return mCleanedArticleText;
    }

    /**
     * The page's main picture, or null.
     */
    public Image getTopImage() {
        return mTopImage;
    }
}
