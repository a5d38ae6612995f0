/*
 * Walks the inflated preference tree, wraps each preference in a cached PrefInfo with its category
 * and gui element, and hands every node to a caller-supplied processor. It also lets draggable
 * checkbox rows be reordered within the same gui-element parent, swapping order values while the
 * row is dragged and reporting the group's order to a listener when the drag ends. Preference
 * dialogs are shown under one fixed tag. Before state is saved, an open dialog is removed and its
 * preference key plus any dialog state go into the bundle, so processPreferences can reopen it and
 * onDisplayPreferenceDialog can feed the state back. setPreferencesFromResource must come before
 * processPreferences, and beforeSaveInstanceState before onSaveInstanceState.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;
import android.support.v14.preference.MultiSelectListPreference;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.EditTextPreferenceDialogFragmentCompat;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.ListPreferenceDialogFragmentCompat;
import android.support.v7.preference.MultiSelectListPreferenceDialogFragmentCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.controller.settings.gui.CustomGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElementType;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpcPreferenceFragment extends PreferenceFragmentCompat
{
    private static final String LOG_TAG = CpcPreferenceFragment.class.getSimpleName();
    /**
     * Every preference dialog is shown under this tag, and later lookups (retargeting, hiding,
     * saving) find the shown dialog by it.
     */
    private static final String DIALOG_FRAGMENT_TAG = "android.support.v14.preference.PreferenceFragment.DIALOG";
    /**
     * Keyed by the Preference object. Cleared at the start of each processPreferences run, so info
     * built for an earlier preference tree is never reused.
     */
    private Map<Preference, PrefInfo> mPrefInfoCache = new HashMap<Preference, PrefInfo>();
    /**
     * Set by beforeSaveInstanceState and read by onSaveInstanceState to record which preference
     * owned the open dialog.
     */
    private PreferenceDialogFragmentCompat mSavedPreferenceDialogFragment;
    /**
     * Comes from the restored bundle in onCreateView. processPreferences consumes it and sets it
     * back to null after trying to reopen that preference's dialog.
     */
    private String mSavedPreferenceDialogKey;
    
    /**
     * Handed to the next dialog shown that implements IPreferenceDialogStateOps, then set to null
     * so only that one dialog receives it.
     */
    private Bundle mSavedPreferenceDialogState;

    /**
     * Created in onCreate but attached to the list only at the end of each processPreferences run.
     */
    private ItemTouchHelper mItemTouchHelper;
    private IPreferencesOrderChangedListener mOrderChangedListener;
    
    /**
     * Assigned by getPrefInfo through ordered instanceof checks. The first matching check decides
     * the category.
     */
    public enum EPrefType
    {
        Group, CheckBox, EditText, List, DialPlan, Preference
    }
    

    /**
     * Dragging is started only through this interface, because isLongPressDragEnabled returns
     * false.
     */
    public interface IOnStartDragListener
    {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
    
    /**
     * Optional for dialog fragments. onSaveState writes into the fragment's own outState bundle,
     * and onRestoreState later reads from that same bundle after recreation.
     */
    public interface IPreferenceDialogStateOps
    {
        public void onSaveState(Bundle outState);
        public void onRestoreState(Bundle outState);
    }
    /**
     * Preference wrapper with info additional info.
     */
    public static class PrefInfo
    {
        public Preference preference;
        public EPrefType type;
        public PreferenceGroup parent;
        public IGuiElement guiElement;
        /**
         * Looked up from the parent group's key. It stays null for the root screen or when that
         * key maps to no gui element.
         */
        public IGuiElement parentGuiElement;
        /**
         * True when the preference implements IDynamicPreference or is a
         * CpcDynamicPreferenceCategory group.
         */
        public boolean isDynamic;

        @Override
        public String toString()
        {
            return "PrefInfo\n" + "\nType: " + (type == null ? "null" : type.toString()) + "\nPreference: "
                    + (preference == null ? "null" : preference.toString()) + "\nParent: "
                    + (parent == null ? "null" : parent.toString()) + "\nGui element: "
                    + (guiElement == null ? "null" : guiElement.getName()) + "\nParent gui element: "
                    + (parentGuiElement == null ? "null" : parentGuiElement.getName()) + "\nIs dynamic: "
                    + isDynamic;
        }
    }

    /**
     * processDynamicGroup runs when a dynamic group is entered, before its children. process runs
     * for every node, the root screen included, after all of its children.
     */
    public interface IPrefProcessor
    {
        public void process(PrefInfo prefInfo);
        
        public void processDynamicGroup(PrefInfo prefInfo);
    }
    
    
    /**** LIFECYCLE ****/

    @SuppressLint("InlinedApi")
    @Override
    final public void onCreate(final Bundle savedInstanceState)
    {
        Log.d(LOG_TAG, "onCreate() called");
        
        setRetainInstance(false);
        
        super.onCreate(savedInstanceState);

        // mIthCallback is a field set at construction, so it already exists here. The helper
        // drives no view until processPreferences attaches it.
        mItemTouchHelper = new ItemTouchHelper(mIthCallback);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The whole bundle is kept as dialog state because onSaveInstanceState let the dialog
        // write its state into this same bundle.
        if (savedInstanceState != null)
        {
            //restore saved dialog state
            mSavedPreferenceDialogKey = savedInstanceState.getString("pref_dialog_key", null);
            mSavedPreferenceDialogState = savedInstanceState;
        }
        
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    /**
     * Left empty. Subclasses load their preferences by calling setPreferencesFromResource
     * themselves.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }
    
    @Override
    public void setPreferencesFromResource(@XmlRes int preferencesResId, @Nullable String key)
    {
        super.setPreferencesFromResource(preferencesResId, key);

        //reconnect an already shown preference dialog to this fragment
        DialogFragment f = (DialogFragment) getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (f != null)
            f.setTargetFragment(this, 0);
    }
    
    @SuppressLint("RestrictedApi")
    public void processPreferences(IPrefProcessor prefProcessor)
    {
        // The screen is null until setPreferencesFromResource has run.
        if (getPreferenceScreen() == null)
        {
            Log.w(LOG_TAG, "processPreferences - preferences not inflated");
            return;
        }
        
        //prevent item touch helper callbacks from running while traversing prefs
        mItemTouchHelper.attachToRecyclerView(null);
        
        //do not carry over cache from different call to processPreferences 
        mPrefInfoCache.clear();
        // The root gets a null parent, so its parentGuiElement stays null.
        traversePreferences(getPrefInfo(getPreferenceScreen(), null), prefProcessor);
        
        mItemTouchHelper.attachToRecyclerView(getListView());
        
        // performClick goes through onDisplayPreferenceDialog, which also applies
        // mSavedPreferenceDialogState. The key is cleared even when the preference no longer
        // exists, so later runs do not try again.
        if (mSavedPreferenceDialogKey != null)
        {
            Preference p = findPreference(mSavedPreferenceDialogKey);
            if (p != null)
            {
                p.performClick(); //if preference still exists just reopen its dialog
            }
            
            mSavedPreferenceDialogKey = null;
        }
        
    }
    
    /**
     * Depth-first traversal. For a screen holding a dynamic category A with children X and Y, the
     * calls are processDynamicGroup(A), process(X), process(Y), process(A), process(screen).
     */
    private void traversePreferences(PrefInfo p, IPrefProcessor prefProcessor)
    {
        if (p.type == EPrefType.Group)
        {
            if (p.isDynamic)
                prefProcessor.processDynamicGroup(p);
            
            PreferenceGroup group = (PreferenceGroup) p.preference;
            // The children are copied before any processing, so a processor can add or remove
            // group members without the loop skipping or repeating indices.
            List<Preference> tmpList = new ArrayList<Preference>();
            
            int i;
            for (i = 0; i < group.getPreferenceCount(); i++)
            {
                tmpList.add(group.getPreference(i));
            }

            for (i = 0; i < tmpList.size(); i++)
            {
                Preference pref = tmpList.get(i);
                PrefInfo prefInfo = getPrefInfo(pref, group);
                traversePreferences(prefInfo, prefProcessor);
            }
        }
        
        prefProcessor.process(p);
    }
    
    /**
     * Only CpcDraggableCheckBoxPreference rows get movement flags, and only UP and DOWN. Swiping
     * is off, so onSwiped does nothing.
     */
    ItemTouchHelper.Callback mIthCallback = new ItemTouchHelper.Callback()
    {
        
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
        {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            
            if (getListView() != null)
            {
                PreferenceGroupAdapter adapter = ((PreferenceGroupAdapter) getListView().getAdapter());
                
                Preference pref = adapter.getItem(viewHolder.getAdapterPosition());
                
                if (pref instanceof CpcDraggableCheckBoxPreference)
                {
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }
            
            return 0;
        }
        
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
        {
            if (getListView() != null)
            {
                PreferenceGroupAdapter adapter = ((PreferenceGroupAdapter) getListView().getAdapter());
                
                Preference currentPref = adapter.getItem(viewHolder.getAdapterPosition());
                
                // Walks one row at a time from the source row to the target row, swapping order
                // with each same-parent row it passes. Dragging from 2 to 5 with orders o2..o5:
                // the row takes o3, then o4, then o5, while rows 3, 4 and 5 end up with o2, o3 and
                // o4, each shifted by one.
                int i = viewHolder.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                boolean moved = false;
                while (i != targetPosition)
                {
                    if (i < targetPosition)
                    {
                        i += 1;
                    }
                    else
                    {
                        i -= 1;
                    }
                    
                    Preference friendPref = adapter.getItem(i);
                    
                    // A null row is skipped without a swap, but the position still advances toward
                    // the target.
                    if (currentPref == null || friendPref == null)
                        continue;

                    // A row whose key maps to no known gui element is skipped the same way.
                    IGuiElement guiPref = EGuiElement.getValue(currentPref.getKey());
                    IGuiElement guiFriendPref = EGuiElement.getValue(friendPref.getKey());
                    
                    if (guiPref == null || guiFriendPref == null)
                        continue;
                    
                    //check if moved elements are in the same group
                    if (guiPref.getParent() == guiFriendPref.getParent())
                    {
                        int aux = currentPref.getOrder();
                        currentPref.setOrder(friendPref.getOrder());
                        friendPref.setOrder(aux);
                        moved = true;
                    }
                }
                
                // A move is reported only if at least one swap happened.
                return moved;
            }
            
            return false;
        }
        
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
        {
            
        }
        
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
        {
            super.onSelectedChanged(viewHolder, actionState);
            
            // ItemTouchHelper passes a null holder when the interaction returns to idle, so the
            // drag background is applied only while a row is selected.
            if (viewHolder != null && getListView() != null)
            {
                PreferenceGroupAdapter adapter = ((PreferenceGroupAdapter) getListView().getAdapter());
                final Preference preference = adapter.getItem(viewHolder.getAdapterPosition());
                
                if (preference instanceof CpcDraggableCheckBoxPreference)
                {
                    ((CpcDraggableCheckBoxPreference) preference).setDragBackground();

                }
            }
        }
        
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
        {
            // Runs when the drag interaction ends. It restores the row's background and reports
            // the group order.
            if (getListView() != null)
            {
                PreferenceGroupAdapter adapter = ((PreferenceGroupAdapter) getListView().getAdapter());
                final Preference preference = adapter.getItem(viewHolder.getAdapterPosition());
                
                if (preference instanceof CpcDraggableCheckBoxPreference)
                {
                    ((CpcDraggableCheckBoxPreference) preference).restoreOriginalBackground();
                }
                
                // Reported for any row once the interaction ends, including rows that are not
                // draggable and drags that swapped nothing.
                fireOnOrderChanged(preference);
                super.clearView(recyclerView, viewHolder);
            }
        }
        
        @Override
        public boolean isLongPressDragEnabled()
        {
            // Drags begin only through mOnStartDragListener, which getPrefInfo gives to each
            // draggable checkbox preference.
            return false;
        }
    };
    
    private IOnStartDragListener mOnStartDragListener = new IOnStartDragListener()
    {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder)
        {
            mItemTouchHelper.startDrag(viewHolder);
        }
    };
    
    /**
     * Results are cached: the parent argument only matters the first time a preference is seen,
     * and later calls return the stored info unchanged.
     */
    public PrefInfo getPrefInfo(Preference pref, PreferenceGroup parent)
    {
        PrefInfo prefInfo = mPrefInfoCache.get(pref);
        if (prefInfo == null)
        {
            //If preference doesn't exist in cache, then create it and add to the cache

            prefInfo = new PrefInfo();

            prefInfo.preference = pref;
            prefInfo.parent = parent;

            // isDynamic is first set from the interface. A group can also become dynamic by being
            // a CpcDynamicPreferenceCategory.
            prefInfo.isDynamic = CpcDynamicPreferenceCategory.IDynamicPreference.class.isAssignableFrom(pref.getClass());
            
            // The order of these checks matters. A preference is classed as DialPlan only if it is
            // neither a group, a checkbox, a list nor an edit text.
            if (pref instanceof PreferenceGroup)
            {
                prefInfo.type = EPrefType.Group;

                if (pref instanceof CpcDynamicPreferenceCategory)
                    prefInfo.isDynamic = true;

            }
            else if (pref instanceof CheckBoxPreference)
            {
                prefInfo.type = EPrefType.CheckBox;
                // Because of the cache, each draggable checkbox gets the drag listener once per
                // processPreferences run.
                if (pref instanceof CpcDraggableCheckBoxPreference)
                    ((CpcDraggableCheckBoxPreference) pref).setOnStartDragListener(mOnStartDragListener);
            }
            else if (pref instanceof ListPreference)
            {
                prefInfo.type = EPrefType.List;
            }
            else if (pref instanceof EditTextPreference)
            {
                prefInfo.type = EPrefType.EditText;
            }
            else if (pref instanceof CpcDialPlanDynamicPreference)
            {
                prefInfo.type = EPrefType.DialPlan;
            }
            else
            {
                prefInfo.type = EPrefType.Preference;
            }

            prefInfo.guiElement = EGuiElement.getValue(pref.getKey());
            
            if(parent != null)
                prefInfo.parentGuiElement = EGuiElement.getValue(parent.getKey());
            
            if (prefInfo.guiElement == null)
            {
                // Preferences whose key maps to no gui element get a generic element under the
                // parent's gui element, so guiElement is never null afterwards.
                prefInfo.guiElement = new CustomGuiElement(pref.getKey(), EGuiElementType.GenericElement, prefInfo.parentGuiElement, null, null); //for handling unimplemented preferences
            }

            mPrefInfoCache.put(pref, prefInfo);
        }
        
        return prefInfo;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();

        // Set empty drawable as divider and hide dividers
        setDivider(new ColorDrawable(0));
        setDividerHeight(0);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Must run before onSaveInstanceState. The dialog is removed synchronously, even after state
     * loss, so the fragment manager does not save it. It is recreated from its preference key
     * instead.
     */
    public void beforeSaveInstanceState()
    {
        mSavedPreferenceDialogFragment = (PreferenceDialogFragmentCompat) getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        
        //remove dialog before super.onSaveInstanceState
        if(mSavedPreferenceDialogFragment != null)
        {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(mSavedPreferenceDialogFragment);
            transaction.disallowAddToBackStack();
            transaction.commitNowAllowingStateLoss();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (mSavedPreferenceDialogFragment != null)
        {
            // This key is written to the bundle and read back in onCreateView, then used by
            // processPreferences to click the preference again.
            mSavedPreferenceDialogKey = mSavedPreferenceDialogFragment.getPreference().getKey();
            outState.putString("pref_dialog_key", mSavedPreferenceDialogKey);
            
            // The dialog writes its state into the same outState bundle, which onCreateView keeps
            // whole as mSavedPreferenceDialogState.
            if (IPreferenceDialogStateOps.class.isAssignableFrom(mSavedPreferenceDialogFragment.getClass()))
                ((IPreferenceDialogStateOps)mSavedPreferenceDialogFragment).onSaveState(outState);
        }
        
        
        super.onSaveInstanceState(outState);

        // The bundle is also kept in this instance, so the next state-aware dialog shown from it
        // receives this state.
        mSavedPreferenceDialogState = outState;
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    
    /**
     * Dismisses whichever dialog currently holds the shared tag, whatever its type. Does nothing
     * if no dialog is shown.
     */
    public void hidePreferenceDialog()
    {
        DialogFragment f = (DialogFragment) getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (f != null)
            f.dismiss();
    }

    /**
     * Dismisses the shown dialog only if it is the dial plan dialog. Any other dialog is left
     * open.
     */
    public void hideDynamicPreferenceDialog()
    {
        DialogFragment f = (DialogFragment) getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (f instanceof CpcDialPlanDynamicPreference.CpcDialPlanDynamicPreferenceDialogFragment)
            f.dismiss();
    }
    
    /**
     * The custom preference classes are checked before the standard fallbacks, so a custom class
     * wins even if it also extends a standard preference type.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference)
    {
        // Try if the preference is one of the custom Preferences
        DialogFragment dialogFragment = null;
        if (preference instanceof CpcRingtonePreference)
        {
            dialogFragment = CpcRingtonePreference.CpcRingtonePreferenceDialogFragment.newInstance(preference.getKey());
        }
        else if (preference instanceof CpcEditTextPreference)
        {
            dialogFragment = CpcEditTextPreference.CpcEditTextPreferenceDialogFragment.newInstance(preference.getKey());
        }
        else if (preference instanceof CpcDialPlanDynamicPreference)
        {
            dialogFragment = CpcDialPlanDynamicPreference.CpcDialPlanDynamicPreferenceDialogFragment.newInstance(preference.getKey());
        }
        else
        {
            // Did not find a match, fall back to the standard preference dialogs
            if (preference instanceof EditTextPreference)
                dialogFragment = EditTextPreferenceDialogFragmentCompat.newInstance(preference.getKey());
            else if (preference instanceof ListPreference)
                dialogFragment = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
            else if (preference instanceof MultiSelectListPreference)
                dialogFragment = MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
            else
                throw new IllegalArgumentException("Tried to display dialog for unknown preference type."
                        + " Did you forget to override onDisplayPreferenceDialog()?");
        }

        // Setting the target lets the dialog find its preference by key through this fragment.
        dialogFragment.setTargetFragment(this, 0);
        
        //restore dialog state if one was saved
        if(mSavedPreferenceDialogState != null && IPreferenceDialogStateOps.class.isAssignableFrom(dialogFragment.getClass()))
        {
            ((IPreferenceDialogStateOps)dialogFragment).onRestoreState(mSavedPreferenceDialogState);
            mSavedPreferenceDialogState = null;
        }
        
        dialogFragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
    }
    
    /**
     * Only one listener is kept. A new call replaces the previous one, and null turns reporting
     * off.
     */
    public void setPreferencesOrderChangedListener(IPreferencesOrderChangedListener listener)
    {
        mOrderChangedListener = listener;
    }
    
    /**
     * Finds the group through the dragged row's gui parent, using that parent's name as the
     * preference key. It then reports each child's gui element and current order, in group index
     * order. A child with an unknown key is reported with a null element.
     */
    private void fireOnOrderChanged(Preference preference)
    {
        if (mOrderChangedListener != null)
        {
            IGuiElement guiPref = EGuiElement.getValue(preference.getKey());
            PreferenceGroup group = (PreferenceGroup) findPreference(guiPref.getParent().getName());
            
            if (group != null)
            {
                // Java cannot create an array of a generic type, so a raw Pair array is created
                // and the unchecked warning suppressed.
                @SuppressWarnings("unchecked")
                Pair<IGuiElement, Integer>[] preferenceOrder = new Pair[group.getPreferenceCount()]; // no generic array creation
                
                for (int i = 0; i < group.getPreferenceCount(); i++)
                {
                    preferenceOrder[i] = new Pair<IGuiElement, Integer>(EGuiElement.getValue(group.getPreference(i)
                            .getKey()), group.getPreference(i).getOrder());
                }
                
                mOrderChangedListener.onPreferencesOrderChanged(preferenceOrder);
            }
        }
    }
    
    /**
     * Called once per finished drag, with the order of every child in the dragged row's group.
     */
    @FunctionalInterface
    public interface IPreferencesOrderChangedListener
    {
        void onPreferencesOrderChanged(Pair<IGuiElement, Integer>[] preferencesOrder);
    }
    
}
