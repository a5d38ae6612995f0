/*
 * Combines the busy lamp field (BLF) and shared call appearance (SCA) controllers behind one call
 * monitoring interface. onStartCtrl wires the BLF, SCA and phone controllers and the favorites
 * database only when checkFeature passes, and registers this controller as an observer of both BLF
 * and SCA. Their box callbacks update mPhoneBoxMap, keyed by remote line handle, and every
 * callback is re-broadcast to this controller's own observers through the fire methods. Call
 * actions dispatch on the phone box type to the BLF or SCA controller, listing methods copy the
 * map into new lists, and favorites are read and written through the database helper.
 */
package com.lanvino.common.controller.callmonitor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlActions;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlObserver;
import com.lanvino.common.controller.callmonitor.data.CallMonitorGroup;
import com.lanvino.common.controller.callmonitor.data.PhoneBox;
import com.lanvino.common.controller.callmonitor.data.PhoneBoxCall;
import com.lanvino.common.controller.callmonitor.db.CallMonitorFavoritesDBHelper;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlActions;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlObserver;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is a facade controller for SCA and BLF
 */
public class CallMonitorController extends RCtrlBase<ICallMonitorObserver, ICallMonitorActions> implements ICallMonitorActions,
        IBusyLampFieldCtrlObserver, ISharedCallAppearanceCtrlObserver
{
    
    private static final String LOG_TAG = CallMonitorController.class.getSimpleName();
    
    /**
     * Root controller passed to onStartCtrl; checkFeature reads settings through it, so it must be
     * assigned before checkFeature runs.
     */
    private IController mCtrl;
    
    /**
     * The BLF, SCA and phone action objects and the DB helper are assigned only when checkFeature
     * passes in onStartCtrl; the call actions and favorites methods therefore require the feature
     * to be enabled.
     */
    private IBusyLampFieldCtrlActions mBlfCtrl;
    
    private ISharedCallAppearanceCtrlActions mScaCtrl;
    
    private IPhoneCtrlEvents mPhoneCtrl;
    
    private CallMonitorFavoritesDBHelper mDbHelper;
    
    /**
     * Target of the latest makeCall; null until makeCall runs.
     */
    private String mLastDialed;
    
    /**
     * Monitored boxes keyed by remote line handle; changed only by the BLF/SCA box callbacks and
     * emptied by clearAllMonitoringData.
     */
    private Map<String, PhoneBox> mPhoneBoxMap = new HashMap<String, PhoneBox>();
    
    public CallMonitorController(@NonNull Context ctx)
    {
        super(ctx);
    }
    
    @Override
    public void onStartCtrl(final IController controller)
    {
        super.onStartCtrl(controller);
        
        // Stored before checkFeature, which reads the settings controller through mCtrl.
        mCtrl = controller;
        
        // When false, no observer is attached and no BLF, SCA or phone action object is fetched,
        // so no monitoring events arrive here.
        if (checkFeature())
        {
            mBlfCtrl = mCtrl.getBusyLampFieldCtrl().getEvents();
            mScaCtrl = mCtrl.getSharedCallAppearanceCtrl().getEvents();
            
            // Attaching to both controllers is what makes the box and call callbacks at the end of
            // this class receive events.
            controller.getBusyLampFieldCtrl().getObservable().attachObserver(this);
            controller.getSharedCallAppearanceCtrl().getObservable().attachObserver(this);
            
            mPhoneCtrl = controller.getPhoneCtrl().getEvents();
            
            // Obtains the shared favorites database helper; onDestroyCtrl releases it with
            // destroyInstance.
            mDbHelper = CallMonitorFavoritesDBHelper.getInstance(getContext(), controller);
        }
    }
    
    @Override
    public void onDestroyCtrl()
    {
        
        super.onDestroyCtrl();
        
        // Empties the box map and notifies observers, even when the feature is off.
        clearAllMonitoringData();
        
        // DB teardown and observer detachment run under the same settings check as the setup in
        // onStartCtrl.
        if (checkFeature())
        {
            CallMonitorFavoritesDBHelper.destroyInstance();
            
            mCtrl.getBusyLampFieldCtrl().getObservable().detachObserver(this);
            mCtrl.getSharedCallAppearanceCtrl().getObservable().detachObserver(this);
        }
    }
    
    @Override
    public ICallMonitorActions getEvents()
    {
        // The controller is its own actions object, so callers reach these methods directly.
        return this;
    }
    
    /**
     * Call monitoring is available only when the call monitor feature is enabled together with BLF or SCA.
     */
    private boolean checkFeature()
    {
        ISettingsCtrlActions settingsCtrl = mCtrl.getSettingsCtrl().getEvents();
        
        // Example: call monitor on, BLF off, SCA on gives true; call monitor off gives false
        // whatever BLF and SCA are set to.
        return ((settingsCtrl.getBool(ESetting.FeatureBusyLampField) && settingsCtrl.getBool(ESetting.FeatureCallMonitor)) || (settingsCtrl
                .getBool(ESetting.FeatureSharedCallAppearance) && settingsCtrl.getBool(ESetting.FeatureCallMonitor)));
    }
    
    /**
     * Answers the call on the given phone box through the BLF or SCA controller.
     */
    @Override
    public void answerCall(PhoneBox phoneBox)
    {
        // The box type decides which controller receives the answer request.
        if (phoneBox.getType() == PhoneBox.EPhoneBoxType.BLF)
        {
            mBlfCtrl.answerCall(phoneBox);
        }
        else if (phoneBox.getType() == PhoneBox.EPhoneBoxType.SCA)
        {
            mScaCtrl.answerCall(phoneBox);
        }
        else
        {
            Log.e(LOG_TAG, "phoneBox type not specified");
        }
    }
    
    /**
     * Barges in the focused call of the given phone box
     */
    @Override
    public void bargeIn(PhoneBox phoneBox, int bargeInMode, int alertMode)
    {
        // Requires a focused call; with none, the getter calls on phoneBoxCall below throw
        // NullPointerException.
        PhoneBoxCall phoneBoxCall = phoneBox.getFocusedCall();
        if (phoneBox.getType() == PhoneBox.EPhoneBoxType.BLF)
        {
            // joinCall receives the alert mode before the barge-in mode, the reverse of this
            // method's parameter order.
            mBlfCtrl.joinCall(phoneBox.getFocusedCall().getLocalLineUri(), phoneBoxCall.getDialogId(), alertMode, bargeInMode);
           
        }
        else if (phoneBox.getType() == PhoneBox.EPhoneBoxType.SCA)
        {
            // SCA bridge-in is addressed by the box's monitor handle plus the focused call's
            // appearance; the two mode arguments are not passed on.
            mScaCtrl.scapBridgeIn(phoneBox.getCallMonitorHandle(), phoneBoxCall.getAppearance());
        }
        else
        {
            Log.e(LOG_TAG, "phoneBox type not specified");
        }
    }
    
    /**
     * Parks a call: for SCA the call is placed on hold, for BLF the local calls to the monitored line are hung up.
     */
    @Override
    public void park(PhoneBox phoneBox, int callDataId)
    {
        if (phoneBox.getType() == PhoneBox.EPhoneBoxType.BLF)
        {
            // callDataId is ignored on this branch; every local call whose remote URI equals the
            // monitored handle is hung up, so two calls to that line both end.
            ArrayList<CallData> callList = mPhoneCtrl.getCallListCopy();
            for (CallData call : callList)
            {
                // Case-sensitive comparison against the box's monitor handle.
                if (call.getRemoteUri().equals(phoneBox.getCallMonitorHandle()))
                {
                    mPhoneCtrl.hangup(call.getCallId());
                }
            }
        }
        else if (phoneBox.getType() == PhoneBox.EPhoneBoxType.SCA)
        {
            // SCA parking holds the call identified by callDataId on the box's monitor handle.
            mScaCtrl.scapHold(phoneBox.getCallMonitorHandle(), callDataId);
        }
        else
        {
            Log.e(LOG_TAG, "phoneBox type not specified");
        }
    }
    
    /**
     * Picks up the focused call of the given phone box: joins it for SCA, answers it for BLF.
     */
    @Override
    public void pickUp(PhoneBox phoneBox)
    {
        Log.d(LOG_TAG, "pickUp");
        // Read before the type check but used only on the SCA branch, where it must be non-null.
        PhoneBoxCall phoneBoxCall = phoneBox.getFocusedCall();
        // Unlike the other actions, a box of neither type is ignored here without logging.
        if (phoneBox.getType() == PhoneBox.EPhoneBoxType.SCA)
        {
            mScaCtrl.scapJoin(phoneBox.getCallMonitorHandle(), phoneBoxCall.getAppearance());
        }
        else if (phoneBox.getType() == PhoneBox.EPhoneBoxType.BLF)
        {
            Log.d(LOG_TAG, "pickUp - mBlfCtrl.answerCall");
            mBlfCtrl.answerCall(phoneBox);
        }
    }
    
    @Override
    public void makeExclusive(PhoneBox phoneBox, boolean exclusive)
    {
        PhoneBoxCall phoneBoxCall = phoneBox.getFocusedCall();
        // No type check: every box goes to the SCA controller, and a focused call is required.
        mScaCtrl.makeExclusive(phoneBox.getCallMonitorHandle(), phoneBoxCall.getAppearance(), exclusive);
    }
    
    @Override
    public void makeCall(String scaHandle, String to)
    {
        mScaCtrl.makeCall(scaHandle, to);
        // Recorded whether or not the call later succeeds; getLastDialedNumber returns it.
        mLastDialed = to;
    }
    
    @Override
    public void makeConferenceCall(String scaHandle, int callId1, int callId2)
    {
        // Both call ids go straight to the SCA controller; nothing here checks that they differ or
        // belong to scaHandle.
        mScaCtrl.makeConferenceCall(scaHandle, callId1, callId2);
    }
    
    // ////////////////////////////////////////////////////////////////////////
    //
    // Call Monitoring
    //
    // ////////////////////////////////////////////////////////////////////////
    
    @Override
    public void addToFavorites(PhoneBox phoneBox)
    {
        // Favorites are stored by the box's monitor handle, which getAllFavorites later matches
        // against mPhoneBoxMap keys and removeFromFavorites expects as boxId.
        mDbHelper.addRemoteLine(phoneBox.getCallMonitorHandle());
    }
    
    /**
     * Updates the order value of a favorite remote line in the database.
     * 
     * @param phoneBox
     *            the remote line which is to be moved
     * @param position
     *            the new position of the remote line
     */
    @Override
    public void moveFavorite(PhoneBox phoneBox, int position)
    {
        // position is passed through without range checks.
        mDbHelper.updateRemoteLine(phoneBox.getCallMonitorHandle(), position);
    }
    
    @Override
    public void removeFromFavorites(String boxId)
    {
        mDbHelper.deleteRemoteLine(boxId);
    }
    
    @Override
    public List<PhoneBox> getAllIncomingCalls()
    {
        // Returns every monitored box, the same as getAllActiveCalls and getAllSubscribed; no
        // filtering by call state happens here.
        return convertMapToList();
    }
    
    @Override
    public List<PhoneBox> getAllActiveCalls()
    {
        return convertMapToList();
    }
    
    @Override
    public List<PhoneBox> getAllFavorites()
    {
        // Keys are remote line handles; the integer values are not read here.
        HashMap<String, Integer> remoteLinesMap = mDbHelper.getAllRemoteLines();
        HashMap<String, PhoneBox> favoritesMap = new HashMap<String, PhoneBox>();
        
        for (Map.Entry<String, Integer> pairs : remoteLinesMap.entrySet())
        {
            String remoteLineHandle = pairs.getKey();
            
            // only favorites from the DB whose phone box is currently subscribed are returned
            if (mPhoneBoxMap.containsKey(pairs.getKey()))
            {
                favoritesMap.put(remoteLineHandle, mPhoneBoxMap.get(remoteLineHandle));
            }
        }
        
        // Order follows HashMap iteration, not any stored position, and favorites without a
        // monitored box are left out. For example, DB holds A, B, C and the map holds A and C,
        // giving two boxes.
        return convertMapToList(favoritesMap);
    }
    
    @Override
    public List<PhoneBox> getAllSubscribed()
    {
        return convertMapToList();
    }
    
    @Override
    public List<CallMonitorGroup> getGroupsData()
    {
        // TODO implement if it is required
        return null;
    }
    
    private List<PhoneBox> convertMapToList()
    {
        // A new list on each call, so callers may change it without touching the map; the PhoneBox
        // objects themselves are shared.
        return new ArrayList<PhoneBox>(mPhoneBoxMap.values());
    }
    
    private List<PhoneBox> convertMapToList(Map<String, PhoneBox> mapToConvert)
    {
        return new ArrayList<PhoneBox>(mapToConvert.values());
    }
    
    private void updateHashMap(PhoneBox phoneBox, String remoteLineHandle)
    {
        // containsKey is exact while removeFromHashMap matches ignoring case, so removal runs only
        // when the exact key exists and then drops the first case-insensitive match.
        if (mPhoneBoxMap.containsKey(remoteLineHandle))
        {
            removeFromHashMap(remoteLineHandle);
        }
        
        // The box is stored under the handle exactly as given.
        mPhoneBoxMap.put(remoteLineHandle, phoneBox);
    }
    
    private void removeFromHashMap(String remoteLineHandle)
    {
        if (mPhoneBoxMap.containsKey(remoteLineHandle))
        {
            // foreach can't be used, because of ConcurrentModificationException
            Iterator<Map.Entry<String, PhoneBox>> it = mPhoneBoxMap.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String, PhoneBox> item = it.next();
                // Null keys are skipped, and the loop stops after the first match, so at most one
                // entry is removed.
                if (item.getKey() != null && item.getKey().equalsIgnoreCase(remoteLineHandle))
                {
                    it.remove();
                    break;
                }
            }
        }
        else
        {
            // Reached from onPhoneBoxRemoved for unknown handles; observers are still notified of
            // the removal afterwards.
            Log.e(LOG_TAG, "phone box not added to list, so it cannot be deleted");
        }
    }
    
    @Override
    public void clearAllMonitoringData()
    {
        // Clears before firing, so the map is already empty when the notification is issued.
        mPhoneBoxMap.clear();
        fireOnClearAllMonitoringData();
    }
    
    /**
     * Returns the number last dialed through makeCall.
     */
    @Override
    public String getLastDialedNumber()
    {
        return mLastDialed;
    }
    
    @Override
    public void hangup(PhoneBox phoneBox, int callDataId)
    {
        // If the first hangup fails and there is any active call, that active call is hung up
        // instead; the phoneBox argument is not used.
        boolean hangup = mPhoneCtrl.hangup(callDataId);
        if (!hangup)
        {
            CallData call = mPhoneCtrl.getActiveCall();
            if (call != null)
            {
                mPhoneCtrl.hangup(call.getCallId());
            }
        }
    }
    
    /**
     * This is a helper method which takes the map of phoneBoxes and breaks down each SCA PhoneBox which contains info
     * of more than one call, adding each of its calls to a new PhoneBox in the general list of phoneBoxes.
     * <p>
     * Example:
     * So if the map holds 4 phone boxes each containing info about 1 call and 1 phonebox of a conversation of two
     * calls, the list returned from this method will contain 6 PhoneBoxes.
     */
    @Override
    public List<PhoneBox> getPhoneBoxListPerCall()
    {
        List<PhoneBox> originalBoxes = convertMapToList(mPhoneBoxMap);
        
        // Duplicates are removed by PhoneBox equality, so one box stored under two handles counts
        // once. Afterwards the list order follows the set's iteration.
        HashSet<PhoneBox> set = new HashSet<PhoneBox>(originalBoxes);
        originalBoxes.clear();
        originalBoxes.addAll(set);
        
        List<PhoneBox> filtered = new ArrayList<PhoneBox>();
        for (int i = 0; i < originalBoxes.size(); i++)
        {
            
            PhoneBox current = originalBoxes.get(i);
            // Only SCA boxes with two or more calls are split; a BLF box with several calls, or an
            // SCA box with one call or none, is passed through as is.
            if ((current.getCalls().size() > 1) && current.getType() == PhoneBox.EPhoneBoxType.SCA)
            {
                
                
                for (int j = 0; j < current.getCalls().size(); j++)
                {
                    PhoneBoxCall currentCall = current.getCalls().get(j);
                    // Each holder copies handle, group, display name, type and finalized flag and
                    // gets exactly one call; for example, an SCA box with 3 calls yields 3
                    // holders. Holders are new objects that are not stored in mPhoneBoxMap.
                    PhoneBox holder = new PhoneBox(current.getCallMonitorHandle(), current.getGroup(), current.getDisplayName(), current.getType());
                    holder.setFinalized(current.isFinalized());
                    holder.setType(current.getType());
                    holder.addOrUpdateCall(currentCall);
                    filtered.add(holder);
                }
                
            }
            else
            {
                filtered.add(current);
            }
        }
        return filtered;
    }
    
    @Override
    public List<MonitoredLine> getAllScaMonitoredLines()
    {
        // This and the following SCA monitored-line methods pass straight through to the SCA
        // controller.
        return mScaCtrl.getAllMonitoredLines();
    }
    
    @Override
    public String getSelectedScaMonitoredLine()
    {
        return mScaCtrl.getSelectedMonitoredLine();
    }
    
    @Override
    public MonitoredLine getScaMonitoredLine(String sipUri)
    {
        return mScaCtrl.getMonitoredLine(sipUri);
    }
    
    @Override
    public void setSelectedScaMonitoredLine(String uri)
    {
        mScaCtrl.setSelectedMonitoredLine(uri);
    }
    
    // ////////////////////////////////////////////////////////////////////////
    //
    // # # # OBSERVER # # #
    //
    // ////////////////////////////////////////////////////////////////////////
    void fireOnClearAllMonitoringData()
    {
        // The action is handed to notifyObserver from RCtrlBase; every fire method below wraps one
        // observer callback this way, capturing its arguments as finals.
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onClearAllMonitoringData();
            }
        });
    }
    
    void fireOnPhoneBoxAdded(final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onPhoneBoxAdded(phoneBox);
            }
        });
    }
    
    void fireOnPhoneBoxUpdated(final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onPhoneBoxUpdated(phoneBox);
            }
        });
    }
    
    void fireOnPhoneBoxRemoved(final String boxId)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onPhoneBoxRemoved(boxId);
            }
        });
    }
    
    void fireOnPhoneBoxCallAdded(final String boxId, final PhoneBoxCall call)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onPhoneBoxCallAdded(boxId, call);
            }
        });
    }
    
    /**
     * Notify all observers about call state change
     */
    void fireOnPhoneCallUpdated(final String boxId, final PhoneBoxCall call)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onPhoneBoxCallUpdated(boxId, call);
            }
        });
    }
    
    /**
     * Notify all observers about call removing
     */
    void fireOnPhoneBoxCallRemoved(final String boxId, final String callId)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onPhoneBoxCallRemoved(boxId, callId);
            }
        });
    }
    
    private void fireOnSelectedMonitoredLineChanged(final String uri)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onSelectedMonitoredLineChanged(uri);
            }
        });
    }
    
    private void fireOnScaMakeExclusiveFailure(final String sipSharedCallAppearanceHandle, final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onScaMakeExclusiveFailure(sipSharedCallAppearanceHandle, phoneBox);
            }
        });
    }
    
    private void fireOnScaMakeExclusiveSuccess(final String sipSharedCallAppearanceHandle, final PhoneBox phoneBox)
    {
        notifyObserver(new INotificationAction<ICallMonitorObserver>() {
            @Override
            public void execute(ICallMonitorObserver observer)
            {
                observer.onScaMakeExclusiveSuccess(sipSharedCallAppearanceHandle, phoneBox);
            }
        });
    }
    
    @Override
    public void onPhoneBoxAdded(String remoteLineHandle, PhoneBox phoneBox)
    {
        // Plain put: an existing box under the same handle is replaced without the removal step of
        // the update path.
        mPhoneBoxMap.put(remoteLineHandle, phoneBox);
        fireOnPhoneBoxAdded(phoneBox);
    }
    
    @Override
    public void onPhoneBoxUpdated(String remoteLineHandle, PhoneBox phoneBox)
    {
        // The map is updated before the notification is issued.
        updateHashMap(phoneBox, remoteLineHandle);
        fireOnPhoneBoxUpdated(phoneBox);
    }
    
    @Override
    public void onPhoneBoxRemoved(String remoteLineHandle)
    {
        // Observers are notified even if the handle was not in the map.
        removeFromHashMap(remoteLineHandle);
        fireOnPhoneBoxRemoved(remoteLineHandle);
    }
    
    @Override
    public void onPhoneBoxCallAdded(String boxId, PhoneBoxCall call)
    {
        // Call-level events do not touch mPhoneBoxMap; they are only forwarded under the box id.
        fireOnPhoneBoxCallAdded(boxId, call);
    }
    
    @Override
    public void onPhoneBoxCallUpdated(String boxId, PhoneBoxCall call)
    {
        fireOnPhoneCallUpdated(boxId, call);
    }
    
    @Override
    public void onPhoneBoxCallRemoved(String boxId, String callId)
    {
        fireOnPhoneBoxCallRemoved(boxId, callId);
    }
    
    @Override
    public void onSelectedMonitoredLineChanged(String uri)
    {
        // Selection changes and exclusive-call outcomes are forwarded unchanged to this
        // controller's observers.
        fireOnSelectedMonitoredLineChanged(uri);
    }
    
    @Override
    public void onScaMakeExclusiveFailure(String sipSharedCallAppearanceHandle, PhoneBox phoneBox)
    {
        fireOnScaMakeExclusiveFailure(sipSharedCallAppearanceHandle, phoneBox);
    }
    
    @Override
    public void onScaMakeExclusiveSuccess(String sipSharedCallAppearanceHandle, PhoneBox phoneBox)
    {
        fireOnScaMakeExclusiveSuccess(sipSharedCallAppearanceHandle, phoneBox);
    }
    
}
