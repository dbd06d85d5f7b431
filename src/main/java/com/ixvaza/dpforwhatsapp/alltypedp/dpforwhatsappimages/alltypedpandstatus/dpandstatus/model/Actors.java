package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model;

import java.io.Serializable;

/**
 * Serializable, so any field added later must also be serializable. count is package-private and
 * is set only through setCount.
 */
public class Actors implements Serializable {

    int count;
    private String title;
    private String app_id;
    private String cat_id;
    private String image;

    public Actors() {
    }

    /**
     * Arguments are stored by position: name into title, description into app_id, dob into cat_id.
     */
    public Actors(String name, String description, String dob, String image) {
        this.title = name;
        this.app_id = description;
        this.cat_id = dob;
        this.image = image;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String description) {
        this.app_id = description;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String dob) {
        this.cat_id = dob;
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
