/*
 * Shows account rows with a name, info text, three status icons, a primary marker, an optional
 * on/off switch and a registration error line. Each update reads the item from the data provider
 * and rewrites every one of these views, because holders are recycled. Switch toggles are
 * forwarded with the item's id to an optional listener given at construction. The holder's
 * clickable flag is set only for switchable rows, so every other row reports itself as neither
 * clickable nor long-clickable.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.AccountListItemData;

public class AccountListAdapter extends AbstractRecyclerAdapter<AccountListItemData, AccountListAdapter.ViewHolder>
{
	private final Drawable mGreenCircle;
	private OnAccountSwitchClickedListener mSwitchListener;

	public interface OnAccountSwitchClickedListener
	{
		void onAccountSwitchClicked(int accountID, boolean isSwitchedOn);
	}

	public AccountListAdapter(RecyclerView recyclerView, int layoutRes)
	{
		this(recyclerView, layoutRes, null);
	}

	public AccountListAdapter(RecyclerView recyclerView, int layoutRes, @Nullable OnAccountSwitchClickedListener switchListener)
	{
		super(recyclerView, layoutRes);
		// Tinted once with a fixed ARGB value and set on each new holder; updates only toggle its
		// visibility.
		mGreenCircle = Coloring.get().colorDrawable(R.drawable.ic_circle_red, 0xff39b24a);
		mSwitchListener = switchListener;
	}

	@Override
	protected ViewHolder provideNewViewHolder(View inflatedView, int viewType)
	{
		return new ViewHolder(inflatedView);
	}

	@Override
	protected void onNewViewHolderReady(ViewHolder viewHolder, int viewType)
	{
		viewHolder.primaryIndicator.setImageDrawable(mGreenCircle);
	}

	@Override
	protected void onUpdateNeeded(ViewHolder viewHolder, final int position)
	{
		// With no data provider the holder is left as it was.
		if (getDataProvider() != null)
		{
			final AccountListItemData itemData = getDataProvider().getItemAt(position);

			String accName = itemData.name;
			// A null or empty name falls back to a localized placeholder string.
			if (TextUtils.isEmpty(accName))
				accName = mContext.get().getString(R.string.tEmptyAccountName);
			viewHolder.accountName.setText(accName);
			viewHolder.mainIcon.setImageResource(itemData.mainIcon);
			viewHolder.gcmIcon.setImageResource(itemData.gcmIcon);
			viewHolder.syncIcon.setImageResource(itemData.syncIcon);
			viewHolder.primaryIndicator.setVisibility(itemData.isPrimary ? View.VISIBLE : View.INVISIBLE);

			if (itemData.info == null)
				viewHolder.accountInfo.setVisibility(View.GONE);
			else
			{
				viewHolder.accountInfo.setText(itemData.info);
				viewHolder.accountInfo.setVisibility(View.VISIBLE);
				// Info text is selectable only on rows without a switch.
				viewHolder.accountInfo.setTextIsSelectable(!itemData.isSwitchable);
			}

			if (itemData.isSwitchable)
			{
				viewHolder.switchView.setVisibility(View.VISIBLE);
				viewHolder.setClickableFlag(true);
				// The old listener is removed before setChecked, so restoring a recycled holder's
				// state does not report the previous row's account as toggled. The new lambda
				// captures this item, so later toggles report its id.
				viewHolder.switchView.setOnCheckedChangeListener(null);
				viewHolder.switchView.setChecked(itemData.isSwitchedOn);
				viewHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (mSwitchListener != null)
						mSwitchListener.onAccountSwitchClicked(itemData.id, isChecked);
				});
			}
			else
			{
				viewHolder.switchView.setVisibility(View.GONE);
				// Non-switchable rows drop the listener too, so a hidden switch left over from an
				// earlier binding cannot report anything.
				viewHolder.setClickableFlag(false);
				viewHolder.switchView.setOnCheckedChangeListener(null);
			}

			// registration error
			if (!TextUtils.isEmpty(itemData.error) && !itemData.error.contains("801"))
			{
				viewHolder.registrationError.setVisibility(View.VISIBLE);
				viewHolder.registrationError.setText(itemData.error);
				viewHolder.registrationError.setTextColor(0xFFFF0000);
			}
			else
				viewHolder.registrationError.setVisibility(View.GONE);
		}
	}

	protected static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder
	{
		public TextView accountName;
		public TextView accountInfo;
		public ImageView mainIcon;
		public ImageView gcmIcon;
		public ImageView syncIcon;
		public SwitchCompat switchView;
		public ImageView primaryIndicator;
		public TextView registrationError;
		private boolean mIsClickable = true;

		protected ViewHolder(View itemView)
		{
			super(itemView);
			accountName = (TextView) itemView.findViewById(R.id.account_item_name);
			accountInfo = (TextView) itemView.findViewById(R.id.account_item_info);
			registrationError = (TextView) itemView.findViewById(R.id.account_item_error);
			mainIcon = (ImageView) itemView.findViewById(R.id.account_list_item_main_icon);
			gcmIcon = (ImageView) itemView.findViewById(R.id.account_list_item_gcm_icon);
			syncIcon = (ImageView) itemView.findViewById(R.id.account_list_item_sync_icon);
			switchView = (SwitchCompat) itemView.findViewById(R.id.account_item_switch);
			primaryIndicator = (ImageView) itemView.findViewById(R.id.account_list_primary_indicator);
		}

		public void setClickableFlag(boolean isClickable)
		{
			mIsClickable = isClickable;
		}

		/**
		 * Both click checks combine the row flag with the base holder's own answer, so the flag
		 * can only disable clicks, never enable them.
		 */
		@Override
		public boolean isClickable()
		{
			return mIsClickable && super.isClickable();
		}

		@Override
		public boolean isLongClickable()
		{
			return mIsClickable && super.isLongClickable();
		}
	}
}
