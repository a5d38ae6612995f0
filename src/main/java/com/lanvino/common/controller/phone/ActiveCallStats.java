/*
 * Tracks audio statistics for one call by polling the call manager on the main thread and judging
 * link quality from the results. The constructor picks a polling interval, posts mStatsUpdater and
 * registers as an observer. Each matching onCallStatisticsUpdated stores the latest counters in
 * mAllStats, shifts them into ten-slot histories and posts the next poll, so polling only
 * continues while updates keep arriving. The first ten usable updates only fill history, and the
 * first of them also records baseline counters; from the eleventh on, each update runs
 * checkQuality, which reports a network-issue flag to the phone controller. isGoodQualityProven
 * reads the same histories and baselines, and finish stops polling and detaches the observer.
 */
package com.lanvino.common.controller.phone;

import android.os.Handler;
import android.os.Looper;

import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.rendator.sdk.pb.Conversation.ConversationStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActiveCallStats implements ICallManagerObserver {

    public static final int CALL_QUALITY_UNKNOWN = 0;
    public static final int CALL_QUALITY_GOOD = 1;
    public static final int CALL_QUALITY_FAIR = 2;
    public static final int CALL_QUALITY_POOR = 3;

    private static final String TAG = ActiveCallStats.class.getSimpleName();

    /**
     * Thresholds for checkQuality: a jitter value above 100, loss above 3 percent or reordering
     * above 2 percent marks the stream as having a network issue.
     */
    private static final int JITTER_LIMIT = 100;
    private static final int LOSS_LIMIT = 3;
    private static final int REORDER_LIMIT = 2;

    /**
     * Polling delays in milliseconds, as passed to Handler.postDelayed. MIN_COUNT is how many new
     * packets in each direction isGoodQualityProven needs since the baseline before it can report
     * good quality.
     */
    private static final int LONG_REFRESH_INTERVAL = 5000;
    private static final int SHORT_REFRESH_INTERVAL = 3000;
    private static final int MIN_COUNT = 500;

    /**
     * Row indexes into the two-row history arrays; onCallStatisticsUpdated fills only the audio
     * row.
     */
    private static final int AUDIO_IDX = 0;
    private static final int VIDEO_IDX = 1;

    private int mCallId = -1;

    /**
     * Integer.MAX_VALUE marks the interval as unset. startUpdatingCallStats stores only the first
     * interval it gets, so the constructor's choice holds for the whole call.
     */
    private int mInterval = Integer.MAX_VALUE;

    private IPhoneCtrlCallStat mPhoneC = null;

    /**
     * Rolling histories of cumulative counters, with slot 0 the newest value and slot 9 the value
     * from nine updates earlier. checkQuality works on the difference between slot 0 and slot 9.
     */
    private int[][] last10PkgTx = new int[2][10];
    private int[][] last10PkgRx = new int[2][10];
    private int[][] last10LossTx = new int[2][10];
    private int[][] last10LossRx = new int[2][10];
    private int[][] last10ReorderedRx = new int[2][10];
    private int[][] last10ReorderedTx = new int[2][10];

    String messageCallQuality;
    /**
     * Starts at -1, so the first usable update always logs the quality text; after that the text
     * is only logged when the reported quality changes.
     */
    private int previousCallQualityStat = -1;
    private boolean mRxProcessingStarted = false;
    private boolean showLossInCall = false;
    /**
     * Both flags start true and are only cleared by checkQuality when packet counts grew over the
     * window, so isGoodQualityProven returns false until at least one check has run.
     */
    private boolean mRxPkgCountNotProgressed = true;
    private boolean mTxPkgCountNotProgressed = true;

    /**
     * Latest sample, indexed by the CallManager TX_ and RX_ constants; it is cleared and refilled
     * on each usable update.
     */
    private List<Integer> mAllStats = new ArrayList<Integer>();

    /**
     * Baseline counters captured from the first usable update; isGoodQualityProven measures
     * packets and loss from these values onward.
     */
    private int mFirstLossRx = 0;
    private int mFirstPkgRx = 0;
    private int mFirstLossTx = 0;
    private int mFirstPkgTx = 0;
    /**
     * Counts down once per usable update: at 10 the baseline is captured, and at 0 quality checks
     * begin.
     */
    private int mInitCntAud = 10;
    /**
     * Bound to the main looper, so the updater runnable runs on the main thread whichever thread
     * built this object.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so this object does not keep the stack manager alive. Every use checks for a
     * cleared reference except the one in the constructor.
     */
    private WeakReference<SipStackManager> mStackManagerRef;
    /**
     * Asks the call manager to refresh statistics for this call. It does not reschedule itself;
     * the next post comes from onCallStatisticsUpdated.
     */
    private Runnable mStatsUpdater = () -> {

        if(mStackManagerRef != null && mStackManagerRef.get() != null) {
            mStackManagerRef.get().getCallManager().updateCallStatistics(mCallId);
        }
    };

    /**
     * Precondition: stackManager and phoneController are non-null, because both are used right
     * away. The first poll is posted before the observer is attached, and both happen within this
     * call.
     */
    public ActiveCallStats(SipStackManager stackManager, int callId, IPhoneCtrlCallStat phoneController) {
        mStackManagerRef = new WeakReference<>(stackManager);

        mCallId = callId;
        mPhoneC = phoneController;
        Log.d(TAG, "Initiating call statistic gathering for call ID: " + mCallId);
        showLossInCall = mPhoneC.showingPacketLossInfo();
        // A rated version that is not showing packet loss polls every 5000 ms. Otherwise polling
        // runs every 3000 ms and the packet-count histories start filled with -1.
        if(mPhoneC.isThisVersionRated() && !showLossInCall) {
            startUpdatingCallStats(LONG_REFRESH_INTERVAL);
        }
        else {
            // Mark the packet count history as not yet sampled
            for (int i = 0; i < 10; i++) {
                last10PkgTx[AUDIO_IDX][i] = -1;
                last10PkgTx[VIDEO_IDX][i] = -1;
            }
            for (int i = 0; i < 10; i++) {
                last10PkgRx[AUDIO_IDX][i] = -1;
                last10PkgRx[VIDEO_IDX][i] = -1;
            }
            startUpdatingCallStats(SHORT_REFRESH_INTERVAL);
        }
        //video
        mVideoSampleCnt = 0;
        mRxVidPkgCountProgressed = false;
        mRxVidProcessingStarted = false;
        // Registering here lets onCallStatisticsUpdated receive results; stopUpdatingCallStats
        // undoes it.
        mStackManagerRef.get().getCallManager().attachObserver(this);
    }

    public int getID() {
        return mCallId;
    }

    /**
     * Pushes the current mAllStats sample into the chosen row of each history. mAllStats must
     * already hold every key read here, or get throws IndexOutOfBoundsException.
     */
    private void fillLastStatData(int mediaIdX) {
        addNewStatEntry(last10PkgTx[mediaIdX], mAllStats.get(CallManager.TX_PKG));
        addNewStatEntry(last10LossTx[mediaIdX], mAllStats.get(CallManager.TX_LOSS));
        addNewStatEntry(last10PkgRx[mediaIdX], mAllStats.get(CallManager.RX_PKG));
        addNewStatEntry(last10LossRx[mediaIdX], mAllStats.get(CallManager.RX_LOSS));
        addNewStatEntry(last10ReorderedRx[mediaIdX], mAllStats.get(CallManager.RX_REORDER));
        addNewStatEntry(last10ReorderedTx[mediaIdX], mAllStats.get(CallManager.TX_REORDER));
    }

    /**
     * Shifts slots 0 to 8 up by one, dropping the oldest value, and puts newVal in slot 0. The
     * array needs at least ten entries.
     */
    private void addNewStatEntry(int[] array, int newVal) {
        for (int i = 9; i > 0; i--) {
            array[i] = array[i - 1];
        }
        array[0] = newVal;
    }

    /**
     * Integer percentage rounded to the nearest value, with an exact half rounded down; a total of
     * zero or less returns -1 after a warning. Example: 7 of 190 gives 700/190 = 3 with remainder
     * 130, which is over 95, so the result is 4; 7 of 200 gives 3 with remainder 100, not over
     * 100, so the result stays 3.
     */
    private int calculatePercent(int part, int total) {
        int ratio;
        if (total <= 0) {
            Log.w(TAG, "Division by null!");
            ratio = -1;
        } else {
            ratio = part * 100 / total;
            int tmp = ((part * 100) % total);
            // Round up
            if (tmp > total / 2) {
                ratio++;
            }
        }
        return ratio;
    }

    /**
     * Compares the newest history slot with the one nine updates older for the given media row,
     * and fires NETWORK_ISSUE with the result on every call. Loss is tested only for audio. The
     * reordering and jitter tests run in order and stop at the first failure.
     */
    private void checkQuality(int mediaIdX) {
        boolean good = true;
        // Packets received and sent over the window. The value is negative if a counter went
        // backwards, and the range checks below then skip the ratio.
        int countSent = last10PkgRx[mediaIdX][0] - last10PkgRx[mediaIdX][9];
        int countSentTx = last10PkgTx[mediaIdX][0] - last10PkgTx[mediaIdX][9];
        if (mediaIdX == AUDIO_IDX) {
            int lostRx = last10LossRx[mediaIdX][0] - last10LossRx[mediaIdX][9];
            // These flags feed isGoodQualityProven: a window with no new packets blocks a good
            // verdict.
            mRxPkgCountNotProgressed = countSent == 0;
            // Loss is only rated when it lies between zero and the packet count. Example: 12 lost
            // of 300 received is 4 percent, above the 3 percent limit, so the stream is marked
            // bad.
            if (lostRx >= 0 && lostRx <= countSent) {
                int ratio = calculatePercent(lostRx, countSent);
                if (ratio > LOSS_LIMIT) {
                    good = false;
                    Log.d(TAG, "Audio stream RX " + " Loss ratio " + ratio + "%");
                }
            }
            lostRx = last10LossTx[mediaIdX][0] - last10LossTx[mediaIdX][9];
            mTxPkgCountNotProgressed = countSentTx == 0;
            if (lostRx >= 0 && lostRx <= countSentTx) {
                int ratio = calculatePercent(lostRx, countSentTx);
                // When the controller shows loss during the call, the TX loss percentage is
                // reported on each check, whether or not it passes the limit.
                if (showLossInCall) {
                    mPhoneC.fireCallStatEvent(IPhoneCtrlCallStat.ECallStatEvent.PACKET_LOSS, false, ratio, mCallId, CALL_QUALITY_UNKNOWN);
                }
                if (ratio > LOSS_LIMIT) {
                    good = false;
                    Log.d(TAG, "Audio stream TX " + " Loss ratio " + ratio + "%");
                }
            }
        }
        // RX reordered
        if (good) {
            // onCallStatisticsUpdated stores the reorder entries as 0, so this difference is 0 and
            // the ratio stays under the limit. With a zero packet count, calculatePercent returns
            // -1.
            int reordered = last10ReorderedRx[mediaIdX][0] - last10ReorderedRx[mediaIdX][9];
            if (reordered >= 0 && reordered <= countSent) {
                int ratio = calculatePercent(reordered, countSent);
                if (ratio > REORDER_LIMIT) {
                    good = false;
                    Log.d(TAG, (mediaIdX == AUDIO_IDX ? "Audio stream " : "Video stream ") + " RX " + " reordered ratio " + ratio + "%");
                }
            }
        }
        // TX reordered
        if (good) {
            int reordered = last10ReorderedTx[mediaIdX][0] - last10ReorderedTx[mediaIdX][9];
            if (reordered >= 0 && reordered <= countSentTx) {
                int ratio = calculatePercent(reordered, countSentTx);
                if (ratio > REORDER_LIMIT) {
                    good = false;
                    Log.d(TAG, (mediaIdX == AUDIO_IDX ? "Audio stream " : "Video stream ") + " TX " + " reordered ratio " + ratio + "%");
                }
            }
        }
        // RX Jitter
        if (good) {
            // Jitter is tested on the latest sample only, not over the window.
            int jitter = mAllStats.get(CallManager.RX_JITTER);
            if (jitter > JITTER_LIMIT) {
                good = false;
                Log.d(TAG, (mediaIdX == AUDIO_IDX ? "Audio stream " : "Video stream ") + " RX " + " Jitter " + jitter);
            }
        }
        // TX Jitter
        if (good) {
            int jitter = mAllStats.get(CallManager.TX_JITTER);
            if (jitter > JITTER_LIMIT) {
                good = false;
                Log.d(TAG, (mediaIdX == AUDIO_IDX ? "Audio stream " : "Video stream ") + " TX " + " Jitter " + jitter);
            }
        }
        // Fired on every check, so the controller receives both the start and the end of a network
        // issue.
        mPhoneC.fireCallStatEvent(IPhoneCtrlCallStat.ECallStatEvent.NETWORK_ISSUE, !good, 0, mCallId, CALL_QUALITY_UNKNOWN);
    }

    /**
     * Returns true only when, since the baseline, at least MIN_COUNT audio packets went each way,
     * the last checkQuality window saw packets in both directions, and RX and TX loss are each at
     * most 2 percent. Example: 1000 packets received with 30 lost gives 3 percent and fails; 20
     * lost gives 2 percent and passes.
     */
    public boolean isGoodQualityProven() {
        boolean good = false;
        int difRxPkg, difTxPkg, difRXLoss, difTXLoss;
        int rxLossRatio, txLossRatio;
        Log.d(TAG, "Code statistics for the call with callID = " + mCallId + ":");
        Log.d(TAG, "RxPkgCnt/RxPkgLost = " + last10PkgRx[AUDIO_IDX][0] + "/" + last10LossRx[AUDIO_IDX][0] + ";   TxPkgCnt/TxPkgLost = " + last10PkgTx[AUDIO_IDX][0] + "/" + last10LossTx[AUDIO_IDX][0]);
        difRxPkg = last10PkgRx[AUDIO_IDX][0] - mFirstPkgRx;
        Log.d(TAG, "difRxPkg="+ difRxPkg +", mFirstPkgRx=" + mFirstPkgRx);
        if (difRxPkg >= MIN_COUNT) {
            difTxPkg = last10PkgTx[AUDIO_IDX][0] - mFirstPkgTx;
            Log.d(TAG, "difTxPkg="+ difTxPkg +", mFirstPkgTx=" + mFirstPkgTx);
            if ((last10PkgTx[AUDIO_IDX][0] - mFirstPkgTx) < MIN_COUNT) {
                Log.d(TAG, "difTxPkg is less than MIN_COUNT");
            } else {
                if (mRxPkgCountNotProgressed) {
                    Log.d(TAG, "dmRxPkgCountNotProgressed is true");
                } else {
                    if (mTxPkgCountNotProgressed) {
                        Log.d(TAG, "mTxPkgCountNotProgressed is true");
                    } else {
                        difRXLoss = last10LossRx[AUDIO_IDX][0] - mFirstLossRx;
                        Log.d(TAG, "difRXLoss="+ difRXLoss +", mFirstLossRx=" + mFirstLossRx);
                        rxLossRatio = calculatePercent(difRXLoss, difRxPkg);
                        if (rxLossRatio > 2) {
                            Log.d(TAG, "RxLossRation is bigger than 2%");
                        } else {
                            difTXLoss = last10LossTx[AUDIO_IDX][0] - mFirstLossTx;
                            Log.d(TAG, "difTXLoss="+ difTXLoss +", mFirstLossTx=" + mFirstLossTx);
                            txLossRatio = calculatePercent(difTXLoss, difTxPkg);
                            if (txLossRatio > 2) {
                                Log.d(TAG, "TxLossRation is bigger than 2%");
                            } else {
                                good = true;
                            }
                        }
                    }
                }
            }
        }
        return good;
    }

    public void finish() {
        Log.d(TAG, "Finishing call statistic gathering for call ID: " + mCallId);
        stopUpdatingCallStats();
    }

    public boolean isAudioProcessingStarted() {
        return mRxProcessingStarted;
    }

    public boolean isVideoProcessingStarted() {
        return mRxVidProcessingStarted;
    }

    /**
     * Removes any pending updater before posting, so at most one poll is queued; the interval
     * argument only matters on the first call.
     */
    private void startUpdatingCallStats(int interval) {
        if (mInterval == Integer.MAX_VALUE) {
            mInterval = interval;
        }
        mHandler.removeCallbacks(mStatsUpdater);
        mHandler.postDelayed(mStatsUpdater, mInterval);
    }

    /**
     * Detaching first means later statistics callbacks no longer reach this object to repost the
     * updater; the pending poll is removed afterwards.
     */
    private void stopUpdatingCallStats() {
        if(mStackManagerRef != null && mStackManagerRef.get() != null) {
            mStackManagerRef.get().getCallManager().detachObserver(this);
        }
        mHandler.removeCallbacks(mStatsUpdater);
    }

    private void logCallStats(ConversationStatistics.AudioStatistics stat) {
        StringBuilder sb = new StringBuilder();
        sb.append("===== STAT START =====\n\n");

        sb.append("Statistic getAverageJitterMs(): ").append(stat.getAverageJitterMs()).append("\n");
        sb.append("Statistic getBytesReceived(): ").append(stat.getStreamDataCounters().getBytesReceived()).append("\n");
        sb.append("Statistic getBytesSent(): ").append(stat.getStreamDataCounters().getBytesSent()).append("\n");
        sb.append("Statistic getCumulativeLost(): ").append(stat.getStreamStatistics().getCumulativeLost()).append("\n");
        sb.append("Statistic getDiscardedPackets(): ").append(stat.getDiscardedPackets()).append("\n");
        sb.append("Statistic getExtendedMax(): ").append(stat.getStreamStatistics().getExtendedMax()).append("\n");
        sb.append("Statistic getFractionLost(): ").append(stat.getStreamStatistics().getFractionLost()).append("\n");
        sb.append("Statistic getJitterSamples(): ").append(stat.getStreamStatistics().getJitterSamples()).append("\n");
        sb.append("Statistic getMaxJitterMs(): ").append(stat.getMaxJitterMs()).append("\n");
        sb.append("Statistic getPacketsReceived(): ").append(stat.getStreamDataCounters().getPacketsReceived()).append("\n");
        sb.append("Statistic getPacketsSent(): ").append(stat.getStreamDataCounters().getPacketsSent()).append("\n");
        sb.append("Statistic getRttMs(): ").append(stat.getStreamStatistics().getRttMs()).append("\n");

        sb.append("=====  STAT END  =====\n\n");

        Log.i(TAG, sb.toString());
    }

    //=============================================================================================
    // ICallManagerObserver
    //=============================================================================================

    @Override
    public void onActiveRichConversationChanged(ActiveRichConversation rc) {
    }

    @Override
    public void onCallListChanged(int callId, ECallListChangeType eChangeType) {
    }

    /**
     * Uses the first audio and remote audio channel with nano data; without both, nothing is
     * recorded and the next update is still scheduled.
     */
    @Override
    public void onCallStatisticsUpdated(int callId, ConversationStatistics stats) {
        // Observers receive updates for every call; only this call's statistics are used.
        if (callId != mCallId) {
            return;
        }
        ConversationStatistics.AudioStatistics audioStatActive = null;
        ConversationStatistics.RemoteAudioStatistics audioStatRemote = null;

        // Takes the first local channel whose nano data is present; later channels are ignored.
        for ( ConversationStatistics.AudioStatistics stat : stats.getAudioChannelsList()){
            if(stat.getNano() != null){
                audioStatActive = stat;
                break;
            }
        }

        for ( ConversationStatistics.RemoteAudioStatistics stat : stats.getRemoteAudioChannelsList()){
            if(stat.getNano() != null){
                audioStatRemote = stat;
                break;
            }
        }


        if (audioStatActive != null && audioStatRemote != null) {
            int callQuality = stats.getNano().callQuality;
            if (callQuality != previousCallQualityStat) {
                previousCallQualityStat = callQuality;
                switch (previousCallQualityStat) {
                    case CALL_QUALITY_UNKNOWN:
                        messageCallQuality = "Unknown";
                        break;
                    case CALL_QUALITY_GOOD:
                        messageCallQuality = "Good";
                        break;
                    case CALL_QUALITY_FAIR:
                        messageCallQuality = "Fair";
                        break;
                    case CALL_QUALITY_POOR:
                        messageCallQuality = "Poor";
                        break;
                    default: // others
                        messageCallQuality = "Unknown";
                        break;
                }
                Log.d(TAG, "Call quality is:" + messageCallQuality);
            }
            // The quality event is fired on every usable update, not only on changes, with -1
            // passed as both the value and the call ID.
            mPhoneC.fireCallStatEvent(IPhoneCtrlCallStat.ECallStatEvent.CALL_QUALITY, false, -1, -1, callQuality);

            // Audio counts as started once the local channel has received any packet.
            mRxProcessingStarted = audioStatActive.getStreamDataCounters().getPacketsReceived() > 0;

            // The list is cleared and refilled by index. Each add(index, value) needs the index to
            // be no larger than the current size, so the order of the adds must follow the
            // constant values.
            mAllStats.clear();
            mAllStats.add(CallManager.TX_PKG, audioStatActive.getStreamDataCounters().getPacketsSent()); // TX packet count
            mAllStats.add(CallManager.TX_LOSS, audioStatActive.getStreamStatistics().getCumulativeLost()); // TX packet loss
            mAllStats.add(CallManager.TX_REORDER, 0);
            mAllStats.add(CallManager.TX_JITTER, audioStatActive.getAverageJitterMs());
            mAllStats.add(CallManager.RX_PKG, audioStatActive.getStreamDataCounters().getPacketsReceived()); // RX packet count
            mAllStats.add(CallManager.RX_LOSS, audioStatRemote.getStreamStatistics().getCumulativeLost()); // RX packet loss
            mAllStats.add(CallManager.RX_REORDER, 0);
            mAllStats.add(CallManager.RX_JITTER, audioStatRemote.getXRstatisticsSummary().getMeanJitter());

            fillLastStatData(AUDIO_IDX);

            // The first ten usable updates only fill history. From the eleventh on, the window
            // holds ten real samples and checkQuality runs.
            if (mInitCntAud <= 0) {
                checkQuality(AUDIO_IDX);
            } else {
                // Baselines come from the very first usable update only.
                if (mInitCntAud == 10) {
                    mFirstLossRx = mAllStats.get(CallManager.RX_LOSS);
                    mFirstPkgRx = mAllStats.get(CallManager.RX_PKG);
                    mFirstLossTx = mAllStats.get(CallManager.TX_LOSS);
                    mFirstPkgTx = mAllStats.get(CallManager.TX_PKG);
                }
                mInitCntAud--;
            }

            // Both branches post the next poll, so a missing channel does not end polling.
            startUpdatingCallStats(mInterval);
        } else {
            Log.w(TAG, "No active/remote audio stats!");
            startUpdatingCallStats(mInterval);
        }
    }

    @Override
    public void onMediaStatusUpdated(int callId, ICallManagerObserver.EMediaType mediaType) {

    }

    private int mVideoSampleCnt;
    private boolean mRxVidPkgCountProgressed;
    private boolean mRxVidProcessingStarted;
    private void handleVideoStats(ConversationStatistics stats) {
        ConversationStatistics.VideoStatistics videoStatActive = null;
        ConversationStatistics.RemoteVideoStatistics videoStatRemote = null;

        for ( ConversationStatistics.VideoStatistics stat : stats.getVideoChannelsList()){
           if(stat.getNano() != null){
               videoStatActive = stat;
               break;
           }
        }

        for ( ConversationStatistics.RemoteVideoStatistics stat : stats.getRemoteVideoChannelsList()){
            if(stat.getNano() != null){
                videoStatRemote = stat;
                break;
            }
        }

        if (videoStatActive != null && videoStatRemote != null) {
            mAllStats.clear();
            mAllStats.add(CallManager.TX_PKG, videoStatActive.getStreamDataCounters().getPacketsSent()); // TX packet count
            mAllStats.add(CallManager.TX_LOSS, videoStatActive.getStreamStatistics().getCumulativeLost()); // TX packet loss
            mAllStats.add(CallManager.TX_REORDER, 0);
            mAllStats.add(CallManager.TX_JITTER, 0);
            mAllStats.add(CallManager.RX_PKG, videoStatActive.getStreamDataCounters().getPacketsReceived()); // RX packet count
            mAllStats.add(CallManager.RX_LOSS, videoStatRemote.getStreamStatistics().getCumulativeLost()); // RX packet loss
            mAllStats.add(CallManager.RX_REORDER, 0);
            mAllStats.add(CallManager.RX_JITTER, 0);

            fillLastStatData(VIDEO_IDX);

            mVideoSampleCnt++;
            mRxVidPkgCountProgressed = last10PkgRx[VIDEO_IDX][0] > last10PkgRx[VIDEO_IDX][1];
            mRxVidProcessingStarted = videoStatActive.getStreamDataCounters().getPacketsReceived() > 0;
            if (mRxVidPkgCountProgressed && mRxVidProcessingStarted) {
            }
            if (mVideoSampleCnt % 2 != 0) {
            }
        } else {
            Log.w(TAG, "No active/remote video stats!");
        }
    }
}
