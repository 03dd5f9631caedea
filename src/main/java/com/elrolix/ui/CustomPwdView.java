/*
 * Four-digit PIN field: an EditText capped at four digits and masked as a numeric password, whose
 * text watcher reports each edit to a PasswordListener; the owner marks the entry complete with
 * setInputComplete, and that mark is dropped once the text is no longer four digits.
 */
package com.elrolix.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * PIN entry: four digits, hidden as they are typed. The listener hears every change, the emptying
 * of the field and the entry of the last digit.
 */
public class CustomPwdView extends FrameLayout {

    private static final int PIN_LENGTH = 4;

    /**
     * Every callback does nothing unless overridden.
     */
    public static class PasswordListener {
        public void onPasswordChanged(String password) {
        }

        public void onPasswordCleared() {
        }

        public void onPasswordComplete() {
        }

        public void onInputComplete() {
        }

        public void onCancel() {
        }
    }

    private final EditText input;
    private PasswordListener listener;
    private boolean inputComplete;

    public CustomPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter means the text never goes past four characters, so a length of four is
        // the full PIN.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        input.setGravity(Gravity.CENTER);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener nothing is reported and inputComplete is left as it is.
                if (listener == null) {
                    return;
                }
                String password = s.toString();
                // Keeps the mark only while it was set and the text is still four digits; for
                // example deleting one digit of "1234" clears it.
                inputComplete = inputComplete && password.length() == PIN_LENGTH;
                // onPasswordChanged comes first on every edit; emptying then fires
                // onPasswordCleared and onCancel, and reaching four digits fires
                // onPasswordComplete and onInputComplete.
                listener.onPasswordChanged(password);
                if (password.isEmpty()) {
                    listener.onPasswordCleared();
                    listener.onCancel();
                } else if (password.length() == PIN_LENGTH) {
                    listener.onPasswordComplete();
                    listener.onInputComplete();
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setInputComplete(boolean complete) {
        inputComplete = complete;
    }

    public boolean getInputComplete() {
        return inputComplete;
    }

    public void clearInput() {
        // Clearing typed digits goes through the text watcher, so a listener gets the emptying
        // callbacks as for manual deletion.
        input.setText("");
    }
}
