package com.lanvino.common.util.t9;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches what was typed on the dial pad against contact names and numbers. Each letter counts as
 * its key (a, b, c: 2 ... w, x, y, z: 9; accents dropped). A name matches when the keys spell the
 * start of one of its words, going on at the start of later words: for "John Smith", 5646 (john),
 * 76484 (smith), 57 (j s) and 564676 (john sm) all match.
 */
public class SmartDialNameMatcher {

    private static final String KEYS = "22233344455566677778889999";

    private String mQuery;
    private List<SmartDialMatchPosition> mMatchPositions = new ArrayList<>();
    private final Map<Integer, List<SmartDialMatchPosition>> mSmartDialMatchPositions = new HashMap<>();

    public SmartDialNameMatcher(@NonNull String query) {
        setQuery(query);
    }

    /** The keys of the query; characters without a key (spaces, dashes) are left out. */
    public void setQuery(@NonNull String query) {
        StringBuilder keys = new StringBuilder(query.length());
        for (int i = 0; i < query.length(); i++) {
            char key = toKey(query.charAt(i));
            if (key != 0) {
                keys.append(key);
            }
        }
        mQuery = keys.toString();
    }

    /** The parts of the name that the last {@link #matchesName(String)} matched. */
    @NonNull
    public List<SmartDialMatchPosition> getMatchPositions() {
        return mMatchPositions;
    }

    /** The matched parts of the names, by contact id, as the data provider stores them. */
    @NonNull
    public Map<Integer, List<SmartDialMatchPosition>> getSmartDialMatchPositions() {
        return mSmartDialMatchPositions;
    }

    /**
     * Whether the query matches the name; the matched parts are then in
     * {@link #getMatchPositions()}.
     */
    public boolean matchesName(@Nullable String displayName) {
        mMatchPositions = new ArrayList<>();
        if (displayName == null || mQuery.isEmpty()) {
            return false;
        }
        char[] keys = new char[displayName.length()];
        List<int[]> words = new ArrayList<>();
        int wordStart = -1;
        for (int i = 0; i < displayName.length(); i++) {
            keys[i] = toKey(displayName.charAt(i));
            boolean inWord = Character.isLetterOrDigit(displayName.charAt(i));
            if (inWord && wordStart < 0) {
                wordStart = i;
            } else if (!inWord && wordStart >= 0) {
                words.add(new int[] {wordStart, i});
                wordStart = -1;
            }
        }
        if (wordStart >= 0) {
            words.add(new int[] {wordStart, displayName.length()});
        }
        for (int w = 0; w < words.size(); w++) {
            List<SmartDialMatchPosition> positions = new ArrayList<>();
            if (matchFrom(keys, words, w, 0, positions)) {
                mMatchPositions = positions;
                return true;
            }
        }
        return false;
    }

    /** Matches the query from queryIndex on with a prefix of word w, then of a later word. */
    private boolean matchFrom(char[] keys, List<int[]> words, int w, int queryIndex,
                              List<SmartDialMatchPosition> positions) {
        int start = words.get(w)[0];
        int end = words.get(w)[1];
        int length = 0;
        while (start + length < end && queryIndex + length < mQuery.length()
                && keys[start + length] == mQuery.charAt(queryIndex + length)) {
            length++;
        }
        // the longest prefix first, then shorter ones, so that "john sm" wins over "j s"
        for (int k = length; k > 0; k--) {
            positions.add(new SmartDialMatchPosition(start, start + k));
            if (queryIndex + k == mQuery.length()) {
                return true;
            }
            for (int next = w + 1; next < words.size(); next++) {
                if (matchFrom(keys, words, next, queryIndex + k, positions)) {
                    return true;
                }
            }
            positions.remove(positions.size() - 1);
        }
        return false;
    }

    /**
     * Whether the number starts with the query, its other characters and a '+' the query lacks
     * skipped: 1555 matches "+1 555-1234", 555 matches "Mobile: 555-1234".
     *
     * @return the matched part of the number, or null
     */
    @Nullable
    public SmartDialMatchPosition matchesNumber(@Nullable String number) {
        if (number == null || mQuery.isEmpty()) {
            return null;
        }
        int matched = 0;
        int start = -1;
        for (int i = 0; i < number.length() && matched < mQuery.length(); i++) {
            char c = number.charAt(i);
            boolean dialable = (c >= '0' && c <= '9') || c == '*' || c == '#' || c == '+';
            if (!dialable || (c == '+' && mQuery.charAt(matched) != '+')) {
                continue;
            }
            if (c != mQuery.charAt(matched)) {
                return null;
            }
            if (start < 0) {
                start = i;
            }
            matched++;
            if (matched == mQuery.length()) {
                return new SmartDialMatchPosition(start, i + 1);
            }
        }
        return null;
    }

    /** The dial pad key of a character: itself for a digit, * # and +; 0 when there is none. */
    private static char toKey(char c) {
        if ((c >= '0' && c <= '9') || c == '*' || c == '#' || c == '+') {
            return c;
        }
        char base = Character.toLowerCase(Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0));
        if (base >= 'a' && base <= 'z') {
            return KEYS.charAt(base - 'a');
        }
        return 0;
    }
}
