// Stand-in for YImagePicker: why a pick ended without pictures.
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL("取消选择"), MEDIA_NOT_FOUND("未找到图片");

    private final String message;

    PickerError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
