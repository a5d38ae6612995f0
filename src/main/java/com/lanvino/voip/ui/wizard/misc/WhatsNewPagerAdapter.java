/*
 * Feeds a ViewPager one page per WhatsNewInfo entry. instantiateItem inflates the
 * whats_new_content layout, fills title, description and logo from the entry at that position, and
 * adds the page to the container; destroyItem removes it again. The page view itself is the key
 * object, which is why isViewFromObject compares by identity.
 */
package com.lanvino.voip.ui.wizard.misc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.WhatsNewInfo;

import java.util.List;

public class WhatsNewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<WhatsNewInfo> mListDataProvider;
    /**
     * Index of the page whose description is parsed as HTML; every other position gets plain text.
     */
    private static final int WHATS_NEW_ITEM5 = 0;

    /**
     * These hold the views of the most recently instantiated page only; each instantiateItem call
     * overwrites them.
     */
    private TextView mTitle;
    private TextView mDesc;
    private ImageView mLogo;

    public WhatsNewPagerAdapter(Context context, List<WhatsNewInfo> list) {
        mContext = context;
        mListDataProvider = list;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false so the page can be added explicitly below and returned
        // as its own key object.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.whats_new_content, collection, false);

        // Set data
        mTitle = (TextView) layout.findViewById(R.id.whats_new_title);
        mDesc = (TextView) layout.findViewById(R.id.whats_new_info);
        mLogo = (ImageView) layout.findViewById(R.id.whats_new_logo);

        mTitle.setText(mListDataProvider.get(position).getTitle());
        if(position == WHATS_NEW_ITEM5){
            // LinkMovementMethod makes links inside the parsed HTML respond to taps; without it
            // they would render but not react.
            mDesc.setMovementMethod(LinkMovementMethod.getInstance());
            mDesc.setText(Html.fromHtml(mListDataProvider.get(position).getInfo()));
        }else {
            mDesc.setText( mListDataProvider.get(position).getInfo());
        }
        mLogo.setImageDrawable(AndroidUtils.getDrawable(mContext, mListDataProvider.get(position).getLogo()));

        collection.addView(layout);
        return layout;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, and positions index the list directly, so the list
        // passed to the constructor decides every page.
        return mListDataProvider.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return view == object;
    }
}
