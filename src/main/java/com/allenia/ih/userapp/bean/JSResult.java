/*
 * A generic holder for a code, a result of any type T and an error text; the three setters are
 * independent, so nothing enforces that code 0 comes with a result.
 */
package com.allenia.ih.userapp.bean;

/** A page's answer: code 0 with a result, or -1 with errMsg. */
public class JSResult<T> {
    private int code;
    private T result;
    private String errMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
