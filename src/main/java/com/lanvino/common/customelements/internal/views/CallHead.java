/*
 * A round caller avatar with a small status icon in its bottom-right corner, tied to one
 * CallHeadData. The constructor fixes the size at 72 dp, stores the controller and data, then
 * builds the image and icon children. setHeadImage later scales the picture, crops it to a circle
 * and adds a blurred shadow. Identity comes from the data: the view id, equals and hashCode all
 * use the head's hash or equality, and a click activates the head.
 */
package com.lanvino.common.customelements.internal.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.callhead.CallHeadData;
import com.lanvino.common.controller.callhead.ICallHeadCtrlActions;
import com.lanvino.common.util.Log;

@SuppressLint("ViewConstructor")
public class CallHead extends RelativeLayout {

    /**
     * Fraction of the view size used as shadow margin around the circular image.
     */
    public static final double IMAGE_MARGIN = 0.1;

    private static final int INVALID = -1;
    private static final int IN_CALL = 0;
    private static final int ON_HOLD = 1;
    private static final int VIDEO = 2;

    /**
     * ARGB value: black with alpha 0x90, so the shadow is partly transparent.
     */
    public static final int SHADOW_COLOR = 0x90000000;

    public static final String ACTIVITY_ANIM_KEY = "CALL_HEAD_ACTIVITY_ANIM";

    private CallHeadData mHead;
    private ICallHeadCtrlActions mCallHeadC;

    private ImageView mImage;
    private ImageView mIcon;

    private int mSize;

    public CallHead(Context context, CallHeadData head, ICallHeadCtrlActions controller) {
        super(context);

        final float density = getResources().getDisplayMetrics().density;
        // 72 dp in pixels, truncated; at density 2 this is 144.
        mSize = (int) (72 * density);
        setController(controller);
        // setHead derives the view id from the head's hash, so the head must be non-null at this
        // call.
        setHead(head);

        initializeHeadViews(context);

        if (mHead == null) {
            throw new IllegalArgumentException("CallHead must be non-null!");
        }
    }

    private void initializeHeadViews(Context context) {
        mImage = new ImageView(context);
        mIcon = new ImageView(context);

        mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        RelativeLayout.LayoutParams imageLP =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mImage, imageLP);

        updateIcon();

        LayoutParams icoLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon is a third of the head: 48 px when mSize is 144.
        icoLp.width = mSize / 3;
        icoLp.height = mSize / 3;
        icoLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        icoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mIcon, icoLp);
        // Keeps the icon drawn over the full-size image.
        mIcon.bringToFront();
    }

    public void setController(ICallHeadCtrlActions controller) {
        this.mCallHeadC = controller;
    }

    public CallHeadData getHead() {
        return mHead;
    }

    public void setHead(CallHeadData head) {
        mHead = head;
        // The view id follows the data's hash, so two heads for equal data share an id.
        setId(mHead.hashCode());
    }

    public void setHeadImage(Bitmap image) {
        if (image != null) {
            // Scales to mSize - 2 on each side before cropping; with mSize 144 the circle is 142
            // px and the shadow step grows it to 156 px. A null image is ignored, leaving the
            // previous picture.
            mImage.setImageBitmap(getCircleBitmap(Bitmap.createScaledBitmap(image, mSize - 2, mSize - 2, true)));
            invalidate();
            requestLayout();
        }
    }

    public void updateIcon() {
        int state = IN_CALL;

        int iconDrawable;
        // With state set to IN_CALL, the on-call drawable is used; unknown values fall into the
        // same branch through default.
        switch (state) {
            default:
            case IN_CALL:
                iconDrawable = R.drawable.fab_oncall_notification;
                break;
            case VIDEO:
                iconDrawable = R.drawable.fab_videocall_notification;
                break;
            case ON_HOLD:
                iconDrawable = R.drawable.fab_onhold_notification;
                break;
            case INVALID:
                iconDrawable = R.drawable.transparent;
                break;
        }
        mIcon.setImageResource(iconDrawable);
    }

    @SuppressLint("NewApi")
    public Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output;

        if (bitmap == null) {
            output = null;
        } else {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // ARGB_8888 keeps an alpha channel, so pixels outside the clip stay transparent.
                output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final Path clip = new Path();
                // Circle centered on the middle pixel with radius half the shorter side, so a
                // non-square bitmap is cut to the largest centered circle.
                clip.addCircle((width - 1) / 2f, (height - 1) / 2f, Math.min(width, height) / 2f, Path.Direction.CCW);

                canvas.clipPath(clip);

                // Source and destination rectangles are the same size, so the bitmap is copied
                // without scaling.
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));

                output = addShadow(output);
            } catch (OutOfMemoryError e) {
                Log.e("View", "Out of memory while cropping to circle", e);
                Toast.makeText(getContext(), "Low memory", Toast.LENGTH_SHORT).show();
                // On low memory the uncropped input is returned, after a log entry and a short
                // toast.
                return bitmap;
            }
        }
        return output;
    }

    private Bitmap addShadow(final Bitmap bm) {
        // Shadow margin in pixels, split evenly on both sides: with mSize 144 it is 14, so the
        // bitmap grows by 14 and is drawn at offset 7, which is also the blur radius.
        final int shadow = (int) (IMAGE_MARGIN * mSize);
        int dstWidth = bm.getWidth() + shadow;
        int dstHeight = bm.getHeight() + shadow;
        int shadowXY = shadow / 2;
        int shadowColor = SHADOW_COLOR;

        Bitmap mAlpha = bm.extractAlpha();
        Bitmap mShadowBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(mShadowBitmap);
        Paint mPaint = new Paint();
        mPaint.setColor(shadowColor);

        BlurMaskFilter filter = new BlurMaskFilter(shadowXY, BlurMaskFilter.Blur.OUTER);
        mPaint.setMaskFilter(filter);

        // The alpha mask is drawn with an outer blur, which paints only outside the shape's edge;
        // the original image is then drawn at the same offset on top of it.
        mCanvas.drawBitmap(mAlpha, shadowXY, shadowXY, mPaint);
        mCanvas.drawBitmap(bm, shadowXY, shadowXY, null);
        return mShadowBitmap;
    }

    @Override
    public String toString() {
        return "CallHeadImage[" + getId() + "]:" + mHead.toString();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // super runs any click listener first; the head is activated after, and the click is
        // always reported as handled.
        mHead.activate();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallHead callHead = (CallHead) o;

        // Equality and hashCode both rest on the head, keeping them consistent with each other and
        // with the view id.
        return mHead.equals(callHead.mHead);
    }

    @Override
    public int hashCode() {
        return mHead.hashCode();
    }
}
