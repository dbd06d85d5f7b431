/*
 * Serializable holder for one image entry: a category, a title, an image string and an int
 * resource id. It has no constructor of its own, so every field starts as null or 0 until a setter
 * runs.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model;

import java.io.Serializable;

public class ImageInfo implements Serializable{

    /**
     * Package-private, so classes in this package can read and write them without the setters.
     */
    String category,dressTitle,dressImage;
    int imageRes;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDressImage() {
        return dressImage;
    }

    public void setDressImage(String dressImage) {
        this.dressImage = dressImage;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getDressTitle() {
        return dressTitle;
    }

    public void setDressTitle(String dressTitle) {
        this.dressTitle = dressTitle;
    }

}
