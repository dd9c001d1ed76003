/*
 * Holds four texts (key, data, userName and path), each behind a plain getter and setter, with no
 * logic or checks; a new instance starts with all four null.
 */
package com.allenia.ih.userapp.bean;

public class BaseH5Bean {
    private String key;
    private String data;
    private String userName;
    private String path;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
