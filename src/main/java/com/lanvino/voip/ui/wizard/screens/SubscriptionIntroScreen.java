/*
 * Intro pager shown in the wizard before the subscription step. The pages come from the
 * presenter's pages data provider through a StaticLayoutsPagerAdapter, and each page is adjusted
 * as it is built: texts are branded, a span is bolded and HTML links are made tappable. Swiping is
 * turned off, so the next control is the only way forward. On the last page it marks the licence
 * as accepted and moves the wizard on. The current page index is saved in onSaveState and restored
 * in onCreate under SUBSCRIPTION_INDEX.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.customelements.internal.views.AxisViewPager;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.misc.StaticLayoutsPagerAdapter;
import com.lanvino.voip.ui.wizard.presenters.SubscriptionIntroPresenter;

@Layout( R.layout.subscription_intro_screen )
public class SubscriptionIntroScreen extends AbstractScreen< SubscriptionIntroPresenter >
{

    /**
     * Bundle key shared by onSaveState, which writes the page index, and onCreate, which reads it
     * back.
     */
    private static final String SUBSCRIPTION_INDEX = "SUBSCRIPTION_INDEX";
    @Inject( R.id.subscription_info_view_pager )
    private AxisViewPager mViewPager;

    @Clickable
    @Inject( R.id.subscription_next )
    private TextView mSubscriptionNext;

    /**
     * Kept so onClick can compare the current page with getCount.
     */
    private StaticLayoutsPagerAdapter mPagerAdapter;

    @Override
    @MainThread
    public void onCreate( final @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Pages are adjusted after the base adapter inflates them, so the view lookups below work
        // on the new page layout.
        mPagerAdapter = new StaticLayoutsPagerAdapter( getActivity(), getPresenter().getPagesDataProvider() )
        {
            @Override
            public Object instantiateItem( final ViewGroup collection, final int position )
            {
                final ViewGroup layout = ( ViewGroup ) super.instantiateItem( collection, position );

                final TextView subscriptionIntro11 = ( TextView ) layout.findViewById( R.id.subscription_intro_11 );
                final TextView subscriptionIntro12 = ( TextView ) layout.findViewById( R.id.subscription_intro_12 );
                final TextView descriptionViewPage2 =
                        ( TextView ) layout.findViewById( R.id.subscription_intro_page2_desc );

                // Each lookup is null on pages whose layout lacks that id, so each block touches
                // only the pages that have the view.
                if( null != subscriptionIntro11 )
                {
                    // The text in the layout is passed through LocalString.getBrandedString before
                    // being shown.
                    subscriptionIntro11.setText( LocalString.getBrandedString( getActivity(),
                            subscriptionIntro11.getText().toString() ) );
                }

                if( null != subscriptionIntro12 )
                {
                    final SpannableStringBuilder spannableString =
                            new SpannableStringBuilder( subscriptionIntro12.getText().toString() );

                    final StyleSpan styleSpan = new StyleSpan( Typeface.BOLD );
                    // indexOf returns -1 when the text lacks "14", and then no span is added.
                    // Example: in "Try free for 14 days" the match is at 13, so "14 days" through
                    // the end becomes bold.
                    final int startBold = spannableString.toString().indexOf( "14" );

                    if( startBold >= 0 && spannableString.length() >= 0 )
                    {
                        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of the span
                        // bold as well.
                        spannableString.setSpan( styleSpan, startBold, spannableString.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                    }

                    subscriptionIntro12.setText( spannableString );
                }

                if( descriptionViewPage2 != null )
                {
                    final String desc =
                            LocalString.getBrandedString( getActivity(), descriptionViewPage2.getText().toString() );

                    // LinkMovementMethod is what makes links in the HTML respond to taps; without
                    // it they render but do nothing.
                    descriptionViewPage2.setMovementMethod( LinkMovementMethod.getInstance() );
                    // The description is branded first and only then parsed as HTML.
                    descriptionViewPage2.setText( Html.fromHtml( desc ) );
                }

                return layout;
            }
        };

        mViewPager.setAdapter( mPagerAdapter );
        // With swiping off, page changes happen only through setCurrentItem, in onClick or the
        // restore below.
        mViewPager.setCanSwipe( false );

        // The saved index is applied only when the key is present, so a fresh start stays on page
        // 0.
        if( savedInstanceState != null && savedInstanceState.containsKey( SUBSCRIPTION_INDEX ) )
        {
            mViewPager.setCurrentItem( savedInstanceState.getInt( SUBSCRIPTION_INDEX ) );
        }
    }

    @Override public void onPresenterEvent( @NonNull final IPresenterEvent event )
    {

    }

    @MainThread
    @Override
    public void onSaveState( @NonNull final Bundle stateBundle )
    {
        // The index is written before super.onSaveState runs.
        stateBundle.putInt( SUBSCRIPTION_INDEX, mViewPager.getCurrentItem() );

        super.onSaveState( stateBundle );
    }

    @NonNull
    @Override
    public Class< ? extends SubscriptionIntroPresenter > getPresenterClass()
    {
        return SubscriptionIntroPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle()
    {
        // An empty string is returned here, where the permission screens return null.
        return "";
    }

    @MainThread
    @Override public void onClick( @NonNull View v )
    {
        switch( v.getId() )
        {
            case R.id.subscription_next:
            {
                final int currentPage = mViewPager.getCurrentItem();
                // Example: with 3 pages, page index 2 satisfies 2 + 1 == 3, so the wizard
                // advances. Pages 0 and 1 step forward by one.
                if( currentPage + 1 == mPagerAdapter.getCount() )
                {
                    // Licence acceptance is recorded only on the last page, just before
                    // navigation.
                    getPresenter().setEulaAccepted();
                    getCoordinator().flow().goTo( EWizardScreenList.PAGE_NEXT );

                }
                else
                {
                    mViewPager.setCurrentItem( currentPage + 1 );
                }

                break;
            }

            // Other clicks go to super; super.onClick is not called for the next control.
            default:
            {
                super.onClick( v );
            }
        }
    }
}
