/*
 * Adds drag handling to a checkbox preference row. A touch going down on the icon frame hands the
 * bound view holder to a start-drag listener. Callers of setDragBackground and
 * restoreOriginalBackground lift the row and then settle it again. All three use the holder from
 * the latest bind, and the background saved when a drag starts is the one put back at its end.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvino.voip.R;

public class CpcDraggableCheckBoxPreference extends CpcCheckBoxPreference {
    
    private PreferenceViewHolder mHolder;
    /**
     * Background saved by setDragBackground; it stays null until that method has run with a bound
     * holder.
     */
    private Drawable mOriginalBackground;
    
    private CpcPreferenceFragment.IOnStartDragListener mStartDragListener;
    
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public CpcDraggableCheckBoxPreference(Context context) {
        super(context);
        
        this.setIcon(R.drawable.ic_action_reorder);
    }

    public CpcDraggableCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.setIcon(R.drawable.ic_action_reorder);
    }
    

    @Override
    protected void performClick(View view) {
        super.performClick(view);
    }
    
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        
        // Kept so the drag listener and the background methods act on the view currently bound to
        // this preference.
        mHolder = holder;
        
        View imageFrame = holder.findViewById(R.id.icon_frame);
        imageFrame.setClickable(true);
        imageFrame.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    if (mStartDragListener != null) {
                        mStartDragListener.onStartDrag(mHolder);
                    }
                }
                
                // Returning false leaves the event unconsumed, so the frame's normal touch and
                // click handling still runs after the drag has been started.
                return false;
            }
        });
    }
    
    public void setOnStartDragListener(CpcPreferenceFragment.IOnStartDragListener listener) {
        mStartDragListener = listener;
    }
    
    public void setDragBackground() {
        if (mHolder != null) {
            mOriginalBackground = mHolder.itemView.getBackground();
            // Lollipop and later lift the row with a white background and a translationZ equal to
            // the spacing_micro dimension; older versions have no elevation, so the row is only
            // tinted grey.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mHolder.itemView.setBackgroundColor(Color.WHITE);
                mHolder.itemView.animate().translationZ(getContext().getResources()
                        .getDimensionPixelSize(R.dimen.spacing_micro));
            } else {
                mHolder.itemView.setBackgroundColor(0xFFDDDDDD);
            }
        }
    }
    
    public void restoreOriginalBackground() {
        if (mHolder != null) {
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // restore the background only once the elevation animation has finished
                mHandler.postDelayed(() -> mHolder.itemView.setBackground(mOriginalBackground), 200L);

                mHolder.itemView.animate().setDuration(200L).translationZ(0.0f);
            } else {
                // setBackground can replace the view's padding with that of the new drawable, so
                // the four padding values are captured before and reapplied after.
                int paddingLeft = mHolder.itemView.getPaddingLeft();
                int paddingRight = mHolder.itemView.getPaddingRight();
                int paddingTop = mHolder.itemView.getPaddingTop();
                int paddingBottom = mHolder.itemView.getPaddingBottom();
                
                mHolder.itemView.setBackground(mOriginalBackground);
                mHolder.itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }
}
