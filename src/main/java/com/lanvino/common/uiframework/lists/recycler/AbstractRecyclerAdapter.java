/*
 * A base RecyclerView adapter that wraps every item layout in a shared template and tracks one
 * selected position. onCreateViewHolder inflates the template and puts the layout for the view
 * type inside it, then gets a holder from the subclass. onBindViewHolder records each bound holder
 * by position in mViewHolders, which the selection and listener methods then loop over. A click on
 * a holder's selector view goes to AbstractViewHolder.onClick, then to this adapter's onItemClick,
 * which updates the selection on every tracked holder before passing the click to the external
 * listener. Long clicks go straight to the external long-click listener.
 */
package com.lanvino.common.uiframework.lists.recycler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.lang.ref.WeakReference;

public abstract class AbstractRecyclerAdapter<DataType, VH extends AbstractRecyclerAdapter.AbstractViewHolder>
        extends RecyclerView.Adapter<VH>
        implements OnRecyclerItemClickListener {

    private static final String TAG = AbstractRecyclerAdapter.class.getSimpleName();

    protected WeakReference<RecyclerView> mRecyclerView;
    protected WeakReference<Context> mContext;
    /**
     * Keyed by the position each holder was last bound at; put replaces any earlier holder at that
     * key, but a holder rebound elsewhere can also stay under its old key.
     */
    protected SparseArrayCompat<VH> mViewHolders;

    protected ISimpleDataProvider<DataType> mDataProvider;

    /**
     * Indexed by viewType, so getItemViewType must return indices into this array.
     */
    protected int[] mLayoutIds;

    /**
     * -1 means nothing is selected; the value only counts while mKeepSelection is true.
     */
    protected int mSelectedPosition = -1;
    protected boolean mKeepSelection;

    protected OnRecyclerItemClickListener mClickListener;
    protected OnRecyclerItemLongClickListener mLongClickListener;

    /**
     * Blocks no-argument construction, so a subclass must call one of the public constructors.
     */
    private AbstractRecyclerAdapter() {
        throw new RuntimeException("Empty constructor is disallowed here.");
    }

    /**
     * The RecyclerView must be non-null, because its context is read at once. A null provider is
     * allowed: getItemCount then reports 0 until setDataProvider is called.
     */
    public AbstractRecyclerAdapter(RecyclerView recyclerView, ISimpleDataProvider<DataType> dataProvider, @LayoutRes int... layoutIds) {
        mRecyclerView = new WeakReference<>(recyclerView);
        mContext = new WeakReference<>(mRecyclerView.get().getContext());
        mLayoutIds = layoutIds;
        mViewHolders = new SparseArrayCompat<>();

        mDataProvider = dataProvider;
    }

    /**
     * With a single layout the only valid viewType is 0, which is what getItemViewType returns
     * unless a subclass overrides it.
     */
    public AbstractRecyclerAdapter(RecyclerView recyclerView, @LayoutRes int layoutId) {
        this(recyclerView, new int[]{layoutId});
    }

    public AbstractRecyclerAdapter(RecyclerView recyclerView, @LayoutRes int... layoutIds) {
        this(recyclerView, null, layoutIds);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout goes in at index 0 of recycler_item_container, where the
        // AbstractViewHolder constructor looks for it as the selector view.
        View contentWrapper = LayoutInflater.from(mContext.get()).inflate(R.layout.recycler_item_template, parent, false);
        View itemLayout = LayoutInflater.from(mContext.get()).inflate(mLayoutIds[viewType], parent, false);
        ViewGroup contentItemBackground = (ViewGroup) contentWrapper.findViewById(R.id.recycler_item_container);
        contentItemBackground.addView(itemLayout, 0);

        VH holder = provideNewViewHolder(contentWrapper, viewType);
        // The outer template background is gray_lighter when the holder asks for a divider and
        // transparent otherwise; only the inner container takes the item background.
        if (holder.hasDivider()) {
            contentWrapper.setBackgroundColor(mContext.get().getResources().getColor(R.color.gray_lighter));
        } else {
            contentWrapper.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!holder.hasBackground()) {
            contentItemBackground.setBackgroundColor(Color.TRANSPARENT);
        }

        boolean hasListener = holder.isClickable() || holder.isLongClickable();
        boolean hasGlobalListener = (mClickListener != null) || (mLongClickListener != null);
        // Keep-selection is set before the selector because setKeepSelection can recolor and
        // toggle the selector state, which the next call then settles.
        holder.setKeepSelection(mKeepSelection);
        holder.setHasSelector(hasListener && hasGlobalListener);

        // The holder's click target is this adapter rather than the external listener, so
        // selection is updated before the click is forwarded; the long-click listener is passed
        // straight through.
        holder.setOnClickListener(mClickListener == null ? null : this);
        holder.setOnLongClickListener(mLongClickListener);

        onNewViewHolderReady(holder, viewType);

        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A recycled holder may still carry the selected look from its earlier position, so both
        // branches are needed.
        if (mKeepSelection && position == mSelectedPosition) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }

        mViewHolders.put(position, holder);

        // The subclass binds its data here, after the selected state has been set.
        onUpdateNeeded(holder, position);

        // Recomputed on every bind so that listeners set after the holder was created still show a
        // selector.
        boolean hasListener = holder.isClickable() || holder.isLongClickable();
        boolean hasGlobalListener = (mClickListener != null) || (mLongClickListener != null);
        holder.setHasSelector(hasListener && hasGlobalListener);
    }

    /**
     * The index comes from the holder's adapter position. Overrides must call super, or the
     * selection is not updated and the external listener is never called.
     */
    @CallSuper
    public void onItemClick(final View item, final int index) {
        if (mKeepSelection) {
            mSelectedPosition = index;
        } else {
            mSelectedPosition = -1;
        }

        updateSelectionForViewHolders(mSelectedPosition);

        if (mClickListener != null) {
            mClickListener.onItemClick(item, index);
        }
    }

    /**
     * Selection is compared with each holder's current adapter position, not its map key, because
     * keys can be out of date after rebinding.
     */
    private void updateSelectionForViewHolders(int selectedIndex) {
        int size = mViewHolders.size();
        for (int i = 0; i < size; i++) {
            VH holder = mViewHolders.get(mViewHolders.keyAt(i));
            if (mKeepSelection && holder.getAdapterPosition() == selectedIndex) {
                holder.setSelected(true);
            } else {
                holder.setSelected(false);
            }

            // On API 16 and below, each tracked holder's item is also re-notified on the main
            // thread. The position is captured into a local before posting because the lambda
            // needs a final value.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                final int pos = holder.getAdapterPosition();
                new Handler(Looper.getMainLooper()).post(() -> notifyItemChanged(pos));
            }
        }
    }

    /**
     * Stores the position even when selection is not kept. For example, setSelected(3) with
     * keep-selection off deselects every holder, and getSelected still returns -1.
     */
    public final void setSelected(int position) {
        mSelectedPosition = position;
        updateSelectionForViewHolders(mSelectedPosition);
    }

    public int getSelected() {
        if (!mKeepSelection) {
            return -1;
        } else {
            return mSelectedPosition;
        }
    }

    public final boolean getKeepSelection() {
        return mKeepSelection;
    }

    /**
     * Does nothing when the value is unchanged. Turning it off clears the stored position so that
     * a later enable does not bring back an old selection.
     */
    public final void setKeepSelection(boolean keepSelection) {
        if (mKeepSelection != keepSelection) {
            mKeepSelection = keepSelection;
            int size = mViewHolders.size();
            for (int i = 0; i < size; i++) {
                mViewHolders.get(mViewHolders.keyAt(i)).setKeepSelection(keepSelection);
            }

            if (!mKeepSelection) {
                mSelectedPosition = -1;
            }
            updateSelectionForViewHolders(mSelectedPosition);
        }
    }

    @Nullable
    public final ISimpleDataProvider<DataType> getDataProvider() {
        return mDataProvider;
    }

    public final void setDataProvider(@Nullable ISimpleDataProvider<DataType> provider) {
        mDataProvider = provider;
        notifyDataChanged();
    }

    @Nullable
    public final IFilterableDataProvider<DataType> getAdvancedDataProvider() {
        // Returns the same provider only when it also implements the filterable interface;
        // otherwise it returns null.
        return mDataProvider instanceof IFilterableDataProvider ? (IFilterableDataProvider<DataType>) mDataProvider : null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Clears the tracked holders and both listeners, so after reattaching, listeners must be
        // set again.
        cleanup();
    }

    @Override
    public int getItemCount() {
        return getDataProvider() == null ? 0 : getDataProvider().getItemsCount();
    }

    /**
     * Out of range, including any position on an empty list, this goes through crashInDebug and
     * returns null. With 5 items, position 5 reports the range [0, 4].
     */
    @Nullable
    protected DataType getItemAt(int position) {
        int count = getItemCount();
        DataType item = null;
        if ((position >= 0) && (count > position)) {
            item = mDataProvider.getItemAt(position);
        } else {
            Utils.crashInDebug(TAG, "The position [" + position + "] is out of bounds [0, " + (count - 1) + "]. Cannot get item.", ArrayIndexOutOfBoundsException.class);
        }
        return item;
    }

    public void cleanup() {
        mViewHolders.clear();
        mClickListener = null;
        mLongClickListener = null;
    }

    /**
     * Tracked holders that are clickable get this adapter, not the listener, as their click
     * target. The selector shows only when the holder is clickable and at least one global
     * listener exists.
     */
    public void setOnItemClickListener(@Nullable OnRecyclerItemClickListener listener) {
        mClickListener = listener;
        boolean hasGlobalListener = (mClickListener != null) || (mLongClickListener != null);

        int size = mViewHolders.size();
        for (int i = 0; i < size; i++) {
            AbstractViewHolder holder = mViewHolders.get(mViewHolders.keyAt(i));
            boolean hasListener = holder.isClickable() || holder.isLongClickable();
            holder.setHasSelector(hasListener && hasGlobalListener);
            holder.setOnClickListener(holder.isClickable() ? this : null);
        }
    }

    public void setOnItemLongClickListener(@Nullable OnRecyclerItemLongClickListener listener) {
        mLongClickListener = listener;
        boolean hasGlobalListener = (mClickListener != null) || (mLongClickListener != null);

        int size = mViewHolders.size();
        for (int i = 0; i < size; i++) {
            AbstractViewHolder holder = mViewHolders.get(mViewHolders.keyAt(i));
            boolean hasListener = holder.isClickable() || holder.isLongClickable();
            holder.setHasSelector(hasListener && hasGlobalListener);
            holder.setOnLongClickListener(holder.isLongClickable() ? mLongClickListener : null);
        }
    }

    /**
     * Re-applies both listeners to every tracked holder, click first and then long click.
     */
    private void resetClickListeners() {
        setOnItemClickListener(mClickListener);
        setOnItemLongClickListener(mLongClickListener);
    }

    /**
     * Use these wrappers instead of the plain notify methods, so that tracked holders get their
     * listeners and selector state refreshed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        resetClickListeners();
    }

    public void notifyDataInserted(int index) {
        notifyItemInserted(index);
        resetClickListeners();
    }

    public void notifyDataInserted(int index, int count) {
        notifyItemRangeInserted(index, count);
        resetClickListeners();
    }

    public void notifyDataRemoved(int index) {
        notifyItemRemoved(index);
        resetClickListeners();
    }

    public void notifyDataRemoved(int index, int count) {
        notifyItemRangeRemoved(index, count);
        resetClickListeners();
    }

    public void notifyDataChanged(int index) {
        notifyItemChanged(index);
        resetClickListeners();
    }

    public void notifyDataChanged(int index, int count) {
        notifyItemRangeChanged(index, count);
        resetClickListeners();
    }

    public void notifyDataMoved(int fromIndex, int toIndex) {
        notifyItemMoved(fromIndex, toIndex);
        resetClickListeners();
    }

    /**
     * Receives the template root, not the item layout; pass it to the AbstractViewHolder
     * constructor, which expects that structure.
     */
    protected abstract VH provideNewViewHolder(View itemView, int viewType);

    /**
     * Called once per new holder, after keep-selection, selector and listeners have been applied.
     */
    protected abstract void onNewViewHolderReady(VH holder, int viewType);

    /**
     * Called on every bind, after the holder's selected state has been set and before the selector
     * is recomputed.
     */
    protected abstract void onUpdateNeeded(VH holder, int position);

    /**
     * Handles the look of one item: the selection colors, the state-list background on the
     * selector view, and sending clicks to weakly held listeners.
     */
    public abstract static class AbstractViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Opaque ARGB colors for the background and text when the item is not selected.
         */
        private static final int DEFAULT_BACK = 0xFFF6F6F6;
        private static final int DEFAULT_FORE = 0xFF202020;

        private int mSelectorBack = DEFAULT_BACK;
        private int mTextColor = DEFAULT_FORE;
        private boolean mKeepSelection;
        private boolean mHasSelector;

        private boolean mIsSelected;

        private View mSelectorView;
        private View mContent;
        private WeakReference<Drawable> mBackgroundSelector;
        /**
         * Strong reference that keeps the drawable alive, so the weak reference next to it does
         * not clear during the holder's life.
         */
        private Drawable mBackgroundSelectorDrawable;

        private WeakReference<OnRecyclerItemClickListener> mClickListener;
        private WeakReference<OnRecyclerItemLongClickListener> mLongClickListener;

        /**
         * itemView must be the template root from onCreateViewHolder. The selector view is the
         * item layout at index 0 of recycler_item_container, and the content is the root's first
         * child.
         */
        protected AbstractViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildCount() > 1) {
                throw new IllegalArgumentException("itemView must be in a single container");
            }

            mSelectorView = ((ViewGroup) itemView.findViewById(R.id.recycler_item_container)).getChildAt(0);
            mContent = ((ViewGroup) itemView).getChildAt(0);
            mBackgroundSelectorDrawable = createBackgroundSelector();
            mBackgroundSelector = new WeakReference<>(mBackgroundSelectorDrawable);
        }

        /**
         * The selection color from settings is made opaque by OR-ing in full alpha; for example, a
         * decoded 0x3366CC becomes 0xFF3366CC. The bounds come from the selector view's
         * background, or from itemView's background when the selector view has none.
         */
        private Drawable createBackgroundSelector() {
            String colorS = Controllers.get().settings.getStr(ESetting.ColorSelection);
            int selectorBack = Coloring.get().decodeColor(colorS);
            selectorBack = (0xFF000000 | selectorBack);
            int selectorFore = Color.TRANSPARENT;
            Rect rect;
            if (mSelectorView.getBackground() == null) {
                rect = itemView.getBackground().getBounds();
            } else {
                rect = mSelectorView.getBackground().getBounds();
            }
            return Coloring.get().createBackgroundDrawable(selectorFore, selectorBack, Color.TRANSPARENT, true, rect);
        }

        /**
         * Only transitions do anything. Turning off resets the colors to the defaults. Turning on
         * loads the selection color from settings and picks a contrasting text color for it.
         */
        public void setKeepSelection(boolean keepSelection) {
            if (mKeepSelection && !keepSelection) {
                mIsSelected = false;
                mSelectorBack = DEFAULT_BACK;
                mTextColor = DEFAULT_FORE;
                mKeepSelection = false;

                updateSelection();
            } else if (!mKeepSelection && keepSelection) {
                String colorS = Controllers.get().settings.getStr(ESetting.ColorSelection);
                mSelectorBack = Coloring.get().decodeColor(colorS);
                mSelectorBack = (0xFF000000 | mSelectorBack);
                mTextColor = Coloring.get().getContrastColor(mSelectorBack);
                mKeepSelection = true;

                updateSelection();
            }
        }

        /**
         * Only transitions change listeners and background. While a kept selection is showing, its
         * solid color is left in place instead of the state drawable.
         */
        public void setHasSelector(boolean hasSelector) {
            if (mHasSelector && !hasSelector) {
                mSelectorView.setOnClickListener(null);
                mSelectorView.setOnLongClickListener(null);

                if (!mKeepSelection || !mIsSelected) {
                    mSelectorView.setBackgroundColor(DEFAULT_BACK);
                }
            } else if (!mHasSelector && hasSelector) {
                if (!mKeepSelection || !mIsSelected) {
                    AndroidUtils.setBackground(mSelectorView, mBackgroundSelector.get());
                    // Before Lollipop, jumping to the current state skips the state-change
                    // animation, so the drawable does not fade in when it is applied.
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && (mSelectorView.getBackground() instanceof StateListDrawable)) {
                        mSelectorView.getBackground().jumpToCurrentState();
                    }
                }

                mSelectorView.setOnClickListener(this);
                mSelectorView.setOnLongClickListener(this);
            }

            mHasSelector = hasSelector;
            // Runs after the listener calls because setting a click listener makes a view
            // clickable, and the flag must match hasSelector.
            mSelectorView.setClickable(hasSelector);
        }

        private void updateSelection() {
            recolorBackground();
            recolorTexts(mSelectorView);
        }

        /**
         * For example, with mHasSelector true, the flag flips to false, and setHasSelector(true)
         * then takes the enabling branch again, which re-applies the drawable and leaves the flag
         * true.
         */
        private void recolorBackground() {
            if (mKeepSelection && mIsSelected) {
                mSelectorView.setBackgroundColor(mSelectorBack);
            } else {
                // flip the flag so that setHasSelector() re-applies the current selector state
                mHasSelector = !mHasSelector;
                setHasSelector(!mHasSelector);
            }
        }

        /**
         * Walks the tree depth-first. A view tagged COLORING_NO_RECOLOR is skipped along with its
         * whole subtree, because the checks form one else-if chain.
         */
        private void recolorTexts(View view) {
            if (GlobalConstants.COLORING_NO_RECOLOR.equals(view.getTag())) {
                if (ClientConfig.get().isDebugMode()) {
                    Log.d(getClass().getName(), "No-coloring tag set for " + view.toString());
                }
            } else if (view instanceof TextView) {
                if (mKeepSelection && mIsSelected) {
                    ((TextView) view).setTextColor(mTextColor);
                } else {
                    ((TextView) view).setTextColor(DEFAULT_FORE);
                }
            } else if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    recolorTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        /**
         * Recolors only when the value changes, so repeated binds with the same state do no work.
         */
        public void setSelected(boolean selected) {
            if (mIsSelected != selected) {
                mIsSelected = selected;
                updateSelection();
            }
        }

        /**
         * Read once, in onCreateViewHolder; overriding to false leaves the template background
         * transparent.
         */
        public boolean hasDivider() {
            return true;
        }

        public boolean hasBackground() {
            return true;
        }

        public boolean isClickable() {
            return mClickListener != null;
        }

        public boolean isLongClickable() {
            return mLongClickListener != null;
        }

        protected void setOnClickListener(OnRecyclerItemClickListener listener) {
            mClickListener = new WeakReference<>(listener);
        }

        protected void setOnLongClickListener(OnRecyclerItemLongClickListener listener) {
            mLongClickListener = new WeakReference<>(listener);
        }

        /**
         * Marks itself selected first so the change shows at once; the adapter's onItemClick may
         * then deselect it. Clicks are dropped when the adapter position is -1, meaning the holder
         * has no current position.
         */
        public void onClick(View v) {
            this.setSelected(true);
            if ((mClickListener != null)
                    && (mClickListener.get() != null)
                    && (getAdapterPosition() > -1)) {
                mClickListener.get().onItemClick(v, getAdapterPosition());
            }
        }

        /**
         * Returns true only when the click was forwarded; that consumes the long press, so no
         * click follows.
         */
        public boolean onLongClick(View v) {
            boolean onLongClick = false;
            if ((mLongClickListener != null)
                    && (mLongClickListener.get() != null)
                    && (getAdapterPosition() > -1)) {
                mLongClickListener.get().onItemLongClick(v, getAdapterPosition());
                onLongClick = true;
            }
            return onLongClick;
        }

        /**
         * Returns the root's first child, taken in the constructor.
         */
        public View getContent() {
            return mContent;
        }

    }

}
