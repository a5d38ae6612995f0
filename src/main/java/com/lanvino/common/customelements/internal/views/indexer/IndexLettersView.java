package com.lanvino.common.customelements.internal.views.indexer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.helpers.BiMap;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.Log;

import java.util.Locale;

/**
 * "Reimplementation" of {@link FastScroller}.
 * This one is painting its own list of letters, which can be assigned by users.
 * Each letter is pointing to the item index in {@link ListView} below.<br><br>
 * Also implements {@link SectionIndexer} API.<br><br>
 */
public class IndexLettersView extends View implements SectionIndexer {

	private static final String  TAG             = IndexLettersView.class.getSimpleName();
	public static final  float   SIZE_INCREMENT  = 0.5F;
	private static final float   WIDTH_FACTOR    = 0.9F;
	private static final float   SCALE_FACTOR    = 0.75F;
	private static final int     DEFAULT_COLOR   = Color.BLACK;
	public static final  String  DEFAULT_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	@NonNull
	private              String  mAlphabet        = DEFAULT_ALPHABET;

	private boolean                   mSectionsReady;
	@Nullable private BiMap<Character, Integer> mIndexLetterSections;
	private char[]                    mDrawingText  = new char[] { '#' };
	private Paint                     mPaint;
	private PointF                    mLetterDimens;
	private int                       mStartY;
	private int                       mTextColor    = DEFAULT_COLOR;
	private int                       mPadding;
	private int                       mWidth;
	private int                       mHeight;
	private float                     mTextHeight;
	@Nullable private DragListener          mDragListener;
	@Nullable private SectioningFinishedListener mIndexingListener;
	private           Handler               mHandler;
	private           Thread                mIndexingThread;

	public IndexLettersView(final Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	public IndexLettersView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public IndexLettersView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle, 0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public IndexLettersView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context, attrs, defStyle, defStyleRes);
	}

	private void init(final Context context, final AttributeSet attrs, final int defStyle,
	                  final int defStyleRes) {
		mHandler = new Handler();
		final TypedArray a =
				context.obtainStyledAttributes(attrs, R.styleable.IndexLettersView, defStyle, defStyleRes);
		mAlphabet = a.getString(R.styleable.IndexLettersView_alphabet);
		if (mAlphabet == null || mAlphabet.trim().isEmpty()) {
			mAlphabet = DEFAULT_ALPHABET;
		} else {
			mAlphabet = mAlphabet.trim().toUpperCase(Locale.getDefault()) + '#';
		}
		mTextColor = a.getColor(R.styleable.IndexLettersView_text_color, mTextColor);
		a.recycle();
		mPadding = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
		mLetterDimens = new PointF(0, 0);
		mPaint = new Paint();
		mPaint.setColor(mTextColor);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setLinearText(true);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int desiredWidth = getContext().getResources().getDimensionPixelSize(R.dimen.scroll_bar_width);
		int desiredHeight = getContext().getResources().getDimensionPixelSize(R.dimen.scroll_bar_min_height);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			mWidth = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			mWidth = Math.min(desiredWidth, widthSize);
		} else {
			mWidth = desiredWidth;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			mHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			mHeight = Math.min(desiredHeight, heightSize);
		} else {
			mHeight = desiredHeight;
		}
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		calculateSizes();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent e) {
		super.onTouchEvent(e);
		// On API 21+ a down event places the ripple hotspot and pulses the pressed state once,
		// giving touch feedback without keeping the view pressed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && e.getAction() == MotionEvent.ACTION_DOWN) {
			if (getBackground() != null) {
				getBackground().setHotspot(e.getX(), e.getY());
			}
			setPressed(true);
			setPressed(false);
		}
		if (mDragListener != null) {
			//touch here means that it will be received anywhere in IndexLetterView!
			float pressPoint = e.getY() / mHeight;
			if (pressPoint < 0.0F) {
				pressPoint = 0.0F;
			} else if (pressPoint > 1.0F) {
				pressPoint = 1.0F;
			}
			mDragListener.onFingerDrag(pressPoint);
		}
		// Always consuming the event keeps the whole drag gesture coming to this view.
		return true;
	}

	/**
	 * Setter
	 * @see DragListener
	 * @param dragListener ListView's scrolling trigger
	 */
	public void setDragListener(final DragListener dragListener) {
		this.mDragListener = dragListener;
	}

	/**
	 * Returns the item index in list for percentual position of finger press.<br>
	 * @param y y-position as a percentage of view height. 0.5 means middle of view
	 * @return percentual position of finger press converted to corresponding position in contacts list.
	 * Returns 0 if didn't found anything. Returns 0 if there's nothing to show (empty list).
	 */
	public int getPositionForHeight(final float y) {
		// The fraction maps evenly onto letters; with 27 letters, 0.5 gives index 13. A fraction
		// of exactly 1.0 would give 27, so it is clamped to the last letter.
		int charPosition = (int)Math.floor(mAlphabet.length() * y);
		if (charPosition >= mAlphabet.length()) {
			charPosition = mAlphabet.length() - 1;
		}
		final char letter = mAlphabet.charAt(charPosition);
		return getPositionForLetter(letter);
	}

	/**
	 * Returns the index of sought item of contacts list.<br>
	 * Its just an enhancement of {@link BiMap#get(Object)}.
	 * @param letter to sought in contacts list.
	 * @return position for provided letter or closest one.
	 * Returns 0 if didn't found anything. Returns 0 if there's nothing to show (empty list).
	 */
	public synchronized int getPositionForLetter(char letter) {
		// Requires indexing to have finished at least once; mIndexLetterSections is null before
		// that and would throw here.
		int positionInAlphabet = mAlphabet.indexOf(letter);
		//start looking for last letter before provided one, if none available do nothing.
		while (mIndexLetterSections.get(letter) == null && positionInAlphabet >= 0) {
			positionInAlphabet--;
			if (positionInAlphabet >= 0) {
				letter = mAlphabet.charAt(positionInAlphabet);
			}
		}
		return mIndexLetterSections.get(letter) != null ? mIndexLetterSections.get(letter).mItem2 : 0;
	}

	/**
	 * Computes the final dimensions, which will be used for drawing letters' separators!
	 * Nothing tricky here, just plain trivial stupid math...
	 */
	private void calculateSizes() {
		final int totalHeightAvailable = mHeight - mPadding * 2;
		// Drawing starts two paddings down while only two paddings are subtracted in total, so the
		// last letter sits close to the bottom edge.
		mStartY = mPadding * 2;
		// Each letter gets 75% of its equal share of height; onDraw spaces rows by mTextHeight *
		// 4/3, which restores the full share per row.
		mTextHeight = (float)totalHeightAvailable / mAlphabet.length() * SCALE_FACTOR;
		// 'M' serves as the width and height reference for sizing every letter.
		final float textSize = determineMaxTextSizePx(new char[] { 'M' }, mTextHeight);
		mPaint.setTextSize(textSize);
	}

	/**
	 * Not tricky way of getting optimal tezt size, but a simple brute trial-and-error algorithm.
	 * @param sizeExample text example
	 * @param maxHeight   max height of text
	 * @return text size in pixels which suits best
	 */
	private float determineMaxTextSizePx(final char[] sizeExample, final float maxHeight) {
		// Grows the size in 0.5 px steps until the sample reaches the height limit or 90% of the
		// view width. The returned size is one step past the last one measured, so it can slightly
		// exceed the limit.
		float textSize = 1;
		do {
			mPaint.setTextSize(textSize);
			calculateTextSize(sizeExample, mLetterDimens);
			textSize = textSize + SIZE_INCREMENT;
		} while (mLetterDimens.y < maxHeight && mLetterDimens.x < mWidth * WIDTH_FACTOR);
		return textSize;
	}

	/**
	 * @param text example of text to be drawn
	 * @param outSize size placeholder for width and height of text, after its drawing
	 */
	private void calculateTextSize(final char[] text, final PointF outSize) {
		final float widthPx = mPaint.measureText(text, 0, 1);
		final Rect textBounds = new Rect();
		mPaint.getTextBounds(text, 0, 1, textBounds);
		final float heightPx = textBounds.height();
		outSize.x = widthPx;
		outSize.y = heightPx;
	}

	/**
	 * Draws the letters of the alphabet one below another.
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mAlphabet.length(); i++) {
			mDrawingText[0] = mAlphabet.charAt(i);
			canvas.drawText(mDrawingText, //text
					0, //index
					1, //count
					mWidth / 2.0F, //x
					mStartY + i * mTextHeight * 1.3333334F, //y
					mPaint //paint
			);
		}
	}

	/**
	 * @return String containing alphabet which this view represents
	 */
	public String getAlphabet() {
		return mAlphabet;
	}

	/**
	 * Setter
	 * @param alphabet  alphabet to be shown in grid.
	 */
	public void setAlphabet(final String alphabet) {
		// Unlike the XML attribute, this value is not trimmed or upper-cased, and a null argument
		// turns into "null#".
		mAlphabet = alphabet + '#'; //always provide one extra!
		calculateSizes();
		invalidate();
	}

	public int getTextColor() {
		return mTextColor;
	}

	/**
	 * Setter for color of lettering.
	 * @param textColor color responsible for font color.
	 */
	public void setTextColor(final int textColor) {
		this.mTextColor = textColor;
		mPaint.setColor(mTextColor);
		invalidate();
	}

	/**
	 * Stopping all things which may be left if this view is gone.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopIndexing();
	}

	@Override
	public void setFinishedListener(@Nullable final SectioningFinishedListener listener) {
		mIndexingListener = listener;
	}

	/**
	 * Starts the heavy indexing in bckground thread,
	 * *even if there was one before* - just in case if user forgets to call {@link #stopIndexing()}!
	 * @param completeList
	 */
	@Override
	public void scheduleIndexing(@NonNull ISimpleDataProvider<? extends IndexedItem> completeList) {
		// Any earlier run is stopped first so two threads never publish sections for the same
		// view.
		stopIndexing();
		mIndexingThread = new Thread(new IndexingOperation(completeList), "SectionIndexerThread");
		// A daemon thread does not keep the process alive if indexing is still running at exit.
		mIndexingThread.setDaemon(true);
		mIndexingThread.start();
	}

	/**
	 * Stops the thread from previous session.
	 */
	@Override
	public void stopIndexing() {
		// Sections are marked not ready immediately, before the old thread has actually ended.
		mSectionsReady = false;
		if (mIndexingThread != null && mIndexingThread.isAlive()) {
			try {
				// Interruption is only a request; the loop checks it between items, so an item
				// being read still completes.
				mIndexingThread.interrupt();
			} catch (Exception e) {
				Log.w(TAG, "Cannot interrupt thread!", e);
			}
		}
		mIndexingThread = null;
	}

	/**
	 * @return <b>true</b> if all {@link Section}s are ready to perform {@link BiMap#get(Object)}
	 */
	public boolean isSectionsReady() {
		return mSectionsReady;
	}

	/**
	 * Sections indexer thread.
	 * Provided {@link ISimpleDataProvider} is no longer needed for the future.
	 */
	private class IndexingOperation implements Runnable {

		private ISimpleDataProvider<? extends IndexedItem> mDataProvider;

		IndexingOperation(@NonNull ISimpleDataProvider<? extends IndexedItem> completeList) {
			this.mDataProvider = completeList;
		}

		private boolean shouldStop() {
			return Thread.currentThread().isInterrupted();
		}

		/**
		 * Indexing loop
		 */
		@Override
		public void run() {
			Log.i(TAG, "Starting section indexing...");
			if (!shouldStop()) {
				final BiMap<Character, Integer> sections = new BiMap<>();
				int size = 0;
				try {
					size = mDataProvider.getItemsCount();
				} catch (Exception ignored) {
				}
				for (int itemIndex = 0; itemIndex < size; itemIndex++) {
					if (shouldStop()) {
						return;
					}
					try {
						final IndexedItem contactListItem = mDataProvider.getItemAt(itemIndex);
						if (contactListItem == null) {
							// A null item ends indexing without publishing, leaving the previous
							// sections and ready flag untouched.
							return;
						}
						Character index = contactListItem.getIndexLetter();
						// Only the first index of each letter is kept, so the list must be sorted
						// by index letter for positions to be meaningful.
						if (!sections.contains(index)) {
							sections.put(index, itemIndex);
						}
					} catch (Exception e) {
						// A failing item is logged and skipped; indexing continues with the next
						// one.
						Log.e(TAG, e.getMessage());
					}
				}
				if (!shouldStop()) {
					// Publishing under the view's lock pairs with the synchronized
					// getPositionForLetter, so lookups see either the old map or the complete new
					// one.
					synchronized (IndexLettersView.this) {
						mIndexLetterSections = sections;
					}
					mSectionsReady = true;
					Log.i(TAG, "Section indexing finished.");
					if (mIndexingListener != null) {
						// The listener is called on the handler's thread, which is the thread that
						// created the view; it is checked again because it may be cleared before
						// the post runs.
						mHandler.post(() -> {
							if (mIndexingListener != null) {
								mIndexingListener.onSectionsReady(sections);
							}
						});
					}
				}
			}
		}
	}
}
