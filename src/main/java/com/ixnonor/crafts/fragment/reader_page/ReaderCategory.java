package com.ixnonor.crafts.fragment.reader_page;

/**
 * One article card of the reader row: heading, first sentences, image URL and the article id
 * (url) that the reading room opens.
 */
public class ReaderCategory {

    private String heading;
    private String sentences;
    private String img;
    private String url;

    public ReaderCategory(String heading, String sentences, String img, String url) {
        this.heading = heading;
        this.sentences = sentences;
        this.img = img;
        this.url = url;
    }

    public String getHeading() {
        return heading;
    }

    public String getSentences() {
        return sentences;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
