/*
 * Unit tests for GCBuffStream, a byte buffer with one shared position (mPostion) and a length
 * (mLength). Reads are big-endian and writes land at the current position. WriteBytesFrom copies
 * from the source's position and advances it, and UselessClean drops the bytes before the
 * position, moving the rest to the front.
 */
package com.tencent.gameCenter.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GCBuffStreamTest {

	@Test
	public void appendsAtTheEndAndReadsBackBigEndian() {
		GCBuffStream stream = new GCBuffStream();
		stream.WriteBytes(GCBuffStream.int2Byte(0x01020304), 0);
		// The socket thread appends by seeking to the end and restoring its read position.
		int position = stream.mPostion;
		// Appending means seeking to mLength, writing, then restoring the saved position, so
		// whoever is reading keeps their place.
		stream.SetPosition(stream.mLength);
		stream.WriteBytes(new byte[300], 0, 300);
		stream.SetPosition(position);
		// 4 bytes for the int plus 300 appended make 304.
		assertEquals(304, stream.mLength);
		stream.SetPosition(0);
		assertEquals(0x01020304, stream.ReadInt());
		// After reading the 4-byte int from 0, 300 of the 304 bytes remain.
		assertEquals(300, stream.AvailableBytes());
		// long2Byte gives 8 bytes, most significant first, so 5 ends up in the last byte.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 5 }, GCBuffStream.long2Byte(5));
	}

	@Test
	public void writeBytesFromTakesSuccessivePacketsFromTheSource() {
		GCBuffStream source = new GCBuffStream();
		source.WriteBytes(new byte[] { 1, 2, 3, 4, 5 }, 0);
		source.SetPosition(0);
		GCBuffStream first = new GCBuffStream();
		// Takes {1,2} from the source's position 0 and moves it to 2, so the next call takes
		// {3,4,5} and leaves the source at 5.
		first.WriteBytesFrom(source, 0, 2);
		GCBuffStream second = new GCBuffStream();
		second.WriteBytesFrom(source, 0, 3);
		assertEquals(5, source.mPostion);
		byte[] read = new byte[3];
		second.SetPosition(0);
		second.ReadBytes(read, 0, 3);
		assertArrayEquals(new byte[] { 3, 4, 5 }, read);
		assertEquals(2, first.mLength);
	}

	@Test
	public void uselessCleanDropsWhatWasRead() {
		GCBuffStream stream = new GCBuffStream();
		stream.WriteBytes(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 0);
		stream.SetPosition(4);
		// From position 4 of 10 bytes, the 4 read bytes go: 6 remain, the position is back at 0,
		// and the next byte read is the old byte at index 4.
		stream.UselessClean();
		assertEquals(0, stream.mPostion);
		assertEquals(6, stream.mLength);
		assertEquals(4, stream.ReadByte());
	}
}
