/*
 * Shows a multi-select SMS recipient list with a chips field, where contacts can be picked or
 * numbers typed, and publishes the selection as a result bundle. Typed text becomes a
 * ContactDataItem chip through the factory set in onCreate. Each chip is checked by
 * SmsPickerPresenter.validateEntry, and the same check blocks the editor action while the first
 * chip is invalid. When the presenter reports the processed selection, onDataProcessed copies the
 * contact ids and numbers into mBundle, publishes it and closes the hosting dialog, if any.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.adapters.SmsRecipientAdapter;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;
import com.seraphim.chips.Chip;
import com.seraphim.chips.ChipEntry;
import com.seraphim.chips.ChipValidator;
import com.seraphim.chips.ChipsView;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class SmsPickerScreen extends AbstractPickerScreen<SmsPickerPresenter, ContactDataItem>
{
    /**
     * These bundle keys use the same literal strings that SmsPickerPresenter writes for
     * contacts_ids and selected_numbers.
     */
    public static final String SELECTED_CONTACT_IDS = "contacts_ids";
    public static final String MAX_NUMBER_OF_CHOICES = "max";
    public static final String SELECTED_NUMBERS = "selected_numbers";
    public static final String ALREADY_PRESENT_PHONES = "already_present_phones";

    @Override
    @NonNull
    public Class<? extends SmsPickerPresenter> getPresenterClass()
    {
        return SmsPickerPresenter.class;
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.tSelectContact);
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mChipsView.setMode(ChipsView.Mode.ALL);

        // Typed text fills both the first name and the query data, so the chip shows the text and
        // the presenter later reads the same text as the number.
        mChipsView.setFactory(text -> ContactDataItem.createBuilder().setFirstName(text).setQueryData(text).build());
        mChipsView.setChipsValidator(new ChipValidator()
        {
            @Override
            public boolean isValid(ChipEntry entry)
            {
                return getPresenter().validateEntry(entry);
            }
        });
    }

    @Override
    protected void onDataProcessed(@Nullable Object data)
    {
        // Publishes only when processing produced a bundle and the base class allows a result; the
        // dialog is closed either way.
        if(data != null && shouldPublishResult())
        {
            Bundle bundle = (Bundle) data;
            mBundle.putIntegerArrayList(SELECTED_CONTACT_IDS, bundle.getIntegerArrayList(SELECTED_CONTACT_IDS));
            mBundle.putStringArrayList(SELECTED_NUMBERS, bundle.getStringArrayList(SELECTED_NUMBERS));

            publishResult(mBundle);
        }
        if(isInsideDialog())
        {
            dismissScreenHolderDialog();
        }
    }

    @Override
    protected int getMaximumNumberOfSelections(Bundle bundle)
    {
        // Callers can cap the selection with the max key; without that key, up to 20 recipients
        // can be chosen.
        return bundle.getInt(MAX_NUMBER_OF_CHOICES, 20);
    }

    @Override
    protected AbstractMultiSelectRecyclerAdapter<ContactDataItem, ?> createAdapter()
    {
        return new SmsRecipientAdapter(mRecyclerView, getPresenter().getDataProvider());
    }

    @Override
    protected int getNoDataString()
    {
        return R.string.tContactsEmpty;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // consume the action while the first chip holds an invalid entry
        if(!mChipsView.getChips().isEmpty())
        {
            // Only the first chip is checked; returning true keeps the base handler from seeing
            // the action.
            ChipEntry chipEntry = ((Chip) mChipsView.getChips().get(0)).getEntry();
            if(!getPresenter().validateEntry(chipEntry)) return true;
        }
        // With no chips, or with a valid first chip, the base class handles the action as usual.
        return super.onEditorAction(v, actionId, event);
    }
}
