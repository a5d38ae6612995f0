/*
 * Stand-in for the Goose article extractor (me.angrybyte.goose, not served by any registry): a
 * small working replacement with only the members the app calls, written from those calls. It
 * fetches the page with jsoup and reads its title, description, main text and main picture.
 */
package me.angrybyte.goose;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;

import me.angrybyte.goose.images.Image;

/**
 * Fetches a web page and extracts what a link preview shows.
 */
public class ContentExtractor {

    private final Configuration mConfig;

    public ContentExtractor(Configuration config) {
        mConfig = config;
    }

    /**
     * Downloads and reads the page.
     *
     * @throws IOException when the page cannot be fetched
     */
    public Article extractContent(String url) throws IOException {
        Document doc = Jsoup.connect(url)
                .userAgent(mConfig.getUserAgent())
                .timeout(mConfig.getTimeoutMillis())
                .followRedirects(true)
                .get();

        String title = meta(doc, "og:title");
        if (title.isEmpty()) {
            title = doc.title().trim();
        }
        String description = meta(doc, "description");
        if (description.isEmpty()) {
            description = meta(doc, "og:description");
        }
        return new Article(title, description, mainText(doc), topImage(doc));
    }

    /**
     * Content of a meta tag given by name or property; "" when absent.
     */
    private static String meta(Document doc, String key) {
        Element el = doc.select("meta[name=" + key + "], meta[property=" + key + "]").first();
        return el == null ? "" : el.attr("content").trim();
    }

    /**
     * The paragraphs of the element holding the most paragraph text, which is where the body of a
     * page usually stands.
     */
    private static String mainText(Document doc) {
        Element best = null;
        int bestLength = 0;
        for (Element p : doc.select("p")) {
            Element parent = p.parent();
            if (parent == null) {
                continue;
            }
            int length = 0;
            for (Element sibling : parent.children()) {
                if ("p".equals(sibling.tagName())) {
                    length += sibling.text().length();
                }
            }
            if (length > bestLength) {
                bestLength = length;
                best = parent;
            }
        }
        if (best == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Element sibling : best.children()) {
            if ("p".equals(sibling.tagName()) && !sibling.text().trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(sibling.text().trim());
            }
        }
        return text.toString();
    }

    /**
     * The page's declared picture (og:image), else its first picture with a source.
     */
    private static Image topImage(Document doc) {
        Element og = doc.select("meta[property=og:image], meta[name=og:image]").first();
        if (og != null && !og.absUrl("content").isEmpty()) {
            return new Image(og.absUrl("content"));
        }
        Elements images = doc.select("img[src]");
        for (Element img : images) {
            String src = img.absUrl("src");
            if (!src.isEmpty()) {
                return new Image(src);
            }
        }
        return null;
    }
}
