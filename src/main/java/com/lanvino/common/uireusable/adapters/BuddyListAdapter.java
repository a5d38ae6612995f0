/*
 * Binds Buddy items from a data provider into recycler rows showing avatar, two name labels, a
 * team icon, a presence icon and a presence note. In single-choice mode a selected row gets the
 * brand color as its background; in other modes a selected row shows a check-mark bitmap in place
 * of the avatar. onUpdateNeeded orders the names by the contacts display order and bolds the label
 * that holds the sort key. When the filterable provider has a search query,
 * colorContactNameForQuery tints the matching parts of the names. The default avatar, the check
 * mark and the tint span are built once per adapter and reused for every row.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

public class BuddyListAdapter extends
		AbstractMultiSelectRecyclerAdapter<Buddy, BuddyListAdapter.BuddyViewHolder> {

	/**
	 * Shared scratch buffer for highlighted names; it is cleared before each use, so one row's
	 * text never carries over into another row.
	 */
	private SpannableStringBuilder mSpannableStringBuilderBuffer = new SpannableStringBuilder();
	/**
	 * Holds the full toolbarButtonSize dimension, not half of it; onNewViewHolderReady uses it as
	 * the left margin of every row's icon container.
	 */
	private final int mHalfOfPresenceWidth = mContext.get().getResources()
			.getDimensionPixelSize(R.dimen.toolbarButtonSize);
	/**
	 * Must be declared above the two bitmap fields: Java runs field initializers in declaration
	 * order, so moving it below them would hand them a size of 0.
	 */
	private final int mListItemSize = mContext.get().getResources()
			.getDimensionPixelSize(R.dimen.list_item_size_half);
	/**
	 * Field initializers run after the super constructor, which is what lets these calls use
	 * mContext.
	 */
	private final Bitmap mDefaultAvatar = createDefaultAvatar();
	private final Bitmap mCheckMark = createCheckMark(mListItemSize);

	/**
	 * A single span instance is reused for every highlight; its color comes from the
	 * ColorBrandTint setting.
	 */
	private ForegroundColorSpan mForegroundColorSpan;

	public BuddyListAdapter(RecyclerView recyclerView,
							ISimpleDataProvider<Buddy> dataProvider, int... inflaters) {
		super(recyclerView, dataProvider, inflaters);

		// This color is used for highlighting the search query in a contact name
		String leTint = Controllers.get().settings.getStr(ESetting.ColorBrandTint);
		int leBrandTintColor = Coloring.get().decodeColor(leTint);
		mForegroundColorSpan = new ForegroundColorSpan(leBrandTintColor);
	}

	public BuddyListAdapter(RecyclerView recyclerView, int inflater) {
		// Passes a null provider; the single layout id becomes the inflaters varargs array.
		this(recyclerView, null, inflater);
	}

	@Override
	protected BuddyViewHolder provideNewViewHolder(View inflatedView, int viewType) {
		return new BuddyViewHolder(inflatedView);
	}

	@Override
	protected void onNewViewHolderReady(BuddyViewHolder holder, int viewType) {
		// The cast requires the icon container's parent to be a RelativeLayout. Only the left
		// margin is replaced; the other margins are kept.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iconsHolder
				.getLayoutParams();
		params.setMargins(mHalfOfPresenceWidth, params.topMargin, params.rightMargin,
				params.bottomMargin);
	}

	@Override
	protected void onUpdateNeeded(BuddyViewHolder holder, int position) {

		// A null item skips the whole bind, so the recycled views keep whatever the previous row
		// put in them.
		Buddy leBuddy = mDataProvider.getItemAt(position);

		if (leBuddy != null) {

			// Init avatar
			if (isSelected(position)) {
				if (getSelectionMode() == ListView.CHOICE_MODE_SINGLE) {
					holder.getContent().setBackgroundColor(getBrandColor());
					holder.setAvatar(leBuddy.getAvatarIcon());
				} else {
					holder.setAvatar(mCheckMark);
				}
			} else {
				// Only single-choice mode resets the background; other modes never change it here.
				if (getSelectionMode() == ListView.CHOICE_MODE_SINGLE) {
					// Default color
					holder.getContent().setBackgroundColor(Color.WHITE);
				}
				holder.setAvatar(leBuddy.getAvatarIcon());
			}

			// Assign displayed names to views
			holder.firstName.setTypeface(Typeface.create(holder.firstName.getTypeface(), Typeface.NORMAL));
			holder.secondName.setTypeface(Typeface.create(holder.secondName.getTypeface(), Typeface.NORMAL));
			// In last-name-first order with no last name, the first name goes into the first label
			// and the second label is left empty. The empty-label swap further down then moves it.
			if (ContactsController_new.getContactDisplayOrder() == ContactsController_new.DISPLAY_LN_FIRST) {
				if (TextUtils.isEmpty(leBuddy.getLastName())) {
					holder.firstName.setText(leBuddy.getFirstName());
					holder.secondName.setText(null);
					holder.firstName.setTypeface(Typeface.create(holder.firstName.getTypeface(),
							Typeface.NORMAL));
				} else {
					holder.firstName.setText(leBuddy.getLastName());
					holder.secondName.setText(leBuddy.getFirstName());
					// Bolds whichever label holds the sort key: the first name when sorting by
					// first name, otherwise the last name.
					if (ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN) {
						holder.secondName.setTypeface(holder.secondName.getTypeface(),
								Typeface.BOLD);
					}
					else {
						holder.firstName.setTypeface(holder.firstName.getTypeface(),
								Typeface.BOLD);
					}
				}
			} else {
				holder.firstName.setText(leBuddy.getFirstName());
				holder.secondName.setText(leBuddy.getLastName());
				if (ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN) {
					holder.firstName.setTypeface(holder.firstName.getTypeface(), Typeface.BOLD);
					if (TextUtils.isEmpty(leBuddy.getLastName())) {
						// Bold is set and then cleared when there is no last name; the label would
						// otherwise stay bold.
						holder.firstName.setTypeface(Typeface.create(holder.firstName
								.getTypeface(), Typeface.NORMAL));
					}
				}
				else {
					holder.secondName.setTypeface(holder.secondName.getTypeface(), Typeface.BOLD);
				}
			}

			// INVISIBLE, not GONE, so the icon's space stays reserved for buddies outside the
			// team.
			boolean isFromTeam = leBuddy.isTeamBuddy();
			if (isFromTeam) {
				holder.communityIcon.setVisibility(View.VISIBLE);

			} else {
				holder.communityIcon.setVisibility(View.INVISIBLE);
			}

			// Moves a lone name into the second label. Example: last-name-first order, no last
			// name, first name "Anna" gives first label "Anna" and second label empty, which
			// becomes second label "Anna" and first label "".
			if (TextUtils.isEmpty(holder.secondName.getText())) {
				holder.secondName.setText(holder.firstName.getText());
				holder.firstName.setText("");
			}

			// Init presence
			holder.presence.setImageDrawable(leBuddy.getPresenceIcon(mContext.get()));

			// Init presence note
			holder.note.setText(leBuddy.getNote(mContext.get()));

			// Color contact's name for query text
			String query = null;
			// Only a filterable provider supplies a query; without one, no highlighting is done.
			final IFilterableDataProvider<Buddy> listProvider = getAdvancedDataProvider();
			if (listProvider != null) {
				query = listProvider.getSearchQuery();
			}
			if (!TextUtils.isEmpty(query)) {
				colorContactNameForQuery(query, holder.firstName, holder.secondName);
			}
		}

	}

	/**
	 * Decodes the default avatar resource once; setAvatar falls back to it when a buddy has no
	 * avatar icon.
	 */
	private Bitmap createDefaultAvatar() {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.outHeight = mListItemSize;
		options.outWidth = mListItemSize;
		return BitmapFactory.decodeResource(mContext.get().getResources(),
				R.drawable.default_avatar, options);
	}

	// Highlights the first word of the query at the start of the first name,
	// and the rest of the query (or the whole query) at a word start in the second name
	private void colorContactNameForQuery(final String query, final TextView firstNameLabel,
			final TextView secondNameLabel) {
		String incomingQuery = query;
		String firstNameQuery = incomingQuery;
		String secondNameQuery = incomingQuery;

		// First-name query
		int firstNameLen = -1;
		// The query is split at its first space. Example: "jo sm" gives index 2, first-name query
		// "jo" and second-name query "sm". A leading space gives index 0, which is not greater
		// than 0, so the whole query is used for both names.
		int indexOfCut = incomingQuery.indexOf(" ");
		firstNameQuery = (indexOfCut > 0) ? firstNameQuery.substring(0, indexOfCut) : firstNameQuery;
		firstNameLen = firstNameQuery.length();

		// Second-name query is derived from whole query string, by trimming of
		// its first-word
		secondNameQuery = (indexOfCut > 0) ? secondNameQuery.substring(firstNameLen + 1)
				: secondNameQuery;

		// Color first-names
		if (!firstNameQuery.isEmpty()) {
			String firstName = firstNameLabel.getText().toString();
			// The comparison ignores case, and only the first occurrence is checked. A match
			// counts only at position 0. Example: label "John" with "jo" tints characters 0 to 2.
			int index = firstName.toLowerCase().indexOf(firstNameQuery.toLowerCase());
			if (index == 0) {
				mSpannableStringBuilderBuffer.clear();
				mSpannableStringBuilderBuffer.append(firstName);
				mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, index,
						index + firstNameQuery.length(), 0);
				firstNameLabel.setText(mSpannableStringBuilderBuffer);
			} else {
				// FIRST WORD NOT FOUND IN FIRST-NAME! - IT CAN BE FOUND IN
				// LAST-NAME
				secondNameQuery = query;
			}
		}

		// Color last-names.
		if (!secondNameQuery.isEmpty()) {
			String secondName = secondNameLabel.getText().toString();
			int index = secondName.toLowerCase().indexOf(secondNameQuery.toLowerCase());
			// Only a match at the start of a word is tinted. Example: label "Van Dam" with "dam"
			// gives index 4, the character at 3 is a space, so characters 4 to 7 are tinted. A
			// query such as "jo " leaves the second-name query empty, so nothing is tinted here.
			if ((index == 0) || (index > 0 && secondName.charAt(index - 1) == ' ')) {
				mSpannableStringBuilderBuffer.clear();
				mSpannableStringBuilderBuffer.append(secondName);
				mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, index,
						index + secondNameQuery.length(), 0);
				secondNameLabel.setText(mSpannableStringBuilderBuffer);
			}
		}

	}

	/*
	 * Holds UI components for BuddyViewHolder
	 */
	public class BuddyViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {

		View iconsHolder;
		ImageView presence;
		ImageView avatar;
		ImageView communityIcon;
		TextView firstName;
		TextView secondName;
		TextView note;

		protected BuddyViewHolder(View convertView) {
			super(convertView);
			iconsHolder = convertView.findViewById(R.id.buddy_list_item_buddy_icons_container);
			presence = (ImageView) convertView.findViewById(R.id.buddy_list_item_presence1);
			avatar = (ImageView) convertView.findViewById(R.id.buddy_list_item_avatar1);
			communityIcon = (ImageView) convertView
					.findViewById(R.id.buddy_list_item_community_icon);
			firstName = (TextView) convertView.findViewById(R.id.buddy_list_item_first_name1);
			secondName = (TextView) convertView.findViewById(R.id.buddy_list_item_last_name1);
			note = (TextView) convertView.findViewById(R.id.buddy_list_item_last_presence_note1);
		}

		/**
		 * A null icon falls back to the shared default avatar bitmap.
		 */
		public void setAvatar(Bitmap icon) {
			if (icon == null) {
				icon = mDefaultAvatar;
			}
			avatar.setImageBitmap(icon);
		}

		/**
		 * Buddy rows are drawn without dividers.
		 */
		@Override
		public boolean hasDivider() {
			return false;
		}

	}

}
