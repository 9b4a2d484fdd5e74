/*
 * Serializable value object for list items whose one derived rule is identity by name. setTags
 * filters a JSON array down to non-empty texts, the colour getters give every item the same two
 * fixed palettes, and equals and hashCode both go through key(), so hashed sets and maps treat
 * case variants of a name as the same item.
 */
package com.ixnonor.crafts.others;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One item of the app's lists: a home category, a tile or step, a video or a favourite. Two items
 * are equal when their names match ignoring case, the key favourites are stored under.
 */
public class EffectObject implements Serializable {

    /**
     * A fixed version id lets serialized instances read back after compatible field changes
     * instead of failing on a computed id mismatch.
     */
    private static final long serialVersionUID = 1L;

    /** Chip colours for the video tags; TEXT_COLORS.get(i) is readable on COLORS.get(i). */
    private static final List<String> COLORS = Collections.unmodifiableList(Arrays.asList(
            "#E3F2FD", "#FCE4EC", "#E8F5E9", "#FFF3E0", "#EDE7F6"));
    /**
     * Both lists have five entries in matching order and are unmodifiable, so every instance
     * shares them and a write through getColors or getTextColors throws.
     */
    private static final List<String> TEXT_COLORS = Collections.unmodifiableList(Arrays.asList(
            "#0D47A1", "#880E4F", "#1B5E20", "#E65100", "#311B92"));

    private String effect_code;
    private String effect_name;
    private String author;
    private String img_url;
    private String original_url;
    private String sgrad;
    private String egrad;
    private String childJsonString;
    private String viewCount;
    private ArrayList<String> tags = new ArrayList<>();

    public EffectObject() {
    }

    public String getEffect_code() {
        return effect_code;
    }

    public void setEffect_code(String effect_code) {
        this.effect_code = effect_code;
    }

    public String getEffect_name() {
        return effect_name;
    }

    public void setEffect_name(String effect_name) {
        this.effect_name = effect_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public String getSgrad() {
        return sgrad;
    }

    public void setSgrad(String sgrad) {
        this.sgrad = sgrad;
    }

    public String getEgrad() {
        return egrad;
    }

    public void setEgrad(String egrad) {
        this.egrad = egrad;
    }

    public String getChildJsonString() {
        return childJsonString;
    }

    public void setChildJsonString(String childJsonString) {
        this.childJsonString = childJsonString;
    }

    /** Keeps the tag texts of the JSON array; a null array clears them. */
    public void setTags(JSONArray tagArray) {
        // A fresh list replaces the old one, so earlier tags never carry over.
        tags = new ArrayList<>();
        if (tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                // optString gives "" for a missing index, and empty texts are skipped, so the list
                // holds only non-empty tags.
                String tag = tagArray.optString(i, "");
                if (!tag.isEmpty()) {
                    tags.add(tag);
                }
            }
        }
    }

    public List<String> getTags() {
        // Java deserialization does not run field initializers, so the field can be null; the
        // getter then makes an empty list.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public List<String> getColors() {
        return COLORS;
    }

    public List<String> getTextColors() {
        return TEXT_COLORS;
    }

    public String getViewCount() {
        return viewCount;
    }

    private String key() {
        // Upper-casing uses the device locale, so "Paper Crane" and "paper crane" both become
        // "PAPER CRANE".
        return effect_name == null ? null : effect_name.toUpperCase(Locale.getDefault());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EffectObject)) {
            return false;
        }
        String key = key();
        // An item with a null name equals no other object, only itself through the identity check
        // above.
        return key != null && key.equals(((EffectObject) o).key());
    }

    @Override
    public int hashCode() {
        String key = key();
        // Items with null names all hash to 0; equal items share a key and so share a hash.
        return key == null ? 0 : key.hashCode();
    }
}
