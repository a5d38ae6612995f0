/*
 * Adds item selection on top of AbstractRecyclerAdapter. The selection lives in mSelectedIds as
 * position to unique identifier, and a position counts as selected only while the item now at that
 * position still has the stored identifier. Clicks pass through selectByIndex before the base
 * click handler. Select and deselect calls refresh only the changed positions, while a full
 * notifyDataChanged first moves stored positions to wherever their identifiers now appear in the
 * data. saveState and restoreState carry the mode, the maximum and the selection in a Bundle, and
 * restoring ends with that same remapping.
 */
package com.lanvino.common.uiframework.lists.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.internal.SparseArrayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Set;

/**
 * This adapter extends basic functionality to allow multi-selection of items
 * and return the selected items.
 *
 * Subclasses adjust the item layout depending on whether the item is selected by using isSelected.
 * As an example of how to detect selection see usage in IconizedListAdapter.
 * Clicking an item selects it (in multi mode, clicking a selected item deselects it).
 *
 * To configure use the adapter's get/set functions:
 *      setSelectionMode: Use the class ints, will determine how many items can be selected in the
 *      adapter.
 *      setMaximumNumberOfSelections: Only used in SelectionMode MULTI. Can be used to limit the number
 *      of items that can be selected in the adapter.
 *      setMaximumReachedMessage: Set text to be shown when max number of selected items are reached.
 */
public abstract class AbstractMultiSelectRecyclerAdapter<DataType extends IdentifiableDataItem, VH extends AbstractRecyclerAdapter.AbstractViewHolder>
                          extends AbstractRecyclerAdapter<DataType, VH> {
    /*---------------------------------------------------------------------------------------------
    Variables
    ---------------------------------------------------------------------------------------------*/
    public static final int MODE_NONE   = 0;
    /**
     * With MODE_NONE nothing can be selected, MODE_SINGLE keeps at most one selected position, and
     * MODE_MULTI toggles a position on each click up to mSelectionsMaximum.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI  = 2;

    /**
     * This one marker means three things: no limit in mSelectionsMaximum, no match from
     * getItemIndex and no selection from getSelected.
     */
    private static final int UNDEFINED = -1;
    /**
     * While this stays UNDEFINED there is no limit, because maximumReached compares the count with
     * -1 and a count is never negative.
     */
    private int mSelectionsMaximum = UNDEFINED;
    private int mSelectionMode     = MODE_NONE;

    /**
     * Keys are positions at the time of selection. Storing the identifier as well lets isSelected
     * reject a stale key and lets updateIndicesOfSelectedIds find the item's new position.
     */
    private SparseArray<String> mSelectedIds = new SparseArray<>(); // <Index, ID>
    /**
     * Read from settings only once, at construction, so later changes to the setting do not reach
     * this adapter.
     */
    private int                 mBrandColor;
    private String              mMaximumReachedMessage;

    /*---------------------------------------------------------------------------------------------
    Save State Keys
    ---------------------------------------------------------------------------------------------*/
    private static final String SELECTED_STATE_INDEXES     = "adapter_selected_state_indexes";
    /**
     * Positions and identifiers are saved as two parallel lists, where entry i of one list belongs
     * with entry i of the other.
     */
    private static final String SELECTED_STATE_IDS         = "adapter_selected_state_ids";
    private static final String SELECTION_MODE               = "adapter_selection_mode";
    private static final String MAXIMUM_NUMBER_OF_SELECTIONS = "adapter_max_number";

    /*---------------------------------------------------------------------------------------------
    Types
    ---------------------------------------------------------------------------------------------*/
    @IntDef( { MODE_NONE, MODE_MULTI, MODE_SINGLE } )
    @Retention( RetentionPolicy.SOURCE )
    @interface SelectionMode {}

    private static final String TAG = AbstractMultiSelectRecyclerAdapter.class.getSimpleName();

    /*---------------------------------------------------------------------------------------------
    Constructor
    ---------------------------------------------------------------------------------------------*/
    public AbstractMultiSelectRecyclerAdapter( RecyclerView recyclerView, ISimpleDataProvider<DataType> dataProvider, int... layoutId ) {
        super( recyclerView, dataProvider, layoutId );
        mBrandColor = Coloring.get().decodeColor( Controllers.get().settings.getStr( ESetting.ColorBrandDefault ) );
        mMaximumReachedMessage = mContext.get().getString( R.string.tMaxGCParticipantsReached );
    }

    public AbstractMultiSelectRecyclerAdapter( RecyclerView recyclerView, int layoutId ) {
        // No data provider is passed here; isSelected and selectByIndex check getDataProvider for
        // null and only log in that case.
        this( recyclerView, null, layoutId );
    }

    /*---------------------------------------------------------------------------------------------
    Actions
    ---------------------------------------------------------------------------------------------*/
    @Override
    public final void onItemClick( View item, int index ) {
        // Don't run onItemClick if not selected properly
        if ( selectByIndex(index) ) {
            // selectByIndex returns false only when MODE_MULTI has reached its maximum. In every
            // other case the base click handling still runs, including clicks in MODE_NONE.
            super.onItemClick(item, index);
        }
    }
    /*---------------------------------------------------------------------------------------------
    Getters & Setters
    ---------------------------------------------------------------------------------------------*/
    public void setSelectionMode( final @SelectionMode int selectionMode ) {
        // If selection mode set to NONE, deselect all selected items when exiting selectable mode
        deselectAllUponExitingSelectableMode( selectionMode );
        // The helper compares the new mode with the current one, so it must run before the field
        // changes.
        mSelectionMode = selectionMode;
    }

    public int getSelectionMode() {
        return mSelectionMode;
    }

    public boolean isSelectable() {
        return (mSelectionMode == MODE_MULTI || mSelectionMode == MODE_SINGLE);
    }

    /**
     * Example: position 3 is stored with identifier "x", but after a data change position 3 holds
     * "y". This returns false until notifyDataChanged moves "x" to its new position.
     */
    public boolean isSelected( int index ) {
        if ( null == getDataProvider() ) {
            LogUtils.debug( this,
                    "The data provider is null. Cannot read whether item is selected." );
        } else {
            int itemCount = getItemCount();

            if ( index >= 0 && index < itemCount ) {
                return    isSelectable()
                          &&
                          TextUtils.equals(
                                  getDataProvider().getItemAt( index ).getUniqueIdentifier(),
                                  mSelectedIds.get( index )
                          );
            } else {
                Utils.crashInDebug( TAG,
                        "The index [" + index + "] is out of bounds [0, " + (itemCount - 1) +
                                "]. Cannot read whether item is selected.",
                        ArrayIndexOutOfBoundsException.class );
            }
        }

        return false;
    }

    /**
     * Returns false only when a new selection is refused because the maximum is reached. Toggling
     * off, repeating a single selection and calls that change nothing all return true.
     */
    public boolean selectByIndex( int index ) {
        if ( null == getDataProvider() || !isSelectable() ) {
            LogUtils.debug( this,
                    "The data provider is null. Cannot mark item as selected." );
        } else {
            int itemCount = getItemCount();

            if ( index >= 0 && index < itemCount ) {
                String id = getDataProvider().getItemAt( index ).getUniqueIdentifier();

                if ( mSelectionMode == MODE_SINGLE  ) {
                    if ( isSelected( index ) ) return true; // Already done

                    // The old selection gets per-row refreshes, then the new position is stored
                    // and refreshed below.
                    deselectAll( true );
                    mSelectedIds.put( index, id );
                } else {
                    if ( isSelected( index ) ) {
                        // User is pressing the selected item again so deselect it
                        deselectByIndex( index );
                        return true;
                    }

                    // Example: the maximum is 3 and three positions are selected. A fourth click
                    // shows the toast, stores nothing and returns false.
                    if ( maximumReached() ) return false;

                    mSelectedIds.put( index, id );
                }

                // Assuming we want to notify change where change happen
                notifyDataChanged( index );
                return true;
            }
        }
        // A null provider, a non-selectable mode or an out-of-range position leaves the selection
        // untouched but still returns true.
        return true;
    }


    public void selectById( String id ) {
        // An unknown id gives UNDEFINED, which is out of range, so nothing is selected.
        selectByIndex( getItemIndex( id ) );
    }

    public void deselectByIndex( int index ) {
        if ( isSelected( index ) ) {
            // Removing by position key works here because isSelected has just confirmed the
            // identifier stored at that key.
            mSelectedIds.remove( index );
            notifyDataChanged( index );
        }
    }


    public void deselectById( String id ) {
        deselectByIndex( getItemIndex( id ) );
    }

    @Override
    public void notifyDataChanged() {
        // Remapping first makes the stored positions match the new data before the rows are
        // redrawn.
        updateIndicesOfSelectedIds();
        super.notifyDataChanged();
    }

    public void setMaximumNumberOfSelections( int numberOfSelection ) {
        // Zero or a negative count removes the limit; a value of 2 allows two selected positions.
        mSelectionsMaximum = numberOfSelection <= 0 ? UNDEFINED : numberOfSelection;
    }

    public Set<String> getSelectedIds() {
        // Builds a new set, so changing the returned set does not alter the selection held here.
        return new ArraySet<>( SparseArrayUtils.toList( mSelectedIds ) );
    }

    @Override
    public int getSelected() {
        // Only MODE_SINGLE reports a selection; in MODE_MULTI this returns UNDEFINED even when
        // positions are selected. The returned value is the stored position key.
        if ( mSelectionMode == MODE_SINGLE &&  mSelectedIds.size() != 0 ) {
            if ( mSelectedIds.size() > 1 ) {
                Utils.crashInDebug(
                        TAG,
                        "More than one item is selected in single select mode!",
                        RuntimeException.class
                );
            }
            return mSelectedIds.keyAt( 0 );
        } else {
            return UNDEFINED;
        }
    }

    /*---------------------------------------------------------------------------------------------
    Save State and Restore State
    ---------------------------------------------------------------------------------------------*/
    @NonNull
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        final ArrayList<Integer> indexes = new ArrayList<>( mSelectedIds.size() );
        final ArrayList<String> ids = new ArrayList<>( mSelectedIds.size() );

        // keyAt and valueAt are read with the same i, so each position stays paired with its
        // identifier across the two lists.
        for ( int i = 0; i < mSelectedIds.size(); i++ ) {
            indexes.add( mSelectedIds.keyAt(i) );
            ids.add( mSelectedIds.valueAt(i) );
        }

        bundle.putIntegerArrayList( SELECTED_STATE_INDEXES, indexes );
        bundle.putStringArrayList( SELECTED_STATE_IDS, ids );
        bundle.putInt( SELECTION_MODE, mSelectionMode );
        bundle.putInt( MAXIMUM_NUMBER_OF_SELECTIONS, mSelectionsMaximum );

        return bundle;
    }

    public void restoreState( @NonNull final Bundle bundle ) {
        // The defaults match the fields' initial values, so a Bundle without these keys gives no
        // selection mode and no limit.
        mSelectionMode = bundle.getInt( SELECTION_MODE, MODE_NONE );
        mSelectionsMaximum = bundle.getInt( MAXIMUM_NUMBER_OF_SELECTIONS, UNDEFINED );
        final ArrayList<Integer> indexes = bundle.getIntegerArrayList( SELECTED_STATE_INDEXES );
        final ArrayList<String> ids      = bundle.getStringArrayList( SELECTED_STATE_IDS );

        mSelectedIds.clear();

        // Missing lists, or lists of different lengths, restore an empty selection instead of
        // pairing entries wrongly.
        final int sizes = (null != indexes && null != ids && indexes.size() == ids.size() ) ? indexes.size() : 0;

        for ( int i = 0; i < sizes; i++ ) {
            mSelectedIds.put( indexes.get(i), ids.get(i) );
        }

        // The saved positions may not fit the current data, so the full refresh remaps them by
        // identifier before drawing.
        notifyDataChanged();
    }

    public void clearSelections() {
        // Clears everything and refreshes the whole list in one call rather than row by row.
        deselectAll( false );
    }

    public void setMaximumReachedMessage( final @StringRes int stringId ) {
        final Context context = mContext.get();
        // Without a live context the previous message is kept.
        if ( null != context ) {
            mMaximumReachedMessage = context.getString( stringId );
        }
    }

    protected int getBrandColor() {
        return mBrandColor;
    }

    protected Bitmap createCheckMark( final int size ) {
        return createCheckMark( size, size );
    }

    protected Bitmap createCheckMark( final int width, final int height ) {
        // The brand tint is read from settings on every call, unlike mBrandColor. The checkmark is
        // colored and then drawn into a bitmap of the given size.
        int brandTintColor = Coloring.get().decodeColor( Controllers.get().settings.getStr( ESetting.ColorBrandTint ) );
        Drawable checkMark    = ContextCompat.getDrawable( mContext.get(), R.drawable.ic_checkmark );
        return AndroidUtils.drawableToBitmap( Coloring.get().colorDrawable(checkMark, brandTintColor), width, height );
    }

    /*---------------------------------------------------------------------------------------------
    Private
    ---------------------------------------------------------------------------------------------*/
    private void deselectAllUponExitingSelectableMode( final @SelectionMode int selectionMode ) {
        // Only a change to MODE_NONE clears the selection; switching between MODE_SINGLE and
        // MODE_MULTI keeps it.
        if ( selectionMode != mSelectionMode ) {
            if (selectionMode == MODE_NONE) {
                deselectAll(false);
            }
        }
    }

    /**
     * With smooth set, only the previously selected rows are refreshed, one by one; otherwise the
     * whole list is refreshed once.
     */
    private void deselectAll( final boolean smooth ) {
        if ( smooth ) {
            // The copy keeps the old positions after the clear, so each one can still be
            // refreshed.
            SparseArray<String> tempArray = mSelectedIds.clone();

            mSelectedIds.clear();

            for ( int i = 0; i < tempArray.size(); i++ ) {
                notifyDataChanged( tempArray.keyAt(i) );
            }

        } else {
            mSelectedIds.clear();
            notifyDataChanged();
        }
    }

    /**
     * A linear scan that returns the first position whose identifier equals id, or UNDEFINED. When
     * identifiers repeat, later items with the same identifier are never returned.
     */
    private int getItemIndex( final String id ) {
        final int size = getItemCount();

        for ( int i = 0; i < size; i++ ) {
            if ( mDataProvider.getItemAt( i ).getUniqueIdentifier().equals(id) ) {
                return i;
            }
        }

        return UNDEFINED;
    }

    private boolean maximumReached() {
        // Only an exact match counts, so with UNDEFINED (-1) this never triggers. Example: with a
        // maximum of 2 and two selected positions, the toast shows and this returns true.
        if ( (mSelectedIds.size()) == mSelectionsMaximum ) {
            Context scopeContext = mContext.get();
            if ( null != scopeContext ) {
                Toast.makeText( scopeContext, mMaximumReachedMessage, Toast.LENGTH_SHORT ).show();
            }
            return true;
        } else {
            return false;
        }
    }

    private void updateIndicesOfSelectedIds() {
        // Browse each selected item and ask where it was before.
        // When data set changed, items indices are not anymore the same

        SparseArray<String> tempArray = mSelectedIds.clone();
        SparseArray<String> moved = new SparseArray<>();
        String id;
        int oldIndex, newIndex;

        // Example: the selection is {0:"a", 1:"b"} and the data now reads b, a. The loop removes
        // both keys and collects {1:"a", 0:"b"}, and the second loop stores them as {0:"b",
        // 1:"a"}. An identifier no longer found in the data keeps its old key.
        for ( int i = 0; i < tempArray.size(); i++ ) {
            id       = tempArray.valueAt( i );
            oldIndex = tempArray.keyAt( i );
            newIndex = getItemIndex( id );

            if ( newIndex != UNDEFINED && newIndex != oldIndex ) {
                mSelectedIds.remove( oldIndex );
                moved.put( newIndex, id );
            }
        }

        // Put moved items only after all old indices are released, so swapped items don't overwrite each other
        for ( int i = 0; i < moved.size(); i++ ) {
            mSelectedIds.put( moved.keyAt( i ), moved.valueAt( i ) );
        }
    }
}
