/*
 * Stands in for the app's native library libAppleJuice. It exports the natives the app calls:
 * Pack/UnPack of the 45 protocol structs on live paths, the statics of GCLoginPackInterface and
 * GCAuthPackInterface.SetApplicationIDs/SetSigInfo. Each one forwards to a static method of
 * applejuice.AppleJuice (stubs/java), which does the encoding; the wire format is described at
 * the top of that file: struct fields sorted by name, big-endian, strings and arrays prefixed with
 * an int32 count; packets with a 12-byte header 'A' 'J' cmd 0, int32 12, int32 payload length.
 * FindClass inside a native method uses the loader of the class declaring it, which also loads
 * stubs/java (under Robolectric, the sandbox loader).
 */
#include <jni.h>

#define P(name) Java_com_tencent_gameCenter_network_##name
#define FIND(name, sig) \
	jclass c = (*e)->FindClass(e, "applejuice/AppleJuice"); \
	jmethodID m = c ? (*e)->GetStaticMethodID(e, c, name, sig) : NULL;
#define CALL(type, name, sig, ...) FIND(name, sig) return m ? (*e)->CallStatic##type##Method(e, c, m, __VA_ARGS__) : 0;
#define VCALL(name, sig, ...) FIND(name, sig) if (m) (*e)->CallStaticVoidMethod(e, c, m, __VA_ARGS__);
#define RESULT "Lcom/tencent/gameCenter/network/GCLoginPackInterface$Result;"

#define STRUCT(N) \
	JNIEXPORT jbyteArray JNICALL P(protocol_##N##_Pack)(JNIEnv *e, jobject o) { \
		CALL(Object, "pack", "(Ljava/lang/Object;)[B", o) } \
	JNIEXPORT jint JNICALL P(protocol_##N##_UnPack)(JNIEnv *e, jobject o, jbyteArray b) { \
		CALL(Int, "unpack", "(Ljava/lang/Object;[B)I", o, b) }

STRUCT(TCrsSvcReqLoginArea)
STRUCT(TCrsSvcResLoginArea)
STRUCT(TCrsSvcResponseHead)
STRUCT(TIgamePlusGetTipsReq)
STRUCT(TIgamePlusGetTipsRes)
STRUCT(TIGamePlusTipsInfo)
STRUCT(TIgamePlusSendTipsReq)
STRUCT(TIgamePlusSendTipsRes)
STRUCT(TIgamePlusTipsPara)
STRUCT(TIGamePlusGetGameLinksReq)
STRUCT(TIGamePlusGetGameLinksRes)
STRUCT(TIGamePlusUserReq)
STRUCT(TIGamePlusUserInfo)
STRUCT(TIgamePlusGetTwitterStatusReq)
STRUCT(TIgamePlusGetTwitterStatusRes)
STRUCT(TIgamePlusSendTwitterReq)
STRUCT(TIgamePlusSendTwitterRes)
STRUCT(TIgamePlusUploadPicReq)
STRUCT(TIgamePlusUploadPicRes)
STRUCT(TIgamePlusGetHotActReq)
STRUCT(TIgamePlusGetHotActRes)
STRUCT(TIgamePlusActSimepleInfoStruct)
STRUCT(TIgamePlusGetActReq)
STRUCT(TIgamePlusGetActRes)
STRUCT(TIgamePlusActInfoStruct)
STRUCT(TIgamePlusGetActBatReq)
STRUCT(TIgamePlusGetActBatRes)
STRUCT(TIgamePlusGetGameBatReq)
STRUCT(TIgamePlusGetGameBatRes)
STRUCT(TIgamePlusGameInfoStruct)
STRUCT(TIgamePlusGetSubscribeReq)
STRUCT(TIgamePlusGetSubscribeRes)
STRUCT(TIgamePlusGetRecommendGameReq)
STRUCT(TIgamePlusGetRecommendGameRes)
STRUCT(TIgamePlusUpdateSubscribeReq)
STRUCT(TIgamePlusUpdateSubscribeRes)
STRUCT(TIgamePlusGetTemplateReq)
STRUCT(TIgamePlusGetTemplateRes)
STRUCT(TIgamePlusShareTemplateStruct)
STRUCT(TIgamePlusGetGameTypeReq)
STRUCT(TIgamePlusGetGameTypeRes)
STRUCT(TIgamePlusGameTypeStruct)
STRUCT(TIgamePlusGetNewestVersionReq)
STRUCT(TIgamePlusGetNewestVersionRes)
STRUCT(TIgamePlusVersionInfoStruct)

JNIEXPORT jbyteArray JNICALL P(GCLoginPackInterface_LoginPlatform)(JNIEnv *e, jclass k, jlong uin) {
	CALL(Object, "loginPlatform", "(J)[B", uin) }
JNIEXPORT void JNICALL P(GCLoginPackInterface_HandleTpduCmdSyn)(JNIEnv *e, jclass k, jbyteArray b, jobject r) {
	VCALL("handleSyn", "([B" RESULT ")V", b, r) }
JNIEXPORT void JNICALL P(GCLoginPackInterface_HandleTpduCmdNone)(JNIEnv *e, jclass k, jbyteArray b, jobject r) {
	VCALL("handleNone", "([B" RESULT ")V", b, r) }
JNIEXPORT jint JNICALL P(GCLoginPackInterface_HandleTpduCmdIdent)(JNIEnv *e, jclass k, jbyteArray b) {
	CALL(Int, "handleIdent", "([B)I", b) }
JNIEXPORT jint JNICALL P(GCLoginPackInterface_HandleTpduCmdChgSkey)(JNIEnv *e, jclass k, jbyteArray b) {
	CALL(Int, "handleChgSkey", "([B)I", b) }
JNIEXPORT jint JNICALL P(GCLoginPackInterface_HandleTpduCmdStop)(JNIEnv *e, jclass k, jbyteArray b) {
	CALL(Int, "handleStop", "([B)I", b) }
JNIEXPORT jbyteArray JNICALL P(GCLoginPackInterface_SendCrsMsg)(JNIEnv *e, jclass k, jint cmd, jlong sub, jbyteArray b, jint id) {
	CALL(Object, "sendCrsMsg", "(IJ[BI)[B", cmd, sub, b, id) }
JNIEXPORT void JNICALL P(GCAuthPackInterface_SetApplicationIDs)(JNIEnv *e, jclass k, jlongArray ids) {
	VCALL("setApplicationIDs", "([J)V", ids) }
JNIEXPORT void JNICALL P(GCAuthPackInterface_SetSigInfo)(JNIEnv *e, jclass k, jint type, jbyteArray b) {
	VCALL("setSigInfo", "(I[B)V", type, b) }
