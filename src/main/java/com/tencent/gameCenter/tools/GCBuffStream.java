package com.tencent.gameCenter.tools;

/**
 * 可增长的字节缓冲，带读写位置。多字节整数一律按网络字节序（大端）读写。
 */
public class GCBuffStream {
	private byte[] mBuffer = new byte[256];

	// 读写位置
	public int mPostion = 0;

	// 有效数据长度
	public int mLength = 0;

	public void SetPosition(int position) {
		mPostion = position;
	}

	public int AvailableBytes() {
		return mLength - mPostion;
	}

	/**
	 * 把src中从srcOffset开始的全部字节写到当前位置
	 */
	public void WriteBytes(byte[] src, int srcOffset) {
		WriteBytes(src, srcOffset, src.length - srcOffset);
	}

	public void WriteBytes(byte[] src, int srcOffset, int len) {
		if (mPostion + len > mBuffer.length) {
			byte[] buffer = new byte[Math.max(mBuffer.length * 2, mPostion + len)];
			System.arraycopy(mBuffer, 0, buffer, 0, mLength);
			mBuffer = buffer;
		}
		System.arraycopy(src, srcOffset, mBuffer, mPostion, len);
		mPostion += len;
		mLength = Math.max(mLength, mPostion);
	}

	/**
	 * 从src的当前位置（加offset）读len个字节写到当前位置，src的位置随之后移
	 */
	public void WriteBytesFrom(GCBuffStream src, int offset, int len) {
		WriteBytes(src.mBuffer, src.mPostion + offset, len);
		src.mPostion += offset + len;
	}

	public void ReadBytes(byte[] dst, int dstOffset, int len) {
		System.arraycopy(mBuffer, mPostion, dst, dstOffset, len);
		mPostion += len;
	}

	public int ReadByte() {
		return mBuffer[mPostion++] & 0xff;
	}

	public int ReadInt() {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | ReadByte();
		}
		return value;
	}

	/**
	 * 清理掉已经读过的数据，剩余数据移到开头
	 */
	public void UselessClean() {
		System.arraycopy(mBuffer, mPostion, mBuffer, 0, mLength - mPostion);
		mLength -= mPostion;
		mPostion = 0;
	}

	public static byte[] int2Byte(int value) {
		byte[] result = new byte[4];
		int2Byte(value, result, 0);
		return result;
	}

	public static void int2Byte(int value, byte[] dst, int offset) {
		long2Byte(value, 4, dst, offset);
	}

	public static void short2Byte(short value, byte[] dst, int offset) {
		long2Byte(value, 2, dst, offset);
	}

	public static byte[] long2Byte(long value) {
		byte[] result = new byte[8];
		long2Byte(value, result, 0);
		return result;
	}

	public static void long2Byte(long value, byte[] dst, int offset) {
		long2Byte(value, 8, dst, offset);
	}

	private static void long2Byte(long value, int size, byte[] dst, int offset) {
		for (int i = size - 1; i >= 0; i--) {
			dst[offset + i] = (byte) value;
			value >>= 8;
		}
	}

	public static void WriteBytesToBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int len) {
		System.arraycopy(src, srcOffset, dst, dstOffset, len);
	}
}
