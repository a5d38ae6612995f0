package com.lanvino.common.controller.callhead;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.lanvino.common.R;
import com.lanvino.common.customelements.internal.views.CallHead;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("deprecation")
public class CallHeadService extends Service {
	private static final String TAG = CallHeadService.class.getSimpleName();
	private WindowManager mWindowManager;
	private Set<CallHead> mHeadImages;
	public static final int HEAD_SIZE = 72;
	private static CallHeadService mThis;

	private ICallHeadCtrlActions mCallHeadC;

	@Override
	public IBinder onBind(Intent intent) {
	// We don't provide binding, so return null
		return null;
	}

	public static CallHeadService get() {
		return mThis;
	}
	
	
	@Override
	public void onCreate() {

		super.onCreate();
		// Static handle returned by get(). It is set on every create and cleared on destroy.
		mThis = this;
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mHeadImages = new HashSet<CallHead>();
	}

	@Override
	public void onDestroy() {
		for (CallHead head : new HashSet<CallHead>(mHeadImages)) {
			removeViewWithoutCrashing(mHeadImages, mWindowManager, head);
		}
		if (mThis == this) {
			mThis = null;
		}
		super.onDestroy();
	}

	private Set <CallHead> createCallHeadImageSetFromCallHeads(Set <CallHeadData> headDataSet_p) {
		// A null input set becomes an empty set, so update() can loop over each category without
		// null checks.
		Set <CallHead> res = null;
		if (headDataSet_p == null) {
			res = new HashSet<CallHead>();
		}else {
			res = new HashSet<CallHead>();
			for (CallHeadData data : headDataSet_p) {
				try {
					res.add(new CallHead(this, data, mCallHeadC));
				}catch(Exception e) {
					Log.w(TAG, "Error while creating a CallHead ", e);
				}
			}
		}
		return res;
	}

	/**
	 * The steps run in a fixed order: refresh controllers, delete, update, then add. Delete and
	 * update lookups that miss are moved into toAdd, so adding must come last.
	 */
	public synchronized void update(ICallHeadCtrlActions controller, CallHeadsUpdateInfo wrapper_p) {
		Log.d(TAG, "update()");
		int resId = -1;
		
		this.mCallHeadC = controller;
	
		// The fallback picture is used for heads with no image of their own.
		if(AndroidUtils.Screen.isTablet(this)) {
			resId = R.drawable.contact_default_picture;
		}else{
			resId = R.drawable.default_avatar;
		}
		
		Set <CallHead> toAdd = createCallHeadImageSetFromCallHeads(wrapper_p.added);
		Set <CallHead> toDelete = createCallHeadImageSetFromCallHeads(wrapper_p.deleted);
		Set <CallHead> toUpdate = createCallHeadImageSetFromCallHeads(wrapper_p.same);
		boolean showHeads = wrapper_p.showHeads;
		
		// Do a safety cleanup.
		removeMaliciousData(toAdd, toDelete, toUpdate);
		
		// Set the correct CallHeadDataController first. This is new and might change between updates.
		for (CallHead headImage : mHeadImages) {
			// Existing views keep the controller from the latest update call.
			headImage.setController(mCallHeadC);
		}

		// Delete heads.
		for (CallHead headImage : toDelete) {
			CallHead imageRef = null;
			// We need to find a reference to the original CallHead so we can delete it.
			// Heads are matched by their hash codes.
			for (CallHead trueImageRef : mHeadImages) {
				// Newly built CallHead views are matched against the shown ones by hash code, not
				// by reference.
				if (headImage.hashCode() == trueImageRef.hashCode()) {
					// We found a head reference for deletion
					imageRef = trueImageRef;
					break;
				}
			}
			if (imageRef == null) {
				// We found no head reference. Is this an error ? => Yes.
				Log.e(TAG, "Did not find a head reference!");
				// A missed delete is turned into an add, so the head appears instead of vanishing.
				toAdd.add(headImage);
			}
			else {
				// Detach all Listeners.
				imageRef.setOnTouchListener(null);
				imageRef.setOnClickListener(null);
				// Release the CallHeadImage from the Image Drawable that it holds
				imageRef.setHeadImage(null);
				imageRef.setVisibility(View.GONE);
				removeViewWithoutCrashing(mHeadImages, mWindowManager, imageRef);
			}
		}
		
		// Update heads
		for (CallHead headImage : toUpdate) {
			CallHead imageRef = null;
			// We need to find a reference to the original CallHeadImage so we can update it.
			// Heads are matched by their hash codes.
			for (CallHead trueImageRef : mHeadImages) {
				if (headImage.hashCode() == trueImageRef.hashCode()) {
					// We found a head reference for update
					imageRef = trueImageRef;
					break;
				}
			}
			if (imageRef == null) {
				// We found no head reference. Is this an error ? => Yes.
				Log.e(TAG, "Did not find a head reference!");
				toAdd.add(headImage);
			}
			else {
				// Set the new params on the image for updating the position
				WindowManager.LayoutParams params = ((WindowManager.LayoutParams) imageRef.getLayoutParams());
				// Set the image again, falling back to the default picture when the head has none.
				if (params == null || (params.x == 0 && params.y == 0)) {
					// Something is wrong, params do not exist
					Log.e(TAG, "Something is wrong, params do not exist");
				}
				else {
					imageRef.setHead(headImage.getHead());
					if (headImage.getHead().getImage() == null) {
						Bitmap bitmap = null;
						try {
							Drawable s = AndroidUtils.getDrawable(this, resId);
							if (s != null) {
								// This assumes the drawable is a BitmapDrawable. A
								// ClassCastException is caught below and leaves the head without
								// an image.
								bitmap = ((BitmapDrawable) s).getBitmap();
							} else {
								bitmap = null;
							}
						} catch (Throwable t) {
							Log.e(TAG, "update: Error.", t);
						}

						if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
							imageRef.setHeadImage(bitmap);
						}
					}
					else {
						// Restore the image from the original representation of this image
						imageRef.setHeadImage(headImage.getHead().getImage());
					}
					imageRef.setVisibility(showHeads ? View.VISIBLE : View.GONE);
					if (headImage.getHead().getCallData().getOnHold() || headImage.getHead().getCallData().getRemoteHold()) {
						// Heads for calls on local or remote hold are drawn at 60% opacity.
						params.alpha = (float).6;
					}else {
						params.alpha = 1;
					}
					imageRef.setLayoutParams(params);
					imageRef.updateIcon();
					// The view is removed and added again so the window manager picks up the new
					// params. If the add fails, the head drops out of mHeadImages.
					removeViewWithoutCrashing(mHeadImages, mWindowManager, imageRef);
					addViewWithoutCrashing(mHeadImages, mWindowManager, imageRef, params);
				}
			}
		}
		
		// Add new heads
		for (CallHead headImage : toAdd) {
			Log.d(TAG, "Add head [" + headImage + "]");
			// The new head goes one slot below the current count. For example, with 2 heads shown,
			// slot 3 is at y = 12dp + 3*72dp.
			WindowManager.LayoutParams params = getLayoutParamsForImageView(mHeadImages.size() + 1);
			Log.d(TAG, "Created head params [" + params.x + "," + params.y + "]. Size is " + params.width + "px");
			// The listener keeps this same params object, so dragging moves the window that was
			// added with it.
			CallHeadTouchListener listener = new CallHeadTouchListener(mWindowManager, params);
			headImage.setOnTouchListener(listener);
			if (headImage.getHead().getImage() == null) {
				Bitmap bitmap = null;
				try {
					Drawable s = AndroidUtils.getDrawable(this, resId);
					if (s != null) {
						bitmap = ((BitmapDrawable) s).getBitmap();
					} else {
						bitmap = null;
					}
				} catch (Throwable t) {
					Log.e(TAG, "update: Error.", t);
				}

				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					headImage.setHeadImage(bitmap);
				}
			}
			else {
				// Restore the image from the original representation of this image
				headImage.setHeadImage(headImage.getHead().getImage());
			}
			headImage.setVisibility(showHeads ? View.VISIBLE : View.GONE);
			// If the call was put on hold, make this head translucent
			if (headImage.getHead().getCallData().getOnHold() || headImage.getHead().getCallData().getRemoteHold()) {
				params.alpha = (float).6;
			}
			else {
				params.alpha = 1;
			}
			headImage.setLayoutParams(params);
			addViewWithoutCrashing(mHeadImages, mWindowManager, headImage, params);
		}
	}

	/** Add the specified call head view to the window manager without crashing the application. */
	private boolean addViewWithoutCrashing(Set<CallHead> heads, WindowManager manager, CallHead view, LayoutParams params) {
		boolean added = false;
		try {
			manager.addView(view, params);
			// The set is only updated after the window manager accepts the view, which keeps
			// mHeadImages in line with what is on screen.
			mHeadImages.add(view);
			added = true;
		}
		catch (Exception e) {
			Log.e(TAG, "Cannot add view " + view + " to the window manager", e);
			// On failure the view is removed again so nothing is left half-attached. The result is
			// true only if that removal works.
			added = removeViewWithoutCrashing(heads, manager, view);
		}
		return added;
	}

	/** Remove the specified call head view from the window manager without crashing the application. */
	private boolean removeViewWithoutCrashing(Set<CallHead> heads, WindowManager manager, CallHead view) {
		boolean removed = false;
		try {
			manager.removeView(view);
			mHeadImages.remove(view);
			removed = true;
		}
		catch (Exception e) {
			Log.e(TAG, "Cannot remove view " + view + " from the window manager", e);
		}
		return removed;
	}

	private void removeMaliciousData(Set <CallHead> toAdd,
			Set <CallHead> toDelete, Set <CallHead> toUpdate) {
		Set <CallHead> removal = new HashSet <CallHead>();
		boolean diff;
		for (CallHead headImage : toAdd) {
			if (mHeadImages.contains(headImage)){
				removal.add(headImage);
				// If there are two heads with the same data it is OK. We have to update them.
				toUpdate.add(headImage);
			}
		}
		for (CallHead headImage : toDelete) {
			// Heads that are not shown cannot be deleted.
			diff = !mHeadImages.contains(headImage);
			if (diff) {
				removal.add(headImage);
			}
		}
		for (CallHead headImage : removal) {
			toAdd.remove(headImage);
			toDelete.remove(headImage);
		}
	}

	private WindowManager.LayoutParams getLayoutParamsForImageView (int posY) {
		LayoutParams params = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		float scale = getResources().getDisplayMetrics().density;
		// Set the gravity of the Views to top-start so the movement is easier coordinate-wise
		params.gravity = Gravity.TOP | Gravity.START;
		// Get the proper width and height of the view, based on the screen density
		params.width = (int) Math.ceil(HEAD_SIZE * scale);
		params.height = params.width;
		params.x = (int) (12 * scale);
		// Slot indexes below 1 are clamped to 1, so the first head starts one head height down.
		params.y = (int) (12 * scale + params.height * (posY < 1 ? 1 : posY));
	    return params;
	}
	
	
	@SuppressLint("NewApi")
	public void killService() {
		Log.d(TAG, "Stopping the service..");
		boolean stop = stopService(new Intent(this, getClass()));
		// stopSelf is used only when stopService reports that nothing was stopped.
		if (!stop) {
			stopSelf();
		}
		Log.d(TAG, "Service is" + (!stop ? " not" : "") + " stopped.");
	}
}
