/*
 * Binds dial-pad search results to contact rows: photo, display name and a note with the matched
 * number and its type label, all text in a color that contrasts with the row background. When the
 * provider holds a query, the matched part is highlighted, either in the name using positions from
 * the provider's SmartDialNameMatcher or in the note using this adapter's own matcher for number
 * matches. setViewHolderBackgroundColor sets the row color and recomputes the text color;
 * setMultiWindowMode switches the view type and drops type labels from the note.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.local.provider.ContactQueries;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uireusable.dataprovider.T9DataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.SmartDialMatchPosition;
import com.lanvino.common.util.t9.SmartDialNameMatcher;
import com.lanvino.common.util.t9.T9ListItem;

import java.util.List;
import java.util.Locale;

public class T9ContactAdapter extends AbstractContactAdapter<T9ListItem> {

    private static final String TAG = T9ContactAdapter.class.getSimpleName();
    /**
     * Text color for names and notes; starts as the contrast to the phone number background
     * setting and is replaced when a row background is set.
     */
    private int mContrastColor;
    /**
     * 0 means no row color has been set, and new holders then keep their inflated background.
     */
    private int mViewHolderBackgroundColor;
    /**
     * Used only to locate number matches in the note; its query is reset before each use.
     */
    private SmartDialNameMatcher mSmartDialNameMatcher = new SmartDialNameMatcher("");
    /**
     * Also serves as the view type: 1 while active, 0 otherwise.
     */
    private boolean mMultiWindowMode;

    public T9ContactAdapter(RecyclerView list, AbstractImageLoader loader) {
        super(list, loader);
        int phoneNumberBackground = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorPhoneNumberBackground));
        mContrastColor = Coloring.get().getContrastColor(phoneNumberBackground);
    }

    @Override
    protected void onNewViewHolderReady(ContactViewHolder holder, int viewType) {
        super.onNewViewHolderReady(holder, viewType);
        if (mViewHolderBackgroundColor != 0) {
            holder.getContent().setBackgroundColor(mViewHolderBackgroundColor);
        }
        holder.itemName2.setText("");
        holder.itemAdditionalNote.setSingleLine();
    }

    @Override
    protected void onUpdateNeeded(ContactViewHolder holder, int position) {
        if (getAdvancedDataProvider() != null) {
            try {
                // Rows created before setViewHolderBackgroundColor get the color on rebind. The
                // cast fails, and is caught and logged, when the background is missing or not a
                // ColorDrawable; the row then keeps its background.
                if (((ColorDrawable) holder.getContent().getBackground()).getColor() != mViewHolderBackgroundColor) {
                    holder.getContent().setBackgroundColor(mViewHolderBackgroundColor);
                }
            }
            catch (Exception e) {
                Log.e(TAG, "onUpdateNeeded(): Background color of ViewHolder missing, somehow.", e);
            }

            final T9ListItem contact = getAdvancedDataProvider().getItemAt(position);

            // String.valueOf turns a null uri into "null", so a missing image still yields a cache
            // key instead of a NullPointerException.
            mImageLoader.loadImage(contact.getImageUri(), String.valueOf(contact.getImageUri()).hashCode(), holder.itemPhoto);
            // The plain name is set first; colorT9Match reads it back to build the highlighted
            // version.
            holder.itemName1.setText(contact.getDisplayName());
            holder.itemName1.setTextColor(mContrastColor);
            holder.itemAdditionalNote.setTextColor(mContrastColor);
            String searchQuery = getAdvancedDataProvider().getSearchQuery();
            // Without a query the note is cleared and hidden, so a recycled row shows no old data.
            if (!searchQuery.isEmpty())
                fillAdditionalQueryInfo(searchQuery, holder, contact);
            else {
                holder.itemAdditionalNote.setText("");
                holder.itemAdditionalNote.setVisibility(View.GONE);
            }
        }
    }

    public void setViewHolderBackgroundColor(int c) {
        mViewHolderBackgroundColor = c;
        mContrastColor = Coloring.get().getContrastColor(mViewHolderBackgroundColor);
    }

    public void setMultiWindowMode(boolean activated) {
        if(mMultiWindowMode != activated) {
            mMultiWindowMode = activated;
            // The view type from getItemViewType changes with the flag, so every row is refreshed.
            notifyDataChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type at a time, chosen by the flag, not by position.
        return mMultiWindowMode ? 1 : 0;
    }

    private void fillAdditionalQueryInfo(String query, ContactViewHolder holder, T9ListItem contact) {
        populateAdditionalNoteField(holder, contact);

        // A name match highlights the name, a number or softphone match highlights the number
        switch (contact.getMatchType()) {
            // Other match types get no highlight, but the note is still filled.
            case ContactQueries.T9Query.MATCH_TYPE_BY_NAME:
                colorT9Match(holder, contact);
                break;
            case ContactQueries.T9Query.MATCH_TYPE_BY_NUMBER:
            case ContactQueries.T9Query.MATCH_TYPE_BY_SOFTPHONE:
                colorNumberMatch(holder, query);
                break;
        }
    }

    private void populateAdditionalNoteField(ContactViewHolder holder, T9ListItem contact) {
        // Restores visibility that an earlier bind with an empty query may have turned off.
        if (holder.itemAdditionalNote.getVisibility() != View.VISIBLE) {
            holder.itemAdditionalNote.setVisibility(View.VISIBLE);
        }
        String text = "";
        // In multi-window mode no label is looked up, so the note is just the number.
        if (!mMultiWindowMode) {
            switch (contact.getMatchType()) {
                case ContactQueries.T9Query.MATCH_TYPE_BY_NAME:
                case ContactQueries.T9Query.MATCH_TYPE_BY_NUMBER:
                    if (contact.getNumberType() == T9DataProvider.SOFTPHONE_TYPE) {
                        text = mPrefixSoftphone;
                    }
                    else {
                        if (contact.getNumberType() == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                            // blockingGet holds the binding thread until the contacts API answers;
                            // an empty label falls back to the platform label below.
                            text = Controllers.get().contacts.getContactsApi().getCustomLabel(contact.getId(), contact.getNumber()).blockingGet();
                        }
                        if (text.isEmpty()) {
                            text = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.get().getResources(), contact.getNumberType(), "");
                        }
                    }
                    break;

                case ContactQueries.T9Query.MATCH_TYPE_BY_SOFTPHONE:
                    text = mPrefixSoftphone;
                    break;

                default:
                    // An unknown match type throws only in debug mode; otherwise the note shows
                    // the bare number.
                    if (ClientConfig.get().isDebugMode()) {
                        throw new RuntimeException("Invalid T9 number match state.");
                    }
                    break;
            }
        }
        if (text.isEmpty()) {
            text = contact.getNumber();
        }
        else {
            // E.g. label "Work" and number "5551" give "Work: 5551"; colorNumberMatch later
            // searches this full text.
            text = String.format(Locale.getDefault(), "%s: %s", text, contact.getNumber());
        }

        holder.itemAdditionalNote.setText(text);
    }

    private void colorT9Match(ContactViewHolder holder, T9ListItem contact) {
        String name = holder.itemName1.getText().toString();
        T9DataProvider dataProvider = (T9DataProvider) getAdvancedDataProvider();
        if (dataProvider == null || dataProvider.getSmartDialNameMatcher() == null) {
            return;
        }
        // Positions are keyed by contact id; with none, the name is set back unhighlighted from
        // the builder.
        List<SmartDialMatchPosition> matches = dataProvider.getSmartDialNameMatcher().getSmartDialMatchPositions().get(contact.getId());
        mSpannableStringBuilderBuffer.clear();
        mSpannableStringBuilderBuffer.append(name);
        for (int i = 0, max = matches == null ? 0 : matches.size(); i < max; ++i) {
            if (matches == null) {
                break;
            }
            SmartDialMatchPosition match = matches.get(i);
            // Only the first match can use the shared span, because setting a span object already
            // in the builder moves it; later matches need new span objects.
            if (i > 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mHighlightColor);
                mSpannableStringBuilderBuffer.setSpan(colorSpan, match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.itemName1.setText(mSpannableStringBuilderBuffer);
    }

    private void colorNumberMatch(ContactViewHolder holder, String query) {
        // The note text includes any "Label: " prefix, so match positions count from the start of
        // the label.
        String number = holder.itemAdditionalNote.getText().toString();
        mSmartDialNameMatcher.setQuery(query);
        SmartDialMatchPosition match = mSmartDialNameMatcher.matchesNumber(number);
        // -1 when the note has no label.
        int columnIdx = number.indexOf(": ");
        if (match != null) {
            mSpannableStringBuilderBuffer.clear();
            mSpannableStringBuilderBuffer.append(number);
            // A match starting inside the label is moved to columnIdx + 1, the space after the
            // colon. Trace "Work: 5551": columnIdx 4, match 0 to 3 gives start 5; since 5 > 3, end
            // becomes 5 + 3 = 8, below the length 10, so 5 to 8 is colored.
            int start = columnIdx + 1 < number.length() && columnIdx > match.start ? columnIdx + 1 : match.start;
            int end = match.end;
            if (start > end) {
                end = start + (match.end - match.start);
                // The check uses >=, so a shifted span ending exactly at the text's end is also
                // skipped.
                if (end >= number.length()) {
                    // The shifted match would reach past the text, so skip highlighting
                    return;
                }
            }
            mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.itemAdditionalNote.setText(mSpannableStringBuilderBuffer);
        }
    }
}
