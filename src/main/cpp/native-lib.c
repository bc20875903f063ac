/* native-lib: the app's hidden strings live in this library; here its JNI methods return empty strings. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_syravio_remote_control_universal_foralldvd_dvdremote_activity_FineXD_1MainMenuActivity_unimplementedStringFromJNI(
        JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_syravio_remote_control_universal_foralldvd_dvdremote_activity_FineXD_1MainMenuActivity_unimplementData(
        JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_syravio_remote_control_universal_foralldvd_dvdremote_activity_RemoteSTBActivity_unimplementedStringFromJNI(
        JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_syravio_remote_control_universal_foralldvd_dvdremote_activity_RemoteSTBActivity_unimplementData(
        JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
