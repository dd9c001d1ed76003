/*
 * Groups four texts (httpIp, h5Url, platformSource and referer), each behind a plain getter and
 * setter. All start null, and none is checked or derived from another, so each must be set before
 * a caller reads it.
 */
package com.allenia.ih.userapp.bean;

public class SelectDevlopBean {
    private String httpIp;
    private String h5Url;
    private String platformSource;
    private String referer;

    public String getHttpIp() {
        return httpIp;
    }

    public void setHttpIp(String httpIp) {
        this.httpIp = httpIp;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getPlatformSource() {
        return platformSource;
    }

    public void setPlatformSource(String platformSource) {
        this.platformSource = platformSource;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
