/*
 * Serializable data holder for one listed entry, made of a title, an app id, a category id, an
 * image string and a count. It can be built empty and filled through setters, or filled in one
 * step through the four-argument constructor.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model;

import java.io.Serializable;

public class Actors implements Serializable {

    /**
     * Package-private, and no constructor sets it, so it stays 0 until setCount is called.
     */
    int count;
    private String title;
    private String app_id;
    private String cat_id;
    private String image;

    public Actors() {
    }

    /**
     * Fills every field except count, which keeps its default of 0.
     */
    public Actors(String title, String app_id, String cat_id, String image) {
        this.title = title;
        this.app_id = app_id;
        this.cat_id = cat_id;
        this.image = image;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
