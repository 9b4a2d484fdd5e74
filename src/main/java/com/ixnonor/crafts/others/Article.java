/*
 * Plain holder for one article: every field starts null and is filled through setters, and the
 * getters hand back exactly what was set, with no copying or checks.
 */
package com.ixnonor.crafts.others;

import java.util.ArrayList;

/**
 * One article of the article pager: title, author, id, header image, hashtags (JSON text), the
 * paragraphs and one image per paragraph, and its short share link once generated.
 */
public class Article {

    private String name;
    private String author;
    private String ID;
    private String imgUrl;
    private String hashtags;
    private String shareUrl;
    /**
     * The list is stored as given, so a caller that changes it after setParagraphs changes the
     * article too; the same holds for imgArrayList.
     */
    private ArrayList<String> paragraphs;
    private ArrayList<String> imgArrayList;

    public Article() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the stored list itself, or null if setParagraphs was never called.
     */
    public ArrayList<String> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(ArrayList<String> paragraphs) {
        this.paragraphs = paragraphs;
    }

    /**
     * Returns the stored list itself, or null if setImgArrayList was never called.
     */
    public ArrayList<String> getImgArrayList() {
        return imgArrayList;
    }

    public void setImgArrayList(ArrayList<String> imgArrayList) {
        this.imgArrayList = imgArrayList;
    }
}
