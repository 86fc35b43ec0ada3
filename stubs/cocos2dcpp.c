/* Stand-in for the game's native library libcocos2dcpp: each reward the Java side calls prints its own name on System.out. */
#include <jni.h>

static void say(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_telnodex_mmbubble_OLBubble_getMoney(JNIEnv *env, jclass cls) {
    say(env, "getMoney");
}

JNIEXPORT void JNICALL Java_com_telnodex_mmbubble_OLBubble_getFirst(JNIEnv *env, jclass cls) {
    say(env, "getFirst");
}
