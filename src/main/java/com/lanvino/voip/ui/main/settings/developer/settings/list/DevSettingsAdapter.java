package com.lanvino.voip.ui.main.settings.developer.settings.list;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;

/**
 * Adapter for the developer settings list. Boolean settings show a toggle, and every other type
 * shows its current value as text.
 */
public final class DevSettingsAdapter
		extends AbstractRecyclerAdapter<DevSettingsAdapterItem, DevSettingsAdapter.ViewHolder> {

	/*
	Stores a handle to the click listener
	 */
	@Nullable
	private OnToggleClickListener mToggleClickListener;

	public DevSettingsAdapter( final RecyclerView recyclerView, final int layoutId ) {
		super( recyclerView, layoutId );
	}


	// Public methods
	// ---------------------------------------------------------------------------------------------
	/**
	 * Sets the check button click listener for list items
	 * @param listener - a click listener
	 */
	public void setOnToggleClickListener( @Nullable final OnToggleClickListener listener ) {
		mToggleClickListener = listener;
	}


	// RecyclerView.Adapter<>
	// ---------------------------------------------------------------------------------------------
	@Override
	public int getItemCount() {
		final ISimpleDataProvider<DevSettingsAdapterItem> provider = getDataProvider();
		// A missing data provider counts as an empty list, so the RecyclerView binds no rows
		// instead of failing.
		return provider == null ? 0 : provider.getItemsCount();
	}


	// AbstractRecyclerAdapter
	// ---------------------------------------------------------------------------------------------
	@Override
	protected ViewHolder provideNewViewHolder( final View inflatedView, final int viewType ) {
		return new ViewHolder( inflatedView );
	}


	@Override
	protected void onNewViewHolderReady( final ViewHolder viewHolder, final int viewType ) {
		// no additional modification of a view holder
	}


	@SuppressLint("SetTextI18n")
	@Override
	protected void onUpdateNeeded( final ViewHolder viewHolder, final int position ) {
		/*
		Initialize data
		 */
		final ISimpleDataProvider<DevSettingsAdapterItem> provider = getDataProvider();
		// if there's no data -- clear view holder
		if( provider == null ) {
			// Normally unreachable, because getItemCount returns 0 without a provider. If it does
			// happen, the row shows a placeholder and all value views are hidden.
			viewHolder.nameTextView.setText( "Invalid data at position " + position );
			viewHolder.currentValueTextView.setVisibility( View.GONE );
			viewHolder.defaultValueTextView.setVisibility( View.GONE );
			viewHolder.checkedStateView.setVisibility( View.GONE );
			return;
		}

		final DevSettingsAdapterItem item = provider.getItemAt( position );
		final ESetting setting = item.getSettingType();
		// This check decides the whole row layout. A true result shows the toggle and hides the
		// value text, and a false result does the reverse.
		final boolean isBooleanSetting = setting.getType().equals( SettingType.Boolean() );

		/*
		Configure the item view holder
		 */

		// set setting name
		viewHolder.nameTextView.setText( item.getSettingName() );

		// set value, if not a bool
		if( isBooleanSetting ) {
			viewHolder.currentValueTextView.setVisibility( View.GONE );
		} else {
			String currValue = item.getCurrentValue();
			// The value is put into HTML, so the angle brackets are given as entities to show
			// literally as <EMPTY>. A whitespace-only value counts as empty too.
			if( currValue.trim().isEmpty() ) currValue = "&lt;EMPTY&gt;";
			AndroidUtils.setHtml( viewHolder.currentValueTextView, "Value: <b>" + currValue + "</b>" );

			viewHolder.currentValueTextView.setVisibility( View.VISIBLE );
		}

		// set default value
		final String defaultValue = item.getDefaultValue();
		// A null default hides the default line completely. An empty or blank default is shown as
		// <EMPTY>.
		if( defaultValue == null ) {
			viewHolder.defaultValueTextView.setVisibility( View.GONE );
		} else {
			viewHolder.defaultValueTextView.setVisibility( View.VISIBLE );

			String formattedValue = defaultValue.trim().isEmpty() ? "&lt;EMPTY&gt;" : defaultValue;
			AndroidUtils.setHtml( viewHolder.defaultValueTextView, "Default value: <i>" + formattedValue + "</i>" );
		}

		// set check state
		if( isBooleanSetting ) {
			viewHolder.checkedStateView.setVisibility( View.VISIBLE );

			// assign listener
			viewHolder.checkedStateView.setOnClickListener( null );
			viewHolder.checkedStateView.setActive( item.isTurnedOn() );
			viewHolder.checkedStateView.setOnClickListener( view -> {
				if( mToggleClickListener != null ) {
					// The position captured here is the one from bind time. If items move without
					// a rebind, the callback may get a stale position.
					mToggleClickListener.onItemToggleClicked( position, setting );
				}
			} );
		} else {
			// hide check state buttons
			viewHolder.checkedStateView.setVisibility( View.GONE );
		}
	}


	// ViewHolder
	// =============================================================================================
	public static final class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
		// Data
		// -----------------------------------------------------------------------------------------
		public TextView nameTextView;
		public TextView currentValueTextView;
		public TextView defaultValueTextView;
		public TwoStateImageView checkedStateView;

		// Constructor
		// -----------------------------------------------------------------------------------------
		ViewHolder( View itemView ) {
			super( itemView );
			// bind views
			nameTextView = itemView.findViewById( R.id.developer_setting_item_name );
			currentValueTextView = itemView.findViewById( R.id.developer_setting_item_value );
			defaultValueTextView = itemView.findViewById( R.id.developer_setting_item_default_value );
			checkedStateView = itemView.findViewById( R.id.developer_setting_item_checkbox );
		}
	}


	// Click listeners
	// ---------------------------------------------------------------------------------------------
	/**
	 * An interface is used to notify a receivers when toggle clicks happen.
	 */
	@FunctionalInterface
	public interface OnToggleClickListener {
		/**
		 * Is used to notify the toggle is clicked at the @position
		 * @param position - an adapter item position counted from the beginning of a set
		 * @param setting - the clicked setting type
		 */
		void onItemToggleClicked( int position, @NonNull final ESetting setting );
	}
}
