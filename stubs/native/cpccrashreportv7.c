/*
 * Stand-in for the native crash reporter library (libcpccrashreportv7), which cannot be had. It
 * writes no minidumps; the test crashes crash the process natively as asked.
 */
#include <jni.h>
#include <signal.h>
#include <stdlib.h>

JNIEXPORT void JNICALL
Java_com_lanvino_common_suainterface_jni_NativeCrashHandler_setUpBreakpad(JNIEnv *env, jclass cls, jstring path) {
}

/* An access through a null pointer. */
JNIEXPORT void JNICALL
Java_com_lanvino_common_suainterface_jni_NativeCrashHandler_testCrash1(JNIEnv *env, jclass cls) {
    volatile int *p = NULL;
    *p = 1;
}

/* An abort. */
JNIEXPORT void JNICALL
Java_com_lanvino_common_suainterface_jni_NativeCrashHandler_testCrash2(JNIEnv *env, jclass cls) {
    abort();
}

/* A segmentation fault signal. */
JNIEXPORT void JNICALL
Java_com_lanvino_common_suainterface_jni_NativeCrashHandler_testCrash3(JNIEnv *env, jclass cls) {
    raise(SIGSEGV);
}
