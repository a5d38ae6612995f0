/*
 * View that fills from the bottom to show how long an incoming call has been ringing. setCall
 * picks the mode: INCOMING calls animate from their call duration, and any other state draws a
 * full bar in that state's colour. refresh advances the progress in seconds and rebuilds the
 * foreground rectangle. onDraw paints the background and then that rectangle, with the colours
 * switching at half the ringing duration.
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

public class PhoneBoxProgressBar extends View {
	private PhoneBoxCall mCall;
	private Paint mPaint;
	private int mProgress = 40;
	private Rect mForeground;
	private boolean mIsStatic;
	private int mStaticColor = Color.LTGRAY;
	/**
	 * setRingingTimerInterval keeps this even, so both halves of the cycle have a whole number of
	 * seconds.
	 */
	private int mRingingDuration = 20;	//in seconds

	public PhoneBoxProgressBar(Context context) {
		super(context);
		initialize();
	}
	
	public PhoneBoxProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public PhoneBoxProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	private void initialize() {
		mPaint = new Paint();
		// At construction the width and height are still 0, so the rectangle stays empty until
		// refresh or setCall rebuilds it.
		mForeground = new Rect(0, getHeight()-getSize(), getWidth(), getHeight());
		setWillNotDraw(false);
	}
	
	public void refresh(int progressMillis){
		mProgress = progressMillis/1000; //counting in seconds
		// Past the duration in animated mode, progress is clamped without a redraw, so the last
		// drawn frame stays; with duration 20, refresh(25000) sets progress to 20 and does not
		// invalidate.
		if(mIsStatic || mProgress <= mRingingDuration){
			mForeground = new Rect(0, getHeight()-getSize(), getWidth(), getHeight());
			invalidate();
		} else {
			mProgress = mRingingDuration;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = 0;
		int desiredHeight = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// UNSPECIFIED mode leaves that dimension at 0.
		if(widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY){
			desiredWidth = widthSize;
		}

		if(heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY){
			desiredHeight = heightSize;
		}
		
		setMeasuredDimension(desiredWidth, desiredHeight);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isInEditMode()){
			initialize();
		}

		canvas.drawColor(getBackgroundColor());
		mPaint.setColor(getForegroundColor());
		canvas.drawRect(mForeground, mPaint);
	}
	
	private int getBackgroundColor(){
		// In the second half the background takes the incoming colour, so the red foreground fills
		// over it.
		return (!mIsStatic && mProgress >= mRingingDuration/2)? EPhoneBoxCallState.INCOMING.getBarColor() : Color.WHITE;
	}
	
	private int getForegroundColor(){
		if(mIsStatic){
			return mStaticColor;
		} else if(mProgress < mRingingDuration/2){
			return EPhoneBoxCallState.INCOMING.getBarColor();
		} else {
			return Color.RED;
		}
	}
	
	private int getSize(){
		int diff;
		if(mIsStatic || mProgress >= mRingingDuration){
			diff = getHeight();
		} else {
			// Example with duration 20: progress 5 gives 5%10/10 = 0.5, a half-height bar;
			// progress 15 gives 15%10 = 5, half height again but red on the incoming-colour
			// background.
			diff = (int)((float)(mProgress%(mRingingDuration/2))/(float)(mRingingDuration/2)*getHeight());
		}
		
		return diff;
	}

	/**
	 * @return the call
	 */
	public PhoneBoxCall getCall() {
		return mCall;
	}

	/**
	 * @param call the call to set
	 */
	public void setCall(PhoneBoxCall call) {
		mCall = call;
		// The call must be non-null, because its state is read at once.
		EPhoneBoxCallState state = mCall.getState();
		
		if(state == null){
			state = EPhoneBoxCallState.UNAVAILABLE;
		}
		
		if(state == EPhoneBoxCallState.INCOMING){
			mIsStatic = false;
			mProgress = (int)(mCall.getCallDuration()/1000L);
		} else {
			mIsStatic = true;
			mProgress = mRingingDuration;
			mStaticColor = state.getBarColor();
		}
		mForeground = new Rect(0, getHeight()-getSize(), getWidth(), getHeight());
		invalidate();
	}
	
	public void setRingingTimerInterval(int seconds){
		// Example: 1 becomes 2 and 7 becomes 8, so the duration is always at least 2 and even.
		if(seconds < 2)	{
			seconds = 2;
		} else if(seconds % 2 != 0){
			seconds++;
		}
		mRingingDuration = seconds;
	}
}
