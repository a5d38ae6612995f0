/*
 * Maintains one floating overlay "head" window per active call, driven by calls API callbacks. A
 * new call inflates a head with a default avatar and adds it through the WindowManager. It also
 * starts a background contact-photo lookup, whose bitmap is cropped to a circle with a blurred
 * shadow. Updates refresh the status badge and opacity, and an ended call removes its window. A
 * per-head touch listener either reports a quick tap to observers or drags the head while a bottom
 * hangup target is shown; releasing over that target hangs up the call. mCallHeads and
 * mAsyncOperations are keyed by call id. onStartCtrl must run first because it builds the maps,
 * paints and sizes before registering the listener.
 */
package com.lanvino.common.controller.callhead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.util.SparseArrayCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.contact.local.v2.ContactsApi;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("CheckResult")
public class CallHeadController extends RCtrlBase<ICallHeadCtrlObserver, ICallHeadCtrlActions>
		implements ICallHeadCtrlActions {

	private static final String TAG = CallHeadController.class.getSimpleName();

	/**
	 * INVALID marks a missing or ended call and maps to a transparent badge; the other codes
	 * select status icons.
	 */
	private static final int INVALID               = -1;
	private static final int STATE_IN_CALL         =  0;
	private static final int STATE_INCOMING_CALL   =  1;
	private static final int STATE_OUTGOING_CALL   =  2;
	private static final int STATE_HELD_CALL       =  3;
	private static final int STATE_VIDEO           =  4;
	private static final int STATE_CONFERENCE      =  5;
	private static final int STATE_HELD_CONFERENCE =  6;

	/**
	 * Semi-transparent black, drawn through the outer blur filter as the shadow ring around each
	 * circular photo.
	 */
	private static final int SHADOW_COLOR = 0x90000000;
	private static final float ALPHA_OPAQUE = 1.0f;
	private static final float ALPHA_DIMMED = 0.4f;

	private IController mController;
	/**
	 * mHeadSize is the square window size and also the distance threshold for tap detection and
	 * for the hangup hit region; mShadowRadius insets the photo circle and sets the blur width.
	 */
	private int mHeadSize, mShadowRadius;
	/**
	 * Decides whether heads and the hangup target are made visible; read when a head is added,
	 * updated or dragged.
	 */
	private boolean mShowHeads;
	/**
	 * True while mHangupView is added to the WindowManager, so addView and removeView are each
	 * called only once per showing.
	 */
	private boolean mIsShowingHangup;
	private Paint mBitmapPaint, mShadowPaint;
	private WindowManager mWindowManager;
	private LayoutInflater mLayoutInflater;
	/**
	 * Pending photo lookups keyed by call id; an update disposes the previous entry before storing
	 * a new one, so each call has at most one.
	 */
	private SparseArrayCompat<Disposable> mAsyncOperations;
    /**
     * Keyed by call id, which is also each head's view id; the touch listener and the hangup path
     * read the call id back from the view id.
     */
    private SparseArrayCompat<ViewGroup> mCallHeads;
	/**
	 * Created lazily on the first drag and reused afterwards.
	 */
	private ViewGroup mHangupView;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({STATE_IN_CALL,
			STATE_INCOMING_CALL,
			STATE_OUTGOING_CALL,
			STATE_HELD_CALL,
			STATE_VIDEO,
			STATE_CONFERENCE,
			STATE_HELD_CONFERENCE})
	@interface CallHeadState {}

	public CallHeadController(@NonNull Context context) {
		super(context);
	}

	@Override
	public void onStartCtrl(IController controller) {
		super.onStartCtrl(controller);
		mController = controller;

		// Forcing the setting off makes checkCallHeadsSetting fail, so the calls listener never
		// adds heads on Chromebooks.
		if (Utils.System.isChromebook(getContext())) {
			// Call heads are turned off on Chromebooks
			mController.getSettingsCtrl()
					.getEvents()
					.set(ESetting.UseCallHeads, false);
		}

		// These fields must exist before the listener is registered below, because its callbacks
		// read them.
		mCallHeads = new SparseArrayCompat<>();
		mAsyncOperations = new SparseArrayCompat<>();
		mHeadSize = getContext().getResources().getDimensionPixelSize(R.dimen.call_head_size);
		mShadowRadius = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_nano);
		mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		mBitmapPaint.setDither(false);

		mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mShadowPaint.setColor(SHADOW_COLOR);
		// OUTER blur paints only outside the shape's alpha, which prepareCirclePhoto uses to draw
		// a ring just beyond the circle.
		mShadowPaint.setMaskFilter(new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.OUTER));

		mController.getPhoneCtrl().getEvents().getCallsApi().addListener(mCallsListener);

		Log.i(TAG, "Started " + TAG);
	}

	@Override
	public ICallHeadCtrlActions getEvents() {
		return this;
	}

	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();

		mController.getPhoneCtrl().getEvents()
				.getCallsApi()
				.removeListener(mCallsListener);

		cancelAllAsyncOperations();

		Log.i(TAG, "Destroyed " + TAG);
	}

	/**
	 * Disposes and removes the lookup for one call; when nothing is pending for that id, this does
	 * nothing.
	 */
	private void cancelAsyncOperation(int callId) {
		Disposable asyncOperation = mAsyncOperations.get(callId);
		if (asyncOperation != null) {
			asyncOperation.dispose();
			mAsyncOperations.remove(callId);
		}
	}

	/**
	 * Putting null under an existing key keeps the size unchanged, so the index loop stays valid;
	 * clear() then empties the map.
	 */
	private void cancelAllAsyncOperations() {
		for (int i = 0; i < mAsyncOperations.size(); i++) {
			Disposable asyncOperation = mAsyncOperations.valueAt(i);
			if (asyncOperation != null) {
				asyncOperation.dispose();
				mAsyncOperations.put(mAsyncOperations.keyAt(i), null);
			}
		}
		mAsyncOperations.clear();
	}

	@Override
	public void showCallHeads() {
		Log.d(TAG, "showCallHeads()");
		// Heads are revealed only when the overlay permission and the setting both allow it;
		// otherwise mShowHeads is left as it was.
		if (checkCallHeadsPermission() && checkCallHeadsSetting()) {
			mShowHeads = true;
			for (int i = 0; i < mCallHeads.size(); i++) {
				mCallHeads.valueAt(i).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void hideCallHeads() {
		Log.d(TAG, "hideCallHeads()");
		// The flag is cleared even without permission, so heads added later start hidden.
		mShowHeads = false;
		if (checkCallHeadsPermission()) {
			for (int i = 0; i < mCallHeads.size(); i++) {
				mCallHeads.valueAt(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each head gets its own instance, so start time, start point and drag state are never shared
	 * between heads.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private class CallHeadTouchListener implements View.OnTouchListener {

		private static final int STATUS_INVISIBLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		private static final int STATUS_VISIBLE   = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE);
		/**
		 * Milliseconds between press and release below which a release can count as a tap.
		 */
		private static final int CLICK_TIME = 150;

		private int mTouchSlop;
		private long mStartTime = System.currentTimeMillis();
		private PointF mStartPoint;
		private boolean mIsMoving;

		private CallHeadTouchListener() {
			mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		}

		private float distance(@NonNull PointF point, float x, float y) {
			return (float) Math.sqrt(Math.pow(point.x - x, 2) + Math.pow(point.y - y, 2));
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen coordinates are used because the window moves during a drag,
					// which would shift view-relative positions.
					mStartTime = System.currentTimeMillis();
					mStartPoint = new PointF(event.getRawX(), event.getRawY());
					v.setSystemUiVisibility(STATUS_INVISIBLE);
					return true;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// An up without a preceding down uses the release point and the current time,
					// so the tap test sees about 0 ms and distance 0 and fires a click.
					if (mStartPoint == null) {
						mStartTime = System.currentTimeMillis();
						mStartPoint = new PointF(event.getRawX(), event.getRawY());
					}
					v.setSystemUiVisibility(STATUS_VISIBLE);
					// Example: press at (100,200), release 120 ms later at (130,240); the distance
					// is 50, and with mHeadSize 150 this counts as a tap even though it may have
					// passed the touch slop.
					boolean isQuickClick = (System.currentTimeMillis() - mStartTime < CLICK_TIME);
					boolean isNear = (distance(mStartPoint, event.getRawX(), event.getRawY()) < mHeadSize);
					mIsMoving = false;
					if (isQuickClick && isNear) {
						// Posted so observers run after this touch event has finished being
						// handled.
						v.post(() -> fireOnHeadClicked(v.getId(), v));
					}
					// The flag was set by updateTouchRegion during the drag; it is reset before
					// hanging up so the next gesture starts clear.
					if (mHangupView != null && ((HangupViewHolder) mHangupView.getTag()).isTouchingHangupIcon) {
						((HangupViewHolder) mHangupView.getTag()).isTouchingHangupIcon = false;
						notifyCallHeadHangup((ViewGroup) v);
					}
					hideHangupView();
					return true;
				case MotionEvent.ACTION_MOVE:
					if (mStartPoint == null) {
						mStartTime = System.currentTimeMillis();
						mStartPoint = new PointF(event.getRawX(), event.getRawY());
					}
					// Dragging starts only once the finger leaves the touch slop, and the hangup
					// target appears at that moment.
					if (!mIsMoving && distance(mStartPoint, event.getRawX(), event.getRawY()) > mTouchSlop) {
						mIsMoving = true;
						showHangupView();
					}
					// Centers the head under the finger; mHeadSize / 2 is integer division, so
					// with size 150 and rawX 300.6 the value is round(225.6) = 226.
					if (mIsMoving) {
						((WindowManager.LayoutParams) v.getLayoutParams()).x = Math.round(event.getRawX() - mHeadSize / 2);
						((WindowManager.LayoutParams) v.getLayoutParams()).y = Math.round(event.getRawY() - mHeadSize / 2);
						mWindowManager.updateViewLayout(v, v.getLayoutParams());
						// Filled with the icon's top-left screen position; updateTouchRegion
						// converts it in place to the icon center.
						int[] hangupIconLocation = new int[2];
						((HangupViewHolder) mHangupView.getTag()).hangupIcon.getLocationOnScreen(hangupIconLocation);
						((HangupViewHolder) mHangupView.getTag()).updateTouchRegion(hangupIconLocation, event.getRawX(), event.getRawY());
					}
					return true;
				default:
					// Other actions are not consumed.
					return false;
			}
		}
	}

	@NonNull
	private Drawable getStatusIcon(@CallHeadState int callState) {
		Drawable result;
		switch (callState) {
			case STATE_IN_CALL:
				result = getContext().getResources().getDrawable(R.drawable.fab_oncall_notification);
				break;
			case STATE_INCOMING_CALL:
				result = getContext().getResources().getDrawable(R.drawable.fab_incoming_notification);
				break;
			case STATE_OUTGOING_CALL:
				result = getContext().getResources().getDrawable(R.drawable.fab_outgoing_notification);
				break;
			case STATE_VIDEO:
				result = getContext().getResources().getDrawable(R.drawable.fab_videocall_notification);
				break;
			case STATE_CONFERENCE:
				result = getContext().getResources().getDrawable(R.drawable.fab_conference_notification);
				break;
			case STATE_HELD_CALL:
			case STATE_HELD_CONFERENCE:
				result = getContext().getResources().getDrawable(R.drawable.fab_onhold_notification);
				break;
			case INVALID:
			default:
				result = getContext().getResources().getDrawable(R.drawable.transparent);
		}

		return result;
	}

	@NonNull
	private Bitmap prepareCirclePhoto(@NonNull Bitmap original) {
		Bitmap result;
		try {
			Bitmap scaled = Bitmap.createScaledBitmap(original, mHeadSize, mHeadSize, false);
			result = Bitmap.createBitmap(mHeadSize, mHeadSize, Bitmap.Config.ARGB_8888);

			Bitmap cropped = Bitmap.createBitmap(mHeadSize, mHeadSize, Bitmap.Config.ARGB_8888);
			Canvas cropCanvas = new Canvas(cropped);
			Path maskPath = new Path();
			Rect src = new Rect(0, 0, mHeadSize, mHeadSize);
			Rect dst = new Rect(mShadowRadius, mShadowRadius,
					mHeadSize - mShadowRadius, mHeadSize - mShadowRadius);
			// width() / 2 is integer division, so an odd width drops half a pixel before the float
			// conversion.
			float radius = dst.width() / 2;

			maskPath.addCircle(dst.centerX(), dst.centerY(), radius, Path.Direction.CCW);

			cropCanvas.clipPath(maskPath);
			cropCanvas.drawBitmap(scaled, src, dst, mBitmapPaint);

			// The alpha of the clipped circle becomes the mask that mShadowPaint blurs outward.
			Bitmap alphaBitmap = cropped.extractAlpha();
			Canvas dynamicCanvas = new Canvas(result);
			dynamicCanvas.drawBitmap(alphaBitmap, src, src, mShadowPaint);
			dynamicCanvas.drawBitmap(cropped, src, src, mBitmapPaint);

			// Only intermediates are recycled; the result and the caller's bitmap remain usable.
			scaled.recycle();
			alphaBitmap.recycle();
			cropped.recycle();
		}
		catch (Throwable error) {
			Log.e(TAG, "Error while cropping to circle", error);
			result = original;
		}

		return result;
	}

	@NonNull
	private CallHeadViewHolder createCallHeadView(@NonNull CallInfo callInfo) {
		ViewGroup wrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.call_head_item, null, false);
		wrapper.setId(callInfo.getCallId());
		wrapper.setOnTouchListener(new CallHeadTouchListener());

		CallHeadViewHolder holder = new CallHeadViewHolder(wrapper);
		holder.statusIcon.setImageDrawable(getStatusIcon(getCallHeadState(callInfo)));

		wrapper.setTag(holder);

		Drawable drawable = AndroidUtils.getDrawable(getContext(), R.drawable.default_avatar);

		if (drawable instanceof BitmapDrawable) {
			holder.mainPhoto.setImageBitmap(prepareCirclePhoto(((BitmapDrawable) drawable).getBitmap()));
		}
		else {
			holder.mainPhoto.setImageDrawable(drawable);
		}

		ContactsApi contactsApi = mController.getContactsCtrl()
				.getEvents()
				.getContactsApi();

		// Without a contacts API the head keeps the default avatar and no lookup is stored.
		if (contactsApi == null) {
			Log.e(TAG, "Call Head new call event reached without Contacts API available. Is service shut down?");
		}
		else {
			Disposable asyncOperation = contactsApi.findPhotoForNumber(callInfo.getSearchData(), new int[]{mHeadSize, mHeadSize})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe((bitmap) -> {
						if (holder.container.isAttachedToWindow()) {
							holder.mainPhoto.setImageBitmap(prepareCirclePhoto(bitmap));
							mWindowManager.updateViewLayout(holder.container, holder.container.getLayoutParams());
						}
						else {
							Log.e(TAG, "CallHead [" + callInfo.toString() + "] not attached to window");
						}
					}, (throwable) -> Log.e(TAG, "An error has occurred while fetching the contact bitmap", throwable));
			// Stored under the call id so an update or the call's end can dispose it.
			mAsyncOperations.put(callInfo.getCallId(), asyncOperation);
		}

		return holder;
	}

	/**
	 * Refreshes the badge and opacity, and replaces any pending photo lookup with a new one. It
	 * finally pushes the layout params so the alpha change reaches the window; the head must
	 * already be added to the WindowManager.
	 */
	private void updateCallHeadView(@NonNull CallHeadViewHolder holder, @NonNull CallInfo callInfo) {
		int state = getCallHeadState(callInfo);

		holder.statusIcon.setImageDrawable(getStatusIcon(state));

		// Dim the opacity of the call head for held calls
		if (state == STATE_HELD_CALL || state == STATE_HELD_CONFERENCE) {
			((WindowManager.LayoutParams) holder.container.getLayoutParams()).alpha = ALPHA_DIMMED;
		}
		else {
			((WindowManager.LayoutParams) holder.container.getLayoutParams()).alpha = ALPHA_OPAQUE;
		}

		// If there was an existing update event for the same call, cancel it
		cancelAsyncOperation(callInfo.getCallId());
		ContactsApi contactsApi = mController.getContactsCtrl()
				.getEvents()
				.getContactsApi();
		// A null Disposable is stored when contacts are unavailable; cancelAsyncOperation skips
		// null entries.
		Disposable asyncOperation = (contactsApi == null) ? null : contactsApi.findPhotoForNumber(callInfo.getSearchData(), new int[]{mHeadSize, mHeadSize})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((bitmap) -> {
					try {
						if (holder.container.isAttachedToWindow()) {
							holder.mainPhoto.setImageBitmap(prepareCirclePhoto(bitmap));
							mWindowManager.updateViewLayout(holder.container, holder.container.getLayoutParams());
						}
					}
					catch (Throwable t) {
						Log.e(TAG, "updateCallHeadView: Failed to update call head", t);
					}
				}, (throwable) -> Log.e(TAG, "An error has occurred while fetching the contact bitmap", throwable));

		mAsyncOperations.put(callInfo.getCallId(), asyncOperation);

		mWindowManager.updateViewLayout(holder.container, holder.container.getLayoutParams());
	}

	@NonNull
	private WindowManager.LayoutParams createCallHeadParams() {
		int layout = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layout =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				layout,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		params.windowAnimations = android.R.style.Animation_Translucent;
		params.gravity = Gravity.TOP | Gravity.START;
		params.width = mHeadSize;
		params.height = mHeadSize;

		// The map already includes the head being placed. Example with margin 16 and height 120:
		// the first head gets count 1 and y = 136; the second gets count 3 and y = 376; the third
		// gets count 4 and y = 496.
		int headCount = (mCallHeads.size() > 1) ? (mCallHeads.size() + 1) : 1;
		int margin = getContext().getResources().getDimensionPixelSize(R.dimen.fab_margin);
		params.x = margin;
		params.y = margin + params.height * headCount;

		return params;
	}

	@SuppressLint("RtlHardcoded")
	@NonNull
	private WindowManager.LayoutParams createHangupViewParams() {
		int layout = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layout =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				layout,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		params.windowAnimations = android.R.style.Animation_InputMethod;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.height = Math.round(100 * getContext().getResources().getDisplayMetrics().density);

		return params;
	}

	@NonNull
	private HangupViewHolder createHangupView() {
		ViewGroup wrapper = (ViewGroup) mLayoutInflater.inflate(R.layout.call_head_hangup, null, false);
		HangupViewHolder holder = new HangupViewHolder(wrapper);

		wrapper.setTag(holder);

		return holder;
	}

	/**
	 * isTouchingHangupIcon is set while a dragged finger is within mHeadSize of the icon center,
	 * and is read on release.
	 */
	private class HangupViewHolder {
		@NonNull
		ViewGroup container;
		@NonNull
		ImageView hangupIcon;

		boolean isTouchingHangupIcon;

		HangupViewHolder(@NonNull ViewGroup theContainer) {
			container = theContainer;
			hangupIcon = (ImageView) container.findViewById(R.id.call_head_hangup_icon);
		}

		/**
		 * Mutates windowLocation into the icon center and swaps the image only on transitions.
		 * Example: an icon at (500,1800) sized 100 has center (550,1850); a finger at (600,1900)
		 * is about 70.7 away, below a size of 150, so it becomes active.
		 */
		void updateTouchRegion(@NonNull @Size(2) int[] windowLocation, float x, float y) {
			windowLocation[0] += hangupIcon.getWidth() / 2;
			windowLocation[1] += hangupIcon.getHeight() / 2;

			float distance = (float) Math.sqrt(Math.pow(windowLocation[0] - x, 2) + Math.pow(windowLocation[1] - y, 2));
			if (!isTouchingHangupIcon && distance < mHeadSize) {
				isTouchingHangupIcon = true;
				hangupIcon.setImageResource(R.drawable.fab_hangup_active);
			}
			else if (isTouchingHangupIcon && distance >= mHeadSize) {
				isTouchingHangupIcon = false;
				hangupIcon.setImageResource(R.drawable.fab_hangup_idle);
			}
		}
	}

	/**
	 * Stored as the head container's tag so update and touch paths can reach the photo and badge
	 * views.
	 */
	private class CallHeadViewHolder {
		@NonNull
		ViewGroup container;
		@NonNull
		ImageView mainPhoto;
		@NonNull
		ImageView statusIcon;

		CallHeadViewHolder(@NonNull ViewGroup theContainer) {
			container = theContainer;
			mainPhoto = (ImageView) container.findViewById(R.id.call_head_item_photo);
			statusIcon = (ImageView) container.findViewById(R.id.call_head_item_status);
		}
	}

	private void addCallHead(@NonNull CallInfo callInfo) {
		ViewGroup wrapper = createCallHeadView(callInfo).container;
		wrapper.setVisibility(mShowHeads ? View.VISIBLE : View.GONE);

		// The map insert must come before createCallHeadParams, whose vertical offset depends on
		// the map size including this head.
		mCallHeads.put(wrapper.getId(), wrapper);
		mWindowManager.addView(wrapper, createCallHeadParams());
	}

	/**
	 * Visibility follows mShowHeads; the view is added only when it is not already showing.
	 */
	private void showHangupView() {
		if (mHangupView == null) {
			mHangupView = createHangupView().container;
			mHangupView.setLayoutParams(createHangupViewParams());
		}

		mHangupView.setVisibility(mShowHeads ? View.VISIBLE : View.GONE);

		if (!mIsShowingHangup) {
			mWindowManager.addView(mHangupView, mHangupView.getLayoutParams());
			mIsShowingHangup = true;
		}
	}

	/**
	 * The icon resets to idle so the next drag starts unhighlighted; nothing happens if the target
	 * is not showing.
	 */
	private void hideHangupView() {
		if (mIsShowingHangup) {
			HangupViewHolder holder = (HangupViewHolder) mHangupView.getTag();
			holder.hangupIcon.setImageResource(R.drawable.fab_hangup_idle);

			mWindowManager.removeView(mHangupView);
			mIsShowingHangup = false;
		}
	}

	/**
	 * Null or ended calls give INVALID; a conference wins over incoming or outgoing, and hold is
	 * checked before video. Example: a conference on remote hold is HELD_CONFERENCE; a video call
	 * not sending video is IN_CALL.
	 */
	private int getCallHeadState(@Nullable CallInfo callInfo) {
		int result;

		if (callInfo != null && callInfo.getState() != CallInfo.ECallState.ENDED) {
			if (callInfo.isConference() && (callInfo.isLocalHold() || callInfo.isRemoteHold())) {
				result = STATE_HELD_CONFERENCE;
			}
			else if (callInfo.isConference()) {
				result = STATE_CONFERENCE;
			}
			else if (callInfo.getState() == CallInfo.ECallState.INCOMING) {
				result = STATE_INCOMING_CALL;
			}
			else if (callInfo.getState() == CallInfo.ECallState.OUTGOING) {
				result = STATE_OUTGOING_CALL;
			}
			else {
				if (callInfo.isLocalHold() || callInfo.isRemoteHold()) {
					result = STATE_HELD_CALL;
				}
				else if (callInfo.isVideo() && callInfo.isSendingVideo()) {
					result = STATE_VIDEO;
				}
				else {
					result = STATE_IN_CALL;
				}
			}
		}
		else {
			// Missing or ended call
			result = INVALID;
		}

		return result;
	}

	/**
	 * The exit animation is switched before hangup is requested; the window itself is removed in
	 * onCallEnded.
	 */
	private void notifyCallHeadHangup(@NonNull ViewGroup callHead) {
		((WindowManager.LayoutParams) callHead.getLayoutParams()).windowAnimations = android.R.style.Animation_InputMethod;
		mWindowManager.updateViewLayout(callHead, callHead.getLayoutParams());
		mController.getPhoneCtrl().getEvents()
				.getCallsApi().hangup(callHead.getId());
	}

	private void fireOnHeadClicked(int callId, View view) {
		// The call id comes from the head's view id.
		notifyObserver(observer -> observer.onHeadClicked(callId, view));
	}

	private boolean checkCallHeadsSetting() {
		return mController.getSettingsCtrl()
				.getEvents()
				.getBool(ESetting.UseCallHeads);
	}

	/**
	 * Before Android M the overlay permission is granted at install, so only M and later query
	 * canDrawOverlays.
	 */
	private boolean checkCallHeadsPermission() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| Settings.canDrawOverlays(getContext());
	}

	/**
	 * View work is deferred through post; onCallEnded is not gated by permission or setting, so
	 * existing heads still get removed.
	 */
	private final ICallsApiListener mCallsListener = new CallsApiAdapter() {
		@Override
		public void onNewCall(@NonNull CallInfo newCall, boolean firstOne) {
			if (checkCallHeadsPermission() && checkCallHeadsSetting()) {
				// The first call resets the flag, so its head starts hidden until showCallHeads
				// runs.
				if (firstOne) {
					mShowHeads = false;
				}

				post(() -> addCallHead(newCall));
			}
		}

		@Override
		public void onCallUpdated(@NonNull CallInfo call) {
			if (checkCallHeadsPermission() && checkCallHeadsSetting()) {
				post(() -> {
					ViewGroup callHead = mCallHeads.get(call.getCallId());
					if (callHead != null) {
						callHead.setVisibility(mShowHeads ? View.VISIBLE : View.GONE);
						updateCallHeadView((CallHeadViewHolder) callHead.getTag(), call);
					}
				});
			}
		}

		@Override
		public void onCallEnded (@NonNull CallInfo endedCall, boolean noMoreCalls) {
			// Disposed immediately, before the posted removal, so a pending photo callback does
			// not update a head being torn down.
			cancelAsyncOperation(endedCall.getCallId());

			post(() -> {
				// After the last call, the visibility flag is cleared and the hangup target is
				// removed.
				if (noMoreCalls) {
					mShowHeads = false;
					hideHangupView();
				}

				ViewGroup callHead = mCallHeads.get(endedCall.getCallId());
				mCallHeads.remove(endedCall.getCallId());

				if (callHead != null) {
					// Tag and touch listener are cleared before the window is removed.
					callHead.setTag(null);
					callHead.setOnTouchListener(null);
					mWindowManager.removeView(callHead);
				}
			});
		}
	};
}
