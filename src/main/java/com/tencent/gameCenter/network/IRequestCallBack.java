package com.tencent.gameCenter.network;

import java.util.HashMap;

/**
 * Callback that hands a finished request's results back as a string-keyed map.
 */
public interface IRequestCallBack {
	
    public void requestFinished( HashMap<String, Object> retMap );
    
}
