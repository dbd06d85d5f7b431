package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.model;

import java.io.Serializable;

/**
 * Every field starts as null or 0, and no setter checks its input.
 */
public class WallModel implements Serializable {

    int count;
    /**
     * ImageUrl, ImageCategory and App_url are package-private, unlike app_id, cat_id and con_id.
     */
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

    /**
     * setApp_id and setCat_id store their argument unchanged, whatever the parameter names say.
     */
    public void setApp_id(String description) {
        this.app_id = description;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String dob) {
        this.cat_id = dob;
    }

    public int getcon_id() {
        return con_id;
    }

    public void setcon_id(int conid) {
        this.con_id = conid;
    }


}
