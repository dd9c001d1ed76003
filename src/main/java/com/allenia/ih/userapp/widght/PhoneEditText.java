/*
 * A phone number field that shows digits in 3-4-4 groups separated by spaces, such as 138 1234
 * 5678, and hands them back without spaces. An input filter caps the text at 13 characters and
 * drops typed spaces and line breaks. onTextChanged has the same signature as TextView's own hook,
 * so it runs on every text change. It rebuilds the grouped text and moves the cursor past any
 * space it inserted or removed. getPhoneText strips the spaces again.
 */
package com.allenia.ih.userapp.widght;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneEditText extends AppCompatEditText implements TextWatcher {

    public int firstSpaceAt = 3;//第一个空格位置
    /**
     * The group sizes are computed once from the space positions, so changing firstSpaceAt or
     * secondSpaceAt later leaves them stale.
     */
    public int firstGroupSize = firstSpaceAt + 1;//第一组个数
    public int secondSpaceAt = 8;//第二个空格位置
    public int secondGroupSize = secondSpaceAt + 1;//第二组个数

    public PhoneEditText(Context context) {
        super(context);
        initInput();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInput();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInput();
    }

    private void initInput() {
        InputFilter[] filter = {
                (source, start, end, dest, dstart, dend) -> {
                    int destLen;
                    if (TextUtils.isEmpty(dest)) {
                        destLen = 0;
                    } else {
                        destLen = dest.length();
                    }
                    // Rejects any edit that would push the length past 13, the formatted length of
                    // 11 digits; a replaced range frees its characters.
                    Boolean allow = (end - start) + destLen - (dend - dstart) <= 13;
                    // Typed spaces and inserted line breaks are dropped.
                    if (" ".equals(source.toString()) || source.toString().contentEquals("\n")) {
                        return "";
                    }
                    if (!allow) {
                        return "";
                    }
                    // null accepts the source as is. Example: dest 138 1234 567 has 12 characters,
                    // so one more digit makes 1 + 12 - 0 = 13 and is kept, but a second makes 14
                    // and is cut.
                    return null;
                }};
        setFilters(filter);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public String getPhoneText() {
        // getText holds the spaced form; the result has digits only, for example 13812345678.
        return stripSpaces(getText().toString());
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int selectionStart, int deleteCount, int addCount) {
        // Empty text needs no spaces, so formatting and cursor work are skipped.
        if (null == charSequence || charSequence.length() == 0) return;//为空不做处理
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < charSequence.length(); i++) {
            // Indexes 3 and 8 are kept whatever they hold, so an existing separator survives; any
            // other space is dropped and re-added only where a group fills.
            if (i == firstSpaceAt || i == secondSpaceAt || charSequence.charAt(i) != ' ') {
                stringBuilder.append(charSequence.charAt(i));
                // Example: typing 1 after 138 makes the builder 1381, length 4, whose last
                // character is not a space, so a space goes before it and gives 138 1.
                if ((stringBuilder.length() == firstGroupSize || stringBuilder.length() == secondGroupSize) && stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                    stringBuilder.insert(stringBuilder.length() - 1, ' ');
                }
            }
        }
        if (!stringBuilder.toString().equals(charSequence.toString())) {
            // The cursor starts just after the edited position. In the 138 1 case, start 3 lands
            // on the new space with nothing deleted, so i goes from 4 to 5, past the space. A
            // one-character delete with no space at start moves it back one.
            int i = selectionStart + 1;
            if (selectionStart < stringBuilder.length() && stringBuilder.charAt(selectionStart) == ' ') {
                if (deleteCount == 0) {
                    i++;
                } else {
                    i--;
                }
            } else {
                if (deleteCount == 1) {
                    i--;
                }
            }
            // setText runs this method again, but the text is now already formatted, so the
            // equality check above ends the second pass.
            setText(stringBuilder.toString());
            // The cap keeps the cursor inside the new text when reformatting made it shorter.
            setSelection(Math.min(i, length()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    //去除字符串中的空格
    private static String stripSpaces(String inputStr) {
        String outputStr = "";
        if (inputStr != null) {
            // \s* also matches the empty string, so find succeeds on every input and replaceAll
            // removes every whitespace run; the other alternatives add nothing.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(inputStr);
            if (matcher.find()) {
                outputStr = matcher.replaceAll("");
            }
        }
        return outputStr;
    }
}
