/*
 * Base for contact-list adapters that hand a standard and a multi-window row layout to
 * AbstractMultiSelectRecyclerAdapter. The constructor turns the brand tint setting into a reusable
 * ForegroundColorSpan and builds a check-mark bitmap sized to a list item. It also ties the
 * RecyclerView's scroll state to the image loader, pausing it while the list settles. Subclasses
 * bind rows using the shared spannable buffer, loaders and these resources. The data provider and
 * presence loader may be null when the shorter constructors are used.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.anyncbitmap.PresenceLoader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

public abstract class AbstractContactAdapter<DataType extends IdentifiableDataItem> extends AbstractMultiSelectRecyclerAdapter<DataType, AbstractContactAdapter<DataType>.ContactViewHolder>
{
	/**
	 * View-type values for subclasses to tell standard rows from multi-window rows.
	 */
	protected static final int STANDARD_VIEW = 0;

	protected static final int MULTI_WINDOW_VIEW = 1;

	/**
	 * One builder per adapter, which subclasses can reuse across binds instead of allocating one
	 * per row.
	 */
	protected SpannableStringBuilder mSpannableStringBuilderBuffer = new SpannableStringBuilder();
	protected final AbstractImageLoader mImageLoader;
	protected PresenceLoader mPresenceLoader;
	protected final int mHighlightColor;
	protected ForegroundColorSpan mForegroundColorSpan;
	protected final Bitmap mCheckMark;
	/**
	 * Field initializers run after super() returns, so this relies on the superclass constructor
	 * having already set mContext.
	 */
	protected final String mPrefixSoftphone = mContext.get().getString(R.string.tPhoneTypeSoftphone);

	public AbstractContactAdapter(RecyclerView recyclerView, ISimpleDataProvider<DataType> dataProvider, AbstractImageLoader imageLoader, PresenceLoader presenceLoader)
	{
		super(recyclerView, dataProvider, R.layout.person_list_item_relative, R.layout.person_list_item_multiwindow);

		mImageLoader = imageLoader;
		mPresenceLoader = presenceLoader;
		mHighlightColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandTint));
		mForegroundColorSpan = new ForegroundColorSpan(mHighlightColor);

		// The check mark is created once at the pixel size of a list item and is shared by all
		// rows.
		int listItemSize = mContext.get().getResources().getDimensionPixelSize(R.dimen.list_item_size);
		mCheckMark = createCheckMark(listItemSize);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				// Loading runs while the user drags or the list is idle and pauses in the only
				// remaining state, settling after a fling, so image decoding does not compete with
				// fast scrolling.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE)
					mImageLoader.setPauseWork(false);
				else
					mImageLoader.setPauseWork(true);
			}
		});
	}

	/**
	 * This and the next two constructors pass null for the data provider, the presence loader, or
	 * both; subclasses must then handle those fields being null.
	 */
	public AbstractContactAdapter(RecyclerView recyclerView, AbstractImageLoader imageLoader)
	{
		this(recyclerView, null, imageLoader, null);
	}

	public AbstractContactAdapter(RecyclerView recyclerView, AbstractImageLoader imageLoader, PresenceLoader presenceLoader)
	{
		this(recyclerView, null, imageLoader, presenceLoader);
	}

	public AbstractContactAdapter(RecyclerView recyclerView, ISimpleDataProvider<DataType> dataProvider, AbstractImageLoader imageLoader)
	{
		this(recyclerView, dataProvider, imageLoader, null);
	}

	@Override
	protected ContactViewHolder provideNewViewHolder(View inflatedView, int viewType)
	{
		return new ContactViewHolder(inflatedView);
	}

	@Override
	protected void onNewViewHolderReady(ContactViewHolder viewHolder, int viewType)
	{
		// On API 22 and lower, both name fields are forced to a single line once, when the holder
		// is created.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			viewHolder.itemName1.setSingleLine();
			viewHolder.itemName2.setSingleLine();
		}
	}

	class ContactViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder
	{
		public ImageView itemAdditionalIcon;
		public ImageView itemPhoto;
		public TextView itemName1;
		public TextView itemName2;
		public TextView itemAdditionalNote;

		/**
		 * Looks up the five row views by id; in a layout lacking one of these ids the matching
		 * field stays null.
		 */
		ContactViewHolder(View itemView)
		{
			super(itemView);
			itemAdditionalIcon = (ImageView) itemView.findViewById(R.id.person_list_item_relative_presence);
			itemPhoto = (ImageView) itemView.findViewById(R.id.person_list_item_relative_avatar);
			itemName1 = (TextView) itemView.findViewById(R.id.person_list_item_relative_first_name);
			itemName2 = (TextView) itemView.findViewById(R.id.person_list_item_relative_last_name);
			itemAdditionalNote = (TextView) itemView.findViewById(R.id.person_list_item_relative_last_presence_note);
		}

		@Override
		public boolean hasDivider()
		{
			return false;
		}
	}
}
