/*
 * Holds one article entry; the private fields are set only in the constructor and have no setters.
 * author is stored but has no getter, so callers read only the title, id, image and description.
 */
package com.ixnonor.crafts.fragment.article_read;

/**
 * One entry of the article list.
 */
public class articleCategory {

    private String author;
    private String title;
    private int id;
    private String image;
    private String discription;

    public articleCategory(String author, String title, int id, String image, String discription) {
        this.author = author;
        this.title = title;
        this.id = id;
        this.image = image;
        this.discription = discription;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getDiscription() {
        return discription;
    }
}
