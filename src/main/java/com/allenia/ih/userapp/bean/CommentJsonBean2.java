package com.allenia.ih.userapp.bean;

/** A reply whose data is a text (the code login's token). */
public class CommentJsonBean2 extends CommentJsonBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
