/*
 * Stand-in for the game engine (libzdgame): the engine is not rebuilt here. Each entry point of
 * com.welsatec.util.g logs what it got through android.util.Log under the tag "zdgame";
 * i(n) answers n.
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "zdgame");
    jstring msg = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticIntMethod(env, log, d, tag, msg);
}

static void log_strings(JNIEnv *env, const char *name, jstring a, jstring b, int n) {
    const char *sa = (*env)->GetStringUTFChars(env, a, NULL);
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    char text[1024];
    if (sb) {
        snprintf(text, sizeof text, "%s %s %s", name, sa, sb);
    } else {
        snprintf(text, sizeof text, "%s %s %d", name, sa, n);
    }
    log_line(env, text);
    (*env)->ReleaseStringUTFChars(env, a, sa);
    if (sb) {
        (*env)->ReleaseStringUTFChars(env, b, sb);
    }
}

static void log_ints(JNIEnv *env, const char *name, jint a, jint b) {
    char text[64];
    snprintf(text, sizeof text, "%s %d %d", name, a, b);
    log_line(env, text);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_OnConsole(JNIEnv *env, jclass cls, jstring key, jstring value) {
    log_strings(env, "OnConsole", key, value, 0);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_OnInputText(JNIEnv *env, jclass cls, jstring text, jint length) {
    log_strings(env, "OnInputText", text, NULL, length);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_OnRotate(JNIEnv *env, jclass cls, jint orientation, jint rotation) {
    log_ints(env, "OnRotate", orientation, rotation);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_f(JNIEnv *env, jclass cls, jint iap, jint result) {
    log_ints(env, "f", iap, result);
}

JNIEXPORT jint JNICALL Java_com_welsatec_util_g_i(JNIEnv *env, jclass cls, jint code) {
    return code;
}
