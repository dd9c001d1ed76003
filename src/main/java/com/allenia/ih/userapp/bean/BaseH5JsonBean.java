/*
 * Holds one flat set of optional values as private fields, each with a plain getter and setter and
 * no logic or checks between them. Fields a caller never sets keep Java defaults, and texts and
 * lists are stored by reference as given.
 */
package com.allenia.ih.userapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class's
 * shape; adding, removing or retyping a field changes it, and forms serialized before the change
 * no longer read back.
 */
public class BaseH5JsonBean implements Serializable {
    private String pathname;
    private String appId;
    private String url;
    /**
     * A text, unlike the boolean visible and showBack, so reading it means comparing strings
     * rather than testing a flag.
     */
    private String hiddenNavBar;
    /**
     * visible and showBack default to false, so an instance that never had them set reads as
     * false.
     */
    private boolean visible;
    private String title;
    private boolean showBack;
    private String orderString;
    private String corpId;
    /**
     * Both lists are stored and returned as the very reference the caller passed, so changes made
     * through a getter's result show up in this bean.
     */
    private List<String> sourceType;
    private List<String> sizeType;
    /**
     * count, sdkappid and roomId default to 0, so an unset value reads the same as an explicit
     * zero.
     */
    private int count;
    private String urlType;
    private String content;
    private String image;
    private int sdkappid;
    private String userId;
    /**
     * roomId keeps an id as an int and strRoomId keeps one as text; they are set independently,
     * and nothing keeps them equal.
     */
    private int roomId;
    private String strRoomId;
    private String inquiryId;
    private String userSig;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getPathname() {
        return pathname;
    }

    public void setPathname(String pathname) {
        this.pathname = pathname;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHiddenNavBar() {
        return hiddenNavBar;
    }

    public void setHiddenNavBar(String hiddenNavBar) {
        this.hiddenNavBar = hiddenNavBar;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    public void setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
    }

    public List<String> getSizeType() {
        return sizeType;
    }

    public void setSizeType(List<String> sizeType) {
        this.sizeType = sizeType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSdkappid() {
        return sdkappid;
    }

    public void setSdkappid(int sdkappid) {
        this.sdkappid = sdkappid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getStrRoomId() {
        return strRoomId;
    }

    public void setStrRoomId(String strRoomId) {
        this.strRoomId = strRoomId;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
