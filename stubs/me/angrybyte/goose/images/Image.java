/*
 * Stand-in for the Goose article extractor (me.angrybyte.goose, not served by any registry): a
 * small working replacement with only the members the app calls, written from those calls.
 */
package me.angrybyte.goose.images;

/**
 * A picture of an article.
 */
public class Image {

    private final String mImageSrc;

    public Image(String imageSrc) {
        mImageSrc = imageSrc;
    }

    /**
     * Absolute URL of the picture.
     */
    public String getImageSrc() {
        return mImageSrc;
    }
}
