/*
 * EditText set to number-password input and capped at four characters by a length filter.
 * setOnCompleteListener attaches a TextWatcher that passes the whole text to the listener whenever
 * its length reaches PIN_LENGTH. Typing the fourth digit fires it, and deleting a digit then
 * typing it again fires it again.
 */
package com.lorvorio.hbo.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A hidden four-digit PIN field that tells its listener when all four digits are in.
 */
public class PasswordView extends AppCompatEditText {
    public static final int PIN_LENGTH = 4;

    public interface OnCompleteListener {
        void onComplete(String pin);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation brings up a digit keypad and masks what is
        // typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter drops any input past four characters, including pasted text, so
        // afterTextChanged never sees more than PIN_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PIN_LENGTH) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }
}
