package com.allenia.ih.userapp.bean;

/** The older pages' answer, the same shape as JSResult. */
public class JsResultH5<T> extends JSResult<T> {
}
