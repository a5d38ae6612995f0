/*
 * Builds one row per account showing the account name, new and saved voicemail counts and a button
 * that dials that account's voicemail, and passes button taps to the presenter. Rows are built
 * once in onCreate by populate, from the presenter's account list, unless the presenter reports
 * messages as hidden. Each button carries its account nickname as its view tag, and onClick reads
 * that tag back to ask the presenter to place the call. The presenter is subscribed between
 * onStart and onStop and destroyed in onDestroy. An inner wrapper looks up each row's child views
 * once and caches them.
 */
package com.lanvino.voip.ui.call;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.List;

@Layout(R.layout.voice_mail_screen)
public class VoiceMailScreen extends AbstractScreen<VoiceMailPresenter>
{
    private static final String TAG = VoiceMailScreen.class.getSimpleName();

    /**
     * Holds the generated rows; populate clears it and adds one inflated item per account.
     */
    @Inject(R.id.voicemail_details_screen_llContainer)
    private LinearLayout mVoiceMailContainer;

    @MainThread
    @Override
    public void onCreate(@Nullable final Bundle savedState)
    {
        super.onCreate(savedState);
        // Rows are built only here, so they show the account values read when the screen is
        // created.
        populate();
    }

    @MainThread
    @Override
    public void onStart(@Nullable final Bundle savedState)
    {
        super.onStart(savedState);
        // Paired with unsubscribe in onStop, so the presenter holds this screen only while it is
        // started.
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(final boolean finishing)
    {
        super.onStop(finishing);
        getPresenter().unsubscribe();
    }

    @MainThread
    @Override
    public void onDestroy(final boolean finishing)
    {
        super.onDestroy(finishing);
        // Runs after the superclass teardown and releases the presenter for good; it is not
        // rebuilt by this screen.
        destroyPresenter();
    }

    /**
     * Presenter events are ignored here, so nothing rebuilds the rows after creation.
     */
    @Override
    public void onPresenterEvent(@NonNull final IPresenterEvent event)
    {

    }

    @Override
    @NonNull
    public Class<? extends VoiceMailPresenter> getPresenterClass()
    {
        return VoiceMailPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle()
    {
        return getString(R.string.tVoiceMail);
    }

    @MainThread
    @Override
    public void onClick(@NonNull final View v)
    {
        switch (v.getId())
        {
            case R.id.voicemail_details_bCallVoiceMail:
            {
                // populate sets this tag to the account nickname; if the nickname was null the tag
                // is not a String and only an error is logged.
                Object tag = v.getTag();

                if (tag instanceof String)
                {
                    String accountNickname = (String) tag;

                    // The account is used only as a guard: if the nickname no longer resolves to
                    // an account, the tap does nothing.
                    Account account = getPresenter().getAccount(accountNickname);

                    if (account != null)
                    {
                        // A non-null result is shown to the user as a long toast; a null result
                        // shows nothing.
                        String result = getPresenter().callVoiceMail(accountNickname);

                        if (result != null)
                        {
                            toastLong(result);
                        }
                    }
                }
                else
                {
                    Log.e(TAG, "View TAG is not of type VoiceMailHelper.");
                }
            }
            break;
        }

        // Reached for every click, handled or not, so the superclass still sees each one.
        super.onClick(v);
    }

    private void populate()
    {
        // Clearing first means a repeated call replaces the rows rather than appending duplicates.
        mVoiceMailContainer.removeAllViews();
        
        // When the presenter reports messages hidden, the container is left empty.
        if(!getPresenter().areMessagesHidden())
        {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            List<Account> accounts = getPresenter().getAccountList();

            for(Account account : accounts)
            {
                // Inflated without a parent, so the row gets default layout params from addView
                // below.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.voice_mail_details_item, null);

                VoicemailDetailsScreenItemWrapper wrapper = new VoicemailDetailsScreenItemWrapper(layout);

                wrapper.getAccountName().setText(account.getStr(EAccountSetting.AccountName));
                
                boolean isVoiceMailEnabled = true;
                
                // Voicemail counts only apply when the account has a non-empty voicemail number.
                if(account.getStr(EAccountSetting.VMNumber) == null || account.getStr(EAccountSetting.VMNumber).isEmpty())
                {
                    isVoiceMailEnabled = false;
                }

                // Baseline look for the new-messages field: primary text color and no background,
                // overridden below when there are new messages.
                wrapper.getNewMessages().setTextColor(getResources().getColor(R.color.textPrimaryColor));
                wrapper.getNewMessages().setBackgroundResource(0);
                
                // Counts are shown only for a registered account with an MWI subscription and a
                // voicemail number; any other account shows "not available" in both fields.
                if(account.getAccountStatus().isRegistered() && account.getBool(EAccountSetting.MwiSubscription) && isVoiceMailEnabled)
                {
                    // A positive new count gets the circle background and white text, e.g. 3 new
                    // shows a white "3" in a circle.
                    if(account.getInt(EAccountSetting.NewVMCount) > 0)
                    {
                        wrapper.getNewMessages().setBackgroundResource(R.drawable.tab_indicator_circle);
                        wrapper.getNewMessages().setTextColor(getResources().getColor(R.color.white));
                    }
                    
                    wrapper.getSavedMessagesLayout().setVisibility(View.VISIBLE);
                    
                    // Both counts at -1 show the MWI waiting text instead of numbers and hide the
                    // saved row; the circle is added when that text equals the "yes" string
                    // ignoring case, while the text keeps the primary color set above.
                    if((account.getInt(EAccountSetting.NewVMCount) == -1) && (account.getInt(EAccountSetting.SavedVMCount) == -1))
                    {
                        if(account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(getString(R.string.tYes)))
                        {
                            wrapper.getNewMessages().setBackgroundResource(R.drawable.tab_indicator_circle);
                        }
                        
                        wrapper.getNewMessages().setText(account.getStr(EAccountSetting.MwiWaitingMsg));
                        wrapper.getSavedMessagesLayout().setVisibility(View.GONE);
                    }
                    else if((account.getInt(EAccountSetting.NewVMCount) == -2) && (account.getInt(EAccountSetting.SavedVMCount) == -2))
                    {
                        wrapper.getNewMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
                        wrapper.getSavedMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
                    }
                    else
                    {
                        // For example new 2 and saved 5 prints "2" in the highlighted circle and
                        // "5".
                        wrapper.getNewMessages().setText(String.valueOf(account.getInt(EAccountSetting.NewVMCount)));
                        wrapper.getSavedMessages().setText(String.valueOf(account.getInt(EAccountSetting.SavedVMCount)));
                    }
                }
                else
                {
                    wrapper.getNewMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
                    wrapper.getSavedMessages().setText(getString(R.string.tVoiceMailDetailsNotAvailable));
                }
                
                wrapper.getNewMessagesLayout().invalidate();

                wrapper.getCallVoicemailButton().setOnClickListener(this);
                // The nickname tag is what onClick uses to find the account for this row.
                wrapper.getCallVoicemailButton().setTag(account.getStr(EAccountSetting.Nickname));

                String accountVoicemail = account.getStr(EAccountSetting.VMNumber);
                
                // TextUtils.isEmpty treats null and "" alike, so the button is enabled only with a
                // voicemail number and is greyed with the light color otherwise.
                boolean isEnabled = !TextUtils.isEmpty(accountVoicemail);
                wrapper.getCallVoicemailButton().setEnabled(isEnabled);
                
                int color = getResources().getColor(isEnabled ? R.color.textPrimaryColor : R.color.primary_light);
                wrapper.getCallVoicemailButton().setTextColor(color);

                mVoiceMailContainer.addView(layout);
            }
        }
    }

    /**
     * Wraps one inflated row; each getter calls findViewById on the row the first time and returns
     * the cached view afterward, so every lookup is done at most once per row.
     */
    class VoicemailDetailsScreenItemWrapper
    {
        private View mBaseView;

        private TextView mAccountName;
        private LinearLayout mNewMessagesLayout;
        private Button mCallVoicemail;
        private TextView mSavedMessages;
        private TextView mNewMessages;
        private LinearLayout mSavedMessagesLayout;

        public VoicemailDetailsScreenItemWrapper(View baseView)
        {
            mBaseView = baseView;
        }

        public TextView getAccountName()
        {
            if(mAccountName == null)
            {
                mAccountName = (TextView) mBaseView.findViewById(R.id.voicemail_details_tvAccountName);
            }

            return mAccountName;
        }
            
        public LinearLayout getNewMessagesLayout()
        {
            if(mNewMessagesLayout == null)
            {
                mNewMessagesLayout = (LinearLayout) mBaseView.findViewById(R.id.voicemail_details_llNewMessages);
            }

            return mNewMessagesLayout;
        }
            
        public TextView getNewMessages()
        {
            if(mNewMessages == null)
            {
                mNewMessages = (TextView) mBaseView.findViewById(R.id.voicemail_details_tvNewMessages);
            }

            return mNewMessages;
        }

        public LinearLayout getSavedMessagesLayout()
        {
            if(mSavedMessagesLayout == null)
            {
                mSavedMessagesLayout = (LinearLayout) mBaseView.findViewById(R.id.voicemail_details_llSavedMessages);
            }

            return mSavedMessagesLayout;
        }

        public TextView getSavedMessages()
        {
            if(mSavedMessages == null)
            {
                mSavedMessages = (TextView) mBaseView.findViewById(R.id.voicemail_details_tvSavedMessages);
            }

            return mSavedMessages;
        }

        public Button getCallVoicemailButton()
        {
            if(mCallVoicemail == null)
            {
                mCallVoicemail = (Button) mBaseView.findViewById(R.id.voicemail_details_bCallVoiceMail);
            }

            return mCallVoicemail;
        }

    }

}
