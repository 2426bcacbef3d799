/*
 * Callbacks that GCHttpTextFlowRequest uses to deliver the raw body bytes or to report a null
 * download result.
 */
package com.tencent.gameCenter.network.http;

public interface IGCHttpTextFlowListener {

	public void downloadTextFlowSuccess(byte[] body);
	
	public void downloadTextFlowFailed();
}
