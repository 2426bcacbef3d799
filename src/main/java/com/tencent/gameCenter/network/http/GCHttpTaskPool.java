/*
 * Queues HTTP requests behind one shared instance and runs at most three GCHttpTask objects at a
 * time. addRequest numbers a request, stores it and calls executeRequest, which starts a task for
 * each request not yet running until three tasks are held. requestFinished hands the result to the
 * request with the same id, drops that request and its task, then calls executeRequest again so a
 * waiting request can start. Waiting and running requests sit in mVectorRequest and running tasks
 * in mVectorTask, linked only by the request id.
 */
package com.tencent.gameCenter.network.http;

import com.tencent.gameCenter.tools.GCLog;

import java.util.Vector;

/**
 * HTTP任务队列，使最大任务并发数为3
 */
public class GCHttpTaskPool {

	/**
	 * Caps how many tasks run at once: with three tasks held, a fourth request stays queued until
	 * requestFinished frees a slot.
	 */
	private final int CORE_POOL_SIZE = 3;
	
	private static GCHttpTaskPool mInstance;
	
	/**
	 * Next id to hand out; it starts at 0 and goes up by one for each non-null request added.
	 */
	private int mRequestId = 0;
	
	private Vector<GCHttpTask> mVectorTask;
	private Vector<GCHttpRequest> mVectorRequest;
	
	public GCHttpTaskPool() {
		mVectorTask = new Vector<GCHttpTask>();
		mVectorRequest = new Vector<GCHttpRequest>();
	}
	
	public static GCHttpTaskPool getInstance() {
		if(mInstance == null) {
			mInstance = new GCHttpTaskPool();
		}
		
		return mInstance;
	}
	
	/**
	 * Returns -1 for null without queueing anything; otherwise returns the new id, which is the
	 * value cancelRequest expects.
	 */
	public int addRequest(GCHttpRequest request) {
		if(request == null) {
			return -1;
		} else {
			// Post-increment, so the first request gets id 0 and the second gets 1.
			request.mRequestId = mRequestId ++;
			GCLog.d("GCHttp", "add request: " + request.mRequestId);
			mVectorRequest.add(request);

			executeRequest();
			
			return request.mRequestId;
		}
	}
	
	/**
	 * Removes only the first queued request with this id. If its task has already started, the
	 * task keeps running, and its later requestFinished call finds no matching request, so no
	 * callback fires and only the task is dropped.
	 */
	public void cancelRequest(int id) {
		for(int i = 0; i < mVectorRequest.size(); i ++) {
			GCHttpRequest request = mVectorRequest.get(i);
			
			if(request.mRequestId == id) {
				mVectorRequest.remove(i);
				break;
			}
		}
	}
	
	public void requestFinished(GCHttpTask task, byte[] result) {
		for(int i = 0; i < mVectorRequest.size(); i ++) {
			GCHttpRequest request = mVectorRequest.get(i);

			if(task.getRequestId() == request.mRequestId) {
				GCLog.d("GCHttp", "request finish: " + request.mRequestId);
				request.mIsRequesting = false;
				request.requestFinished(result);
				mVectorRequest.remove(request);
			}
		}
			
		// Frees the task slot before executeRequest runs, so the next waiting request can start in
		// it.
		mVectorTask.remove(task);
		
		executeRequest();
	}

	/**
	 * 开始任务
	 */
	private void executeRequest() {
		for(int i = 0; i < mVectorRequest.size(); i ++) {
			if(mVectorTask.size() >= CORE_POOL_SIZE) {
				break;
			}
			
			GCHttpRequest request = mVectorRequest.get(i);
			
			// Running requests stay in mVectorRequest until they finish, so this check stops a
			// second task from starting for the same request.
			if(!request.mIsRequesting) {
				GCHttpTask task = new GCHttpTask(request.mRequestId, request.mUrl);
				request.mIsRequesting = true;
				task.execute();
				mVectorTask.add(task);
			}
		}
	}
}
