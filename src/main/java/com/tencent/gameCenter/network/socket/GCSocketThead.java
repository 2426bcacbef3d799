package com.tencent.gameCenter.network.socket;

import com.tencent.gameCenter.network.GCErrorNo;
import com.tencent.gameCenter.tools.GCBuffStream;
import com.tencent.gameCenter.tools.GCLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;

/**
 * 底层通讯的线程类。<br>
 *
 */
public class GCSocketThead implements Runnable {
	private Socket mSocket;
	private final int MAX_TIME_OUT = 20 * 1000;//超时时间20秒
	private final int SOCKET_BUFFER_SIZE = 4 * 1024;

	private Vector<GCBuffStream> mSendQuene 	= new Vector<GCBuffStream>();  //发送消息队列
	private Vector<GCBuffStream> mRecvQueue 	= new Vector<GCBuffStream>();  //接受消息队列

	private GCBuffStream	mSendBuffer		= new GCBuffStream();
	private GCBuffStream	mRecvBuffer		= new GCBuffStream();

	private IGCSocket mDelegate = null;
	private boolean mExit = false;
	private int mReceiveLength = 0;
	private String mHost = "";
	private int mPort = 0;

	/**
	 * 构造函数
	 */
	public GCSocketThead() {
		this.mDelegate = null;
	}
	
	/**
	 * 设定协议发送实现类 
	 * 
	 * @param delegate 线程的协议发送实现类
	 */
	public void SetDelegate( IGCSocket delegate )
	{
		this.mDelegate = delegate;
	}
	
	/**
	 * 连接服务器
	 * 
	 * @param host 服务器地址
	 * @param port 服务器端口
	 */
	public void ConnectWithServer(String host, int port) {
		mHost = host;
		mPort = port;
		// Only creates an unconnected socket. The connect with the 20 s timeout happens in run(),
		// so call this before the thread starts.
		mSocket = new Socket();
	}

	/**
	 * 发送指定长度的字节数组
	 *
	 * @param buffer 发送byte数组
	 */
	public void SendProtocol(byte[] buffer) {
		GCBuffStream sendMsg = new GCBuffStream();
		sendMsg.WriteBytes(buffer, 0);
		SendProtocol(sendMsg);
	}

	/**
	 * 发送GCBuffStream数据
	 *
	 * @param message 发送数据流
	 */
	public void SendProtocol(GCBuffStream message) {
		synchronized( mSendQuene )
		{
			mSendQuene.add( message );
		}
	}

	/**
	 * 线程启动执行的函数
	 * 
	 */
	public void run() {
		InetSocketAddress addr = new InetSocketAddress(mHost, mPort);
		try {
			// A failed connect is reported as 3 on timeout and 2 otherwise. The polling loop below
			// still starts afterwards.
			mSocket.connect(addr, MAX_TIME_OUT);
			// Reads wait at most 1 ms, so the read below cannot stall the loop when nothing came.
			mSocket.setSoTimeout(1);
 		} catch (SocketTimeoutException e) {
 			mDelegate.handleSocketError(GCErrorNo.AJSocketErrorConnectTimeout);
 		} catch (IOException e) {
 			mDelegate.handleSocketError(GCErrorNo.AJSocketErrorSystemError);
 		}
		
		// Polls every 50 ms until SetExit(). Each pass moves queued sends, writes, reads, then
		// dispatches.
		while( !this.mExit )
		{
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			boolean error = false;

			//处理发送缓冲队列的数据，将发送缓冲队列的数据copy到自己的发送缓冲中
			if( error == false )
			{
				if( mSendQuene.size() > 0 ) {
					// The size check above skips locking when nothing is queued. The copy and the
					// clear happen under one lock, so a message added meanwhile is not dropped.
					synchronized( mSendQuene )
					{
						//将sendQuene中的数据copy到自己的发送缓冲中
						for( int i = 0; i < mSendQuene.size(); i++ )
						{
							GCBuffStream data = mSendQuene.get(i);
							data.SetPosition(0);
							// Appends at the end of mSendBuffer and restores the read position, so
							// unsent bytes stay ahead of new ones.
							int curPosition = mSendBuffer.mPostion;
							mSendBuffer.SetPosition(mSendBuffer.mLength);
							mSendBuffer.WriteBytesFrom(data, 0, data.mLength);
							mSendBuffer.SetPosition(curPosition);
						}
						mSendQuene.removeAllElements();
					}
				}
			}

			// 处理数据的发送
			if( error == false )
			{
				error = this.ProcessSend();
			}

			// 处理数据的接收
			if( error == false )
			{
				int availableBytes = 0;
				try {
					// Reads what is already available, and at least one byte: available() stays 0
					// once the server has closed, and only a read sees that end (-1). The 1 ms read
					// timeout keeps the loop from blocking, so sends keep flowing.
					availableBytes = Math.max(mSocket.getInputStream().available(), 1);
				} catch (IOException e) {
					error = true;
					mDelegate.handleSocketError(GCErrorNo.AJSocketErrorReadError);
				}
				if( error == false )
				{
					if( availableBytes > 0 )
					{
						byte[] recvBuf = new byte[availableBytes];
						int readBytes = 0;
						try {
							readBytes = mSocket.getInputStream().read(recvBuf);
						} catch (SocketTimeoutException e) {
							// nothing arrived in this pass
						} catch (IOException e) {
							error = true;
							mDelegate.handleSocketError(GCErrorNo.AJSocketErrorReadError);
						}
						if( readBytes < 0 )
						{
							// The server closed the connection: reported once, as nothing more can
							// come, and the loop ends.
							error = true;
							this.mExit = true;
							mDelegate.handleSocketError(GCErrorNo.AJSocketErrorReadError);
						}
						if( readBytes > 0 && error == false)
						{
							this.mReceiveLength += readBytes;
							int curPosition = mRecvBuffer.mPostion;
							mRecvBuffer.SetPosition( mRecvBuffer.mLength );
							mRecvBuffer.WriteBytes(recvBuf, 0, readBytes);
							mRecvBuffer.SetPosition( curPosition );
							// The delegate takes complete packets out of mRecvBuffer and returns
							// how many received bytes are still pending.
							this.mReceiveLength = mDelegate.packRecvData(this.mReceiveLength, mRecvBuffer );
						}
					}

					if( error == false )
					{
						//处理接收队列的数据
						mDelegate.handleMessage(mRecvQueue);
					}
				}
			}
		}
		
		try {
			// Reached only after SetExit(). The socket is closed here, not by the caller.
			mSocket.close();
		} catch (IOException e) {
			GCLog.e("GCSocketThead", "Failed to close Socket:" + e.toString());
		}
		GCLog.d("GCSocketThead", Thread.currentThread().toString() + "Has success to exit");
	}

	//处理数据的发送
	private boolean ProcessSend() {
		boolean error = false;
		int bytesToSend = 0;

		if(mSendBuffer.AvailableBytes() < (this.SOCKET_BUFFER_SIZE))
		{
			bytesToSend = mSendBuffer.AvailableBytes();
		}
		else
		{
			bytesToSend = this.SOCKET_BUFFER_SIZE;
		}

		if( bytesToSend != 0 )
		{
			byte[] sendBuf = new byte[this.SOCKET_BUFFER_SIZE];
			mSendBuffer.ReadBytes(sendBuf, 0, bytesToSend);
			try {
				mSocket.getOutputStream().write(sendBuf, 0, bytesToSend);
				//清理掉自己缓存中已经发送的数据
				mSendBuffer.UselessClean();
			} catch (IOException e) {
				error = true;
				mDelegate.handleSocketError(GCErrorNo.AJSocketErrorWriteError);
			}
		}
		return error;
	}
	
	/**
	 * 接收处理完的数据
	 */
	public void RecvProtocol( GCBuffStream stream ) {
		// Queued streams are passed to handleMessage() on every loop pass.
		mRecvQueue.add( stream );
	}
	
	/**
	 * 设定线程结束
	 */
	public void SetExit() {
		// Takes effect after the current pass finishes.
		this.mExit = true;
	}
	
	/**
	 * 设定线程开始
	 */
	public void SetStart() {
		this.mExit = false;
	}
}
