/*
 * Binds call-log items into rows built from the calllog_list_item layout. The constructor fills
 * two EnumMaps, one of status icons and one of text color states, keyed by call status, and loads
 * the button icons once. onUpdateNeeded reads them for each row, along with the item's visibility
 * flags. Selected rows get the brand color as their background, and all others get white. The call
 * and transfer buttons pass clicks, with the holder's current adapter position, to an optional
 * listener. Each bind also applies brand tints to both buttons through ColoringHelper.
 */
package com.lanvino.common.uireusable.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.ColoringData;
import com.lanvino.common.uiframework.coloring.ColoringHelper;
import com.lanvino.common.uiframework.coloring.ColoringHelper.EColoringMode;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.CallLogListItem;
import com.lanvino.common.uireusable.datatypes.CallLogListItem.CallStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class CallLogsListAdapter extends AbstractMultiSelectRecyclerAdapter<CallLogListItem, CallLogsListAdapter.ViewHolder>
{

	/**
	 * May be null; clicks are then ignored.
	 */
	private OnItemButtonsClickListener mItemButtonsClickListener;

	/**
	 * A static nested class, but its private fields are still reachable from the enclosing
	 * adapter.
	 */
	static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder
	{
		private ImageView typeIcon;
		private ImageView callRecIndicator;
		private ImageView btnCall;
		private ImageView btnTransfer;
		private TextView firstName;
		private TextView lastName;
		private TextView number;
		private TextView numberType;
		private TextView date;

		protected ViewHolder(View convertView)
		{
			super(convertView);
			typeIcon = (ImageView)		convertView.findViewById(R.id.call_log_list_item_type_icon);
			callRecIndicator = (ImageView)	convertView.findViewById(R.id.call_log_list_item_call_rec_indicator);
			btnCall = (ImageView)		convertView.findViewById(R.id.call_log_list_item_btn_call);
			btnTransfer = (ImageView)	convertView.findViewById(R.id.call_log_list_item_btn_transfer);
			firstName = (TextView)		convertView.findViewById(R.id.call_log_list_item_first_name);
			lastName = (TextView)		convertView.findViewById(R.id.call_log_list_item_last_name);
			number = (TextView)			convertView.findViewById(R.id.call_log_list_item_number);
			numberType = (TextView)		convertView.findViewById(R.id.call_log_list_item_number_type);
			date = (TextView)			convertView.findViewById(R.id.call_log_list_item_date);
		}
	}

	/**
	 * A status missing from either map yields null at lookup time.
	 */
	private Map<CallStatus, Drawable> mTypeIconDrawables = 
			new EnumMap<CallStatus, Drawable>(CallStatus.class);
	private Map<CallStatus, ColorStateList> mTextColorStates = 
			new EnumMap<CallStatus, ColorStateList>(CallStatus.class);
	
	private Drawable mCallButtonIcon;
	private Drawable mConferenceButtonIcon;
	private Drawable mCallButtonIconRsc;
	private Drawable mTransferButtonIcon;
	
	public CallLogsListAdapter(RecyclerView callLogsListView)
	{
		super( callLogsListView, R.layout.calllog_list_item );
		
		// CallStatus icons
		mTypeIconDrawables.put(CallStatus.INCOMING, ContextCompat.getDrawable(mContext.get(), R.drawable.call_log_incoming));
		mTypeIconDrawables.put(CallStatus.OUTGOING, ContextCompat.getDrawable(mContext.get(), R.drawable.call_log_outgoing));
		mTypeIconDrawables.put(CallStatus.MISSED,   ContextCompat.getDrawable(mContext.get(), R.drawable.call_log_missed));
		mTypeIconDrawables.put(CallStatus.CONFERENCE, ContextCompat.getDrawable(mContext.get(), R.drawable.call_log_vccsconference));

		
		// Text states
		mTextColorStates.put(CallStatus.INCOMING, ContextCompat.getColorStateList(mContext.get(), R.color.list_item_text_states));
		// OUTGOING and CONFERENCE share the INCOMING color-state list; only MISSED gets its own.
		mTextColorStates.put(CallStatus.OUTGOING, mTextColorStates.get(CallStatus.INCOMING));
		mTextColorStates.put(CallStatus.CONFERENCE, mTextColorStates.get(CallStatus.OUTGOING));
		mTextColorStates.put(CallStatus.MISSED, ContextCompat.getColorStateList(mContext.get(), R.color.list_item_text_missed_call_states));

		// Call button icons
		mCallButtonIcon = ContextCompat.getDrawable(mContext.get(), R.drawable.btn_call_small);
		mConferenceButtonIcon = ContextCompat.getDrawable(mContext.get(), R.drawable.ic_globus);
		mCallButtonIconRsc = ContextCompat.getDrawable(mContext.get(), R.drawable.rcs_cap_general);
		mTransferButtonIcon = ContextCompat.getDrawable(mContext.get(), R.drawable.btn_transfer_small);
	}

	@Override
	protected ViewHolder provideNewViewHolder(View inflatedView, int viewType)
	{
		return new ViewHolder(inflatedView);
	}
	
	@Override
	protected void onNewViewHolderReady(ViewHolder holder, int viewType) {}
	
	@Override
	protected void onUpdateNeeded(ViewHolder holder, int position)
	{
		// The item is dereferenced without a null check, so every bound position must have an
		// item.
		CallLogListItem item = mDataProvider.getItemAt(position);
		
		// Unlike the buddy list, the background is set in every selection mode.
		if(isSelected(position))
		{
			holder.getContent().setBackgroundColor(getBrandColor());
		}
		else
		{
			holder.getContent().setBackgroundColor(Color.WHITE);
		}
		
		holder.firstName.setText(item.firstName);
		holder.firstName.setVisibility(item.firstNameVisible ? View.VISIBLE : View.GONE);

		holder.lastName.setText(item.lastName);
		holder.lastName.setVisibility(item.lastNameVisible ? View.VISIBLE : View.GONE);
		
		holder.number.setText(item.number);
		holder.number.setVisibility(item.numberVisible ? View.VISIBLE : View.GONE);
		
		holder.numberType.setText(item.numberType);
		holder.numberType.setVisibility(item.numberTypeVisible ? View.VISIBLE : View.GONE);
		
		// The date has no visibility flag and is always shown.
		holder.date.setText(item.date);
		
		holder.typeIcon.setImageDrawable(mTypeIconDrawables.get(item.callStatus));
		// INVISIBLE, not GONE, so the icon's space is kept even when it is hidden.
		holder.typeIcon.setVisibility(item.typeIconVisible ? View.VISIBLE : View.INVISIBLE);
		
		holder.callRecIndicator.setVisibility(item.callRecordIndicatorVisible ? View.VISIBLE : View.GONE);
		
		ColorStateList textColor = mTextColorStates.get(item.callStatus);
		// A status with no color entry leaves the three labels' colors unchanged.
		if(textColor != null)
		{
			holder.firstName.setTextColor(textColor);
			holder.lastName.setTextColor(textColor);
			holder.number.setTextColor(textColor);
		}
		
		// Conference rows get the globe icon whatever their rsc flag; other rows choose between
		// the rsc icon and the plain call icon.
		if (item.callStatus == CallStatus.CONFERENCE)
		{
			holder.btnCall.setImageDrawable(mConferenceButtonIcon);
		}
		else
		{
			holder.btnCall.setImageDrawable(item.rscCapable ? mCallButtonIconRsc : mCallButtonIcon);
		}
		
		holder.btnCall.setVisibility(item.callButtonVisible ? View.VISIBLE : View.GONE);
		
		// Transfer button
		holder.btnTransfer.setImageDrawable(mTransferButtonIcon);
		holder.btnTransfer.setVisibility(item.transferButtonVisible ? View.VISIBLE : View.GONE);
		
		// The position is read when the click happens, not at bind time, so it follows moves made
		// since the row was bound. RecyclerView reports NO_POSITION (-1) when the holder has no
		// current position.
		holder.btnCall.setOnClickListener( view -> {
			if (mItemButtonsClickListener != null) {
				mItemButtonsClickListener.onCallButtonClicked(view, holder.getAdapterPosition());
			}
		});

		// Transfer button
		holder.btnTransfer.setOnClickListener( view -> {
			if (mItemButtonsClickListener != null) {
				mItemButtonsClickListener.onTransferButtonClicked(view, holder.getAdapterPosition());
			}
		});

		// ////////////////////////////////////////////////////////
		// TINT
		// ////////////////////////////////////////////////////////
		Collection< ColoringData > mapping = new ArrayList< ColoringData >();
		// For rsc-capable rows the call button's mapping passes null in place of ColorPhoneCall;
		// the other arguments are the same.
		if( !item.rscCapable ) {
			mapping.add( new ColoringData( R.id.call_log_list_item_btn_call,
										   ESetting.ColorPhoneCall,
										   ESetting.ColorBrandDefault,
										   EColoringMode.Simple,
										   true ) );
		} else {
			mapping.add( new ColoringData( R.id.call_log_list_item_btn_call,
										   null,
										   ESetting.ColorBrandDefault,
										   EColoringMode.Simple,
										   true ) );
		}
		mapping.add( new ColoringData( R.id.call_log_list_item_btn_transfer,
									   ESetting.ColorPhoneCall,
									   ESetting.ColorBrandDefault,
									   EColoringMode.Simple,
									   true ) );

		// The mapping is rebuilt and applied on every bind. The cast requires the row's root view
		// to be a ViewGroup.
		ColoringHelper.colorViews( (ViewGroup) holder.itemView, mapping );
	}

	/**
	 * Replaces any earlier listener; pass null to stop forwarding clicks.
	 */
	public void setOnItemButtonsClickListener( OnItemButtonsClickListener itemButtonListener ) {
		mItemButtonsClickListener = itemButtonListener;
	}

	/**
	 * Receives button clicks with the row's adapter position at the moment of the click.
	 */
	public interface OnItemButtonsClickListener {
		void onCallButtonClicked( View view, int position );
		void onTransferButtonClicked( View view, int position );
	}
}
