/*
 * Contract that every protocol structure here implements: Pack turns the fields into bytes, and
 * UnPack fills the fields from a byte buffer.
 */
package com.tencent.gameCenter.network.protocol;

public interface IPackUnPack {

	public byte[] Pack();

	public int UnPack(byte[] inBuffer);
}
