/*
 * Stand-in for the app's card library (libzendavel_core.so): a JNI shim that exports every
 * native method of the fi.zendavel.android.core classes and hands each call, with its arguments
 * as given, to the static method of the same name and signature in the Java stand-in
 * stubs.card.CoreNatives (the ID card is stubs.card.IdCard). Built by `mvn test` with gcc into
 * target/native.
 */
#include <jni.h>
#include <stdarg.h>

#define TARGET "stubs/card/CoreNatives"

/* FindClass from a native method uses the class loader of that method's class, so under
 * Robolectric the stand-in is found in the same sandbox as the app's class. */
static jmethodID target(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, TARGET);
    if (*cls == NULL) {
        return NULL;
    }
    return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

static jobject call_object(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls;
    jmethodID m = target(env, &cls, name, sig);
    if (m == NULL) {
        return NULL;
    }
    va_list ap;
    va_start(ap, sig);
    jobject r = (*env)->CallStaticObjectMethodV(env, cls, m, ap);
    va_end(ap);
    return r;
}

static jint call_int(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls;
    jmethodID m = target(env, &cls, name, sig);
    if (m == NULL) {
        return 0;
    }
    va_list ap;
    va_start(ap, sig);
    jint r = (*env)->CallStaticIntMethodV(env, cls, m, ap);
    va_end(ap);
    return r;
}

static jboolean call_boolean(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls;
    jmethodID m = target(env, &cls, name, sig);
    if (m == NULL) {
        return JNI_FALSE;
    }
    va_list ap;
    va_start(ap, sig);
    jboolean r = (*env)->CallStaticBooleanMethodV(env, cls, m, ap);
    va_end(ap);
    return r;
}

#define FN(cls, name) JNICALL Java_fi_zendavel_android_core_##cls##_##name
#define B "[B"
#define O "Ljava/lang/Object;"

/* NativeCore */
JNIEXPORT jbyteArray FN(NativeCore, trustAnchorNative)(JNIEnv *env, jclass c) {
    return call_object(env, "trustAnchorNative", "()" B);
}
JNIEXPORT jint FN(NativeCore, trustVersionNative)(JNIEnv *env, jclass c) {
    return call_int(env, "trustVersionNative", "()I");
}
JNIEXPORT jboolean FN(NativeCore, isTrustedKeyNative)(JNIEnv *env, jclass c, jbyteArray key) {
    return call_boolean(env, "isTrustedKeyNative", "(" B ")Z", key);
}
JNIEXPORT jstring FN(NativeCore, currentSessionIdNative)(JNIEnv *env, jclass c) {
    return call_object(env, "currentSessionIdNative", "()Ljava/lang/String;");
}
JNIEXPORT jbyteArray FN(NativeCore, openSessionNative)(JNIEnv *env, jclass c, jlong handle, jobject options) {
    return call_object(env, "openSessionNative", "(J" O ")" B, handle, options);
}
JNIEXPORT jbyteArray FN(NativeCore, preflightNative)(JNIEnv *env, jclass c, jlong handle, jobject options) {
    return call_object(env, "preflightNative", "(J" O ")" B, handle, options);
}

/* NativeCardCa */
JNIEXPORT jbyteArray FN(NativeCardCa, primaryCertificateNative)(JNIEnv *env, jclass c) {
    return call_object(env, "primaryCertificateNative", "()" B);
}
JNIEXPORT jbyteArray FN(NativeCardCa, secondaryCertificateNative)(JNIEnv *env, jclass c) {
    return call_object(env, "secondaryCertificateNative", "()" B);
}

/* NativeVerification */
JNIEXPORT jboolean FN(NativeVerification, isAvailableNative)(JNIEnv *env, jclass c) {
    return call_boolean(env, "isAvailableNative", "()Z");
}
JNIEXPORT jboolean FN(NativeVerification, isChallengeValidNative)(JNIEnv *env, jclass c) {
    return call_boolean(env, "isChallengeValidNative", "()Z");
}

/* NativeCardManagement */
JNIEXPORT jint FN(NativeCardManagement, transmitApduNative)(JNIEnv *env, jclass c, jlong handle,
        jbyteArray command, jbyteArray response, jobject options) {
    return call_int(env, "transmitApduNative", "(J" B B O ")I", handle, command, response, options);
}
JNIEXPORT jint FN(NativeCardManagement, transmitEscapeNative)(JNIEnv *env, jclass c, jlong handle,
        jbyteArray command, jbyteArray response, jobject options) {
    return call_int(env, "transmitEscapeNative", "(J" B B O ")I", handle, command, response, options);
}

/* NativeContactlessCore */
JNIEXPORT jbyteArray FN(NativeContactlessCore, contactlessQualifiedSignNative)(JNIEnv *env, jclass c,
        jbyteArray pin, jint orientation, jbyteArray challenge, jbyteArray hash, jbyteArray extra,
        jobject options) {
    return call_object(env, "contactlessQualifiedSignNative", "(" B "I" B B B O ")" B,
            pin, orientation, challenge, hash, extra, options);
}
JNIEXPORT jbyteArray FN(NativeContactlessCore, contactlessReadQualifiedCertificateNative)(JNIEnv *env,
        jclass c, jbyteArray pin, jobject options) {
    return call_object(env, "contactlessReadQualifiedCertificateNative", "(" B O ")" B, pin, options);
}
JNIEXPORT jbyteArray FN(NativeContactlessCore, probeCardAccessNative)(JNIEnv *env, jclass c, jint hint,
        jobject options) {
    return call_object(env, "probeCardAccessNative", "(I" O ")" B, hint, options);
}
JNIEXPORT jbyteArray FN(NativeContactlessCore, contactlessAuthenticateAndSignNative)(JNIEnv *env,
        jclass c, jbyteArray pin, jint keyType, jbyteArray challenge, jbyteArray extra, jobject options) {
    return call_object(env, "contactlessAuthenticateAndSignNative", "(" B "I" B B O ")" B,
            pin, keyType, challenge, extra, options);
}

/* NativeContactlessSession */
JNIEXPORT jbyteArray FN(NativeContactlessSession, contactlessAuthenticateAndSignOnSessionNative)(
        JNIEnv *env, jclass c, jint keyType, jbyteArray pin, jbyteArray challenge, jobject session) {
    return call_object(env, "contactlessAuthenticateAndSignOnSessionNative", "(I" B B O ")" B,
            keyType, pin, challenge, session);
}
JNIEXPORT jbyteArray FN(NativeContactlessSession, contactlessConnectNative)(JNIEnv *env, jclass c,
        jbyteArray pin, jobject session) {
    return call_object(env, "contactlessConnectNative", "(" B O ")" B, pin, session);
}
JNIEXPORT jint FN(NativeContactlessSession, contactlessCloseNative)(JNIEnv *env, jclass c) {
    return call_int(env, "contactlessCloseNative", "()I");
}
JNIEXPORT jbyteArray FN(NativeContactlessSession, readFacePhotoOnSessionNative)(JNIEnv *env, jclass c,
        jobject session) {
    return call_object(env, "readFacePhotoOnSessionNative", "(" O ")" B, session);
}
JNIEXPORT jbyteArray FN(NativeContactlessSession, readFacePhotoWithCanNative)(JNIEnv *env, jclass c,
        jbyteArray can, jobject options) {
    return call_object(env, "readFacePhotoWithCanNative", "(" B O ")" B, can, options);
}

/* NativeQualifiedCore */
JNIEXPORT jbyteArray FN(NativeQualifiedCore, qualifiedSignNative)(JNIEnv *env, jclass c, jobject profile,
        jint orientation, jbyteArray pin, jbyteArray data, jbyteArray extra, jobject access) {
    return call_object(env, "qualifiedSignNative", "(" O "I" B B B O ")" B,
            profile, orientation, pin, data, extra, access);
}
