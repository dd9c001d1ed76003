/*
 * Sets up an edit text for digits only, capped at LENGTH characters with widened letter spacing,
 * and calls its listener from a text watcher.
 */
package com.allenia.ih.userapp.widght.passwordinput;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The field for a six-digit code; a full code is handed to the listener. */
public class PasswordInputView extends AppCompatEditText {
    public static final int LENGTH = 6;

    public interface InputListener {
        void onInputComplete(String code);
    }

    private InputListener listener;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts typed or pasted input at six characters, so the text never
        // exceeds LENGTH, and the check below only needs equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six characters, including setText with a
                // six-digit value; a listener set while the text is already full hears nothing
                // until the text changes.
                if (s.length() == LENGTH && listener != null) listener.onInputComplete(s.toString());
            }
        });
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }
}
