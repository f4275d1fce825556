/*
 * Holds one ad's id, numeric type, title and URL, or a wrapped AdBean, with plain getters and
 * setters for each field.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

public class AdInfo {

    private String id;
    private int type;
    private String title;
    private String url;
    private AdBean adBean;

    /**
     * Fills the four plain fields and leaves adBean null.
     */
    public AdInfo(String id, int type, String title, String url) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Wraps an AdBean only, so id, title and url stay null and type stays 0 until their setters
     * are called.
     */
    public AdInfo(AdBean bean) {
        this.adBean = bean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }
}
