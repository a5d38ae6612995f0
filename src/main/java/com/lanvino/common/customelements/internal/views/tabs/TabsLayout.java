/*
 * Shows a row or column of tabs, each built from a SimpleTab entry in mTabList, and draws a
 * selector line over the selected tab. Every change to the list or its styling runs syncTabViews.
 * It drops child views whose id matches no tab, creates a FrameLayout holding an icon and a badge
 * for each tab that has no view, then restyles child i from tab i, so child order must follow list
 * order. The line's width and left edge come from mLayoutMode, mTabSize and the measured width.
 * They are recomputed in onLayout and on selection changes, and follow the swipe in onPagerMoved.
 * Tab clicks return through onClick, which notifies the listener and swaps the active and normal
 * icons.
 */
package com.lanvino.common.customelements.internal.views.tabs;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Registered as the click listener of every tab view it creates, so all tab clicks arrive in
 * onClick.
 */
public class TabsLayout extends LinearLayout implements View.OnClickListener
{
    private static final String TAG = TabsLayout.class.getSimpleName();

    /**
     * Source retention makes this a lint hint only; the int fields still accept any value, which
     * is why readLayoutMode and setTabLayoutMode check membership themselves.
     */
    @IntDef({LAYOUT_MODE_START,
            LAYOUT_MODE_CENTER,
            LAYOUT_MODE_END,
            LAYOUT_MODE_STRETCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutMode {}

    /**
     * START, CENTER and END give each tab a fixed mTabSize along the main axis and group them at
     * that position; STRETCH gives every tab an equal weight.
     */
    public static final int LAYOUT_MODE_START = 0;
    public static final int LAYOUT_MODE_CENTER = 1;
    public static final int LAYOUT_MODE_END = 2;
    public static final int LAYOUT_MODE_STRETCH = 3;

    private int mLayoutMode             = LAYOUT_MODE_STRETCH;
    /**
     * Stays -1 when the tab_size attribute is absent, and -1 equals LayoutParams.MATCH_PARENT when
     * updateTabView uses it as a size in a non-stretch mode.
     */
    private int mTabSize                = -1;

    private int mIconColorNormal        = 0;
    private int mIconColorActive        = 0;
    /**
     * Opaque light gray by default; passed into every tab background and every recolored icon.
     */
    private int mIconHighlight          = 0xffcccccc;
    /**
     * Zero unless set by attribute or setter. The line is drawn from y=0 down to this height, and
     * a positive value also moves badges below the line in createTabView.
     */
    private int mSelectorLineH;
    /**
     * Index into mTabList; kept in range by setSelectedTab and shifted by the index-based addTab
     * and both removeTab methods.
     */
    private int mSelectedTab;
    /**
     * Taken at construction from layout_height, or from a dimension resource when that is
     * WRAP_CONTENT, then replaced by the real size on every onLayout; fixTabsSize reads it.
     */
    private int mHeight;
    private int mWidth;

    /**
     * Pixel width and x of the selector line. A left value of 0 also means "not yet computed" to
     * calculateSelectorLineLeft.
     */
    private int mSelectorLineW;
    private int mSelectorLineLeft;
    private boolean mShowSelectorLine = true;
    private Paint mSelectorLinePaint;

    private OnTabClickedListener        mOnTabClickListener;
    private List<SimpleTab>             mTabList;
    private Drawable                    mHintBackground;

    public TabsLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        Log.d(TAG, "Constructing " + TAG);

        // With the one-argument constructor attrs is null, so only theme and default-style values
        // are read here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabsLayout, defStyleAttr, defStyleRes);
        mTabSize = typedArray.getDimensionPixelSize(R.styleable.TabsLayout_tab_size, mTabSize);
        mLayoutMode = readLayoutMode(typedArray, mLayoutMode);

        mIconColorNormal = typedArray.getColor(R.styleable.TabsLayout_icon_color_normal, mIconColorNormal);
        mIconColorActive = typedArray.getColor(R.styleable.TabsLayout_icon_color_active, mIconColorActive);
        mIconHighlight = typedArray.getColor(R.styleable.TabsLayout_icon_highlight, mIconHighlight);

        mSelectorLineH = typedArray.getDimensionPixelSize(R.styleable.TabsLayout_selector_line_size, mSelectorLineH);
        mShowSelectorLine = typedArray.getBoolean(R.styleable.TabsLayout_show_selector_line, mShowSelectorLine);
        // The color is kept only inside mSelectorLinePaint.
        int selectorLineColor = typedArray.getColor(R.styleable.TabsLayout_selector_line_color, Color.GRAY);

        mHintBackground = typedArray.getDrawable(R.styleable.TabsLayout_hint_background);
        // Outside the layout editor a missing hint background becomes a red-filtered oval. The
        // editor preview instead gets a plain red drawable and starts on the first tab.
        if( !isInEditMode() ) {
            if( mHintBackground == null ) {
                Drawable defaultHintBack = new ShapeDrawable(new OvalShape());
                defaultHintBack.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                mHintBackground = defaultHintBack;
            }
        } else {
            mHintBackground = new ColorDrawable(Color.RED);
            mSelectedTab = 0;
        }

        // All attribute reads must happen before the array is recycled.
        typedArray.recycle();

        mSelectorLinePaint = new Paint();
        mSelectorLinePaint.setColor(selectorLineColor);
        mSelectorLinePaint.setAntiAlias(true);
        mSelectorLinePaint.setStyle(Paint.Style.FILL);

        // getLayoutDimension returns WRAP_CONTENT when layout_width is absent, so both the missing
        // and the wrap_content case fall back to the list_item_size_smaller dimension.
        // MATCH_PARENT stays -1 until onLayout stores the real size.
        mWidth = getAndroidParams(context, attrs, defStyleAttr, defStyleRes).x;
        if( mWidth == ViewGroup.LayoutParams.WRAP_CONTENT ) {
            mWidth = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        }

        mHeight = getAndroidParams(context, attrs, defStyleAttr, defStyleRes).y;
        if( mHeight == ViewGroup.LayoutParams.WRAP_CONTENT ) {
            mHeight = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        }

        // Must exist before any syncTabViews call, for example from onFinishInflate or addTab.
        mTabList = new ArrayList<>();

        // Uses the orientation LinearLayout already read in its own constructor.
        adjustGravity();

        Log.d(TAG, "Constructed " + TAG);
    }

    /**
     * Reads layout_mode with the given default and checks it against the four constants.
     */
    @LayoutMode
    private int readLayoutMode(TypedArray attributes, int defaultVal)
    {
        // Any value that is not a LAYOUT_MODE_* constant falls back to STRETCH and is logged
        // instead of failing construction.
        int layoutMode = attributes.getInteger(R.styleable.TabsLayout_layout_mode, defaultVal);

        //noinspection WrongConstant
        if( !Arrays.asList(LAYOUT_MODE_START, LAYOUT_MODE_CENTER, LAYOUT_MODE_END, LAYOUT_MODE_STRETCH).contains(layoutMode) ) {
            layoutMode = LAYOUT_MODE_STRETCH;

            Log.e(TAG, "Layout mode set to: " + layoutMode);
        }

        return layoutMode;
    }

    /**
     * Reads the framework layout_width and layout_height through the same style chain as init. The
     * result holds pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants. finally recycles
     * the array even when a read throws.
     */
    private Point getAndroidParams(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes)
    {
        int[] attrs = new int[] {android.R.attr.layout_width, android.R.attr.layout_height};

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrs, defStyle, defStyleRes);

        try {
            int w = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            int h = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);

            return new Point(w, h);
        } finally {
            typedArray.recycle();
        }
    }

    // ---------------------------------------------------

    public void setOnTabClickListener(OnTabClickedListener listener)
    {
        // Only one listener is kept; a new call replaces it, and null is allowed because onClick
        // checks for it.
        mOnTabClickListener = listener;
    }

    /**
     * Horizontal tabs sit on the bottom edge and are pushed to start, center or end. STRETCH
     * shares CENTER's gravity because weighted tabs fill the row anyway. Vertical tabs hug the
     * start edge, and END there pushes them to the bottom. Callers must run this again after
     * mLayoutMode changes.
     */
    private void adjustGravity()
    {
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            switch (mLayoutMode) {
                case LAYOUT_MODE_START:
                    this.setGravity(Gravity.START | Gravity.BOTTOM);
                    break;
                case LAYOUT_MODE_CENTER:
                case LAYOUT_MODE_STRETCH:
                    this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    break;
                case LAYOUT_MODE_END:
                    this.setGravity(Gravity.END | Gravity.BOTTOM);
                    break;
            }
        } else {
            switch (mLayoutMode) {
                case LAYOUT_MODE_START:
                    this.setGravity(Gravity.TOP | Gravity.START);
                    break;
                case LAYOUT_MODE_CENTER:
                case LAYOUT_MODE_STRETCH:
                    this.setGravity(Gravity.CENTER | Gravity.START);
                    break;
                case LAYOUT_MODE_END:
                    this.setGravity(Gravity.START | Gravity.BOTTOM);
                    break;
            }
        }
    }

    /**
     * Set a custom highlight color for the tabs
     * @param iconHighlight color value
     */
    public void setIconHighlight(int iconHighlight)
    {
        mIconHighlight = iconHighlight;
        // syncTabViews reruns updateTabView on every child, rebuilding each background and icon
        // with the new highlight; postInvalidate queues the redraw.
        syncTabViews();
        postInvalidate();
    }

    /**
     * Set a custom background drawable for the hint label
     * @param hintBackground
     */
    public void setHintBackground(Drawable hintBackground)
    {
        mHintBackground = hintBackground;
        syncTabViews();
        postInvalidate();
    }

    /**
     * Set a custom color for the icons when a tab is inactive
     * @param iconColorNormal color value
     */
    public void setIconColorNormal(int iconColorNormal)
    {
        mIconColorNormal = iconColorNormal;
        syncTabViews();
        postInvalidate();
    }

    /**
     * Set a custom color for the icon when a tab is active
     * @param iconColorActive color value
     */
    public void setIconColorActive(int iconColorActive)
    {
        mIconColorActive = iconColorActive;
        syncTabViews();
        postInvalidate();
    }

    /**
     * Set the color for the line that marks the active tab
     * @param selectorLineColor color value
     */
    public void setSelectorLineColor(int selectorLineColor)
    {
        // The paint is read directly by onDraw, so the new color shows on the next draw.
        mSelectorLinePaint.setColor(selectorLineColor);
        syncTabViews();
        postInvalidate();
    }

    /**
     * Set the selector line size; will be drawn at the top of the layout
     * @param selectorLineSize pixel value
     */
    public void setSelectorLineSize(int selectorLineSize)
    {
        // Only tab views created after this call get the matching badge top margin, since
        // updateTabView never touches badge params.
        mSelectorLineH = selectorLineSize;
        syncTabViews();
        postInvalidate();
    }

    /**
     * Set a custom size for each tab
     * @param tabSize pixel value; {@code WRAP_CONTENT} and {@code MATCH_PARENT} are replaced by 0
     */
    public void setTabSize(int tabSize)
    {
        // For example, setTabSize(WRAP_CONTENT) stores 0 and setTabSize(48) stores 48. The size is
        // used for tab params and line width only in the non-stretch modes.
        mTabSize = tabSize == ViewGroup.LayoutParams.WRAP_CONTENT || tabSize == ViewGroup.LayoutParams.MATCH_PARENT ? 0 : tabSize;
        syncTabViews();
        // Must run after syncTabViews, because syncTabViews installs fresh params whose cross axis
        // is MATCH_PARENT; fixTabsSize then writes mHeight or mWidth into them.
        fixTabsSize();
        postInvalidate();
    }

    /**
     * Set a new tab alignment mode to this layout
     * @param layoutMode one of the {@code LAYOUT_MODE} values
     */
    public void setTabLayoutMode(int layoutMode)
    {
        // Same membership test as readLayoutMode, but an unknown value throws here instead of
        // falling back to STRETCH.
        if( Arrays.asList(LAYOUT_MODE_START, LAYOUT_MODE_CENTER, LAYOUT_MODE_END, LAYOUT_MODE_STRETCH).contains(layoutMode) ) {
            mLayoutMode = layoutMode;
            // Gravity is applied first; then syncTabViews rebuilds each tab's params for the new
            // mode.
            adjustGravity();
            syncTabViews();
            fixTabsSize();
            postInvalidate();
        } else {
            throw new IllegalArgumentException("Layout mode not recognized. Check layout mode enum constants");
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Runs after XML inflation, creating views for tabs already in the list and pinning their
        // cross-axis size to the values read in init.
        syncTabViews();
        fixTabsSize();

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // The line width depends on the real width, so the geometry is refreshed after every
        // layout pass.
        mHeight = getHeight();
        mWidth = getWidth();
        mSelectorLineW = calculateSelectorLineWidth(mTabList.size(), mWidth);
        // Not forced, so a nonzero left, such as one set mid-swipe by onPagerMoved, is kept; only
        // an uncomputed 0 is recalculated.
        mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, false);

        invalidate();
    }

    /**
     * In STRETCH each tab gets an equal share: a 1080 px row with 4 tabs gives a 270 px line, and
     * 0 tabs gives 0 instead of dividing by zero. Other modes use mTabSize whatever the width.
     */
    private int calculateSelectorLineWidth(int totalTabs, int maxWidth)
    {
        int selectorLineW;

        switch (mLayoutMode) {
            case LAYOUT_MODE_STRETCH:
                selectorLineW = totalTabs == 0 ? 0 : maxWidth/totalTabs;
                break;
            default:
                selectorLineW = mTabSize;
        }

        return selectorLineW;
    }

    /**
     * Returns oldValue unless forced or oldValue is 0. START and STRETCH count from x=0: tab 1 at
     * width 270 gives 270. CENTER starts the group at half of mWidth: with mWidth 1080, 3 tabs and
     * width 200, tab 1 gives 540 - 300 + 200 = 440. END right-aligns the group: the same numbers
     * give 1080 - 600 + 200 = 680. Unknown modes place the line one width left of the edge.
     */
    private int calculateSelectorLineLeft(int lineWidth, int currentTab, int oldValue, boolean forceRecalculation)
    {
        boolean recalculate = forceRecalculation || oldValue == 0;
        int offset;

        switch (mLayoutMode) {
            case LAYOUT_MODE_START:
            case LAYOUT_MODE_STRETCH:
                offset = recalculate ? currentTab*lineWidth : oldValue;
                break;
            case LAYOUT_MODE_CENTER:
                offset = recalculate ? mWidth/2 - mTabList.size()*lineWidth/2 + currentTab*lineWidth : oldValue;
                break;
            case LAYOUT_MODE_END:
                offset = recalculate ? mWidth - mTabList.size()*lineWidth + currentTab*lineWidth : oldValue;
                break;
            default:
                offset = -lineWidth;
        }

        return offset;
    }

    /**
     * Stretches each tab view across the cross axis of this layout
     */
    public void fixTabsSize()
    {
        for( int i=0; i<mTabList.size(); i++ ) {
            final SimpleTab tab = mTabList.get(i);
            // Tabs whose view has not been created yet are skipped.
            ViewGroup currentTabView = (ViewGroup) super.findViewById(tab.id);
            if( currentTabView == null )
                continue;

            // The value is written into the existing params object, so it takes effect when the
            // view is next laid out.
            if( getOrientation() == LinearLayout.HORIZONTAL ) {
                currentTabView.getLayoutParams().height = mHeight;
            } else {
                currentTabView.getLayoutParams().width = mWidth;
            }
        }
    }

    /**
     * Set the current selected tab from the layout
     * @param selected tab position from the tabs list
     */
    public void setSelectedTab(int selected)
    {
        // prevent index out of bound
        if( selected > mTabList.size()-1 || selected < 0 )
            selected = 0;

        // switchSelectedView needs the old index, so it is saved before the field changes. An
        // out-of-range request, such as 7 with 3 tabs, has already become 0.
        int oldSelected = mSelectedTab;
        mSelectedTab = selected;
        switchSelectedView(oldSelected, mSelectedTab);

        // Forced, because the old left belongs to the previous tab.
        mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);

        invalidate();
    }

    // ---------------------------------------------------

    @Override
    public void onClick(View v)
    {
        // Stays 0 when no tab id matches the clicked view, so such a click selects the first tab.
        int index = 0;
        for( int i=0; i<mTabList.size(); i++ ) {
            if( mTabList.get(i).id == v.getId() ) {
                index = i;
                break;
            }
        }

        // The listener runs before the selection changes, so mSelectedTab still holds the previous
        // tab during the callback.
        if( mOnTabClickListener != null )
            mOnTabClickListener.onTabClicked(this, index);

        int oldSelected = mSelectedTab;
        mSelectedTab = index;
        // Only the icons are swapped here; the selector line moves through setSelectedTab or
        // onPagerMoved.
        switchSelectedView(oldSelected, mSelectedTab);
    }

    /**
     * Add a new child to the linear layout
     * Note that id {@code SimpleTab#name} is the key for each tab,
     * so make sure the second and the next tabs gets a different name value than the previous
     * @param tab
     */
    public void addTab(SimpleTab tab)
    {
        // The tab goes to the end of the list; syncTabViews creates its view at the matching child
        // position.
        mTabList.add(tab);

        syncTabViews();

        invalidate();
    }

    /**
     * Add a new child to the linear layout at specified index
     * Note that id {@code SimpleTab#name} is the key for each tab,
     * so make sure the second and the next tabs gets a different name value than the previous
     * @param tab
     * @param index
     */
    public void addTab(SimpleTab tab, int index)
    {
        // List.add throws IndexOutOfBoundsException for an index above the current size. For
        // example, with tab 2 selected, inserting at 1 moves the selection to 3.
        mTabList.add(index, tab);
        // Inserting at or before the selected position shifts the selected tab one place right.
        // The line is recomputed for its new index. The first tab of an empty layout has no
        // selected tab to shift.
        if( mSelectedTab >= index && mTabList.size() > 1 ) {
            mSelectedTab++;
            mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
        }

        syncTabViews();

        invalidate();
    }

    /**
     * List of SimpleTabs to add to the linear layout
     * @param tabs
     */
    public void addAll(Collection<SimpleTab> tabs)
    {
        // Tabs are appended in the collection's iteration order; the selection is left as it was.
        mTabList.addAll(tabs);

        syncTabViews();

        invalidate();
    }

    /**
     * Update a SimpleTab instance
     * @param tab updated instance
     */
    public void updateTab(SimpleTab tab)
    {
        // Only the first entry equal to the argument is replaced, in its own slot. If none is
        // equal the list is unchanged, but the views are still resynced.
        for( int i=0; i<mTabList.size(); i++ ) {
            if( mTabList.get(i).equals(tab) ) {
                mTabList.set(i, tab);
                break;
            }
        }

        syncTabViews();

        invalidate();
    }

    /**
     * Remove the SimpleTab from the specified index position
     * @param index position in the tabs list
     */
    public void removeTab(int index)
    {
        // List.remove throws for an index outside the list. For example, with tab 3 selected,
        // removing tab 1 moves the selection to 2.
        mTabList.remove(index);
        // Removing at or before the selection moves it one place left. Removing the selected first
        // tab keeps 0, so the tab that moves into its place is selected.
        if( mSelectedTab >= index && mSelectedTab > 0 ) {
            mSelectedTab--;
            mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
        }

        syncTabViews();

        invalidate();
    }

    /**
     * Remove a SimpleTab instance from the list
     * @param tab
     */
    public void removeTab(SimpleTab tab)
    {
        // The index must be looked up before removal; afterwards the name is no longer in the
        // list. A tab that is not in the list (index -1) removes nothing and leaves the selection.
        int index = indexOf(tab.name);
        mTabList.remove(tab);
        if( index >= 0 && mSelectedTab >= index && mSelectedTab > 0 ) {
            mSelectedTab--;
            mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
        }

        syncTabViews();

        invalidate();
    }

    /**
     * Clear all child views
     */
    public void removeAll()
    {
        mTabList.clear();
        // Back to 0, as in a new layout, so the first tab added afterwards is the selected one.
        mSelectedTab = 0;
        // Forced so the line starts from tab 0 again under the current mode.
        mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);

        syncTabViews();

        invalidate();
    }

    /**
     * Changes the stored SimpleTab in place; a null badge hides the badge view. An index outside
     * the list throws from List.get.
     */
    public void setTabBadge(@Nullable BadgeInfo badge, int tabIndex)
    {
        SimpleTab tab = mTabList.get(tabIndex);
        tab.badge = badge;

        syncTabViews();

        invalidate();
    }

    /**
     * Returns added tabs list
     * @return
     */
    public List<SimpleTab> getTabs()
    {
        // This is the live list, so changes made through it reach the views only on the next call
        // that runs syncTabViews.
        return mTabList;
    }

    /**
     * Returns the number of added tabs
     * @return
     */
    public int getTabCount()
    {
        return mTabList.size();
    }

    /**
     * Returns the index of the SimpleTab added in this list
     * @param tabName
     * @return
     */
    public int indexOf(String tabName)
    {
        // A name is found only when a tab's id equals this absolute hash; Math.abs leaves
        // Integer.MIN_VALUE negative.
        int id = Math.abs(tabName.hashCode());

        for( int i=0; i<mTabList.size(); i++ ) {
            if( mTabList.get(i).id == id )
                return i;
        }

        return -1;
    }

    /**
     * Returns whether or not a SimpleTab with specified name is added in this layout
     * @param tabName
     * @return
     */
    public boolean hasTab(String tabName)
    {
        int id = Math.abs(tabName.hashCode());
        return findTabInfoById(id) != null;
    }

    @Nullable
    private SimpleTab findTabInfoById(int id)
    {
        for( int i=0; i<mTabList.size(); i++ ) {
            if( mTabList.get(i).id == id ) {
                return mTabList.get(i);
            }
        }

        return null;
    }

    /**
     * Returns the first child whose id belongs to no tab. The cast expects every child to be a tab
     * view.
     */
    @Nullable
    private ViewGroup getRemovedTabView()
    {
        for( int i=0; i<getChildCount(); i++ ) {
            View child = getChildAt(i);
            if( findTabInfoById(child.getId()) == null )
                return (ViewGroup) child;
        }

        return null;
    }

    /**
     * Returns the first tab that has no view with its id anywhere under this layout.
     */
    @Nullable
    private SimpleTab getAddedTab()
    {
        for( int i=0; i<mTabList.size(); i++ ) {
            SimpleTab tabInfo = mTabList.get(i);
            if( findViewById(tabInfo.id) == null )
                return tabInfo;
        }

        return null;
    }

    private void syncTabViews()
    {
        syncTabViews(false);
    }

    /**
     * When isInLayout is true, the InLayout variants change children without requesting a new
     * layout, for use during a layout pass.
     */
    private void syncTabViews(boolean isInLayout)
    {
        // The layout editor gets five sample tabs with media icons, random badge numbers, a fixed
        // height and a red background.
        if( isInEditMode() ) {
            int[] randomResources = {
                    android.R.drawable.ic_media_play,
                    android.R.drawable.ic_media_pause,
                    android.R.drawable.ic_media_rew,
                    android.R.drawable.ic_media_next,
                    android.R.drawable.ic_media_ff
            };

            for( int i=0; i<randomResources.length; i++ ) {
                Drawable icon = getContext().getResources().getDrawable(randomResources[i]);
                SimpleTab tab = new SimpleTab(icon, icon, "TAB_" + i, "h" + i);
                tab.badge = new BadgeInfo("" + i*Math.round(40*Math.random()));
                mTabList.add(tab);
            }

            mHeight = 144;

            setBackgroundColor(Color.RED);
        }

        // Removal runs before insertion so the child indexes used below count only surviving tabs.
        // Each pass rescans because the child list has just changed.
        ViewGroup removedTab = getRemovedTabView();
        while( removedTab != null ) {
            if( isInLayout ) {
                removeViewInLayout(removedTab);
            } else {
                removeView(removedTab);
            }
            removedTab = getRemovedTabView();
        }

        SimpleTab addedTab = getAddedTab();
        while( addedTab != null ) {
            // The list position becomes the child index, keeping children in list order. With tabs
            // A, B, C and views A, C, B gets index 1 and the views become A, B, C.
            int index = indexOf(addedTab.name);
            ViewGroup tabView = createTabView(addedTab);
            if( isInLayout ) {
                addViewInLayout(tabView, index, tabView.getLayoutParams(), true);
            } else {
                addView(tabView, index);
            }
            addedTab = getAddedTab();
        }

        // Relies on child i being the view for tab i, as the two loops above arrange.
        for( int i=0; i<mTabList.size(); i++ ) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            SimpleTab tabInfo = mTabList.get(i);
            updateTabView(tab, tabInfo);
        }

        // The tab count may have changed, so the width is recomputed; the left edge is recomputed
        // only if still 0.
        mSelectorLineW = calculateSelectorLineWidth(mTabList.size(), mWidth);
        mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, false);
    }

    private ViewGroup createTabView(SimpleTab tabInfo)
    {
        // Child 0 is the icon and child 1 the badge; updateTabView and switchSelectedView read
        // them by these positions. The id ties the view back to its SimpleTab.
        FrameLayout tabView = new FrameLayout(getContext());
        tabView.setId(tabInfo.id);
        tabView.setTag(tabInfo.name);
        tabView.setContentDescription(tabInfo.hint);
        // Animates changes to the tab's children, such as the badge being shown or hidden.
        tabView.setLayoutTransition(new LayoutTransition());
        tabView.setOnClickListener(this);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        ImageView iconView = new AppCompatImageView(getContext());
        iconView.setContentDescription(tabInfo.name);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tabView.addView(iconView, iconParams);

        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // Moves the badge below the selector line plus a divider height so the line does not cover
        // it.
        if( mSelectorLineH > 0 )
            badgeParams.topMargin = mSelectorLineH + getResources().getDimensionPixelSize(R.dimen.divider_height);

        TextView badgeView = new AppCompatTextView(getContext());
        badgeView.setBackgroundResource(R.drawable.badge_background_red);

        // View elevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            badgeView.setElevation(getResources().getDimension(R.dimen.spacing_nano));
        }

        badgeView.setGravity(Gravity.CENTER);
        tabView.addView(badgeView, badgeParams);

        updateTabView(tabView, tabInfo);

        return tabView;
    }

    private void updateTabView(ViewGroup tabView, SimpleTab tabInfo)
    {
        LinearLayout.LayoutParams params;
        if( getOrientation() == LinearLayout.HORIZONTAL ) {
            // STRETCH uses width 0 with weight 1, so the tabs split the row equally; other modes
            // use the fixed mTabSize. The cross axis is MATCH_PARENT until fixTabsSize pins it.
            params = mLayoutMode == LAYOUT_MODE_STRETCH ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1) : new LinearLayout.LayoutParams(mTabSize, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;
        } else {
            params = mLayoutMode == LAYOUT_MODE_STRETCH ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTabSize);
            params.gravity = Gravity.START;
        }

        // Only the editor preview can reach here with no view; it returns before the view is
        // touched.
        if( isInEditMode() && tabView == null )
            return;

        tabView.setLayoutParams(params);

        if( !isInEditMode() ) {
            // A new background is built on every call, with mIconHighlight as its highlight color.
            Drawable back = Coloring.get().createBackgroundDrawable(Color.TRANSPARENT, mIconHighlight, Color.TRANSPARENT, true);
            tabView.setBackground(back);
        } else {
            int rand = Color.argb(0xff, (int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
            tabView.setBackgroundColor(rand);
        }

        ImageView iconView = (ImageView) tabView.getChildAt(0);
        Drawable icon;
        if( !isInEditMode() ) {
            // mSelectedTab must be a valid list index here; the selected tab gets its active icon
            // in the active color, every other tab its normal icon.
            if( mTabList.get(mSelectedTab).equals(tabInfo) ) {
                icon = recolorTabIcon(tabInfo.iconActive, mIconColorActive);
            } else {
                icon = recolorTabIcon(tabInfo.iconNormal, mIconColorNormal);
            }
        } else {
            if( mTabList.get(mSelectedTab).equals(tabInfo) ) {
                tabInfo.iconActive.setColorFilter(mIconColorActive, PorterDuff.Mode.SRC_ATOP);
                icon = tabInfo.iconActive;
            } else {
                tabInfo.iconNormal.setColorFilter(mIconColorNormal, PorterDuff.Mode.SRC_ATOP);
                icon = tabInfo.iconNormal;
            }
        }
        iconView.setImageDrawable(icon);
        iconView.setBackground(new ColorDrawable(Color.TRANSPARENT));

        // Child 1 is the badge created in createTabView.
        updateBadgeView((TextView) tabView.getChildAt(1), tabInfo.badge);
    }

    /**
     * A null badge hides the view. Otherwise the optional icon and trimmed text are shown, both
     * colored from the contrast color for Color.RED. Blank text still leaves the badge visible, so
     * it can show only an icon or an empty background.
     */
    private void updateBadgeView(TextView badgeView, BadgeInfo badgeInfo)
    {
        if( isInEditMode() ) {
            badgeView.setTextColor(Color.WHITE);
            badgeView.setText(badgeInfo.text);
        } else {

            if( badgeInfo == null ) {
                badgeView.setVisibility(GONE);
            } else {
                if( badgeInfo.icon == null ) {
                    badgeView.setCompoundDrawables(null, null, null, null);
                } else {
                    final Drawable icon = Coloring.get().colorDrawable(badgeInfo.icon, Coloring.get().getContrastColor(Color
                            .RED));
                    badgeView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                }

                if( badgeInfo.text == null || badgeInfo.text.trim().isEmpty() ) {
                    badgeView.setText("");
                } else {
                    badgeView.setText(badgeInfo.text.trim());
                    badgeView.setTextColor(Coloring.get().getContrastColor(Color.RED));
                }

                badgeView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Builds a state drawable from Coloring using the given color and mIconHighlight, wrapping a
     * recolored copy of the original.
     */
    private Drawable recolorTabIcon(Drawable original, int color)
    {
        return Coloring.get().createContrastStateDrawable(color, mIconHighlight, true, Coloring.get().colorDrawable(original, mIconColorActive));
    }

    /**
     * Changes only the icons of the two tabs involved, and nothing when the indexes are equal.
     * Both indexes must be list positions whose views already exist.
     */
    private void switchSelectedView(int oldIndex, int newIndex)
    {
        if( oldIndex != newIndex ) {
            SimpleTab oldTab = mTabList.get(oldIndex);
            ViewGroup oldTabView = (ViewGroup) super.findViewById(oldTab.id);
            Drawable icon = recolorTabIcon(oldTab.iconNormal, mIconColorNormal);
            ((ImageView) oldTabView.getChildAt(0)).setImageDrawable(icon);

            SimpleTab newTab = mTabList.get(newIndex);
            ViewGroup newTabView = (ViewGroup) super.findViewById(newTab.id);
            icon = recolorTabIcon(newTab.iconActive, mIconColorActive);
            ((ImageView) newTabView.getChildAt(0)).setImageDrawable(icon);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        Log.d(TAG, "Detaching from window: " + TAG);
    }

    /**
     * Moves the line only in a horizontal layout with the line shown. position counts whole tabs
     * from tab 0's left edge, and positionOffset adds a fraction of one tab width. In STRETCH with
     * 4 tabs over 1080 px, position 1 and offset 0.5 give 0 + 270 + 135 = 405.
     */
    public void onPagerMoved(int position, float positionOffset, int positionOffsetPixels)
    {
        if( getOrientation() == LinearLayout.HORIZONTAL && mShowSelectorLine ) {

            // Forced, so the starting point is tab 0's left under the current mode, not the line's
            // present position.
            int startingLeftOffset = calculateSelectorLineLeft(mSelectorLineW, 0, mSelectorLineLeft, true);
            int stablePosition = startingLeftOffset + mSelectorLineW * position;
            int lineOffsetPx = (int) Math.floor(mSelectorLineW * positionOffset);
            mSelectorLineLeft = stablePosition + lineOffsetPx;

            postInvalidate();
        }
        Log.d(TAG, "16908299\n");
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Drawn after the background. The children are drawn after onDraw, so the tab views paint
        // over this rectangle.
        super.onDraw(canvas);

        if( mShowSelectorLine )
            canvas.drawRect(mSelectorLineLeft, 0, mSelectorLineLeft + mSelectorLineW, mSelectorLineH, mSelectorLinePaint);
    }
}
