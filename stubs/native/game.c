/*
 * Stand-in for the game's native library "game" (the Cocos2d-x game is not rebuilt). It implements
 * JniHelper's native methods by writing what native code received to the Android log, tag "game":
 * "b <result> <payPoint>" and "m <msg>".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"),
                                (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_dranorel_common_JniHelper_b(JNIEnv *env, jclass cls, jint result,
                                                            jint payPoint) {
    char line[64];
    snprintf(line, sizeof line, "b %d %d", (int) result, (int) payPoint);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_dranorel_common_JniHelper_m(JNIEnv *env, jclass cls, jstring msg) {
    char line[512];
    const char *text = (*env)->GetStringUTFChars(env, msg, NULL);
    snprintf(line, sizeof line, "m %s", text);
    (*env)->ReleaseStringUTFChars(env, msg, text);
    logLine(env, line);
}
