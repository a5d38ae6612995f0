/*
 * Text-edit preference row with a remove button that reports to the dynamic category's listener,
 * showing its value as the title. setSummary copies the summary into the title and setTitle
 * discards its argument in favour of the current summary. The bound summary view is hidden, so the
 * row displays a single line. The remove-on-cancel flag is only stored here, for whatever reads it
 * through the interface.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvino.voip.R;

public class CpcDynamicEditPreference extends CpcEditTextPreference implements CpcDynamicPreferenceCategory.IDynamicPreference
{
    private ImageView mRemoveButton;
    private CpcDynamicPreferenceCategory.IDynamicPreferenceListener mListener;
    private boolean mRemoveOnCancel;

    public CpcDynamicEditPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init(context, attrs);
    }
    
    public CpcDynamicEditPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context, attrs);
    }

    public CpcDynamicEditPreference(Context context) {
        super(context);
        
        init(context, null);
    }
    
    private void init(Context context, AttributeSet attrs) {
        setWidgetLayoutResource(R.layout.dynamic_preference_widget);
        setText("");
    }

    @Override
    public CpcDynamicPreferenceCategory.IDynamicPreferenceListener getListener() {
        return mListener;
    }
    
    @Override
    public void setListener(CpcDynamicPreferenceCategory.IDynamicPreferenceListener listener) {
        this.mListener = listener;        
    }

    @Override
    public boolean getRemoveOnCancel() {
        return mRemoveOnCancel;
    }

    @Override
    public void setRemoveOnCancel(boolean removeOnCancel) {
        mRemoveOnCancel = removeOnCancel;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        
        // The button is rebound on each bind and passes false as the second argument to mark a
        // direct removal rather than a cancelled edit.
        mRemoveButton = (ImageView)holder.findViewById(R.id.dynamic_preference_button);
        mRemoveButton.setClickable(true);
        mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onRemoveButtonClicked(CpcDynamicEditPreference.this, false);
                }
            }
        });    
        
        // Hidden because the summary text is already shown as the title.
        holder.findViewById(android.R.id.summary).setVisibility(View.GONE);
    }
    
    // the title always mirrors the summary
    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
        super.setTitle(summary);
    }

    // the given title is ignored in favour of the summary
    @Override
    public void setTitle(CharSequence title) {
        // Takes whatever the summary holds at the time of the call, so the title only shows a new
        // value once setSummary runs.
        super.setTitle(getSummary());
    }
    
    @Override
    public Preference asPreference() {
        return this;
    }
}
