/*
 * pack and unpack turn a struct into bytes and back through write, fill and read, which all walk
 * the same name-sorted field list, so both sides agree on the order. frame and parse reuse the
 * same encoders for packet payloads. The login calls share static state: setApplicationIDs and
 * setSigInfo must come before loginPlatform, which records the uin that handleSyn later puts in
 * its reply. pack, unpack and parse report bad input as null or 1 instead of throwing, while frame
 * throws.
 */
package applejuice;

import com.tencent.gameCenter.network.GCLoginPackInterface;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the encoding of the app's native library libAppleJuice. stubs/native/applejuice.c
 * exports the natives and forwards each call here; the server stand-in (stubs/server) calls it
 * directly. All numbers are big-endian.
 *
 * Structs (Pack/UnPack): the declared non-static fields, sorted by name, one after another:
 * byte 1, short 2, int 4, long 8, float 4, double 8 bytes; String = int32 byte count + UTF-8;
 * array = int32 count + elements (byte[] as raw bytes); nested struct = its fields inline.
 * A null String, array, struct or element is packed as empty (count 0, or a fresh instance).
 * UnPack creates every nested struct and array; it returns 1 on short input, a count past the
 * end, malformed UTF-8 or trailing bytes, else 0.
 *
 * Packets (GCLoginPackInterface), both directions: 'A' 'J' cmd 0, int32 12 (header length),
 * int32 payload length, payload. Payloads:
 * IDENT 0x04 (client's first packet): long uin, long[] application ids, byte[] signature.
 * SYN 0x08: from the server int challenge; the client's reply int challenge, long uin.
 * CHGSKEY 0x01: byte[] session key. STOP 0x07: int reason.
 * NONE 0x00 (data): int cmd, int subCmd, int requestId, byte[] body (a reply has subCmd + 1).
 */
public final class AppleJuice {
	public static final int NONE = 0, CHGSKEY = 1, IDENT = 4, STOP = 7, SYN = 8;
	private static long[] sAppIds = new long[0];
	private static byte[] sSig = new byte[0];
	private static long sUin;

	public static byte[] pack(Object o) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			write(new DataOutputStream(b), o.getClass(), o);
		} catch (Exception e) {
			return null;
		}
		return b.toByteArray();
	}

	public static int unpack(Object o, byte[] buf) {
		try {
			ByteBuffer b = ByteBuffer.wrap(buf);
			fill(b, o);
			return b.hasRemaining() ? 1 : 0;
		} catch (Exception e) {
			return 1;
		}
	}

	/** A packet of command cmd whose payload is the values, each encoded by its class. */
	public static byte[] frame(int cmd, Object... values) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			DataOutputStream o = new DataOutputStream(b);
			o.write(new byte[] {'A', 'J', (byte) cmd, 0});
			o.writeInt(12);
			o.writeInt(0);
			for (Object v : values) write(o, v.getClass(), v);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return ByteBuffer.wrap(b.toByteArray()).putInt(8, b.size() - 12).array();
	}

	/** The payload values of a well-formed packet of command cmd, or null. */
	public static Object[] parse(byte[] p, int cmd, Class<?>... types) {
		try {
			ByteBuffer b = ByteBuffer.wrap(p);
			if (p.length < 12 || p[0] != 'A' || p[1] != 'J' || p[2] != cmd || p[3] != 0
					|| b.getInt(4) != 12 || b.getInt(8) != p.length - 12) return null;
			b.position(12);
			Object[] v = new Object[types.length];
			for (int i = 0; i < v.length; i++) v[i] = read(b, types[i]);
			return b.hasRemaining() ? null : v;
		} catch (Exception e) {
			return null;
		}
	}

	public static void setApplicationIDs(long[] ids) {
		sAppIds = ids == null ? new long[0] : ids.clone();
	}

	public static void setSigInfo(int type, byte[] sig) {
		if (type == 0) sSig = sig == null ? new byte[0] : sig.clone();
	}

	public static byte[] loginPlatform(long uin) {
		sUin = uin;
		return frame(IDENT, uin, sAppIds, sSig);
	}

	public static void handleSyn(byte[] p, GCLoginPackInterface.Result r) {
		Object[] v = parse(p, SYN, int.class);
		r.m_retCode = v == null ? 1 : 0;
		if (v != null) r.m_retBuffer = frame(SYN, v[0], sUin);
	}

	public static int handleIdent(byte[] p) {
		return parse(p, IDENT, long.class, long[].class, byte[].class) == null ? 1 : 0;
	}

	public static int handleChgSkey(byte[] p) {
		return parse(p, CHGSKEY, byte[].class) == null ? 1 : 0;
	}

	public static int handleStop(byte[] p) {
		Object[] v = parse(p, STOP, int.class);
		return v == null ? -1 : (Integer) v[0];
	}

	public static byte[] sendCrsMsg(int cmd, long subCmd, byte[] body, int requestId) {
		return frame(NONE, cmd, (int) subCmd, requestId, body == null ? new byte[0] : body);
	}

	public static void handleNone(byte[] p, GCLoginPackInterface.Result r) {
		Object[] v = parse(p, NONE, int.class, int.class, int.class, byte[].class);
		r.m_retCode = v == null ? 1 : 0;
		if (v != null) {
			r.m_requestID = (Integer) v[2];
			r.m_retBuffer = (byte[]) v[3];
		}
	}

	private static List<Field> fields(Class<?> c) {
		List<Field> l = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !f.getName().startsWith("__")) {
				f.setAccessible(true);
				l.add(f);
			}
		}
		l.sort(Comparator.comparing(Field::getName));
		return l;
	}

	private static void write(DataOutputStream o, Class<?> t, Object v) throws Exception {
		if (t == String.class) {
			byte[] s = v == null ? new byte[0] : ((String) v).getBytes(StandardCharsets.UTF_8);
			o.writeInt(s.length);
			o.write(s);
		} else if (t.isArray()) {
			int n = v == null ? 0 : Array.getLength(v);
			o.writeInt(n);
			if (t == byte[].class) {
				if (n > 0) o.write((byte[]) v);
			} else {
				for (int i = 0; i < n; i++) write(o, t.getComponentType(), Array.get(v, i));
			}
		} else if (v instanceof Long) o.writeLong((Long) v);
		else if (v instanceof Integer) o.writeInt((Integer) v);
		else if (v instanceof Byte) o.writeByte((Byte) v);
		else if (v instanceof Short) o.writeShort((Short) v);
		else if (v instanceof Float) o.writeFloat((Float) v);
		else if (v instanceof Double) o.writeDouble((Double) v);
		else {
			if (v == null) v = t.getDeclaredConstructor().newInstance();
			for (Field f : fields(t)) write(o, f.getType(), f.get(v));
		}
	}

	private static Object fill(ByteBuffer b, Object v) throws Exception {
		for (Field f : fields(v.getClass())) f.set(v, read(b, f.getType()));
		return v;
	}

	private static Object read(ByteBuffer b, Class<?> t) throws Exception {
		if (t == long.class) return b.getLong();
		if (t == int.class) return b.getInt();
		if (t == byte.class) return b.get();
		if (t == short.class) return b.getShort();
		if (t == float.class) return b.getFloat();
		if (t == double.class) return b.getDouble();
		if (t != String.class && !t.isArray()) return fill(b, t.getDeclaredConstructor().newInstance());
		int n = b.getInt();
		if (n < 0 || n > b.remaining()) throw new IllegalArgumentException("bad count " + n);
		if (t == String.class || t == byte[].class) {
			byte[] s = new byte[n];
			b.get(s);
			return t == byte[].class ? s : StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(s)).toString();
		}
		Object a = Array.newInstance(t.getComponentType(), n);
		for (int i = 0; i < n; i++) Array.set(a, i, read(b, t.getComponentType()));
		return a;
	}
}
