/*
 * Builds the sorted list of account templates a user can pick from when adding an account, and
 * checks whether a picked template may be used. Generic, branded and ITSP templates are read from
 * the settings controller, filtered by feature flags, turned into list rows and stored with
 * section headers in a SortedList. The SortedList's change callbacks are forwarded to the screen
 * as presenter events. A reload runs when a subscriber attaches and whenever the templates
 * observer reports a change or an ITSP result. onCreate must run first, because it creates the
 * list and the image loader and registers the observer.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v7.util.SortedList;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.acctemplates.EItspParserResult;
import com.lanvino.common.controller.settings.acctemplates.IAccountTemplatesObserver;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.AccountTemplateListItemData;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountTemplateListPresenter extends AbstractPresenter implements
        IAccountTemplatesObserver, ISimpleDataProvider<AccountTemplateListItemData> {

    private final static String TAG = AccountTemplateListPresenter.class.getSimpleName();

    public enum Events implements IPresenterEventTypeEnum {
        ITSP_LOADING_FAILED,
        LIST_RELOADED,
        LIST_ITEMS_ADDED,
        LIST_ITEMS_MOVED,
        LIST_ITEMS_REMOVED,
        LIST_ITEMS_UPDATED
        ;
        public IPresenterEventTypeEnum getType() {return this;}
    }

    /**
     * Copied from the ITSP feature setting once in onCreate; together with mItspLoaded it decides
     * whether the screen shows its loading bar.
     */
    private boolean mHasItspFeature;
    /**
     * Set by every reload: true only when at least one ITSP template survived filtering. If every
     * ITSP template is filtered out, the loading bar stays visible.
     */
    private boolean mItspLoaded;
    /**
     * Read once in onCreate and used both by the comparator and by reloadItems to decide which
     * section headers are added.
     */
    private boolean mGenericTemplatesLast;

    private SortedList<AccountTemplateListItemData> mItems;
    private AbstractImageLoader mImageLoader;

    /**
     * Every change the SortedList makes is turned into a presenter event carrying two ints. For
     * insert, remove and change these are position and count; for a move they are from and to
     * positions.
     */
    private final SortedList.Callback<AccountTemplateListItemData> mSortCallback = new SortedList.Callback<AccountTemplateListItemData>() {
        @Override
        public int compare(AccountTemplateListItemData o1, AccountTemplateListItemData o2) {
            // The position of each row, headers included, comes from this comparison alone, so the
            // order in which reloadItems adds rows does not decide the order shown.
            return o1.compareTo(o2, mGenericTemplatesLast);
        }

        @Override
        public boolean areContentsTheSame(AccountTemplateListItemData oldItem, AccountTemplateListItemData newItem) {
            // Equal items whose icon URI differs count as changed, so the SortedList reports them
            // through onChanged and the row is rebound.
            return areItemsTheSame(oldItem, newItem) && oldItem.iconUri.equals(newItem.iconUri);
        }

        @Override
        public boolean areItemsTheSame(AccountTemplateListItemData item1, AccountTemplateListItemData item2) {
            // The SortedList uses this to recognise an added row that is already present, so an
            // equal item replaces the existing entry instead of being inserted twice.
            return item1.equals(item2);
        }

        @Override
        public void onInserted(int position, int count) {
            debug("Inserted " + count + " items at [" + position + "]");
            firePresenterEvent(Events.LIST_ITEMS_ADDED, new int[]{position, count});
        }

        @Override
        public void onRemoved(int position, int count) {
            debug("Removed " + count + " items from [" + position + "]");
            firePresenterEvent(Events.LIST_ITEMS_REMOVED, new int[]{position, count});
        }

        @Override
        public void onChanged(int position, int count) {
            debug("Changed " + count + " items at [" + position + "]");
            firePresenterEvent(Events.LIST_ITEMS_UPDATED, new int[]{position, count});
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            debug("Moved item [" + fromPosition + "] to [" + toPosition + "]");
            firePresenterEvent(Events.LIST_ITEMS_MOVED, new int[]{fromPosition, toPosition});
        }
    };

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        mHasItspFeature = mControllers.settings.getBool(ESetting.FeatureItsp);
        mGenericTemplatesLast = mControllers.settings.getBool(ESetting.FeatureShowGenericAccLast);
        int iconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.account_template_icon_width);
        mImageLoader = new AbstractImageLoader(getContext(), iconWidth) {
            @Override
            @WorkerThread
            protected Bitmap processBitmap(Object data) {
                // Runs off the main thread and may outlive the controllers; once they are
                // destroyed it returns null instead of loading. The data passed to the loader is
                // expected to be a URI string.
                return Controllers.isDestroyed()
                        ? null
                        : Controllers.get().image.loadPhotoFromUri((String) data);
            }
        };
        mImageLoader.setImageFadeIn(false);
        mImageLoader.setLoadingImage(R.drawable.account_template_loading);
        mItems = new SortedList<>(AccountTemplateListItemData.class, mSortCallback);
        // Registered last, so observer callbacks that reload the list always find mItems and the
        // image loader already created.
        mControllers.settings.setAccountTemplatesObserver(this);
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // Each subscribe rebuilds the list from scratch, so data that changed while no subscriber
        // was attached is picked up.
        reloadItems();
    }

    private void reloadItems() {
        if (Controllers.isDestroyed()) {
            return;
        }
        // Batching makes the SortedList merge the clear and all adds into fewer callbacks.
        // LIST_RELOADED is fired afterwards so the screen can refresh its adapter as a whole.
        mItems.beginBatchedUpdates();
        mItems.clear();

        List<AccountTemplate> genericTemplates = filterTemplates(mControllers.settings.getAccountTemplates(EAccTemplateType.Generic));
        List<AccountTemplate> brandedTemplates = filterTemplates(mControllers.settings.getAccountTemplates(EAccTemplateType.Branded));
        List<AccountTemplate> dynamicTemplates = filterTemplates(mControllers.settings.getAccountTemplates(EAccTemplateType.Itsp));

        mItspLoaded = !dynamicTemplates.isEmpty();
        if (mItspLoaded) {
            // Header rows get the odd numbers 1, 3 and 5, while template rows from
            // convertTemplateToListItem get 0, 2, 4 or 6. Headers have an empty icon URI.
            mItems.add(new AccountTemplateListItemData(getString(R.string.tAccountTemplatesSectionHeaderProviders), "", 5));
            mItems.addAll(convertTemplatesToListItems(dynamicTemplates));
        }

        boolean showGeneric = !mControllers.settings.getBool(ESetting.FeatureHideGenericAcc);
        if (showGeneric && !genericTemplates.isEmpty()) {
            // The generic header is skipped only when generic templates go last, branded templates
            // exist and no ITSP rows are shown. Example: generic-last on, two branded and no ITSP
            // templates gives no header here, but the branded branch below adds the same header
            // text with 3.
            if (!mGenericTemplatesLast || brandedTemplates.isEmpty() || !dynamicTemplates.isEmpty()) {
                mItems.add(new AccountTemplateListItemData(getString(R.string.tAccountTemplatesSectionHeaderNoTemplate), "", 1));
            }
            mItems.addAll(convertTemplatesToListItems(genericTemplates));
        }

        if (!brandedTemplates.isEmpty()) {
            // In generic-last mode the header that would have gone above the generic rows is added
            // here instead, using the same text.
            if (mGenericTemplatesLast) {
                mItems.add(new AccountTemplateListItemData(getString(R.string.tAccountTemplatesSectionHeaderNoTemplate), "", 3));
            }
            mItems.addAll(convertTemplatesToListItems(brandedTemplates));
        }

        mItems.endBatchedUpdates();

        // Fired even when nothing changed, so the screen re-evaluates its loading bar after every
        // reload.
        firePresenterEvent(Events.LIST_RELOADED);
    }

    @NonNull
    private List<AccountTemplate> filterTemplates(@NonNull List<AccountTemplate> list) {
        List<AccountTemplate> resultList = new ArrayList<>(list.size());
        boolean hasIm = mControllers.settings.getBool(ESetting.FeatureImps);
        boolean showXmpp = !mControllers.settings.getBool(ESetting.FeatureHideXmppAcc);
        boolean hasLoginOptions = mControllers.settings.getBool(ESetting.FeatureProvisioningLoginOptions);

        for (int i = 0; i < list.size(); i++) {
            AccountTemplate iTemplate = list.get(i);
            // Generic templates: XMPP is kept only when IM is available and XMPP is not hidden,
            // SIP is always kept, and any other account type is dropped.
            if ((iTemplate.getTemplateType() == EAccTemplateType.Generic)) {
                if (iTemplate.getAccountType() == EAccountType.Xmpp) {
                    if (hasIm && showXmpp)
                        resultList.add(iTemplate);
                } else if (iTemplate.getAccountType() == EAccountType.Sip) {
                    resultList.add(iTemplate);
                }
            } else {
                // Branded, ITSP and any other template kinds use the same XMPP rule, but their SIP
                // templates are dropped when provisioning login options are enabled.
                if (iTemplate.getAccountType() == EAccountType.Xmpp) {
                    if (hasIm && showXmpp)
                        resultList.add(iTemplate);
                } else if (iTemplate.getAccountType() == EAccountType.Sip) {
                    if(!hasLoginOptions)
                        resultList.add(iTemplate);
                }
            }
        }

        return resultList;
    }

    @NonNull
    private List<AccountTemplateListItemData> convertTemplatesToListItems(@NonNull List<AccountTemplate> list) {
        List<AccountTemplateListItemData> converted = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            converted.add(convertTemplateToListItem(list.get(i)));
        }
        return converted;
    }

    @NonNull
    private AccountTemplateListItemData convertTemplateToListItem(@NonNull AccountTemplate template) {
        String text = template.getName();
        String showAccountName = null;
        String imageUri = template.getIconUrl();
        // An unlisted template type keeps view type 0, the same as Provisioned.
        int viewType = 0;
        switch (template.getTemplateType()) {
            case Provisioned:
                viewType = 0;
                break;
            case Generic:
                // Generic and branded names may refer to string resources: the raw name is kept as
                // the account name and the resolved text is shown. Provisioned and ITSP rows show
                // the raw name with a null account name.
                showAccountName = text;
                text = AndroidUtils.replaceStringResource(getContext(), text);
                viewType = 2;
                break;
            case Branded:
                showAccountName = text;
                text = AndroidUtils.replaceStringResource(getContext(), text);
                viewType = 4;
                break;
            case Itsp:
                viewType = 6;
                break;
        }
        return new AccountTemplateListItemData(text, imageUri, viewType, showAccountName);
    }

    public AbstractImageLoader getImageLoader() {
        return mImageLoader;
    }

    public boolean shouldShowLoadingBar() {
        // True while ITSP is enabled but the last reload produced no ITSP rows, i.e. the provider
        // list is still expected.
        return mHasItspFeature && !mItspLoaded;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public AccountTemplateListItemData getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public void clean() {

    }

    /**
     * Checks whether selected item has appropriate features allowed and can be created.
     * @param index index of tapped template item in adapter
     * @return null if item can be created or error message if it cannot
     */
    @Nullable
    public String verifySelection(int index) {
        // The row's template name is looked up again in the settings, so the checks below apply to
        // the stored template rather than to the row data.
        AccountTemplate template = mControllers.settings.getAccountTemplateByName(getItemAt(index).templateName);

        boolean hasImpsFeature = mControllers.settings.getBool(ESetting.FeatureImps);
        boolean impsEnabled = mControllers.settings.getBool(ESetting.ImPresence);
        boolean boughtImps = mControllers.billing.isPurchased(EBillingItem.IMPSFeature);
        boolean autoBuyImps = mControllers.settings.getBool(ESetting.FeatureAutoBuyImps);
        boolean isTrial = LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eTrial;
        int maxAccounts = mControllers.settings.getInt(ESetting.MaxAccounts);
        int maxSipAccounts = mControllers.settings.getInt(ESetting.MaxSipAccounts);
        int maxXmppAccounts = mControllers.settings.getInt(ESetting.MaxXmppAccounts);
        int sipAccounts = mControllers.accounts.getAccountsProvider().getAccounts(IAccountsFilter.SIP).size();
        int xmppAccounts = mControllers.accounts.getAccountsProvider().getAccounts(IAccountsFilter.XMPP).size();

        // The overall limit is checked before the type-specific ones. Example: with a maximum of 3
        // and 2 SIP plus 1 XMPP account, every template is refused with this message.
        if (xmppAccounts + sipAccounts >= maxAccounts) {
            return getString(R.string.tLimitOfAccountsReachedSimple);
        }

        String alertMsg = null;
        // Account types other than SIP and XMPP pass with no message.
        switch (template.getAccountType()) {
            case Sip:
                if (sipAccounts >= maxSipAccounts) {
                    alertMsg = getString(R.string.tNotPossibleToAddSipAccount, maxSipAccounts);
                }
                break;
            case Xmpp:
                // XMPP checks run in this order, and only the first failing one is reported. A
                // trial license, auto-buy, or a purchase each get past the premium check, and only
                // after that is the IM presence setting checked.
                if (!hasImpsFeature) {
                    Log.e(TAG, "verifySelection - XMPP account selected, but IMPS feature is turned off");
                    alertMsg = getString(R.string.tUnknownError);
                } else if (xmppAccounts >= maxXmppAccounts) {
                    alertMsg = getString(R.string.tNotPossibleToAddXmppAccount, maxXmppAccounts);
                } else if (!isTrial && !autoBuyImps && !boughtImps) {
                    alertMsg = getString(R.string.tXmppPremiumFeatureAlert);
                } else if (!impsEnabled) {
                    alertMsg = getString(R.string.tXmppEnableIMPSAlert);
                }
                break;
        }
        return alertMsg;
    }

    @Override
    public void onAccTemplatesListChanged() {
        reloadItems();
    }

    @Override
    public void onItspResult(EItspParserResult result) {
        Log.i(TAG, "ITSP Result is " + result.name().toUpperCase(Locale.getDefault()));
        switch (result) {
            case Success:
                // On success the reload is deferred through post rather than run inline.
                post(this::reloadItems);
                break;
            case Failure:
                firePresenterEvent(Events.ITSP_LOADING_FAILED);
                // On failure the screen is told first, and the list is then rebuilt after a delay
                // of 500 through post, so the loading bar state gets refreshed.
                post(this::reloadItems, 500);
                break;
        }
    }
}
