/*
 * Base record that GCHttpTaskPool queues, numbers and calls back when its download ends.
 */
package com.tencent.gameCenter.network.http;

public class GCHttpRequest {

	public String mUrl;
	
	/**
	 * Stays -1 until GCHttpTaskPool.addRequest assigns the next id.
	 */
	public int mRequestId = -1;
	
	public boolean mIsRequesting = false;
	
	protected void requestFinished(byte[] result) {
		
	}
}
