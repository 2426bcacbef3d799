/*
 * Keeps one socket connection to a game-center server and carries numbered request and reply
 * messages over it. loginAppleJuice opens a socket thread and sends a login packet. The socket
 * thread hands framed packets back through handleMessage, which posts them to a Handler, so
 * parseMessage and the handshake handlers run on the thread that called open. The handshake ends
 * with a change-session-key packet, after which a login-area request is sent; its reply sets
 * GCGlobalInfo.mLoginState to Connected and sends the requests cached until then. Each request's
 * callback gets either the reply or a map with errorNo after a timeout or error.
 */
package com.tencent.gameCenter.module.login;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tencent.gameCenter.module.loginTips.GCLoginTipActivity;
import com.tencent.gameCenter.network.GCCmdId;
import com.tencent.gameCenter.network.GCErrorNo;
import com.tencent.gameCenter.network.GCLoginPackInterface;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TCrsSvcReqLoginArea;
import com.tencent.gameCenter.network.protocol.TCrsSvcResLoginArea;
import com.tencent.gameCenter.network.socket.GCSocketThead;
import com.tencent.gameCenter.network.socket.IGCSocket;
import com.tencent.gameCenter.tools.GCBuffStream;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCGlobalInfo.GCLoginState;
import com.tencent.gameCenter.tools.GCLog;
import com.tencent.gameCenter.tools.GCMethodUtils;
import com.tencent.gameCenter.tools.GCTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class GCTconnd implements IGCSocket {

	/**
	 * Shared instance created lazily by getInstance; the constructor is public as well.
	 */
	private static GCTconnd mInstance = null;
	
	/**
	 * Both handlers are created in open on the calling thread's Looper: mHandler runs parseMessage
	 * for each received packet and mErrorHandler runs handleError for socket errors, so both run
	 * on that thread whichever thread posts to them.
	 */
	private Handler mHandler;
	private Handler mErrorHandler;
	private Thread mThread;
	private GCSocketThead mSocketThead;

	/**
	 * Command ids that parseMessage reads from the third byte of each packet header.
	 */
	private final int TDPU_CMD_NONE = 0x0;
	private final int TDPU_CMD_CHGSKEY = 0x1;
	private final int TDPU_CMD_IDENT = 0x4;
	private final int TDPU_CMD_STOP = 0x7;
	private final int TDPU_CMD_SYN = 0x8;
	/**
	 * Stop reason returned by HandleTpduCmdStop for an authentication failure.
	 */
	private final int TPDU_REASON_AUTH_FAIL = 0x8;

	/**
	 * Delay handed to GCMethodUtils.sPerformSelector, both for the handshake timer and for each
	 * request's timeout.
	 */
	private final int MAX_TIME_OUT = 30;
	/**
	 * Id of the pending handshake timer from startSendTimer; cancelSendTimer sets it to -1 to mark
	 * none pending.
	 */
	private int mTimeoutId;
	/**
	 * True between open and close; open uses it to stop an earlier socket thread, and close uses
	 * it to do nothing when already closed.
	 */
	private boolean mIsOpen = false;

	/**
	 * Request ids count up from 0, which keeps them apart from the -1 that checkTimeOut takes to
	 * mean the handshake timer.
	 */
	private int mRequestId = 0;
	/**
	 * Callbacks of requests already sent and awaiting a reply, keyed by request id; an entry
	 * leaves on its reply, its timeout, an error or logout.
	 */
	private HashMap<Integer, IRequestCallBack> mRequestMap;
	/**
	 * extraData given to sendCrsMsg, keyed by request id and copied into each result map under
	 * extraData.
	 */
	private HashMap<Integer, Long> mRequestExtraDataMap;
	/**
	 * Requests made before the login finished, in call order; handleLoginArea sends them, or the
	 * error paths fail them.
	 */
	private Vector<GCMessageCache> mCacheRequestList;

	public static GCTconnd getInstance() {
		if (mInstance == null) {
			mInstance = new GCTconnd();
		}
		return mInstance;
	}

	public GCTconnd() {
		super();
		mRequestMap = new HashMap<Integer, IRequestCallBack>();
		mRequestExtraDataMap = new HashMap<Integer, Long>();
		mCacheRequestList = new Vector<GCMessageCache>();
	}

	@Override
	public void handleMessage(Vector<GCBuffStream> recvQueue) {
		// Drains the queue from the front, so packets reach parseMessage in the order they were
		// received.
		while (recvQueue.size() > 0) {
			GCBuffStream buff = recvQueue.get(0);
			Message msg = new Message();
			msg.obj = buff;
			mHandler.sendMessage(msg);
			recvQueue.remove(0);
		}
	}

	@Override
	public void handleSocketError(int errorCode) {
		Message msg = new Message();
		// Tags socket errors with the type NETWORKERROR. Only that type makes handleError close the
		// socket, so the no-network error closes it too, while PACK_UNPACK_ERROR and TIMEOUT leave
		// it open.
		msg.arg1 = GCErrorNo.NETWORKERROR | errorCode;
		mErrorHandler.sendMessage(msg);
	}

	@Override
	public int packRecvData(int recvLength, GCBuffStream recvBuff) {
		int pdu_length = 12;
		// close() may clear mSocketThead while this socket thread is still splitting packets: those
		// packets are dropped.
		GCSocketThead socketThead = mSocketThead;
		// Each pass frames one packet. Example: 30 bytes whose header gives base_len 12 and
		// service_len 8 make a 20-byte packet; the 10 bytes left are fewer than 12, so the loop
		// stops and returns 10 as the unconsumed count.
		while (recvLength >= pdu_length) {
			int nPackageLen = 0;
			if (recvLength >= pdu_length) {
				// Header: 4-byte flag, followed by head length and body length
				byte[] FlagName = new byte[pdu_length];
				int position = recvBuff.mPostion;
				recvBuff.ReadBytes(FlagName, 0, 4);
				int base_len = recvBuff.ReadInt();
				int service_len = recvBuff.ReadInt();
				nPackageLen = base_len + service_len;
				// Rewinds so the copy below starts at the header; only the lengths were needed
				// here.
				recvBuff.SetPosition(position);
			}

			// A partial packet, or a header whose lengths sum to zero or less, ends the loop and
			// leaves those bytes in the returned count.
			if (recvLength >= nPackageLen && nPackageLen > 0) {
				GCBuffStream tmpBuffStream = new GCBuffStream();
				tmpBuffStream.WriteBytesFrom(recvBuff, 0, nPackageLen);

				if (socketThead != null) {
					socketThead.RecvProtocol(tmpBuffStream);
				}
				recvLength -= nPackageLen;
			} else {
				break;
			}
		}
		return recvLength;
	}

	/**
	 * After removal, a later reply or timeout for this id finds no callback to call.
	 */
	public void removeRequest(int requestId) {
		if (this.mRequestMap.containsKey(requestId)) {
			this.mRequestMap.remove(requestId);
		}
	}

	private void open(String ip, int port) {
		// An error that does not close the socket (see handleError) leaves its thread running, so
		// it is told to exit before a new connection replaces it.
		if (mIsOpen) {
			mSocketThead.SetExit();
		}
		mSocketThead = new GCSocketThead();
		mSocketThead.ConnectWithServer(ip, port);
		mSocketThead.SetDelegate(this);
		// Handler(Callback) binds to the Looper of the thread calling open, so open must run on a
		// thread that has one.
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				GCBuffStream stream = (GCBuffStream) msg.obj;
				parseMessage(stream);
				return true;
			}
		});

		mErrorHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				int errorCode = msg.arg1;
				handleError(errorCode);
				return true;
			}
		});

		// The thread is started last, after the delegate and both handlers it posts through are in
		// place.
		mThread = new Thread(this.mSocketThead);
		mThread.start();

		mIsOpen = true;
	}

	/**
	 * Stops the socket thread and resets the login state; pending requests and cached messages are
	 * kept, which logout clears first.
	 */
	public void close() {
		if (mIsOpen) {

			mSocketThead.SetExit();
			mThread = null;
			mSocketThead = null;

			mIsOpen = false;
			GCGlobalInfo.mLoginState = GCLoginState.None;
		}
	}

	/**
	 * With no network, reports a NETWORKERROR-type error at once, which fails waiting requests and
	 * closes. Otherwise opens a new socket and sends the platform login packet for the account's
	 * uin. GCGlobalInfo.mAccountInfo must be set.
	 */
	public void loginAppleJuice(String ip, int port, boolean showTips) {
		if (!GCTools.IsNetworkAvailable()) {
			this.handleError(GCErrorNo.NETWORKERROR | GCErrorNo.AJSocketErrorSystemError);
		} else {
			open(ip, port);
			byte[] pkg = GCLoginPackInterface.LoginPlatform(GCGlobalInfo.mAccountInfo.getUin());

			if (pkg != null) {
				GCBuffStream stream = new GCBuffStream();
				stream.WriteBytes(pkg, 0);
				mSocketThead.SendProtocol(stream);
				// The handshake timer runs checkTimeOut(-1) unless a server handshake packet
				// cancels it first.
				this.startSendTimer();
			} else {
				this.handleError(GCErrorNo.PACK_UNPACK_ERROR);
			}
		}
	}

	/**
	 * Discards cached and in-flight requests without calling their callbacks, unlike the error
	 * paths, then closes.
	 */
	public void logout() {
		this.mCacheRequestList.clear();
		this.mRequestMap.clear();

		close();
	}
	
	/**
	 * A request held until the login completes; it keeps the id already returned to the caller, so
	 * the later reply matches it. removeAllCacheRequests can skip entries with mIsReport set.
	 */
	private class GCMessageCache {
		public int mCmd;
		public int mSubCmd;
		public byte[] mSendData;
		public IRequestCallBack mCb;
		public int mRequestId;
		public boolean mIsReport;
	}

	public int sendCrsMsg(int iSubCmd, byte[] sendData, IRequestCallBack cb,
			long extraData) {
		return this.sendCrsMsg(GCCmdId.CRS_CMD_CRSSERVICE, iSubCmd, sendData, cb, extraData);
	}

	public int sendCrsMsg(int iSubCmd, byte[] sendData, IRequestCallBack cb) {
		return this.sendCrsMsg(GCCmdId.CRS_CMD_CRSSERVICE, iSubCmd, sendData, cb, 0);
	}

	/**
	 * The request id is assigned and returned whether the message goes out now or waits in the
	 * cache, so the caller can match its callback either way.
	 */
	public int sendCrsMsg(int iCmd, int iSubCmd, byte[] sendData,
			IRequestCallBack cb, long extraData) {

		int requestId = this.mRequestId;
		this.mRequestId++;
		GCLog.d("GCTconnd", "sendCrsMsg: " + requestId);
		this.mRequestExtraDataMap.put(requestId, extraData);

		// Only the login-area request may go out before Connected, because its reply is what sets
		// Connected; otherwise the login would wait on itself.
		if (GCGlobalInfo.mLoginState == GCLoginState.Connected
				|| iSubCmd == GCCmdId.CROSS_SERVICE_REQ_LOGINEREA) {
			this.sendCrsMsg(iCmd, iSubCmd, sendData, requestId, cb);
		} else {
			this.addCacheMessage(iCmd, iSubCmd, sendData, cb, requestId, false);
			GCLog.d("GCTconnd", "mLoginState: " + GCGlobalInfo.mLoginState);

			// Caching does not by itself start a login. Auth begins only when no login is under
			// way (state None) and the account and ticket are known; in other states the message
			// waits for the flush.
			if (GCGlobalInfo.mLoginState == GCLoginState.None
					&& GCGlobalInfo.mAccountInfo != null
					&& GCGlobalInfo.mAccountInfo.getAccount() != null
					&& GCGlobalInfo.mAccountInfo.getTgtgt() != null) {
				GCWLogin.getInstance().auth(
						GCGlobalInfo.mAccountInfo.getAccount(), "",
						GCGlobalInfo.mAccountInfo.getTgtgt());
			}
		}
		return requestId;
	}

	/**
	 * Reports loginSuccess on the path where handleLoginArea showed the tip screen instead of
	 * calling it.
	 */
	public void showLoginTipsFinished() {
		if (GCGlobalInfo.mLogin != null) {
			GCGlobalInfo.mLogin.loginSuccess();
		}
	}
	
	private void parseMessage(GCBuffStream tmpBuffStream) {
		// The command id is the third byte of the header. Position is reset afterwards so each
		// handler reads the whole packet. Unknown ids are dropped silently, and so are packets
		// still queued on the handler when close() has cleared mSocketThead.
		if (mSocketThead == null) {
			return;
		}
		tmpBuffStream.SetPosition(0);
		tmpBuffStream.ReadByte();
		tmpBuffStream.ReadByte();
		int cmdId = tmpBuffStream.ReadByte();
		tmpBuffStream.SetPosition(0);

		switch (cmdId) {
			case TDPU_CMD_NONE:
				handleTdpuCmdNone(tmpBuffStream);
				break;
			case TDPU_CMD_CHGSKEY:
				handleTdpuCmdChgSKey(tmpBuffStream);
				break;
			case TDPU_CMD_IDENT:
				handleTdpuCmdIdent(tmpBuffStream);
				break;
			case TDPU_CMD_STOP:
				handleTdpuCmdStop(tmpBuffStream);
				break;
			case TDPU_CMD_SYN:
				handleTdpuCmdSyn(tmpBuffStream);
				break;
		}
	}

	private void handleError(int errorCode) {
		this.handleError(errorCode, false);
	}
	
	/**
	 * With bIsCacheOnly false, cached non-report messages and all in-flight requests get a
	 * callback with errorNo; with true, only the cache does. loginFailed is reported only if a
	 * login was in progress, and the state ends as None.
	 */
	private void handleError(int errorCode, boolean bIsCacheOnly) {
		GCLog.w("GCTconned", "handleError: error code = " + errorCode);
		
		boolean bIsCloseSocket = false;
		
		// Keeps the upper 16 bits as the error type; the switch matches only on that type.
		int iErrorType = (errorCode & 0xFFFF0000);
		switch (iErrorType) {
		case GCErrorNo.NETWORKERROR:
			bIsCloseSocket = true;			
			break;
		}
		
		// Cancelling the handshake timer stops it from raising a second TIMEOUT error after this
		// one.
		this.cancelSendTimer();
		
		if (!bIsCacheOnly) {
			this.removeAllRequests(errorCode);
		}
		else {
			this.removeAllCacheRequests(errorCode, true);
		}
		
		// Checked before the state is reset below; a failure after Connected does not call
		// loginFailed.
		if (GCGlobalInfo.mLoginState == GCLoginState.Connecting) {
			handleLoginFailed();			
		}
		
		if (bIsCloseSocket) {
			this.close();
		}
		
		// Reset even when the socket stays open, so the next sendCrsMsg caches its message and may
		// start a new auth.
		GCGlobalInfo.mLoginState = GCLoginState.None;
	}

	/**
	 * Data packet carrying a reply: the unpacked data and requestId go to handleResponse. A failed
	 * unpack is a PACK_UNPACK_ERROR, which fails waiting requests but keeps the socket open.
	 */
	private void handleTdpuCmdNone(GCBuffStream packet) {
		int length = packet.AvailableBytes();
		byte[] buffer = new byte[length];
		packet.ReadBytes(buffer, 0, length);
		GCLoginPackInterface pack = new GCLoginPackInterface();
		GCLoginPackInterface.Result ret = pack.new Result();
		GCLoginPackInterface.HandleTpduCmdNone(buffer, ret);
		if (ret.m_retCode == 0) {
			HashMap<String, Object> pkgDictionary = new HashMap<String, Object>();
			pkgDictionary.put("data", ret.m_retBuffer);
			pkgDictionary.put("requestId", ret.m_requestID);
			if (ret.m_retBuffer.length == 0) {
				ret.m_retBuffer = null;
			}
			this.handleResponse(pkgDictionary);
		} else {
			this.handleError(GCErrorNo.PACK_UNPACK_ERROR);
		}
	}

	/**
	 * Handshake step: the server's SYN is answered with the packet that HandleTpduCmdSyn builds,
	 * and the timer is restarted for the next server packet.
	 */
	private void handleTdpuCmdSyn(GCBuffStream packet) {
		this.cancelSendTimer();
		int length = packet.AvailableBytes();
		byte[] buffer = new byte[length];
		packet.ReadBytes(buffer, 0, length);
		GCLoginPackInterface pack = new GCLoginPackInterface();
		GCLoginPackInterface.Result ret = pack.new Result();
		GCLoginPackInterface.HandleTpduCmdSyn(buffer, ret);
		if (ret.m_retCode == 0) {
			GCBuffStream buffStream = new GCBuffStream();
			buffStream.WriteBytes(ret.m_retBuffer, 0);
			mSocketThead.SendProtocol(buffStream);
			this.startSendTimer();
		} else {
			this.handleError(GCErrorNo.PACK_UNPACK_ERROR);
		}
	}

	private void handleTdpuCmdStop(GCBuffStream packet) {
		this.cancelSendTimer();
		int length = packet.AvailableBytes();
		byte[] buffer = new byte[length];
		packet.ReadBytes(buffer, 0, length);
		int ret = GCLoginPackInterface.HandleTpduCmdStop(buffer);

		// An auth-failure stop fails the login and the pending requests, then closes the socket.
		// handleError runs first, while the state still tells a login in progress.
		if (ret == this.TPDU_REASON_AUTH_FAIL) {
			this.handleError(GCErrorNo.PACK_UNPACK_ERROR);
			this.handleTGTExpire();
		}

		else {
			this.handleError(GCErrorNo.PACK_UNPACK_ERROR);
		}
	}

	/**
	 * The change-session-key packet ends the transport handshake; on success the login-area
	 * request follows.
	 */
	private void handleTdpuCmdChgSKey(GCBuffStream packet) {
		this.cancelSendTimer();
		int length = packet.AvailableBytes();
		byte[] buffer = new byte[length];
		packet.ReadBytes(buffer, 0, length);
		int ret = GCLoginPackInterface.HandleTpduCmdChgSkey(buffer);

		if (ret == 0) {
			this.handleLoginSuccess();
		} else {
			this.handleError(GCErrorNo.PACK_UNPACK_ERROR);
		}
	}

	/**
	 * On success nothing more is sent, and the handshake timer cancelled here is not restarted.
	 */
	private void handleTdpuCmdIdent(GCBuffStream packet) {
		this.cancelSendTimer();
		int length = packet.AvailableBytes();
		byte[] buffer = new byte[length];
		packet.ReadBytes(buffer, 0, length);
		int ret = GCLoginPackInterface.HandleTpduCmdIdent(buffer);

		if (ret != 0) {
			this.handleError(GCErrorNo.PACK_UNPACK_ERROR);
		}
	}
	
	/**
	 * A reply whose request already timed out or failed is only logged. extraData is added to the
	 * same map the callback receives.
	 */
	private void handleResponse(HashMap<String, Object> pkgDictionary) {
		Integer requestId = (Integer) pkgDictionary.get("requestId");

		if (this.mRequestMap.containsKey(requestId)) {
			pkgDictionary.put("extraData",
					this.mRequestExtraDataMap.get(requestId));
			IRequestCallBack cb = this.mRequestMap.get(requestId);
			if (cb != null) {
				cb.requestFinished(pkgDictionary);
			}
			// Removed after the callback, so a repeated reply with this id is only logged.
			this.removeRequest(requestId);
		} else {
			GCLog.w("GCTconnd",
					"find not find the response method for the request:"
							+ requestId);
		}
	}

	/**
	 * Builds the login-area request from account and device details in GCGlobalInfo, which must be
	 * set, and sends it; handleLoginArea receives the reply.
	 */
	private void handleLoginSuccess() {
		TCrsSvcReqLoginArea crsSvcReqLoginArea = new TCrsSvcReqLoginArea();
		crsSvcReqLoginArea.dwUin = GCGlobalInfo.mAccountInfo.getUin();
		crsSvcReqLoginArea.dwAppID = GCGlobalInfo.GAME_ID;
		crsSvcReqLoginArea.dwAreaID = GCGlobalInfo.AREA_ID;
		crsSvcReqLoginArea.szAjCltVer = GCTools
				.getVersion(GCGlobalInfo.currentActivity);
		crsSvcReqLoginArea.szTermSoftVer = android.os.Build.VERSION.RELEASE;
		crsSvcReqLoginArea.szTermHardVer = android.os.Build.MODEL;
		// The model is cut to its first 15 characters, so a 20-character model keeps 15; szNetwork
		// below is cut the same way but may be null.
		if (crsSvcReqLoginArea.szTermHardVer.length() > 15) {
			crsSvcReqLoginArea.szTermHardVer = crsSvcReqLoginArea.szTermHardVer
					.substring(0, 15);
		}
		crsSvcReqLoginArea.dwScreenX = GCGlobalInfo.mScreenWidth;
		crsSvcReqLoginArea.dwScreenY = GCGlobalInfo.mScreenHeight;
		crsSvcReqLoginArea.szAppVer = GCTools
				.getVersion(GCGlobalInfo.currentActivity);
		crsSvcReqLoginArea.szTelecomOper = GCTools
				.getSimProvider(GCGlobalInfo.currentActivity);
		crsSvcReqLoginArea.szNetwork = GCTools
				.getActiveNetwork(GCGlobalInfo.currentActivity);

		if (crsSvcReqLoginArea.szNetwork != null	&& crsSvcReqLoginArea.szNetwork.length() > 15) {
			crsSvcReqLoginArea.szNetwork = crsSvcReqLoginArea.szNetwork.substring(0, 15);
		}
		crsSvcReqLoginArea.iChannel = GCGlobalInfo.mChannelId;

		byte[] buffer = crsSvcReqLoginArea.Pack();
		// Sent through the public sendCrsMsg, so it gets a request id and a timeout, and its
		// sub-command lets it skip the cache.
		sendCrsMsg(GCCmdId.CROSS_SERVICE_REQ_LOGINEREA, buffer,
				new IRequestCallBack() {
					@Override
					public void requestFinished(
							HashMap<String, Object> retMap) {
						handleLoginArea(retMap);
					}
				});
	}

	private void handleLoginFailed() {
		if (GCGlobalInfo.mLogin != null) {
			GCGlobalInfo.mLogin.loginFailed();
		}
		
	}

	/**
	 * close also resets the login state to None.
	 */
	private void handleTGTExpire() {
		GCLog.d("GCTconned", "handleTGTExpire");
		this.close();

	}

	private void handleLoginArea(HashMap<String, Object> retMap) {
		// Maps from handleResponse carry no errorNo, so null means a real reply; timeouts and
		// removeAllRequests put an errorNo in the map.
		Integer errorNo = (Integer) retMap.get("errorNo");
		if (errorNo == null || errorNo == 0) {
			byte[] buffer = (byte[]) retMap.get("data");
			TCrsSvcResLoginArea res = new TCrsSvcResLoginArea();
			res.UnPack(buffer);

			// Result code 101 is reported as VERSIONERROR, and the login stays unconnected.
			if (res.stResult.iRet == 101) {
				this.handleError(GCErrorNo.VERSIONERROR);
				return;
			}

			// Set before the flush so that any request made from here on is sent directly rather
			// than added to the cache being emptied.
			GCGlobalInfo.mLoginState = GCLoginState.Connected;
			this.sendCacheMessage();
			GCLog.i("GCTconnd", "handleLoginArea");
			// With mShowTips set, the tip activity starts from currentActivity and loginSuccess is
			// left to showLoginTipsFinished.
			if (GCGlobalInfo.mShowTips) {
				Intent it = new Intent();
				it.setClass(GCGlobalInfo.currentActivity,
						GCLoginTipActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				GCGlobalInfo.currentActivity.startActivity(it);
			} else {
				if (GCGlobalInfo.mLogin != null) {
					GCGlobalInfo.mLogin.loginSuccess();
				}
				
			}

		} else {
			// A timeout or failure of the login-area request fails every other waiting request
			// with the same code.
			this.handleError(errorNo);
			return;
		}
	}

	/**
	 * Registers the callback and its timeout before packing; if packing returns null nothing is
	 * sent, and the timeout later reports TIMEOUT to the callback. mSocketThead must be open.
	 */
	private void sendCrsMsg(int iCmd, int iSubCmd, byte[] sendData,
			int requestId, IRequestCallBack cb) {
		this.mRequestMap.put(requestId, cb);
		this.addTimeout(requestId);
		byte[] sendBuffe = GCLoginPackInterface.SendCrsMsg(iCmd, iSubCmd, sendData, requestId);

		if (sendBuffe != null) {
			GCBuffStream buffStream = new GCBuffStream();
			buffStream.WriteBytes(sendBuffe, 0);
			mSocketThead.SendProtocol(buffStream);
		}
	}

	private void addCacheMessage(int iCmd, int iSubCmd, byte[] sendData,
			IRequestCallBack cb, int requestId, boolean isReport) {

		GCMessageCache messageCache = new GCMessageCache();
		messageCache.mCmd = iCmd;
		messageCache.mSubCmd = iSubCmd;
		messageCache.mSendData = sendData;
		messageCache.mCb = cb;
		messageCache.mRequestId = requestId;
		messageCache.mIsReport = isReport;

		this.mCacheRequestList.add(messageCache);
	}

	/**
	 * Sends cached messages in call order with their original ids; each one's timeout starts only
	 * now. The list is cleared after the loop.
	 */
	private void sendCacheMessage() {
		for (int i = 0; i < this.mCacheRequestList.size(); i++) {
			GCMessageCache msg = this.mCacheRequestList.get(i);
			sendCrsMsg(msg.mCmd, msg.mSubCmd, msg.mSendData, msg.mRequestId,
					msg.mCb);
		}

		this.mCacheRequestList.removeAllElements();
	}

	/**
	 * Fails cached messages first, keeping report entries, then all in-flight requests.
	 */
	private void removeAllRequests(int errorCode) {
		this.removeAllCacheRequests(errorCode, true);

		HashMap<String, Object> userInfo = new HashMap<String, Object>();
		userInfo.put("errorNo", errorCode);

		// Every callback receives the same userInfo map, overwritten for each request. A callback
		// must not keep a reference to it. The requests leave the map before their callbacks run,
		// so a callback that fails again (handleLoginArea) finds none left to call back.
		HashMap<Integer, IRequestCallBack> requestMap = new HashMap<Integer, IRequestCallBack>(this.mRequestMap);
		this.mRequestMap.clear();
		Set<Integer> keySet = requestMap.keySet();
		Iterator<Integer> it = keySet.iterator();
		while (it.hasNext()) {
			Integer requestID = it.next();
			IRequestCallBack cb = requestMap.get(requestID);
			if (cb != null) {
				userInfo.put("requestID", requestID);
				userInfo.put("extraData", this.mRequestExtraDataMap.get(requestID));
				cb.requestFinished(userInfo);
			}
		}
	}

	/**
	 * The index advances only when an entry is kept, since remove(i) shifts the rest down.
	 * Example: [report A, B, C] with excludeReport true: A is kept (i becomes 1), B is removed, C
	 * moves to 1 and is removed, leaving [A].
	 */
	private void removeAllCacheRequests(int errorCode, boolean excludeReport) {

		HashMap<String, Object> userInfo = new HashMap<String, Object>();
		userInfo.put("errorNo", errorCode);
		int i = 0;
		while (i < this.mCacheRequestList.size()) {
			GCMessageCache msg = this.mCacheRequestList.get(i);
			if (!excludeReport || !msg.mIsReport) {
				if (msg.mCb != null) {
					userInfo.put("requestID", msg.mRequestId);
					userInfo.put("extraData", this.mRequestExtraDataMap.get(msg.mRequestId));
					msg.mCb.requestFinished(userInfo);
				}
				this.mCacheRequestList.remove(i);
			} else {
				i++;
			}
		}
	}

	// Invoked by name through GCMethodUtils.sPerformSelector
	@SuppressWarnings("unused")
	private void checkTimeOut(Integer requestId) {
		// A non-negative id is one request's timer: a request still waiting gets TIMEOUT and is
		// removed, while one already answered is ignored. -1 is the handshake timer and fails
		// everything through handleError.
		if (requestId >= 0) {
			if (this.mRequestMap.containsKey(requestId)) {
				IRequestCallBack cb = this.mRequestMap.get(requestId);
				if (cb != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("errorNo", GCErrorNo.TIMEOUT);
					map.put("requestID", requestId);
					map.put("extraData", this.mRequestExtraDataMap.get(requestId));
					cb.requestFinished(map);
				}
				this.removeRequest(requestId);
			}
		} else {
			this.handleError(GCErrorNo.TIMEOUT);
		}

	}

	/**
	 * Per-request timer ids are not kept, so these timers are never cancelled; checkTimeOut
	 * ignores ids already answered.
	 */
	private void addTimeout(int requestId) {
		GCMethodUtils.sPerformSelector(this, "checkTimeOut", Integer.valueOf(requestId), MAX_TIME_OUT);
	}

	/**
	 * Only one handshake timer id is kept; handleTdpuCmdSyn cancels the previous timer before
	 * starting the next.
	 */
	private void startSendTimer() {
		mTimeoutId = GCMethodUtils.sPerformSelector(this, "checkTimeOut", Integer.valueOf(-1), MAX_TIME_OUT);
	}

	/**
	 * Resetting to -1 makes a second cancel do nothing.
	 */
	private void cancelSendTimer() {
		if (mTimeoutId != -1) {
			GCMethodUtils.sCancelPerformSelector(mTimeoutId);
			mTimeoutId = -1;
		}
	}
}
