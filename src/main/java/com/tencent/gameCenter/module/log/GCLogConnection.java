/*
 * Uploads the logs stored by GCLogDBManager to the log server over a socket. startLogReport arms a
 * timer that posts to mTimerHandler every three minutes. reportLog then opens a new connection,
 * sends each pending log and arms a 30-second timeout for it. packRecvData cuts replies into
 * 12-byte frames, and handleMessage posts them to mHandler, so parsing, deletes and close run on
 * the handlers' thread. The connection closes once every log is answered, on a socket error, or on
 * any timeout.
 */
package com.tencent.gameCenter.module.log;

import android.os.Handler;
import android.os.Message;

import com.tencent.gameCenter.network.GCErrorNo;
import com.tencent.gameCenter.network.socket.GCSocketThead;
import com.tencent.gameCenter.network.socket.IGCSocket;
import com.tencent.gameCenter.tools.GCBuffStream;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCLog;
import com.tencent.gameCenter.tools.GCMethodUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GCLogConnection implements IGCSocket{

	//单例
	private static GCLogConnection mInstance;
	//日志信息map，只用于查询
	private HashMap<Long, GCLogInfo> mLogInfoMap = new HashMap<Long, GCLogInfo>();
	//数据库操作
	private GCLogDBManager mDBManager;
	//socket处理线程
	private GCSocketThead mSocketThead;
	//socket线程
	private Thread mThread;
	//是否打开
	private boolean mIsOpen;
	//定时器
	private Timer mTimer;
	//log上报超时检查map
	private HashMap<Long, Integer> mCheckTimeoutMap = new HashMap<Long, Integer>();
	
	/**
	 * Handlers made without a Looper bind to the looper of the thread that creates this object, so
	 * the first getInstance call must come from a thread that has a looper.
	 */
	private Handler mHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			
			GCBuffStream buffStream = (GCBuffStream)msg.obj;
			parseMessage(buffStream);
			return true;
		}});
	
	//错误监听
	private Handler mErrorHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {

			GCLog.w("GCLogConnection", "HandleSocketError: " + msg.arg1);
			close();
			return true;
		}
	});
	
	//定时监听，三分钟上报一次
	private Handler mTimerHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			
			if(msg.arg1 == 1){
				
				reportLog();
			}
			return true;
		}});
	
	/**
	 * 单例
	 */
	public static GCLogConnection getInstance(){
		
		if(mInstance == null){
			
			mInstance = new GCLogConnection();
		}
		return mInstance;
	}
	
	/**
	 * 构造函数
	 */
	public GCLogConnection() {
		
		// GCGlobalInfo.currentActivity must be set before the first getInstance call.
		mDBManager = new GCLogDBManager(GCGlobalInfo.currentActivity.getApplicationContext()); 
	}
	
	/**
	 * 打开
	 */
	public void open(String ip, int port){
		
		// A connection still open from the previous round is told to exit before it is replaced.
		close();
		//连接服务器
		mSocketThead = new GCSocketThead();
		mSocketThead.ConnectWithServer(ip, port);
		// The delegate is set before the thread starts, so replies and errors reach this object
		// from the start.
		mSocketThead.SetDelegate(this);
		mThread = new Thread(mSocketThead);
		mThread.start();
		mIsOpen = true;
	}
	
	/**
	 * 关闭
	 */
	public void close(){
		
		if (mIsOpen) {
			
			mSocketThead.SetExit();
			mThread = null;
			mSocketThead = null;
			mLogInfoMap.clear();
			mIsOpen = false;
		}
	}
	
	/**
	 * 开始上报log
	 */
	public void startLogReport(){
		
		GCLog.i("AJLogConnService", "startLogReport");
		
		if (mTimer != null) {
			
			mTimer.cancel();
			mTimer = null;
		}
		// The old timer is cancelled first so that only one timer posts reports. The first report
		// fires at once and then every 180000 ms at a fixed rate.
		mTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			public void run() {
				
				Message message = new Message();
				message.arg1 = 1;
				mTimerHandler.sendMessage(message);
			}
		};
		mTimer.scheduleAtFixedRate(timerTask,0,3*60*1000);
	}
	
	@Override
	public void handleMessage(Vector<GCBuffStream> recvQueue) {

		// Each buffer is posted as its own message, in the order it arrived, and removed from the
		// shared queue as it goes.
		while (recvQueue.size() > 0) {

			GCBuffStream buffStream = recvQueue.get(0);
			Message message = new Message();
			message.obj = buffStream;
			mHandler.sendMessage(message);
			recvQueue.remove(0);
		}
	}

	@Override
	public void handleSocketError(int error) {

		Message message = new Message();
		message.arg1 = GCErrorNo.NETWORKERROR | error;
		mErrorHandler.sendMessage(message);
	}

	@Override
	public int packRecvData(int length, GCBuffStream buff) {
		
		int baseLen = 12;
		// close() runs on the handler's thread and may clear mSocketThead while this socket thread
		// is still splitting replies: those replies are dropped.
		GCSocketThead socketThead = mSocketThead;
	
		// Each full 12-byte reply becomes its own stream and the remainder is returned: 30 bytes
		// in gives two replies and returns 6.
		while (length >= baseLen) {
			
			GCBuffStream backBuffStream = new GCBuffStream();
			backBuffStream.WriteBytesFrom(buff, 0, baseLen);
			if (socketThead != null) {
				socketThead.RecvProtocol(backBuffStream);
			}
			length = length - baseLen; 
		}
		return length;
	}
	
	/**
	 * 解析消息
	 */
	private void parseMessage(GCBuffStream buffStream){

		// A reply holds the log id as an int at offset 3 and the result code as an int at offset
		// 7.
		buffStream.SetPosition(3);
		long lLogId = buffStream.ReadInt();
		
		//取消上报超时检测
		cancelSendTimer(lLogId);
		
		buffStream.SetPosition(7);
		int iRet = buffStream.ReadInt();
		
		// A nonzero result leaves the log in the database for a later round.
		if(iRet == 0){
			
			//上报日志成功删除
			mDBManager.deleteLog(lLogId);
		}
		
		// The log is removed whatever the result, so a failed reply still counts as answered.
		mLogInfoMap.remove(lLogId);
		GCLog.d("GCLogConnection", "handMessage: logId = " + lLogId);

		// Checked here, on the handler's thread, once the reply has been taken out of the map: the
		// socket thread would look before its replies are parsed.
		if(mLogInfoMap.isEmpty()){
			
			close();
		}
	}
	
	/**
	 * 开始上报log
	 */
	private void reportLog(){
		
		//获取log
		Vector<GCLogInfo> logInfos = mDBManager.getLog();
		// With nothing pending, no connection is opened.
		if(logInfos == null || logInfos.size() <= 0){
			
			return;
		}
		//open log 连接
		open(GCGlobalInfo.mLogHost, GCGlobalInfo.mLogPort);
		
		//清空监测map
		mCheckTimeoutMap.clear();
		for(int i = 0; i < logInfos.size(); i++){
			
			GCLogInfo logInfo = logInfos.get(i);
			mLogInfoMap.put(logInfo.getLogId(), logInfo);
			//发起请求
			mSocketThead.SendProtocol(logInfo.Pack());
			//30 秒超时检测
			startSendTimer(logInfo.getLogId());
		}
	}
	private void startSendTimer(Long logId) {
        // CheckTimeout is passed by its name and fires after 30 seconds unless it is cancelled
        // with the returned id.
        int iTimeoutId = GCMethodUtils.sPerformSelector(this, "CheckTimeout", 30.0F);
        mCheckTimeoutMap.put(logId, iTimeoutId);
    }

	private void cancelSendTimer(Long logId) {
        if (mCheckTimeoutMap.containsKey(logId)) {
            GCMethodUtils.sCancelPerformSelector(mCheckTimeoutMap.get(logId));
        }
    }
	
	
	/**
	 * 上报超时
	 */
	private void CheckTimeout(){
		
		// One unanswered log closes the whole connection; logs not yet confirmed stay in the
		// database.
		GCLog.w("AJLogConnService", "CheckTimeout: time out");
		close();
	}
}
