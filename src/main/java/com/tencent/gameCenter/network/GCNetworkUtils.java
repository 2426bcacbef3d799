/*
 * Turns a finished request's result map into one error code in the GCErrorNo format.
 */
package com.tencent.gameCenter.network;

import com.tencent.gameCenter.network.protocol.IPackUnPack;

import java.util.HashMap;

public class GCNetworkUtils {

	public static int ProccessRetMap(HashMap<String, Object> retMap, IPackUnPack unpackedData) {
		Integer errorNo = (Integer) retMap.get("errorNo");
		if (errorNo != null && errorNo.intValue() != 0) {
			return errorNo;
		}

		byte[] buffer = (byte[]) retMap.get("data");
		if (buffer == null) {
			// A missing data buffer counts as a timeout.
			return GCErrorNo.TIMEOUT;
		}

		int retCode = GCErrorNo.PACK_UNPACK_ERROR;
		if (unpackedData.UnPack(buffer) == 0) {
			// 通过Java反射读取结果码
			try {
				// Reads public fields through reflection. Any missing field or failed access keeps
				// PACK_UNPACK_ERROR.
				Object stResult = unpackedData.getClass()
						.getField("stResult").get(unpackedData);
				int iRet = stResult.getClass().getField("iRet").getInt(stResult);
				if (iRet == 0) {
					retCode = 0;
				}
				// 负数结果码按0处理
				else if (iRet < 1) {
					retCode = GCErrorNo.SERVERERROR | 0x00;
				} else {
					// Example: an iRet of 5 gives 0x9a0005, while a negative iRet gives plain
					// SERVERERROR.
					retCode = GCErrorNo.SERVERERROR | iRet;
				}
			} catch (Exception e) {
			}
		}

		return retCode;
	}

}
