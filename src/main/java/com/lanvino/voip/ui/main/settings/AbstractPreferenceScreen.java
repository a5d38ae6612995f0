/*
 * Shows a tree of preference pages inside one CpcPreferenceFragment, loading each page from its
 * XML resource, and binds every preference to a presenter that supplies values, visibility, order,
 * list entries and validation. Subclasses supply the pages, and the last page in that list with no
 * parent is where the screen starts. Three IPrefProcessor walkers do the per-preference work:
 * attach installs change and click listeners, detach removes them, and refresh pulls state from
 * the presenter. Switching pages stores each page's scroll position, and that scroll state plus
 * the current page survive recreation in a Parcelable written in onSaveState and read back in
 * onCreate. Listeners are attached in onResume and after each showPage and removed in onPause; the
 * presenter is subscribed in onStart and unsubscribed in onStop.
 */
package com.lanvino.voip.ui.main.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.core.CpcDialPlanDynamicPreference;
import com.lanvino.voip.ui.main.settings.core.CpcDynamicPreferenceCategory;
import com.lanvino.voip.ui.main.settings.core.CpcDynamicPreferenceCategory.IDynamicPreference;
import com.lanvino.voip.ui.main.settings.core.CpcListPreference;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment.EPrefType;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment.IPrefProcessor;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment.PrefInfo;
import com.lanvino.voip.ui.main.settings.core.CpcRingtonePreference;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public abstract class AbstractPreferenceScreen<Presenter extends AbstractPreferencePresenter>
        extends AbstractScreen<Presenter>
{
    private static final String TAG = AbstractPreferenceScreen.class.getSimpleName();

    /**
     * Request code for the storage permission asked for when setting a ringtone value throws
     * SecurityException; onRequestPermissionsResult matches on it to retry that ringtone.
     */
    private static final int CP_PERMISSION_READ_EXTERNAL_RINGTONE2 = 126;

    /**
     * Pages keyed by their EGuiElement, filled in onCreate; onPreferenceClick looks up the clicked
     * preference's element here to decide whether it opens a sub-page.
     */
    protected EnumMap<EGuiElement,PreferencePage> mPages               = new EnumMap<EGuiElement,PreferencePage>(EGuiElement.class );
    /**
     * The ringtone preference whose setValue failed, held until the permission result for that
     * request arrives; cleared after any result with that request code.
     */
    private   PrefInfo                            mTmpRingtonePref     = null;
    /**
     * Set only when onCreate had to build a new fragment; onStart then prefers a fragment already
     * sitting in the container and clears the flag.
     */
    private   boolean                             mFixFragment   = false;
    
    /**
     * The single fragment hosting whichever page is shown; showPage swaps its preference
     * hierarchy. Set to null in onDestroy.
     */
    protected CpcPreferenceFragment               mPrefFragment  = null;
    /**
     * Page currently on screen; restored state can replace the starting page chosen in onCreate.
     */
    protected PreferencePage                      mCurrentPage   = null;

    private static final String PREFERENCES_FRAGMENT_TAG = "preferences_fragment";

    /**
     * Run in onResume and at the end of showPage, so the preferences of a newly loaded page get
     * listeners as well.
     */
    protected IPrefProcessor mAttachProcessor = new IPrefProcessor()
    {
        @Override
        public void process(PrefInfo info)
        {
            // Group doesn't have change listener
            if(info.type != EPrefType.Group){
                // Groups carry no value, so only leaf preferences report edits to
                // mPrefChangeListener, which validates and stores them.
                info.preference.setOnPreferenceChangeListener(mPrefChangeListener);
            }

            // Set listener for dynamic Group
            if(info.type == EPrefType.Group && info.isDynamic){
                ((CpcDynamicPreferenceCategory) info.preference).setDynamicPreferenceGroupListener(mDynamicPreferenceGroupListener);
            }
            // Every preference, groups included, gets the click listener, so clicking any of them
            // can open a sub-page through onPreferenceClick.
            info.preference.setOnPreferenceClickListener(mPrefClickListener);
        }

        // Dynamic groups get their group listener in process, so nothing more is attached at this
        // level.
        @Override
        public void processDynamicGroup(PrefInfo info)
        {
            // call only if preference is Group
        }
    };
    
    /**
     * Mirror of mAttachProcessor, run in onPause so no change, click or dynamic-group callbacks
     * reach the screen while it is paused.
     */
    private IPrefProcessor mDetachProcessor = new IPrefProcessor()
    {
        @Override
        public void process(PrefInfo info)
        {
            if(info.type != EPrefType.Group){
                info.preference.setOnPreferenceChangeListener(null);
            }

            // Set listener for dynamic Group
            if(info.type == EPrefType.Group && info.isDynamic){
                ((CpcDynamicPreferenceCategory) info.preference).setDynamicPreferenceGroupListener(null);
            }
            info.preference.setOnPreferenceClickListener(null);
        }

        @Override
        public void processDynamicGroup(PrefInfo info)
        {
            // call only if preference is Group
        }
    };

    /**
     * Pulls state from the presenter into each preference: list entries first, then visibility,
     * then value and order for visible preferences only. refreshPreferences runs it on every page
     * show and on the presenter's REFRESH event.
     */
    private IPrefProcessor mRefreshProcessor = new IPrefProcessor()
    {
        @Override
        public void process(PrefInfo info)
        {
            if(info.type == EPrefType.List) {
                CpcListPreference listPref = ((CpcListPreference) info.preference);
                // The current entries and values are copied into mutable lists, handed to the
                // presenter to edit in place, and written back as arrays; a null array from the
                // preference starts as an empty list.
                if (getPresenter().shouldUpdateListPreferenceEntries(info.guiElement)) {
                    ArrayList<String> entries = new ArrayList<String>();
                    if (listPref.getEntries() != null){
                        for (CharSequence entry : listPref.getEntries()) {
                            entries.add(entry.toString());
                        }
                    }
                    ArrayList<String> entryValues = new ArrayList<String>();
                    if (listPref.getEntryValues() != null){
                        for (CharSequence value : listPref.getEntryValues()) {
                            entryValues.add(value.toString());
                        }
                    }
                    getPresenter().updateListPreferenceEntries(info.guiElement, entries, entryValues);
                    listPref.setEntries(entries.toArray(new String[entries.size()]));
                    listPref.setEntryValues(entryValues.toArray(new String[entryValues.size()]));
                }
            }

            // Update visibility
            updateVisibility(info);

            // Update value only if is visible
            if(info.preference.isVisible()) {
                // Hidden preferences keep a stale value and order; they are brought up to date in
                // a later refresh once they are visible.
                updateValue(info);
                updateOrder(info);
            }
        }

        @Override
        public void processDynamicGroup(PrefInfo info)
        {
            // Resizes the dynamic group to the count the presenter reports, then looks up each
            // child's info with the group as its parent; a count of 0 leaves the loop empty.
            CpcDynamicPreferenceCategory pGroup = (CpcDynamicPreferenceCategory) info.preference;
            int size = getPresenter().getDynamicCount(info.guiElement);

            pGroup.setSize(size);
            for(int i=0; i<size; i++){
                mPrefFragment.getPrefInfo(pGroup.getPreference(i), pGroup);
            }
        }

        // Resolves one EGuiVisibility from the element's own setting, then lets a hidden parent
        // element or an empty static group force it to Hidden; those later checks never make it
        // more visible.
        private void updateVisibility(PrefInfo info)
        {
            EGuiVisibility visibility;

            if(info.isDynamic){
                // Do not set the visibility directly. Visibility of dynamic elements
                // follows the size of their group.
                visibility = EGuiVisibility.Enabled;
            }else if(info.guiElement == null){
                // Fallback; hide
                Log.w(TAG, "updateVisibility - No gui key defined for " + info.preference.getKey() + ". Hiding.");
                visibility = EGuiVisibility.Hidden;
            }else{
                visibility = getPresenter().getPreferenceVisibility(info.guiElement);
            }

            // Parent
            if(info.parentGuiElement != null){
                // A hidden parent element hides the child whatever its own setting, so a Readonly
                // child under a Hidden parent ends up Hidden.
                if(getPresenter().getPreferenceVisibility( info.parentGuiElement ) == EGuiVisibility.Hidden )
                    visibility = EGuiVisibility.Hidden;
            }

            // Empty Group
            if(info.type == EPrefType.Group && !info.isDynamic){
                // A static group with no visible child, or no child at all, is hidden; each
                // child's visibility is read as it stands at this point in the walk.
                PreferenceGroup pGroup = (PreferenceGroup) info.preference;
                boolean nonEmpty = false;
                for (int i=0; i<pGroup.getPreferenceCount(); i++){
                    if(pGroup.getPreference(i).isVisible()){
                        nonEmpty = true;
                        break;
                    }
                }
                if(!nonEmpty)
                    visibility = EGuiVisibility.Hidden;
            }

            // Apply visibility only when different
            switch (visibility) {
            case Enabled:
                if(!info.preference.isVisible())
                    info.preference.setVisible(true);
                if(!info.preference.isEnabled())
                    info.preference.setEnabled(true);
                break;
            // Readonly keeps the preference on screen but disabled, so its value shows but cannot
            // be edited.
            case Readonly:
                if(!info.preference.isVisible())
                    info.preference.setVisible(true);
                if(info.preference.isEnabled())
                    info.preference.setEnabled(false);
                break;
            // Hidden leaves the enabled state as it was; Enabled or Readonly sets it again when
            // the element reappears.
            case Hidden:
                if(info.preference.isVisible())
                    info.preference.setVisible(false);
                break;
            }
        }

        // Writes the presenter's stored value into the widget, between the two subclass hooks.
        // Dynamic children read by their parent group's element plus their index in that group;
        // all other preferences read by their own element.
        private void updateValue(PrefInfo info)
        {
            preProcessUpdateValue(info);

            if( info.isDynamic && info.type != EPrefType.Group ){
                CpcDynamicPreferenceCategory parent = (CpcDynamicPreferenceCategory) info.parent;
                // The child's position, as reported by its group, selects which entry of the
                // parent element's values this child shows and edits.
                int preferenceIndex = parent.getPreferenceIndex(info.preference);
                switch (info.type) {
                case CheckBox:
                    ((CheckBoxPreference)info.preference).setChecked(getPresenter().getBoolValue( info.parentGuiElement, preferenceIndex) );
                    break;
                case EditText:
                    ((EditTextPreference)info.preference).setText(getPresenter().getStringValue( info.parentGuiElement, preferenceIndex) );
                    break;
                case List:
                    ((ListPreference)info.preference).setValue(getPresenter().getStringValue(info.parentGuiElement, preferenceIndex) );
                    break;
                case DialPlan:
                    ((CpcDialPlanDynamicPreference)info.preference).setDialPlan((DialPlan)getPresenter().getObjectValue(info.parentGuiElement, preferenceIndex));
                    break;
                case Preference:
                    // Set value as title of the Preference
                    if(info.guiElement.getSetting() != null){
                        // A plain preference shows its value as its title, only when the element
                        // has a setting and the value is non-empty; otherwise the title already
                        // set stays.
                        String value = getPresenter().getStringValue(info.parentGuiElement, preferenceIndex );
                        if(!TextUtils.isEmpty(value))
                            info.preference.setTitle(value);
                    }
                    break;
                }
            }else{
                switch (info.type) {
                case CheckBox:
                    ((CheckBoxPreference)info.preference).setChecked(getPresenter().getBoolValue( info.guiElement ) );
                    break;
                case EditText:
                    ((EditTextPreference)info.preference).setText(getPresenter().getStringValue( info.guiElement ) );
                    break;
                case List:
                    if(info.preference instanceof CpcRingtonePreference) {
                        try {
                            ((CpcRingtonePreference)info.preference).setValue(getPresenter().getStringValue(info.guiElement));
                        } catch (SecurityException e) {
                            // The ringtone is external. External storage access required
                            if (!checkPermission(READ_EXTERNAL_STORAGE)) {
                                // The info is kept so onRequestPermissionsResult can retry the
                                // same setValue after a grant; if the permission is already held,
                                // the failure is only logged.
                                mTmpRingtonePref = info;
                                requestPermission(READ_EXTERNAL_STORAGE, CP_PERMISSION_READ_EXTERNAL_RINGTONE2,
                                        getString(R.string.tRingtoneFromExtPermMissingExpl));
                            } else {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        }
                    }else {
                        ((ListPreference)info.preference).setValue(getPresenter().getStringValue(info.guiElement));
                    }
                    break;
                case Preference:
                    // Set value as title of the Preference
                    if(info.guiElement.getSetting() != null){
                        // Same title rule as for dynamic children, keyed by the element itself.
                        String value = getPresenter().getStringValue( info.guiElement );
                        if(!TextUtils.isEmpty(value))
                            info.preference.setTitle(value);
                    }
                    break;
                // Groups take their title from the presenter; a null or empty title leaves the
                // current one.
                case Group:
                    // Set value as title of the Preference
                    String title = getPresenter().getGroupPreferenceTitle( info.guiElement );
                    if(!TextUtils.isEmpty(title))
                        info.preference.setTitle(title);
                    break;
                }
            }

            // Allow child classes to do any needed custom update
            postProcessUpdateValue(info);
        }

        // A presenter-supplied order overrides the preference's position; null keeps whatever
        // order it already has.
        private void updateOrder(PrefInfo info){
            Integer order = getPresenter().getOrder( info.guiElement );
            if(order != null)
                info.preference.setOrder(order);
        }
    };

    /**
     * Handles an edit: a subclass may claim it first, otherwise the presenter validates and stores
     * it. Returning true lets the preference keep the new value, false rejects it.
     */
    private Preference.OnPreferenceChangeListener mPrefChangeListener = new Preference.OnPreferenceChangeListener()
    {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue)
        {
            PrefInfo info = mPrefFragment.getPrefInfo(preference, null);
            
            // When a subclass claims the change, the presenter neither validates nor stores it,
            // yet the preference still accepts the value.
            if (AbstractPreferenceScreen.this.onPreferenceChange(info, newValue)){
                return true;
            }

            AbstractPreferencePresenter.ValidateResult result = getPresenter().validate(info.guiElement, newValue);
            if (result.valid) {
                // Dynamic children are stored under the parent group's element and the child's
                // index; CheckBox goes through a boolean update, DialPlan through an object
                // update, and every other type through a String update.
                if (info.isDynamic) {
                    if (info.parent != null && info.parentGuiElement != null) {
                        if (info.type == EPrefType.CheckBox){
                            // newValue is unboxed as a boolean here, so a CheckBox must deliver a
                            // Boolean.
                            getPresenter().updateBoolValue(info.parentGuiElement, ((CpcDynamicPreferenceCategory) info.parent).getPreferenceIndex(preference), (boolean) newValue);
                        }else if (info.type == EPrefType.DialPlan){
                            getPresenter().updateObjectValue(info.parentGuiElement, ((CpcDynamicPreferenceCategory) info.parent).getPreferenceIndex(preference), newValue);
                        }else {
                            getPresenter().updateStringValue(info.parentGuiElement, ((CpcDynamicPreferenceCategory) info.parent).getPreferenceIndex(preference), (String) newValue);
                        }
                    } else {
                        Log.e(TAG, "onPreferenceChange - invalid pref info:\n" + info.toString());
                    }
                } else {
                    // Static preferences store a boolean only for CheckBox; every other type,
                    // lists included, is cast to String.
                    if (info.type == EPrefType.CheckBox){
                        getPresenter().updateBoolValue(info.guiElement, (boolean) newValue);
                    } else {
                        getPresenter().updateStringValue(info.guiElement, (String) newValue);
                    }
                }
                return true;
            } else {
                // On invalid input the message is shown and a dialog preference has its dialog
                // reopened, so the user can correct the value; the change is rejected either way.
                onValidateError(info, result.message);
                if(preference instanceof DialogPreference){
                    // Workaround. To show new dialog preference we hide the old one then show it again
                    if(IDynamicPreference.class.isAssignableFrom(preference.getClass())){
                        final IDynamicPreference dynPref = ((IDynamicPreference)preference);
                        // A dynamic preference that removes itself on cancel has that turned off
                        // while its dialog is replaced and turned back on 50 ms later, so the
                        // replacement is not treated as a cancel.
                        if(dynPref.getRemoveOnCancel()) {
                            dynPref.setRemoveOnCancel(false);
                            post(() -> dynPref.setRemoveOnCancel(true), 50);
                        }
                    }
                    mPrefFragment.onDisplayPreferenceDialog(preference);
                }
                return false;
            }
        }
    };
    
    /**
     * Keeps the presenter's dynamic lists in step with the group's children: a new child adds an
     * entry under the group's element, and a removal passes the removed child's index.
     */
    private CpcDynamicPreferenceCategory.IDynamicPreferenceGroupListener mDynamicPreferenceGroupListener = new CpcDynamicPreferenceCategory.IDynamicPreferenceGroupListener()
    {
        @Override
        public void onNewDynamicPreference(CpcDynamicPreferenceCategory group, IDynamicPreference newPreference)
        {
            PrefInfo info = mPrefFragment.getPrefInfo(newPreference.asPreference(), group);
            
            // The presenter gets an entry for the group's element before any value is written to
            // the new child.
            getPresenter().addDynamicElement(info.parentGuiElement);
            
            // Set listener for new added dynamic preference
            if(info.type != EPrefType.Group){
                info.preference.setOnPreferenceChangeListener(mPrefChangeListener);
            }
        }

        @Override
        public void onDynamicPreferenceRemoved(CpcDynamicPreferenceCategory group, int preferenceRemovedIndex)
        {
            // The group's own info supplies the element key, and the removed index selects which
            // entry the presenter drops.
            PrefInfo groupInfo = mPrefFragment.getPrefInfo(group, null);
            getPresenter().removeDynamicElement(groupInfo.guiElement, preferenceRemovedIndex);
        }
    };
    
    /**
     * Routes every click to onPreferenceClick with the clicked preference's info; the boolean
     * tells the preference library whether the click was consumed.
     */
    private Preference.OnPreferenceClickListener mPrefClickListener = new Preference.OnPreferenceClickListener()
    {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            return AbstractPreferenceScreen.this.onPreferenceClick(mPrefFragment.getPrefInfo(preference, null));
        }
    };

    @Override
    public String getTitle()
    {
        // Empty until a page is set; otherwise the current page's title string resource.
        return mCurrentPage != null ? getString(mCurrentPage.titleResId) : "";
    }
    
    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A fragment left by an earlier instance is found by tag and removed at once with
        // commitNow, but the reference is kept, so onStart adds that same fragment again.
        mPrefFragment = (CpcPreferenceFragment) getScreenManager().getSupportFragmentManager().findFragmentByTag(PREFERENCES_FRAGMENT_TAG);
        if (mPrefFragment != null){
            final FragmentTransaction fragmentTransaction = getScreenManager().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(mPrefFragment);
            fragmentTransaction.commitNow();
        }

        // Only a brand-new fragment sets mFixFragment.
        if(mPrefFragment == null){
            mFixFragment = true;
            mPrefFragment = new CpcPreferenceFragment();
        }

        // Order changes made inside the fragment are passed to the presenter, which feeds them
        // back through updateOrder on later refreshes.
        mPrefFragment.setPreferencesOrderChangedListener(order -> getPresenter().setOrder(order));

        // Fill page list
        List<PreferencePage> pages = getPreferencePages();
        // With several parentless pages, the last one in the list becomes the starting page.
        for (PreferencePage page : pages)
        {
            mPages.put(page.prefElement, page);
            
            if (page.parentPage == null)
                mCurrentPage = page;
        }

        // Restore the saved page state
        if(savedInstanceState != null && (savedInstanceState.getBoolean("PAGES_INVALIDATED") || hasSavedState())) {
            // State is read only when the bundle flags the pages as invalidated or the base class
            // reports saved state; a missing parcel keeps the starting page chosen above.
            AbstractPreferenceScreenState savedState = savedInstanceState.getParcelable(getStateKey());
            if (savedState != null)
                restoreState(savedState);
        }

        // prepareData runs once the current page is known and before onStart shows it.
        getPresenter().prepareData();
    }

    /**
     * One fixed key shared by every subclass, used both to write and read the state parcel.
     */
    private String getStateKey() {
        return AbstractPreferenceScreen.class.getSimpleName() + "_state";
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState)
    {
        super.onStart(savedInstanceState);

        // After a fresh fragment was made, a fragment already in the container replaces it, so the
        // screen drives the one actually shown.
        if(mFixFragment){
            Fragment fragment  = getScreenManager().getSupportFragmentManager().findFragmentById(R.id.generic_preference_fragment_container);
            if(fragment != null)
                mPrefFragment = (CpcPreferenceFragment) fragment;
            mFixFragment = false;
        }

        // The fragment is added only when the container has no child views, with commitNow so
        // showPage below can reach its list view at once.
        if( ((ViewGroup)getLayout().findViewById(R.id.generic_preference_fragment_container)).getChildCount() == 0){
            final FragmentTransaction fragmentTransaction = getScreenManager().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add( R.id.generic_preference_fragment_container, mPrefFragment, PREFERENCES_FRAGMENT_TAG );
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.commitNow();
        }
        
        // Visibilities are reset before showPage so its refresh works them out again from the
        // presenter.
        getPresenter().resetPreferenceVisibilities();
        
        showPage(mCurrentPage);

        // Subscribing last means REFRESH events are handled only once the page is built; onStop
        // unsubscribes.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle savedInstanceState)
    {
        super.onRestoreState(savedInstanceState);

        // The state is restored in onCreate

    }

    @Override
    @MainThread
    public void onResume()
    {
        // Listeners go back on each resume, matching the detach in onPause.
        super.onResume();
        
        // attach processor
        mPrefFragment.processPreferences(mAttachProcessor);
    }

    @Override
    @MainThread
    public void onPause(boolean finishing)
    {
        // detach processor
        mPrefFragment.processPreferences(mDetachProcessor);

        // Listeners come off before the base pause runs, so no callback reaches a paused screen.
        super.onPause(finishing);
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle outState)
    {
        // The fragment is null after onDestroy, so its pre-save hook runs only when present;
        // saveState is called either way.
        if (mPrefFragment != null)
            mPrefFragment.beforeSaveInstanceState();

        outState.putParcelable(getStateKey(), saveState());

        super.onSaveState(outState);
    }

    @Override
    @MainThread
    public void onStop(boolean finishing)
    {
        getPresenter().unsubscribe();

        super.onStop(finishing);
    }

    @Override
    @MainThread
    public void onDestroy(final boolean finishing)
    {
        super.onDestroy(finishing);
        mPrefFragment = null;
    }

    /**
     * Stores the current page's scroll as the first visible item and that item's top minus the
     * list padding, then flattens every page into parallel arrays in EnumMap order, which is enum
     * declaration order. For example, first visible item 4 with top 20 px and padding 8 px stores
     * position 4, offset 12.
     */
    private AbstractPreferenceScreenState saveState()
    {
        if (mCurrentPage != null && mPrefFragment.getListView() != null)
        {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mPrefFragment.getListView().getLayoutManager();
            mCurrentPage.scrollPosition = layoutManager.findFirstVisibleItemPosition();

            View v = mPrefFragment.getListView().getChildAt(0);
            mCurrentPage.scrollOffset = v != null ? (v.getTop() - mPrefFragment.getListView().getPaddingTop()) : 0;
        }
        
        AbstractPreferenceScreenState state = new AbstractPreferenceScreenState();
        state.currentPageId = mCurrentPage.prefElement;
        state.pageIds = new EGuiElement[mPages.size()];
        state.pagePositions = new int[mPages.size()];
        state.pageOffsets = new int[mPages.size()];
        int counter = 0;
        for (Map.Entry<EGuiElement, PreferencePage> i : mPages.entrySet())
        {
            PreferencePage page = i.getValue();
            state.pageIds[counter] = page.prefElement;
            state.pagePositions[counter] = page.scrollPosition;
            state.pageOffsets[counter] = page.scrollOffset;
            ++counter;
        }
        return state;
    }

    /**
     * Restored pages are looked up by element, and the restored current page replaces the one
     * picked from the page list.
     */
    private void restoreState(AbstractPreferenceScreenState state)
    {
        mCurrentPage = mPages.get(state.currentPageId);
        if (state.pageIds != null)
        {
            for (int i = 0; i < state.pageIds.length; ++i)
            {
                PreferencePage page = mPages.get(state.pageIds[i]);
                page.scrollPosition = state.pagePositions[i];
                page.scrollOffset = state.pageOffsets[i];
            }
        }
    }

    /**
     * Switches the fragment to another page: stores or resets the outgoing page's scroll, loads
     * the new XML, refreshes from the presenter, attaches listeners, then restores the new page's
     * scroll once it is laid out.
     */
    protected void showPage(PreferencePage page)
    {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mPrefFragment.getListView().getLayoutManager();

        if(mCurrentPage != null){
            // Going up to the parent resets the child page, so reopening it starts at the top;
            // showing the same page again leaves its stored scroll as is.
            if (mCurrentPage.parentPage == page) {
                // Always show first element
                mCurrentPage.scrollPosition = 0;
                mCurrentPage.scrollOffset = 0;
            }else if (mCurrentPage != page) {
                // Moving to any other page records where the outgoing page was scrolled, so
                // returning to it lands there again.
                mCurrentPage.scrollPosition = layoutManager.findFirstVisibleItemPosition();
                View v = mPrefFragment.getListView().getChildAt(0);
                mCurrentPage.scrollOffset = v == null ? 0 : (v.getTop() - mPrefFragment.getListView().getPaddingTop());
            }
        }

        mCurrentPage = page;
        // The new hierarchy gets its values, visibility and order from the presenter before the
        // listeners are attached.
        mPrefFragment.setPreferencesFromResource(mCurrentPage.xmlResId, null);
        refreshPreferences();
        mPrefFragment.processPreferences(mAttachProcessor);

        // Scroll once the new page has been laid out
        post(new Runnable() {
            @Override
            public void run() {

                // Restore the saved scroll position of the page
                layoutManager.scrollToPositionWithOffset(mCurrentPage.scrollPosition, mCurrentPage.scrollOffset);
            }
        });

        // Update the toolbar for the shown page
        updateTitle();

        if(isInTabletMode()) {
            // On tablets the top-level page has no Up arrow; sub-pages show one to return to their
            // parent.
            mIgnoreUpButton = mCurrentPage.parentPage == null;  // no Up key on top level
            updateUpNavigation();
        }
    }
    
    /**
     * Closes any open dynamic-preference dialog, then refreshes every preference; if the adapter's
     * item count changed, scrollBy(0, 0) makes the list lay itself out again.
     */
    protected void refreshPreferences()
    {
        mPrefFragment.hideDynamicPreferenceDialog();

        // A missing adapter counts as 0 items, and the nudge below also runs whenever the adapter
        // is still missing after the refresh.
        int lastCount = mPrefFragment.getListView().getAdapter() != null ? mPrefFragment.getListView().getAdapter().getItemCount() : 0;
        mPrefFragment.processPreferences(mRefreshProcessor);
        if (mPrefFragment.getListView().getAdapter() == null || lastCount != mPrefFragment.getListView().getAdapter().getItemCount()) {
            // Force the list to update its layout when the item count changed
            mPrefFragment.getListView().scrollBy(0, 0);
        }
    }

    @Override
    @MainThread
    public void onRequestPermissionsResult( int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            // The held ringtone info is cleared whatever the result; on a grant, setValue is
            // retried once and a second SecurityException is only logged.
            case CP_PERMISSION_READ_EXTERNAL_RINGTONE2:
            {
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    debug("CP_PERMISSION_READ_EXTERNAL_RINGTONE2 Granted");
                    if (mTmpRingtonePref != null)
                    {
                        try
                        {
                            ((CpcRingtonePreference)mTmpRingtonePref.preference).setValue(getPresenter().getStringValue(mTmpRingtonePref.guiElement));
                        }
                        catch (SecurityException e)
                        {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }
                mTmpRingtonePref = null;
            }
            break;
        }
    }
    
    //
    // To override in child classes
    //
    protected void preProcessUpdateValue(PrefInfo info){}
    
    /**
     * Both hooks run inside updateValue, so subclasses see only visible preferences, once before
     * and once after the value is set.
     */
    protected void postProcessUpdateValue(PrefInfo info){}

    /**
     * Collects the info of each preference the fragment walks, groups and dynamic groups included,
     * in walk order; it needs mPrefFragment, which is null after onDestroy.
     */
    public List<PrefInfo> getAllPreferences()
    {
        final List<PrefInfo> allPreferences = new ArrayList<>();
        IPrefProcessor getAllPreferencesProcessor = new IPrefProcessor()
        {
            @Override
            public void process(PrefInfo info)
            {
                allPreferences.add(info);
            }

            @Override
            public void processDynamicGroup(PrefInfo info)
            {
                allPreferences.add(info);
            }
        };

        mPrefFragment.processPreferences(getAllPreferencesProcessor);
        return allPreferences;
    }
    
    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event)
    {
        // A REFRESH event pulls everything from the presenter again without reloading the page
        // XML.
        if (AbstractPreferencePresenter.Events.REFRESH == event.getType())
            refreshPreferences();
    }

    /**
     * Goes to the parent page if there is one, otherwise saves the data and navigates up.
     */
    @Override
    @MainThread
    protected void onUpNavigationClicked(View upButton)
    {
        // Up from a sub-page returns to its parent without saving; only Up from the top page saves
        // and leaves.
        if (mCurrentPage.parentPage != null)
            showPage(mCurrentPage.parentPage);
        else
        {
            getPresenter().saveData();
            super.onUpNavigationClicked(upButton);
        }
    }

    @Override
    @MainThread
    public boolean onBackPressed(boolean calledByUpNavigation) {
       boolean handled;
        // Up navigation follows the same rule as onUpNavigationClicked; a plain back press goes
        // straight to the base class, without saving or moving to the parent page.
        if (calledByUpNavigation) {
            if (mCurrentPage.parentPage != null) {
                showPage(mCurrentPage.parentPage);
                handled = true;
            }
            else {
                getPresenter().saveData();
                handled = super.onBackPressed(true);
            }
        }
        else {
            handled = super.onBackPressed(false);
        }

        return handled;
    }

    /**
     * Returning true takes over the change, so mPrefChangeListener skips the presenter's
     * validation and storage.
     */
    protected boolean onPreferenceChange(PrefInfo info, Object newValue)
    {
        // Allow override in child classes
        return false;
    }

    protected boolean onPreferenceClick(PrefInfo info)
    {
        // A preference whose element keys a page opens that page; any other returns false and is
        // left to the preference library's default click handling.
        PreferencePage targetPage = mPages.get(info.guiElement);
        if (targetPage != null)
        {
            showPage(targetPage);
            return true;
        }

        return false;
    }

    /**
     * By default the validator's message is shown as a long toast.
     */
    protected void onValidateError(PrefInfo info, String message)
    {
        toastLong(message);
    }
    
    /**
     * Supplies every page; sub-pages are reached by clicking a preference whose element equals
     * their prefElement, and the parentless page is the entry point.
     */
    protected abstract List<PreferencePage> getPreferencePages();

    /**
     * Parcelable snapshot of the current page and every page's scroll. Elements are written by
     * name and read back through EGuiElement.getValue, and the three arrays are parallel, sharing
     * one index.
     */
    private static class AbstractPreferenceScreenState implements Parcelable
    {
        AbstractPreferenceScreenState(){}
        
        AbstractPreferenceScreenState(Parcel in)
        {
            // Reads in exactly the order writeToParcel writes: current page name, page names,
            // positions, offsets.
            currentPageId = EGuiElement.getValue(in.readString());
            String [] pageIdsStr = in.createStringArray();
            pageIds = new EGuiElement[pageIdsStr.length];
            for (int i = 0; i < pageIds.length; ++i)
                pageIds[i] = EGuiElement.getValue(pageIdsStr[i]);
            pagePositions = in.createIntArray();
            pageOffsets = in.createIntArray();
        }
        
        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // currentPageId must be non-null here; saveState always fills it from mCurrentPage.
            dest.writeString(currentPageId.getName());
            String [] pageIdsStr = new String[pageIds.length];
            for (int i = 0; i < pageIds.length; ++i)
                pageIdsStr[i] = pageIds[i].getName();
            dest.writeStringArray(pageIdsStr);
            dest.writeIntArray(pagePositions);
            dest.writeIntArray(pageOffsets);
        }
    
        public static final Parcelable.Creator<AbstractPreferenceScreenState> CREATOR = new Parcelable.Creator<AbstractPreferenceScreenState>()
        {
            @Override
            public AbstractPreferenceScreenState createFromParcel(Parcel in)
            {
                return new AbstractPreferenceScreenState(in);
            }
    
            @Override
            public AbstractPreferenceScreenState[] newArray(int size)
            {
                return new AbstractPreferenceScreenState[size];
            }
        };

        EGuiElement currentPageId;
        EGuiElement [] pageIds;
        int [] pagePositions;
        int[] pageOffsets;
    }

    /**
     * A node of the page tree: its key element, title and XML resources, its parent link, and the
     * scroll state saved when leaving it.
     */
    public static class PreferencePage
    {
        public EGuiElement prefElement;
        public int titleResId;
        public int xmlResId;
        public PreferencePage parentPage;

        /**
         * Adapter position of the first visible item; scrollOffset is that item's top minus the
         * list padding, and both are passed to scrollToPositionWithOffset.
         */
        public int scrollPosition;
        public int scrollOffset;
        
        public PreferencePage(EGuiElement prefElem, int title, int xml, PreferencePage parent)
        {
            prefElement = prefElem;
            titleResId = title;
            xmlResId = xml;
            parentPage = parent;
        }
    }
}
