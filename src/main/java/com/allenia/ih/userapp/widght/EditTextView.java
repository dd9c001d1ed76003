/*
 * An edit field that shows an icon for its input and validation state. emptyIcon sits on the left
 * while the field is empty and unfocused. validIcon or errorIcon sits on the right once
 * setValidate has given a result, and an error also swaps in the error background. validState
 * holds that result, so a later focus change can repaint it. Icons come from setIconResources,
 * which must run before any icon can appear. That call does not repaint, so new icons show only at
 * the next focus change or setValidate.
 */
package com.allenia.ih.userapp.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.allenia.ih.userapp.R;

import lib.app.core.common.util.ValueUtils;

public class EditTextView extends AppCompatEditText {
    public Drawable emptyIcon = null;//待输入时显示图案
    public Drawable validIcon = null;//校验正确时显示图案
    public Drawable errorIcon = null;//校验出错时显示图案
    /**
     * Three states: null means not validated, true valid, false error.
     */
    public Boolean validState = null;

    public EditTextView(Context context) {
        super(context);
        initView();
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.shape_edit_bg);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Empty text ignores validState: focused shows no icon, unfocused shows emptyIcon
                // on the left, or nothing while it is still null.
                if (TextUtils.isEmpty(getText())) {
                    if (b) {
                        setCompoundDrawables(null, null, null, null);
                    } else {
                        setCompoundDrawables(emptyIcon, null, null, null);
                    }
                } else {
                    // With text present, a focus change re-applies the last validation state, but
                    // only once validIcon and a validation state are set.
                    if (null != validIcon && null != validState) {//图标为null则不做任何处理
                        if (validState) {
                            setCompoundDrawables(null, null, validIcon, null);
                            setBackgroundResource(R.drawable.shape_edit_bg);
                        } else {
                            setCompoundDrawables(null, null, errorIcon, null);
                            setBackgroundResource(R.drawable.shape_edit_error);
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies the state at once and stores it for later focus changes; true or false shows the
     * right-hand icon and matching background.
     */
    public void setValidate(Boolean state) {
        validState = state;
        if (null != state) {
            if (state) {
                setCompoundDrawables(null, null, validIcon, null);
                setBackgroundResource(R.drawable.shape_edit_bg);
            } else {
                setCompoundDrawables(null, null, errorIcon, null);
                setBackgroundResource(R.drawable.shape_edit_error);
            }
        } else {
            // null clears any validation look: a focused or non-empty field shows no icon, an
            // unfocused empty one shows emptyIcon, and the normal background returns.
            if (hasFocus()) {
                setCompoundDrawables(null, null, null, null);
            } else {
                if (TextUtils.isEmpty(getText())) {
                    setCompoundDrawables(emptyIcon, null, null, null);
                } else {
                    setCompoundDrawables(null, null, null, null);
                }
            }
            setBackgroundResource(R.drawable.shape_edit_bg);
        }
    }

    /**
     * 设置图标
     *
     * @param emptyIconRes 待输入时显示图标
     * @param validIconRes 校验正确需要显示图标
     * @param errorIconRes 校验出错时显示图标
     */
    public void setIconResources(Integer emptyIconRes, Integer validIconRes, Integer errorIconRes) {
        // An icon whose resource ValueUtils.isNotEmpty does not accept keeps its previous
        // drawable.
        if (ValueUtils.isNotEmpty(emptyIconRes)) {
            emptyIcon = ContextCompat.getDrawable(getContext(), emptyIconRes);
            // setCompoundDrawables draws with each drawable's own bounds, so every icon is sized
            // here to a dp_20 square; without bounds it would not show.
            emptyIcon.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20));
        }
        if (ValueUtils.isNotEmpty(validIconRes)) {
            validIcon = ContextCompat.getDrawable(getContext(), validIconRes);
            validIcon.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20));
        }
        if (ValueUtils.isNotEmpty(errorIconRes)) {
            errorIcon = ContextCompat.getDrawable(getContext(), errorIconRes);
            errorIcon.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20));
        }

    }
}
