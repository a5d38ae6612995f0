package com.lanvino.voip.ui.main.dialer;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.voip.R;
import com.kennyc.view.MultiStateView;

/**
 * Binds the views of the template_multi_state_recycler_view layout and switches its empty and
 * content states.
 */
public class MultiStateViewHelper {
    /*
    * The Recycler View
    * */
    @Inject(R.id.template_multi_state_recycler_view)
    private RecyclerView mRecyclerView;

    /*
    * The multi-state container for the Recycler View
    * */
    @Inject(R.id.template_multi_state_view)
    private MultiStateView mMultiStateView;

    /*
    * Progess Bar
    * */
    @Inject(fore = ESetting.ColorBrandTint, id = R.id.template_multi_state_progress_bar)
    private ProgressBar mProgressBar;

    /*
    * Index on the right side of the Recycler View
    * */
    @Inject(back = ESetting.ColorBrandTint, inv = true, id = R.id.template_multi_state_index_letters_view, tag = AbstractCustomizer.Tag.FCS)
    private IndexLettersView mIndexLettersView;

    public MultiStateViewHelper(@NonNull final Dialog dialog) {
        // For dialogs, the views are looked up under the dialog's content root.
        this(dialog.findViewById(android.R.id.content));
    }

    public MultiStateViewHelper(@NonNull final View view) {
        // First, know the views used for the multi-state view areas
        AnnotationParser.parseViews(this, view, false);

        // Second, parse the ColorBrandTint tags
        AnnotationParser.parseViews(this, view, true);

        // Third, make sure that all the correct Views are included in the layout
        // Please use the template_multi_state_recycler_view layout if you want to use this class
        if (mMultiStateView == null || mIndexLettersView == null || mRecyclerView == null || mProgressBar == null) {
            // All four views are required. Any other layout fails here at construction instead of
            // later with a null view.
            throw new RuntimeException("If you are using this class, you have to use the template_multi_state_recycler_view layout. If you are using a different layout, you cannot use this class.");
        }
    }

    /**
     * Gets the loading view
     */
    @NonNull
    public ProgressBar getLoadingView() {
        return mProgressBar;
    }

    /**
     * Get the No Data view
     */
    @NonNull
    public TextView getNoDataView() {
        // The empty-state view is cast to TextView, so the layout's empty view must be one.
        return (TextView) mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * Get the Recycler View
     */
    @NonNull
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Get the Index Letters on the right
     */
    @NonNull
    public IndexLettersView getIndexLettersView() {
        return mIndexLettersView;
    }


    /**
     * Get the Multi State View
     */
    @NonNull
    public MultiStateView getMultiStateView() {
        return mMultiStateView;
    }

    public void setStateForNewData(boolean isDataEmpty) {
        if (isDataEmpty) {
            getMultiStateView().setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            getMultiStateView().setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    public void hideIndexLetters() {
        getIndexLettersView().setVisibility(View.GONE);
    }
}
