/*
 * Holds the views of one editable phone row: a type label, an auto-completing number field and a
 * delete button. These are looked up once from the row's container. setTag stores one index in the
 * holder and on all four views, so a handler on any of them can find its row.
 */
package com.lanvino.voip.ui.main.contacts;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvino.voip.R;

public class ContactPhoneViewHolder
{
    public final ViewGroup mContainer;
    public final TextView mPhoneType;
    public final AutoCompleteTextView mNumber;
    public final ImageButton mDelete;
    public int tag;

    ContactPhoneViewHolder(@NonNull ViewGroup container)
    {
        mContainer = container;
        mPhoneType = (TextView) container.findViewById(R.id.contacts_edit_item_bPhoneType);
        mNumber = (AutoCompleteTextView) container.findViewById(R.id.contacts_edit_item_etNumber);
        mDelete = (ImageButton) container.findViewById(R.id.contacts_edit_item_ibDelete);
    }

    /**
     * Call this again whenever a row's position changes, or its views keep reporting the old
     * index.
     */
    public void setTag(int tag)
    {
        this.tag = tag;
        mContainer.setTag(tag);
        mPhoneType.setTag(tag);
        mNumber.setTag(tag);
        mDelete.setTag(tag);
    }
}
