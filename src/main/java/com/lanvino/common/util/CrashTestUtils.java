/*
 * Turns special dial strings into diagnostic actions. A string wrapped in codePrefix and
 * codeSuffix is stripped to its digits, looked up in the cached ECrashCode table, and dispatched
 * through a switch. The actions can throw, trigger a native test crash, spin or wait, log an
 * assertion or failure, dump the heap, arm log upload, or time a benchmark. The benchmark helpers
 * are public and can also be called directly, and every action runs synchronously on the thread
 * that calls onCall.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.widget.Toast;

import com.lanvino.common.controller.settings.core.utils.Benchmark;
import com.lanvino.common.suainterface.jni.NativeCrashHandler;

public class CrashTestUtils
{
    private static final String TAG = "CrashTestUtils";
    /**
     * Both markers are removed with String.replace, which strips every occurrence, not just the
     * outer ones; "*****3867#####" leaves "3867", while "*****#####" leaves an empty code that
     * matches no constant.
     */
    private static final String codePrefix = "*****";
    private static final String codeSuffix = "#####";
    private static ECrashCode[] sECrashCodeValues;
    
    /**
     * Created by the first settings benchmark and reused by every later one for the life of the
     * process.
     */
    private static Benchmark mSettingsBenchmark = null;

    static {
        init();
    }
    
    private static void init() {
        sECrashCodeValues = ECrashCode.values();
    }
    
    /**
     * Each constant holds the exact digit string expected between the markers, and matching is
     * plain string equality, so extra or missing digits select nothing. All values are distinct,
     * and several constants share a case in onCall, so two codes can reach the same action.
     */
    private enum ECrashCode
    {
        CRASH("27274"), CRASH1("272741"), 
        NCRASH("627274"), 
        NCRASH1("6272741"),  
        NCRASH2("6272742"),
        NCRASH3("6272743"),

        ANR("267"), 
        
        SLEEP5("753375"), SLEEP10("7533710"), SLEEP30("7533730"),
        
        ASSERT("277378"),
        
        FAIL("3245"),
        FAIL1("32451"),
        FAIL2("32452"),
        
        DUMP("3867"),
        
        ALOG("2564"),
        
        SWATCH("792824"),
        LOG("564"),
        SYSLOG("797564"),
        
        BENCH("23624"),
        BENCH2("236242");
        
        private String value;
        
        private ECrashCode(String value)
        {
            this.value = value;
        }
        
        public String value() { return value; }
    }
    
    /**
     * Returns true once a recognized action finishes. Returns false for null, for strings lacking
     * either marker and for unknown codes. The CRASH codes never return normally and the ANR code
     * never returns at all. Cases that show a Toast need a context and a thread able to display
     * one.
     */
    public static boolean onCall(String dialNum, Context context)
    {
        if(dialNum != null && 
           dialNum.startsWith(codePrefix) && 
           dialNum.endsWith(codeSuffix))
        {
            String dialCode = dialNum.replace(codePrefix, "").replace(codeSuffix, "");
            for(ECrashCode eCode : sECrashCodeValues) {
                if(eCode.value().equals(dialCode)) {
                    switch(eCode) {
                    case CRASH:
                    case CRASH1:
                        // Not caught here, so the exception leaves onCall and reaches its caller.
                        throw new RuntimeException("Test crash");
                        
                    case NCRASH:
                    case NCRASH1:
                        // The return below is reached only if the native call comes back.
                        NativeCrashHandler.testCrash1();
                        return true;
                    case NCRASH2:
                        NativeCrashHandler.testCrash2();
                        return true;
                    case NCRASH3:
                        NativeCrashHandler.testCrash3();
                        return true;
                        
                    case ANR:
                        // Spins forever on the calling thread; no statement after it is reachable.
                        while(true) {}
                        
                    case SLEEP5:
                        // The Toast is requested before Utils.sleep, so the message is queued
                        // before the wait begins.
                        Toast.makeText(context, "Sleep 5 seconds", Toast.LENGTH_LONG).show();
                        Utils.sleep(5000);
                        return true;
                    case SLEEP10:
                        Toast.makeText(context, "Sleep 10 seconds", Toast.LENGTH_LONG).show();
                        Utils.sleep(10000);
                        return true;
                    case SLEEP30:
                        Toast.makeText(context, "Sleep 30 seconds", Toast.LENGTH_LONG).show();
                        Utils.sleep(30000);
                        return true;
                        
                    case ASSERT:
                        // Passes a constant false condition; the Toast follows only if
                        // Log.assertTrue returns rather than throwing.
                        Log.assertTrue(false, TAG, "Test assertion");
                        Toast.makeText(context, "Assertion failed", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case FAIL:
                    case FAIL1:
                        Log.fail(TAG, "Test fail");
                        Toast.makeText(context, "Test fail", Toast.LENGTH_LONG).show();
                        return true;
                    case FAIL2:
                        // Unlike FAIL and FAIL1, this variant also passes a freshly created
                        // exception, which is never thrown.
                        Log.fail(TAG, "Test fail 2", new RuntimeException("Test fail 2"));
                        Toast.makeText(context, "Test fail 2", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case DUMP:
                        // The heap dump and the three log helpers run in sequence on the calling
                        // thread, and the Toast is shown only after all four have returned.
                        Utils.createHeapDump(context);
                        LogUtils.logMemoryInfo(context);
                        LogUtils.logDebugInfo();
                        LogUtils.logLoadedClasses();
                        Toast.makeText(context, "Heap dump completed", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case ALOG:
                        // Passes true to Utils.setAutoSendLog and then shows the Toast; no other
                        // work is done in this case.
                        Utils.setAutoSendLog(context, true);
                        Toast.makeText(context, "Logs will be sent on next launch", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case SWATCH:
                        double swAvgTime = doStopwatchBenchmark();
                        Toast.makeText(context, "Stopwatch avgTime = " + swAvgTime + " sec", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case LOG:
                        double logAvgTime = doLogBenchmark();
                        Toast.makeText(context, "Log avgTime = " + logAvgTime + " sec", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case SYSLOG:
                        double sysLogAvgTime = doSystemLogBenchmark();
                        Toast.makeText(context, "System Log avgTime = " + sysLogAvgTime + " sec", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case BENCH:
                        doSettingsBenchmark(context);
                        Toast.makeText(context, "Settings benchmark done", Toast.LENGTH_LONG).show();
                        return true;
                        
                    case BENCH2:
                        doMethodCallBenchmark(context);
                        Toast.makeText(context, "Method call benchmark done", Toast.LENGTH_LONG).show();
                        return true;
                        
                    // Unreachable while every constant has a case; a constant added without one
                    // would break here, keep scanning, and end with false.
                    default:
                        break;
                        
                    }
                }
            }
        }
            
        
        return false;
    }
    
    /**
     * Measures the Stopwatch's own cost with 1000 empty start/stop pairs; the average is read
     * before flushResults is called.
     */
    public static double doStopwatchBenchmark()
    {
        Stopwatch sw = new Stopwatch("doStopwatchBenchmark", true);
        
        for (int i = 0; i < 1000; i++) {
            sw.start();
            sw.stop();
        }
        
        double avgTime = sw.resultsAverageSec();
        sw.flushResults();        
        return avgTime;
    }
    
    public static double doLogBenchmark()
    {
        Stopwatch sw = new Stopwatch("doLogBenchmark", true);
        
        for (int i = 0; i < 1000; i++) {
            sw.start();
            // Only the Log.d call sits between start and stop, so each sample is one call of the
            // project Log plus the overhead measured by doStopwatchBenchmark.
            Log.d(TAG, "doLogBenchmark() Test log message 0123456789 0123456789");
            sw.stop();
        }
        
        double avgTime = sw.resultsAverageSec();
        sw.flushResults();        
        return avgTime;
    }
    
    public static double doSystemLogBenchmark()
    {
        Stopwatch sw = new Stopwatch("doSystemLogBenchmark", true);
        
        for (int i = 0; i < 1000; i++) {
            sw.start();
            // Calls the platform android.util.Log directly with the same message, so its average
            // can be compared with doLogBenchmark.
            android.util.Log.d(TAG, "doLogBenchmark() Test log message 0123456789 0123456789");
            sw.stop();
        }
        
        double avgTime = sw.resultsAverageSec();
        sw.flushResults();        
        return avgTime;
    }
    
    /**
     * Settings benchmark.
     */
    public static void doSettingsBenchmark(Context context) {
        Log.d(TAG, "doSettingsBenchmark() start");
        
        if(mSettingsBenchmark == null) mSettingsBenchmark = new Benchmark();
        mSettingsBenchmark.startBenchmark(context);
        
        Log.d(TAG, "doSettingsBenchmark() end");
    }
    
    /**
     * Times four labelled blocks of ten million calls each, alternating testMethod1 and
     * testMethod2 twice so each method is measured both before and after the other has run.
     */
    public static void doMethodCallBenchmark(Context context) {
        Stopwatch sw = new Stopwatch("doMethodCallBenchmark", true);
        
        // Each call receives the previous result, chaining all forty million calls through acc.
        int acc = 0;
        sw.start("testMethod1");
        for (int i = 0; i < 10000000; i++) {
            acc = Utils.testMethod1(acc);
        }
        sw.stop();
        
        sw.start("testMethod2");
        for (int i = 0; i < 10000000; i++) {
            acc = RecordingUtils.testMethod2(acc);
        }
        sw.stop();
        
        sw.start("testMethod1");
        for (int i = 0; i < 10000000; i++) {
            acc = Utils.testMethod1(acc);
        }
        sw.stop();
        
        sw.start("testMethod2");
        for (int i = 0; i < 10000000; i++) {
            acc = RecordingUtils.testMethod2(acc);
        }
        sw.stop();
        
        sw.flushResults();
    }
    
    
}
