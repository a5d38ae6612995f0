package com.lanvino.common.mdm;

import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import java.util.Observable;
import java.util.Observer;

/**
 * Class that is used to mask EditText. The use case is when sensitive data to be
 * entered like a password for secure storage.
 */
public class EditTextMasker {
    /**
     * Five bullet characters shown after focus leaves a typed field; its length never matches the
     * real password, so the field shows a fixed-length mask.
     */
    public static final String FAKE_PASSWORD_STRING = "\u2022\u2022\u2022\u2022\u2022";

    private MaskerObservable mObservable;

    public EditTextMasker(String tag, EditText editText) {
        // The transformation both masks the display and is the hook that reports text and focus
        // changes, so it must be set before any input arrives.
        editText.setTransformationMethod(new FixedLengthPasswordTransformation());
        mObservable = new MaskerObservable(tag);
    }

    public void attachObserver(Observer observer) {
        mObservable.addObserver(observer);
    }

    public void detachObserver(Observer observer) {
        mObservable.deleteObserver(observer);
    }

    /**
     * Class that transforms the real text to fixed length string of dots.
     */
    class FixedLengthPasswordTransformation extends PasswordTransformationMethod {

        /**
         * Every edit, including the setText of the mask on focus loss, notifies observers with no
         * argument.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            mObservable.fireTextChanged();
        }

        /**
         * Runs on every focus change; only losing focus does any work below.
         */
        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                                   Rect previouslyFocusedRect) {
            super.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);

            if (!focused && view instanceof EditText) {
                EditText editText = ((EditText) view);

                // If we have an empty password field, let it stay that way.
                boolean fieldIsEmpty = editText.getText().toString().isEmpty();
                // Guards are ordered so that the mask itself is never reported as a new password
                // and an empty field stays empty.
                if (fieldIsEmpty) return;

                // If it's the fake password string (no need to update it like that)
                boolean fieldHasFakePassAlready = editText.getText().toString().equals(FAKE_PASSWORD_STRING);
                // Without this check, refocusing and leaving again would publish the dots as the
                // password.
                if (fieldHasFakePassAlready) return;

                // If we're here, it means the user actually typed in the password field.
                mObservable.fireTextMasked(editText.getText().toString());

                // Fill the field with dots.
                editText.setText(FAKE_PASSWORD_STRING);
            }
        }

    }

    /**
     * Observers receive the tag only through getTag(); fireTextMasked passes the typed text as the
     * argument, fireTextChanged passes null.
     */
    public class MaskerObservable extends Observable {
        private String mTag;

        public MaskerObservable(String tag) {
            mTag = tag;
        }

        public void fireTextMasked(String validText) {
            // Observable ignores notifyObservers unless setChanged was called first.
            setChanged();
            notifyObservers(validText);
        }

        public void fireTextChanged() {
            setChanged();
            notifyObservers();
        }

        public String getTag() {
            return mTag;
        }
    }
}
