/*
 * Collects values for a reply as plain fields with getters and setters: screen size and status bar
 * height as texts, device brand, model and version texts, a position as two doubles, and one url
 * beside a list of urls. No field is derived from another, so a caller fills whichever it needs.
 */
package com.allenia.ih.userapp.bean;

import java.util.List;

public class BaseReplyH5Bean {
    private String screenWidth;
    private String screenHeight;
    private String brand;
    private String model;
    private String SDKVersion;
    private String version;
    private String statusBarHeight;
    /**
     * Doubles default to 0.0, so an unset position reads as latitude 0, longitude 0 rather than as
     * missing.
     */
    private double latitude;
    private double longitude;
    private String url;
    /**
     * Stored as the list passed in, not a copy, and null until set.
     */
    private List<String> urls;

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSDKVersion() {
        return SDKVersion;
    }

    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
