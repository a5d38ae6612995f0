/*
 * Captures 16-bit mono PCM from the microphone on a background thread and hands each 10 ms chunk
 * to native code through one direct ByteBuffer whose address the native side caches. InitRecording
 * settles the sample rate, buffer sizes and saved parameters; StartRecording then starts a capture
 * thread or reuses the running one; StopRecording either tears the thread down or, while the
 * device is held open and fast switching is allowed, only pauses delivery. The capture thread
 * retries opening AudioRecord with growing delays and watches volatile flags that ask it to
 * rebuild the recorder or the effects. The thread reads the saved parameters, buffer size and
 * buffer, so InitRecording must run before StartRecording.
 */
package com.rendator.sdk.android;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Process;
import android.support.annotation.RequiresPermission;

import com.rendator.sdk.Log;

import java.nio.ByteBuffer;

//
// Perform input (record) tasks using android.media.AudioRecord.
//
class WebRtcAudioRecord {

    private static final boolean DEBUG = false;

    private static final String TAG = "CPCAPI2 Audio Device Record";
    /**
     * Two bytes per sample; InitRecording multiplies this by the channel count to get
     * bytesPerFrame.
     */
    private static final int BITS_PER_SAMPLE      = 16;
    /**
     * The AudioRecord buffer is twice the platform minimum, unless one chunk is larger.
     */
    private static final int BUFFER_SIZE_FACTOR   = 2;
    private static final int BUFFERS_PER_SECOND   = 100; // Every buffer is 10ms in size.
    private static final int CALLBACK_BUFFER_SIZE_MS = 1000 / BUFFERS_PER_SECOND;

    /**
     * Opaque handle passed back on every native call to identify the native peer.
     */
    private final long nativeAudioRecord;
    private final Context context;

    /**
     * Null when the platform has no built-in effects; every use checks for null first.
     */
    private WebRtcAudioEffects effects = null;

    /**
     * Holds exactly one 10 ms chunk; the native side caches its address, so each replacement is
     * followed by nativeCacheDirectBufferAddress.
     */
    private ByteBuffer byteBuffer;

    private AudioRecordThread audioThread = null;

    /**
     * Set when RECORD_AUDIO was missing at init; the capture thread rechecks it before each open,
     * and RecordPermissionGranted clears it.
     */
    private boolean missingRecordPermission = false;
    private boolean holdDeviceOpen = false;
    private boolean recordingInitialized = false;
    private boolean recordingActive = false;
    /**
     * Volatile because the capture thread reads it on every chunk; while true, reads go on but
     * nothing reaches native code.
     */
    private volatile boolean recordingPaused = false;
    private int bufferSizeInBytes = 0;
    /**
     * The saved values are zeroed on a full stop, so the next InitRecording always sees a change
     * and rebuilds the buffer and thread.
     */
    private int savedSampleRate = 0;
    private int savedChannels = 0;
    private int savedAudioSource = 0;
    /**
     * Read by the capture thread whenever it enables effects on a session.
     */
    private volatile boolean speakerphoneIsActive = false;

    /**
     * Per-model delay in milliseconds before the first open; -1 means no delay.
     */
    private final int startDelay;
    private final boolean supportsFastDeviceSwitching;

    WebRtcAudioRecord(Context context, long nativeAudioRecord) {
        Log.d(TAG, "ctor" + WebRtcAudioUtils.getThreadInfo());
        this.context = context;
        this.nativeAudioRecord = nativeAudioRecord;
        this.effects = WebRtcAudioEffects.create();
        // Build.MODEL selects the entry; models without one get -1.
        this.startDelay = WebRtcAudioUtils.DELAY_AUDIO_RECORD_START.containsKey(Build.MODEL)
                ? WebRtcAudioUtils.DELAY_AUDIO_RECORD_START.get(Build.MODEL) : -1;
        this.supportsFastDeviceSwitching = !WebRtcAudioUtils.isFastDeviceSwitchingBlacklisted();
    }

    /**
     * Returns false when effects are unavailable, otherwise whatever setAEC reports; the AGC and
     * NS methods below follow the same pattern.
     */
    private boolean EnableBuiltInAEC(boolean enable) {
        Log.d(TAG, "EnableBuiltInAEC(" + enable + ")");
        boolean ret = false;
        if (effects == null) {
          Log.e(TAG, "Built-in AEC is not supported on this platform");
        } else {
          ret = effects.setAEC(enable);
        }
        return ret;
    }

    private boolean EnableBuiltInAGC(boolean enable) {
        Log.d(TAG, "EnableBuiltInAGC(" + enable + ")");
        boolean ret = false;
        if (effects == null) {
          Log.e(TAG, "Built-in AGC is not supported on this platform");
        } else {
          ret = effects.setAGC(enable);
        }
        return ret;
    }

    private boolean EnableBuiltInNS(boolean enable) {
        Log.d(TAG, "EnableBuiltInNS(" + enable + ")");
        boolean ret = false;
        if (effects == null) {
          Log.e(TAG, "Built-in NS is not supported on this platform");
        } else {
          ret = effects.setNS(enable);
        }
        return ret;
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    private int InitRecording(int sampleRate, int channels, int audioSource) {
        Log.d(TAG, "InitRecording(sampleRate=" + sampleRate + ", channels=" + channels
                + " source=" + audioSource + ")");

        // Recording carries on without the permission; the flag makes the capture thread recheck
        // it later.
        if (!WebRtcAudioUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            // Do not check the return value here because the record operation is still possible
            // depending on permission. Let the OS handle this situation.
            AndroidPermissions.requestPermissions(0, new String[]{Manifest.permission.RECORD_AUDIO});
            Log.e(TAG, "RECORD_AUDIO permission is missing");
            missingRecordPermission = true;
        }
        // On N and later a throwaway recorder built with rate 0 reports the device's native rate,
        // which replaces the caller's rate; if building it throws, the caller's rate is kept.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            AudioRecord audioRecord = null;
            try {
                audioRecord = new AudioRecord.Builder()
                  .setAudioSource(audioSource)
                  .setAudioFormat(new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(0) // Set to zero as the true value could be different than what we set here.
                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                    .build())
                  .build();

                // Continue with the device's actual sample rate.
                sampleRate = audioRecord.getSampleRate();
                Log.d(TAG, "InitRecording sample rate: " + sampleRate);
                // Hand it over to the native side.
                nativeSetRecordingSampleRate(sampleRate, nativeAudioRecord);
                audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "InitRecording: " + e.getMessage());
            }
        }

        // Compared with the saved values, which are all zero after a full stop or on first use.
        boolean changed = sampleRate != savedSampleRate || channels != savedChannels
                || audioSource != savedAudioSource;
        Log.d(TAG, "Audio parameters changed: " + changed);

        final int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);
        final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;

        // When nothing changed, the buffer, thread and buffer size are kept and
        // recordingInitialized stays false, so StartRecording reuses the running thread.
        if (changed) {

            // The old thread reads byteBuffer, so it must be stopped before the buffer is
            // replaced.
            if (audioThread != null && changed) {
                audioThread.joinThread();
                audioThread = null;
            }

            byteBuffer = ByteBuffer.allocateDirect(bytesPerFrame * framesPerBuffer);
            Log.d(TAG, "byteBuffer.capacity: " + byteBuffer.capacity());

            // Rather than passing the ByteBuffer with every callback (requiring
            // the potentially expensive GetDirectBufferAddress) we simply have the
            // the native class cache the address to the memory once.
            nativeCacheDirectBufferAddress(byteBuffer, nativeAudioRecord);

            // Get the minimum buffer size required for the successful creation of an
            // AudioRecord object, in byte units.
            // Note that this size doesn't guarantee a smooth recording under load.
            int minBufferSize =
                    AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // On this early return the new buffer is already cached natively, but the saved
            // parameters and recordingInitialized are left as they were.
            if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                Log.e(TAG, "AudioRecord.getMinBufferSize failed: " + minBufferSize);
                return -1;
            }
            Log.d(TAG, "AudioRecord.getMinBufferSize: " + minBufferSize);

            // Use an extended buffer size to avoid glitches.
            bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, byteBuffer.capacity());
            Log.d(TAG, "bufferSizeInBytes: " + bufferSizeInBytes);

            recordingInitialized = true;
        }

        // Saved even when unchanged; the capture thread opens AudioRecord with these values.
        savedSampleRate = sampleRate;
        savedChannels = channels;
        savedAudioSource = audioSource;

        // A new init always drops any earlier request to hold the device open.
        SetHoldDeviceOpen(false);

        return framesPerBuffer;
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    private boolean StartRecording() {
        Log.d(TAG, "StartRecording");

        if (recordingInitialized) {
            audioThread = new AudioRecordThread("AudioRecordJavaThread");
            audioThread.start();
        } else if (audioThread != null) {
            // Call the thread to recreate the AudioEffects
            audioThread.recreateAudioEffects = true;
        }

        // Clearing this means a second StartRecording without a changed init will not start
        // another thread.
        recordingInitialized = false;
        recordingActive = true;
        recordingPaused = false;

        SetHoldDeviceOpen(false);

        return true;
    }

    /**
     * Always returns true. After PrepareForReopen the first call only pauses; a second call finds
     * recordingPaused set, drops the hold and does the full teardown.
     */
    private boolean StopRecording() {
        if (recordingPaused) {
            SetHoldDeviceOpen(false);
        }
        if (holdDeviceOpen && supportsFastDeviceSwitching) {
            Log.d(TAG, "StopRecording: Leaving device open");

            recordingPaused = true;
        } else {
            Log.d(TAG, "StopRecording");

            if (audioThread != null) {
                audioThread.joinThread();
                audioThread = null;
            }

            // Zeroing forces the next InitRecording to treat its parameters as changed.
            savedSampleRate = 0;
            savedChannels = 0;
            savedAudioSource = 0;

            recordingPaused = false;
            recordingActive = false;
        }
        recordingInitialized = false;

        return true;
    }

    /**
     * Asks the next StopRecording to pause instead of closing the device; ignored unless recording
     * is active.
     */
    private void PrepareForReopen() {
        SetHoldDeviceOpen(true);
    }

    /**
     * Releasing a hold is always passed on to native code; taking one only while recordingActive
     * is true.
     */
    private void SetHoldDeviceOpen(boolean hold) {
        // DO NOT allow a device to be put on hold if we don't have a recording active otherwise we may leak hardware devices.
        if (!hold || recordingActive) {
            nativeSetHoldDeviceOpen(hold, nativeAudioRecord);
            holdDeviceOpen = hold;
        }
    }

    protected boolean GetHoldDeviceOpen() {
        return holdDeviceOpen;
    }

    /**
     * Only acts if the permission was missing at init; a running thread then drops its recorder
     * and opens a new one after its current read.
     */
    protected void RecordPermissionGranted() {
        if (missingRecordPermission) {
            // If we have a record permission error at the start of recording we
            // need to recreate our audiorecord when we return the new permission grant.
            missingRecordPermission = false;
            if (audioThread != null) {
                audioThread.recreateAudioRecord = true;
            }
        }
    }

    protected void SetSpeakerphoneActive(boolean active) {
        Log.d(TAG, "SetSpeakerphoneActive: "+active);
        speakerphoneIsActive = active;
    }

    /**
     * Owns the AudioRecord; the outer fields it uses are written by the caller's thread, and the
     * three flags below are how that thread steers it.
     */
    private class AudioRecordThread extends Thread {
        /**
         * Cleared by joinThread or by a fatal read error; both loops stop on it.
         */
        private volatile boolean keepAlive = true;
        private volatile boolean recreateAudioEffects = false;
        private volatile boolean recreateAudioRecord = false;

        private AudioRecord audioRecord = null;

        public AudioRecordThread(String name) {
            super(name);
        }

        @RequiresPermission(Manifest.permission.RECORD_AUDIO)
        @Override
        public void run() {
            // Urgent audio priority lowers the risk of read underruns.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            Log.d(TAG, "AudioRecordThread" + WebRtcAudioUtils.getThreadInfo());

            int sleepTime = 0;
            boolean success = false;
            int audioSession = -1;

            // An interrupt during the start delay ends the thread before any recorder is opened.
            if (startDelay >= 0) {
                try {
                    Thread.sleep(startDelay);
                } catch (final InterruptedException e) {
                    return;
                }
            }

            // The wait grows by 200 ms per pass (0, 200, 400, ...) and the loop gives up once it
            // passes 10000, so at most 51 opens; passes after a rebuild request also count toward
            // this budget.
            while (keepAlive && sleepTime <= 10 * 1000) {

                // Releases the recorder from a failed open or from a rebuild request before trying
                // again.
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }

                try {
                    Thread.sleep(sleepTime);
                } catch (final InterruptedException e) {
                    break;
                }
                sleepTime += 200;

                Log.d(TAG, "Attempting to open AudioRecord");

                try {
                    // Re-check a record permission that was missing when recording was initialized.
                    if (missingRecordPermission) {
                        missingRecordPermission = !WebRtcAudioUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO);
                        Log.w(TAG, "AudioRecordThread: Missing record permission " + missingRecordPermission);
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        audioRecord = new AudioRecord.Builder()
                          .setAudioSource(savedAudioSource)
                          .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(savedSampleRate)
                            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                            .build())
                          .setBufferSizeInBytes(bufferSizeInBytes)
                          .build();
                    } else {
                        audioRecord = new AudioRecord(        savedAudioSource, savedSampleRate,
                                AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
                    }

                } catch (final UnsupportedOperationException uoe) {
                    // Failed to create the AudioRecord
                    success = false;
                    Log.e(TAG, uoe.getMessage());
                    continue;
                } catch (final IllegalArgumentException iae) {
                    // Failed to create the AudioRecord
                    success = false;
                    Log.e(TAG, iae.getMessage());
                    continue;
                } catch (final Exception e) {
                    success = false;
                    Log.e(TAG, e.getMessage());
                    continue;
                }

                // A recorder can be built without error and still not be initialized, for example
                // when permission is denied; that pass counts as a failure.
                if  (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    success = false;
                    continue;
                }

                Log.d(TAG, "AudioRecord session ID: " +
                        audioRecord.getAudioSessionId() + ", audio format: " +
                        audioRecord.getAudioFormat() + ", channels: " +
                        audioRecord.getChannelCount() + ", sample rate: " +
                        audioRecord.getSampleRate());

                // Effects attach to the session before recording starts.
                audioSession = audioRecord.getAudioSessionId();
                if (effects != null) {
                    effects.enable(audioSession, speakerphoneIsActive);
                }

                try {
                    audioRecord.startRecording();
                } catch (final IllegalStateException e) {
                    Log.e(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
                    // Effects enabled for this session are released before retrying, since the
                    // next pass gets a new session.
                    if (effects != null) {
                        effects.release(audioSession);
                    }
                    success = false;
                    continue;
                }
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    Log.e(TAG, "AudioRecord.startRecording failed. State " + audioRecord.getRecordingState());
                    if (effects != null) {
                        effects.release(audioSession);
                    }
                    success = false;
                    continue;
                }

                System.nanoTime();

                while (keepAlive) {

                    // Asks for exactly one full chunk; anything else is treated as a failed read.
                    int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());

                    // While paused, reads continue so the device stays open, but chunks are
                    // dropped and errors are not checked.
                    if (!recordingPaused) {
                        if (bytesRead == byteBuffer.capacity()) {
                            nativeDataIsRecorded(bytesRead, nativeAudioRecord);
                        } else {
                            Log.e(TAG, "AudioRecord.read failed: " + bytesRead);
                            // Only ERROR_INVALID_OPERATION ends the thread; other short reads are
                            // logged and reading continues.
                            if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                                keepAlive = false;
                            }
                        }
                    }

                    // Breaking out lets the outer loop release this recorder and open a new one; a
                    // pending effects rebuild is dropped because the new session enables effects
                    // anyway.
                    if (recreateAudioRecord) {
                        recreateAudioRecord = false;
                        recreateAudioEffects = false;
                        break;
                    } else if (recreateAudioEffects) {
                        if (effects != null) {
                            effects.release(audioSession);
                            effects.enable(audioSession, speakerphoneIsActive);
                        }
                        recreateAudioEffects = false;
                        continue;
                    }
                }
                // Marks the last recorder as one that recorded, so the cleanup below stops and
                // releases it.
                success = true;
            }
            // Reached when every open failed or the thread was stopped before a recorder started.
            if (!success) {
                Log.e(TAG, "Could not open AudioRecord " + success + " " + keepAlive);
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
            }

            // Cleanup runs only after a successful read loop, since failed attempts already
            // released their effects and the record of a failed attempt is released above.
            if (success) {
                try {
                    audioRecord.stop();
                } catch (final IllegalStateException e) {
                    Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
                }
                if (effects != null) {
                    effects.release(audioSession);
                }
                audioRecord.release();
                audioRecord = null;
            }
        }

        /**
         * Stops both loops through keepAlive, waits up to 1 s for the current blocking read to
         * return, then interrupts; callers set audioThread to null afterwards.
         */
        public void joinThread() {
            keepAlive = false;
            if (isAlive() && audioThread != null) {
                try {
                    join(1000);
                } catch (final InterruptedException e) {
                }
                if (audioThread != null) {
                    audioThread.interrupt();
                }
            }
        }
    }

    // Hands the direct buffer to the native side so it can cache its address.
    private native void nativeCacheDirectBufferAddress(
            ByteBuffer byteBuffer, long nativeAudioRecord);

    // Called on the audio recording thread to signal the native code side that is has filled its byte buffer.
    private native void nativeDataIsRecorded(int bytes, long nativeAudioRecord);

    // Tells the native code whether the audio device is being held open.
    private native void nativeSetHoldDeviceOpen(boolean holdDeviceOpen, long nativeAudioRecord);

    // Hands the device's actual recording sample rate to the native code.
    private native void nativeSetRecordingSampleRate(int sampleRate, long nativeAudioRecord);

    /**
     * Throws AssertionError when the condition is false.
     */
    private static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }
}
