/*
 * Drags a floating view by moving the LayoutParams it shares with the window manager entry, and
 * turns a short press into a click. ACTION_DOWN must come first, since it records the start
 * position and the raw touch point that every move is measured from.
 */
package com.lanvino.common.controller.callhead;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanvino.common.customelements.internal.views.CallHead;

public class CallHeadTouchListener implements View.OnTouchListener {
	private int mInitialX;
	private int mInitialY;
	private float mInitialTouchX;
	private float mInitialTouchY;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mParams;
	/**
	 * The press length in milliseconds below which a release counts as a click.
	 */
	private final static long CLICK_TIME = 200;
	private long mStartTime = -1;
	
	public CallHeadTouchListener(WindowManager manager, WindowManager.LayoutParams listener_p) {
		mWindowManager = manager;
		mParams = listener_p;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {			
		case MotionEvent.ACTION_DOWN:
			// Remember the touch start time
			if(mStartTime == -1)
				mStartTime = System.currentTimeMillis();
			mInitialX = mParams.x;
			mInitialY = mParams.y;
			mInitialTouchX = event.getRawX();
			mInitialTouchY = event.getRawY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// A touch shorter than CLICK_TIME counts as a click
			if(mStartTime != -1) {
				// A cancel or pointer-up that comes within 200 ms also fires a click. The view
				// must be a CallHead for the cast to work.
				if((System.currentTimeMillis() - mStartTime) < CLICK_TIME)
					((CallHead)v).performClick();
			}
			// Reset the touch start time
			mStartTime = -1;
            break;	
			
		case MotionEvent.ACTION_MOVE:
			// Offset by the raw finger travel: start x 36, down at 100, move to 140 gives x = 76.
			mParams.x = mInitialX + (int) (event.getRawX() - mInitialTouchX);
			mParams.y = mInitialY + (int) (event.getRawY() - mInitialTouchY);
			// Update the layout on the WindowManager.
			mWindowManager.updateViewLayout(v, mParams);
			break;
			
		default:
			// Other actions are not consumed.
			return false;
		}
		return true;
	}

}
