/*
 * Stand-in for the com.seraphim.chips library (not served by any registry): a row of chips (one
 * TextView each, tapped to remove) above an edit field. Typing is reported to the listener; in
 * Mode.ALL the typed text becomes a chip through the factory when the editor action is done and
 * the validator (if any) accepts it.
 */
package com.seraphim.chips;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChipsView<T extends ChipEntry> extends LinearLayout {

    public enum Mode {
        /** Typed text only filters the suggestions; chips come from addChip. */
        ONLY_SUGGESTIONS,
        /** Typed text can also become a chip of its own. */
        ALL
    }

    public interface ChipsFactory<T> {
        T create(String text);
    }

    public interface ChipMatcher<T> {
        boolean matches(T searchTerm, T element);
    }

    private final LinearLayout mChipsLayout;
    private final EditText mEditText;
    private final List<Chip<T>> mChips = new ArrayList<>();
    private Mode mMode = Mode.ONLY_SUGGESTIONS;
    private ChipsListener<T> mListener;
    private ChipsFactory<T> mFactory;
    private ChipValidator mValidator;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mChipsLayout = new LinearLayout(context);
        mChipsLayout.setOrientation(HORIZONTAL);
        addView(mChipsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && mMode == Mode.ALL && mFactory != null
                    && getText().trim().length() > 0) {
                T entry = mFactory.create(getText().trim());
                if (mValidator == null || mValidator.isValid(entry)) {
                    addChip(entry);
                }
            }
            return mListener != null && mListener.onEditorAction(v, actionId, event);
        });
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setChipsListener(ChipsListener<T> listener) {
        mListener = listener;
    }

    public void setFactory(ChipsFactory<T> factory) {
        mFactory = factory;
    }

    public void setChipsValidator(ChipValidator validator) {
        mValidator = validator;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public List<Chip<T>> getChips() {
        return mChips;
    }

    public void addChip(T entry) {
        TextView view = new TextView(getContext());
        view.setText(entry.getDisplayName());
        view.setPadding(12, 4, 12, 4);
        Chip<T> chip = new Chip<>(view, entry);
        view.setOnClickListener(v -> removeChip(chip));
        mChips.add(chip);
        mChipsLayout.addView(view);
        if (mListener != null) {
            mListener.onChipAdded(chip);
        }
    }

    public void removeChipBy(T searchTerm, ChipMatcher<T> matcher) {
        for (Chip<T> chip : new ArrayList<>(mChips)) {
            if (matcher.matches(searchTerm, chip.getEntry())) {
                removeChip(chip);
            }
        }
    }

    public void clearAllChips() {
        for (Chip<T> chip : new ArrayList<>(mChips)) {
            removeChip(chip);
        }
    }

    private void removeChip(Chip<T> chip) {
        if (mChips.remove(chip)) {
            mChipsLayout.removeView(chip.getView());
            if (mListener != null) {
                mListener.onChipDeleted(chip);
            }
        }
    }
}
