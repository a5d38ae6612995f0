/*
 * Stand-in for the SDK's native engine library (libcpcapi2), which cannot be had. It implements
 * the native methods the SDK's Java layer declares. The engine's work is done in Java
 * (com.rendator.engine.Engine in stubs/): requests, render targets and the application context are
 * handed on to it; the Android audio, network and backgrounding notifications only matter to a
 * real media and network stack and are taken without effect.
 */
#include <jni.h>

static jclass engine(JNIEnv *env) {
    return (*env)->FindClass(env, "com/rendator/engine/Engine");
}

JNIEXPORT jbyteArray JNICALL
Java_com_rendator_sdk_SipSdk_send0(JNIEnv *env, jclass cls, jbyteArray api) {
    jclass e = engine(env);
    jmethodID m = (*env)->GetStaticMethodID(env, e, "send", "([B)[B");
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, e, m, api);
}

JNIEXPORT jboolean JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_init0(JNIEnv *env, jobject self, jobject context, jboolean video) {
    jclass e = engine(env);
    jmethodID m = (*env)->GetStaticMethodID(env, e, "init", "(Ljava/lang/Object;)Z");
    return (*env)->CallStaticBooleanMethod(env, e, m, context);
}

/* No TLS connection is ever made, so there is no certificate to describe. */
JNIEXPORT jstring JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_getCertificateInfo(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_enableBackgroundingSupportImpl(JNIEnv *env, jobject self, jobject context, jint user) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_disableBackgroundingSupport(JNIEnv *env, jobject self, jint user) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_enableNetworkChangeManagerImpl(JNIEnv *env, jobject self, jint user) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_disableNetworkChangeManagerImpl(JNIEnv *env, jobject self, jint user) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_enableLogging(JNIEnv *env, jobject self, jint level, jobject listener) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_SipPhoneAndroid_disableLogging(JNIEnv *env, jobject self, jint level) {
}

JNIEXPORT jint JNICALL
Java_com_rendator_sdk_android_SipVideoAndroid_registerRenderTarget0(JNIEnv *env, jobject self, jint phone, jobject view) {
    jclass e = engine(env);
    jmethodID m = (*env)->GetStaticMethodID(env, e, "registerRenderTarget", "(ILjava/lang/Object;)I");
    return (*env)->CallStaticIntMethod(env, e, m, phone, view);
}

JNIEXPORT jboolean JNICALL
Java_com_rendator_sdk_android_SipVideoAndroid_unregisterRenderTarget0(JNIEnv *env, jobject self, jint phone, jint target) {
    jclass e = engine(env);
    jmethodID m = (*env)->GetStaticMethodID(env, e, "unregisterRenderTarget", "(II)Z");
    return (*env)->CallStaticBooleanMethod(env, e, m, phone, target);
}

JNIEXPORT jobject JNICALL
Java_com_rendator_sdk_android_SipVideoAndroid_getRenderTarget0(JNIEnv *env, jobject self, jint phone, jint target) {
    jclass e = engine(env);
    jmethodID m = (*env)->GetStaticMethodID(env, e, "getRenderTarget", "(II)Ljava/lang/Object;");
    return (*env)->CallStaticObjectMethod(env, e, m, phone, target);
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_WebRtcAudioRecord_nativeCacheDirectBufferAddress(JNIEnv *env, jobject self, jobject buffer, jlong record) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_WebRtcAudioRecord_nativeDataIsRecorded(JNIEnv *env, jobject self, jint bytes, jlong record) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_WebRtcAudioRecord_nativeSetHoldDeviceOpen(JNIEnv *env, jobject self, jboolean hold, jlong record) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_WebRtcAudioRecord_nativeSetRecordingSampleRate(JNIEnv *env, jobject self, jint rate, jlong record) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_NetworkChangeManager_onNetworkChange(JNIEnv *env, jclass cls, jint transport) {
}

JNIEXPORT void JNICALL
Java_com_rendator_sdk_android_BackgroundManager_notifyBackgroundManagerOfResume(JNIEnv *env, jobject self, jlong handle) {
}
