package com.lanvino.common.uiframework.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.popups.ScreenHolder;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;

/**
 * A dialog that hosts one framework screen: the screen is shown into the dialog's container through
 * the activity's ScreenManager (so it goes through the usual screen lifecycle) and is hidden again
 * when the dialog is dismissed.
 * <p>
 * The UI type (style) chooses the dialog's size: {@link #STYLE_DEFAULT} wraps the screen,
 * {@link #STYLE_WIDE} fills the width, {@link #STYLE_FULLSCREEN} fills the window and
 * {@link #STYLE_PLAIN} wraps the screen without a title. A bottom sheet sits at the bottom and fills
 * the width; an anchored dialog is a popup next to its anchor view, with an arrow pointing at it,
 * {@link #ANCHORED_WIDTH_DP} wide unless the caller sets its width.
 */
public class ScreenHolderDialog extends AppCompatDialog implements ScreenHolder {

    public static final int STYLE_PLAIN = -1;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_WIDE = 4;
    public static final int STYLE_FULLSCREEN = 8;

    /** Arrow directions for anchored dialogs: the arrow points up (dialog below the anchor) or down. */
    public static final int ARROW_UP = 0;
    public static final int ARROW_DOWN = 1;

    private static final int ARROW_SIZE_DP = 10;
    /** An anchored dialog's width when the caller sets none: its screen's content would wrap to a strip. */
    private static final int ANCHORED_WIDTH_DP = 360;

    private final Activity mActivity;
    private final int mStyle;
    private final boolean mBottomSheet;
    private final FrameLayout mContainer;
    private final LinearLayout mRoot;
    private IScreenEnum mScreenEnum;
    private AbstractScreen mScreen;

    private View mAnchorView;
    private int mGravity = Gravity.BOTTOM;
    private int mArrowColor = Color.TRANSPARENT;
    private int mArrowDirection = -1;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected ScreenHolderDialog(@NonNull Activity activity, int style, boolean bottomSheet, boolean showTitle) {
        super(activity);
        mActivity = activity;
        mStyle = style;
        mBottomSheet = bottomSheet;
        if (!showTitle || style == STYLE_PLAIN || bottomSheet) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mRoot = new LinearLayout(activity);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mContainer = new FrameLayout(activity);
        mRoot.addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mRoot);
    }

    /** A dialog of the given UI type; bottomSheet puts it at the bottom of the window. */
    @NonNull
    public static ScreenHolderDialog createDialog(@NonNull Activity activity, int screenUiType, boolean bottomSheet) {
        return new ScreenHolderDialog(activity, screenUiType, bottomSheet, true);
    }

    @NonNull
    public static ScreenHolderDialog createBottomSheet(@NonNull Activity activity) {
        return createDialog(activity, STYLE_DEFAULT, true);
    }

    @NonNull
    public static Builder builder(@NonNull Activity activity) {
        return new Builder(activity);
    }

    @NonNull
    public ScreenHolderDialog putScreen(@NonNull IScreenEnum screenEnum) {
        return putScreen(screenEnum, null);
    }

    /** Shows the screen in this dialog, replacing the one it held. */
    @NonNull
    public ScreenHolderDialog putScreen(@NonNull IScreenEnum screenEnum, @Nullable Bundle bundle) {
        ScreenManager manager = getScreenManager();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mStyle == STYLE_FULLSCREEN ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        manager.synchronousShow(screenEnum, mContainer, params, this, bundle);
        mScreenEnum = screenEnum;
        mScreen = manager.getScreen(screenEnum);
        return this;
    }

    /** The screen this dialog holds, or null when it holds none. */
    @Nullable
    public AbstractScreen getScreen() {
        return mScreen;
    }

    @NonNull
    private ScreenManager getScreenManager() {
        return ((AbstractActivity) mActivity).getNewScreenManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (mStyle == STYLE_FULLSCREEN) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (mStyle == STYLE_WIDE || mBottomSheet) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        } else {
            window.setLayout(mWidth, mHeight);
        }
        if (mBottomSheet) {
            window.setGravity(Gravity.BOTTOM);
        } else if (mAnchorView != null) {
            placeNextToAnchor(window);
        }
    }

    private void placeNextToAnchor(@NonNull Window window) {
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        boolean above = mGravity == Gravity.TOP;
        if (above && mRoot.getMeasuredHeight() == 0) {
            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            mRoot.measure(mWidth > 0 ? View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    mHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP | Gravity.START;
        attributes.x = Math.max(0, location[0] + (mAnchorView.getWidth() - mWidth) / 2);
        attributes.y = above ? Math.max(0, location[1] - mRoot.getMeasuredHeight()) : location[1] + mAnchorView.getHeight();
        window.setAttributes(attributes);
    }

    /** Puts a small triangle of the arrow colour between the anchor and the dialog's content. */
    private void addArrow() {
        if (mAnchorView == null || mArrowColor == Color.TRANSPARENT) {
            return;
        }
        int direction = mArrowDirection != -1 ? mArrowDirection : (mGravity == Gravity.TOP ? ARROW_DOWN : ARROW_UP);
        int size = (int) (ARROW_SIZE_DP * mActivity.getResources().getDisplayMetrics().density);
        Path path = new Path();
        if (direction == ARROW_UP) {
            path.moveTo(0, size);
            path.lineTo(size, 0);
            path.lineTo(2 * size, size);
        } else {
            path.moveTo(0, 0);
            path.lineTo(size, size);
            path.lineTo(2 * size, 0);
        }
        path.close();
        ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, 2 * size, size));
        triangle.getPaint().setColor(mArrowColor);
        View arrow = new View(mActivity);
        arrow.setBackground(triangle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * size, size);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mRoot.addView(arrow, direction == ARROW_UP ? 0 : mRoot.getChildCount(), params);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void setContainerBackground(int color) {
        mContainer.setBackgroundColor(color);
    }

    /**
     * Back press that reached the screen owning this dialog: the held screen handles it first, else
     * the dialog closes.
     * @return true if the dialog was showing and handled it
     */
    public boolean onBackPressed(boolean removeScreens) {
        if (!isShowing()) {
            return false;
        }
        if (mScreen != null && mScreen.onBackPressed(removeScreens)) {
            return true;
        }
        dismiss();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mScreen != null && mScreen.onBackPressed(false)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AbstractScreen screen = mScreen;
        mScreen = null;
        if (screen != null && !mActivity.isDestroyed()) {
            ScreenManager manager = getScreenManager();
            if (!manager.isDestroyed()) {
                manager.hide(screen, mContainer);
            }
            screen.setScreenHolderDialog(null);
            screen.onScreenHolderDialogDismissed();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mScreenEnum + "]";
    }

    /** Builds a ScreenHolderDialog holding one screen. */
    public static class Builder {
        private final Activity mActivity;
        private IScreenEnum mScreen;
        private Bundle mBundle;
        private int mStyle = STYLE_DEFAULT;
        private boolean mBottomSheet;
        private boolean mShowTitle = true;
        private View mAnchorView;
        private Integer mGravity;
        private Integer mArrowColor;
        private int mArrowDirection = -1;
        private Integer mWidth;
        private Integer mHeight;
        private Integer mBackgroundColor;
        private IScreenEnum mResultDestination;

        Builder(@NonNull Activity activity) {
            mActivity = activity;
        }

        public Builder screen(@NonNull IScreenEnum screen) {
            mScreen = screen;
            return this;
        }

        public Builder bundle(@Nullable Bundle bundle) {
            mBundle = bundle;
            return this;
        }

        public Builder style(int style) {
            mStyle = style;
            return this;
        }

        public Builder bottomSheet() {
            mBottomSheet = true;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            mShowTitle = showTitle;
            return this;
        }

        public Builder anchorView(@Nullable View anchorView) {
            mAnchorView = anchorView;
            return this;
        }

        /** Gravity.TOP puts an anchored dialog above its anchor, anything else below. */
        public Builder gravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            mArrowColor = arrowColor;
            return this;
        }

        /** {@link #ARROW_UP} or {@link #ARROW_DOWN}; by default the arrow points at the anchor. */
        public Builder arrowDirection(int arrowDirection) {
            mArrowDirection = arrowDirection;
            return this;
        }

        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
            return this;
        }

        /** The screen that receives what the held screen publishes as its result. */
        public Builder resultDestination(@Nullable IScreenEnum destination) {
            mResultDestination = destination;
            return this;
        }

        @NonNull
        public ScreenHolderDialog build() {
            if (mScreen == null) {
                throw new IllegalStateException("A ScreenHolderDialog needs a screen");
            }
            ScreenHolderDialog dialog = new ScreenHolderDialog(mActivity, mStyle, mBottomSheet, mShowTitle && mAnchorView == null);
            dialog.mAnchorView = mAnchorView;
            if (mGravity != null) dialog.mGravity = mGravity;
            if (mArrowColor != null) dialog.mArrowColor = mArrowColor;
            dialog.mArrowDirection = mArrowDirection;
            if (mWidth != null) dialog.mWidth = mWidth;
            else if (mAnchorView != null) dialog.mWidth = (int) (ANCHORED_WIDTH_DP * mActivity.getResources().getDisplayMetrics().density);
            if (mHeight != null) dialog.mHeight = mHeight;
            if (mBackgroundColor != null) dialog.setContainerBackground(mBackgroundColor);
            dialog.addArrow();

            Bundle bundle = mBundle;
            if (mResultDestination != null) {
                bundle = bundle == null ? new Bundle(1) : bundle;
                bundle.putString(ScreenManager.KEY_RESULT_DESTINATION, mResultDestination.name());
            }
            return dialog.putScreen(mScreen, bundle);
        }
    }
}
