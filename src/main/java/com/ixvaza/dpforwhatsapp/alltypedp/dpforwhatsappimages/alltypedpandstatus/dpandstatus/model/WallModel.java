/*
 * Serializable holder for one wallpaper entry: an image URL, an image category, an app URL, an app
 * id, a category id, an int content id and a count. It has only the default constructor, so
 * callers fill it through the setters.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model;

import java.io.Serializable;

public class WallModel implements Serializable {

    /**
     * Access differs between fields: count, ImageUrl, ImageCategory and App_url are
     * package-private, while app_id, cat_id and con_id can only be reached through their
     * accessors.
     */
    int count;
    String ImageUrl;
    private String app_id;
    private String cat_id;
    private int con_id;
    String ImageCategory;
    String App_url;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageCategory() {
        return ImageCategory;
    }

    public void setImageCategory(String imageCategory) {
        ImageCategory = imageCategory;
    }

    public String getApp_url() {
        return App_url;
    }

    public void setApp_url(String app_url) {
        App_url = app_url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    /**
     * This pair is spelled getcon_id and setcon_id, lowercase after get and set, unlike the other
     * accessors; callers must use these exact names.
     */
    public int getcon_id() {
        return con_id;
    }

    public void setcon_id(int conid) {
        this.con_id = conid;
    }


}
