/*
 * Passes the pool's raw bytes to a text-flow listener unchanged, and calls the failure callback
 * when the result is null.
 */
package com.tencent.gameCenter.network.http;

public class GCHttpTextFlowRequest extends GCHttpRequest {

	public IGCHttpTextFlowListener mListener;
	
	@Override
	protected void requestFinished(byte[] result) {
		if(result == null) {
			if(mListener != null) {
				mListener.downloadTextFlowFailed();
			}
		} else {
			
			if(mListener != null) {
				mListener.downloadTextFlowSuccess(result);
			}
		}
	}
}
