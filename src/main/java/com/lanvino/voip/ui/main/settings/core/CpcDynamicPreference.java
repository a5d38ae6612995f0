/*
 * Plain preference row whose widget slot holds a remove button that reports to the listener
 * registered by the dynamic category. It has no dialog to cancel, so the remove-on-cancel flag
 * always reads false and writes to it are ignored.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvino.voip.R;

public class CpcDynamicPreference extends Preference implements CpcDynamicPreferenceCategory.IDynamicPreference
{
    private ImageView mRemoveButton;
    private CpcDynamicPreferenceCategory.IDynamicPreferenceListener mListener;
    @SuppressWarnings("unused")
    private PreferenceViewHolder mHolder;
    
    public CpcDynamicPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
        init(context, attrs);
    }
    
    public CpcDynamicPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        init(context, attrs);
    }
    
    public CpcDynamicPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context, attrs);
    }

    public CpcDynamicPreference(Context context) {
        super(context);
        
        init(context, null);
    }
    
    /**
     * Each constructor routes here so the remove-button widget layout is applied however the row
     * is created.
     */
    private void init(Context context, AttributeSet attrs) {
        setWidgetLayoutResource(R.layout.dynamic_preference_widget);
    }

    @Override
    public CpcDynamicPreferenceCategory.IDynamicPreferenceListener getListener() {
        return mListener;
    }
    
    @Override
    public void setListener(CpcDynamicPreferenceCategory.IDynamicPreferenceListener listener) {
        this.mListener = listener;
    }

    /**
     * Constant because setRemoveOnCancel stores nothing, so callers reading the flag never see
     * true.
     */
    @Override
    public boolean getRemoveOnCancel() {
        return false;
    }

    @Override
    public void setRemoveOnCancel(boolean removeOnCancel) {}

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        
        // Rebound on every bind; the listener is read at click time, so one set after binding
        // still receives the click, and a click does nothing while it is null.
        mRemoveButton = (ImageView)holder.findViewById(R.id.dynamic_preference_button);
        mRemoveButton.setClickable(true);
        mRemoveButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onRemoveButtonClicked(CpcDynamicPreference.this, false);
                }
            }
        });
    }

    @Override
    public Preference asPreference() {
        return this;
    }
}
