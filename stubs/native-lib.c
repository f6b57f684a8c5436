/*
 * Stand-in for the app's native library "native-lib", whose real text hides the app's ad codes.
 * Nothing of it is decoded or recreated here: both functions return placeholder codes in the shape
 * that FireBaseInitializeApp.onCreate splits on "::" (8 AdMob fields, then 4 Facebook fields).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_solsavo_pack_traveltracker_nb_FireBaseInitializeApp_StringAdmobCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "placeholder-pub-id::placeholder-app-id::placeholder-banner-id::placeholder-interstitial-id"
            "::placeholder-native-id::placeholder-merchant-id::placeholder-inapp-key::placeholder-firebase-key");
}

JNIEXPORT jstring JNICALL
Java_com_solsavo_pack_traveltracker_nb_FireBaseInitializeApp_StringFBCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "placeholder-native-banner-id::placeholder-native-id::placeholder-rectangle-id"
            "::placeholder-interstitial-id");
}
