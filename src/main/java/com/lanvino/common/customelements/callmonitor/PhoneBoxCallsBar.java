/*
 * Custom View drawing one coloured segment per call, side by side across its width, with the
 * focused call's segment at full height and the others at half height. setCalls rebuilds the
 * cached Line list from the call list, the focus index and each call's state colour. onSizeChanged
 * reruns setCalls so the rectangles follow the new size, while setFocus only moves the tops of
 * existing rectangles. onDraw paints the cached Lines, and in the layout editor it first fills
 * itself with four sample calls.
 */
package com.lanvino.common.customelements.callmonitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanvino.common.controller.callmonitor.data.EPhoneBoxCallState;
import com.lanvino.common.controller.callmonitor.data.PhoneBoxCall;

import java.util.ArrayList;
import java.util.List;

public class PhoneBoxCallsBar extends View {

	private List<PhoneBoxCall> mCalls;
	private Paint mPaint;
	private List<Line> mLines;
	/**
	 * Index into mCalls and mLines; -1 means no call is focused.
	 */
	private int mFocus;

	public PhoneBoxCallsBar(Context context) {
		super(context);
		initialize();
	}

	public PhoneBoxCallsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public PhoneBoxCallsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	private void initialize() {
		mPaint = new Paint();
		mLines = new ArrayList<>();
		mCalls = new ArrayList<>();
		mFocus = -1;
		setWillNotDraw(false);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		//redraw
		setCalls(mCalls, mFocus, false);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(isInEditMode()){
			initialize();

			PhoneBoxCall call1 = new PhoneBoxCall(1, EPhoneBoxCallState.INCOMING, "", "", "", "", "");
			PhoneBoxCall call2 = new PhoneBoxCall(2, EPhoneBoxCallState.ACTIVE_LOCAL, "", "", "", "", "");
			PhoneBoxCall call3 = new PhoneBoxCall(3, EPhoneBoxCallState.ACTIVE_REMOTE, "", "", "", "", "");
			PhoneBoxCall call4 = new PhoneBoxCall(4, EPhoneBoxCallState.PARKED, "", "", "", "", "");

			List<PhoneBoxCall> list = new ArrayList<>();
			
			list.add(call1);
			list.add(call2);
			list.add(call3);
			list.add(call4);
			setCalls(list, 1, true);
		}

		// With fewer than two segments nothing is drawn, so a single call shows no bar.
		if(mLines.size()>=2){
			for(int i = 0; i < mLines.size(); i++){
				mPaint.setColor(mLines.get(i).color);
				canvas.drawRect(mLines.get(i).rect, mPaint);
			}
		}
	}
	
	public void setCalls(List<PhoneBoxCall> calls, int focus, boolean preventDuplication){
		mLines.clear();

		// Without preventDuplication, incoming calls are merged into those already kept, skipping
		// any already present by equals; with it, the list is replaced.
		if(preventDuplication){
			mCalls.clear();
		}
		int i;
		for(i = 0; i < calls.size(); i++){
			if(!mCalls.contains(calls.get(i))){
				mCalls.add(calls.get(i));
			}
		}
		
		// Stored without a range check; an out-of-range index just leaves every segment at half
		// height.
		mFocus = focus;
		
		if(mCalls == null || mCalls.size() == 0){
			setFocus(-1);
			invalidate();
			return;
		}
		
		// Example: width 100 with 3 calls gives 33px per segment, spanning 0-33, 33-66 and 66-100,
		// because the last segment takes the remainder.
		int singleLineWidth = getWidth()/mCalls.size();
		int halfHeight = getHeight()/2;

		for(i = 0; i < mCalls.size(); i++){
			PhoneBoxCall c = mCalls.get(i);
			Line l = new Line();
			int height;
			if(i == mFocus){
				l.focused = true;
				height = getHeight();
			} else{
				l.focused = false;
				height = getHeight()/2;
			}

			// UNAVAILABLE is drawn white, while a null state falls back to UNAVAILABLE's bar
			// colour.
			if(c.getState() != null && c.getState() == EPhoneBoxCallState.UNAVAILABLE){
				l.color = Color.WHITE;
			} else{
				l.color = (c.getState() == null)? EPhoneBoxCallState.UNAVAILABLE.getBarColor() : c.getState().getBarColor();
			}

			int right;
			if(i == mCalls.size()-1){
				right = getWidth();
			} else{
				right = singleLineWidth*(i+1);
			}

			l.rect = new Rect(singleLineWidth*i, getHeight()-height, right, getHeight());
			mLines.add(l);
		}
		invalidate();
	}
	
	public void setFocus(int focus){
		// Out-of-range values, including -1, leave the current focus and rectangles unchanged.
		if(focus != -1 && focus <= mLines.size()-1 && focus >= 0){
			for(int i = 0; i < mLines.size(); i++){
				Line l = mLines.get(i);
				l.focused = (i == focus);
				int height = l.focused ? getHeight() : getHeight()/2;
				l.rect.top = getHeight()-height;
			}
			mFocus = focus;
			invalidate();
		}
	}
	
	public int getFocus(){
		if(mLines.size() == 0){ return -1; }
		// Reads focus from the Line flags rather than mFocus, so it returns -1 when the stored
		// focus matched no segment.
		for(int i = 0; i < mLines.size(); i++){
			if(mLines.get(i).focused){
				return i;
			}
		}
		return -1;
	}

	private class Line{
		public int color;
		public boolean focused;
		public Rect rect;

		public Line() { }
	}
}
