/*
 * Holds one feature's title and icon resource id; SelectPhoto fills one per feature, and the id is
 * 0 when no matching drawable was found.
 */
package com.cyvavo.model;

/**
 * One row of a feature list: a title and the resource id of its icon.
 */
public class FeatureItem {
    private String name;
    private int imageResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
