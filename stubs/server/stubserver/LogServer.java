package stubserver;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the usage-log server (module/log/GCLogConnection). Reads the records
 * GCLogInfo.Pack writes: 0x03, uint16 record size, uint32 log id, uint32 game id, uint32 log type,
 * field items (0x03 int32, 0x02 int16, 0x04 int64, 0x09 uint16 length + UTF-8 string), 0xFF.
 * Keeps each record, prints one line for it and answers with 12 bytes: 0x03, uint16 12, uint32 log
 * id, int32 result (0, or 1 for a record it cannot read), 0xFF.
 */
public class LogServer extends TcpServer {
	public final List<Record> records = Collections.synchronizedList(new ArrayList<>());
	/** The result a readable record is answered with: 0, unless a test sets a refusal. */
	public volatile int result;

	public static class Record {
		public long logId, gameId, type;
		public final List<Object> fields = new ArrayList<>();

		@Override
		public String toString() {
			return "type " + type + ", log id " + logId + ", game " + gameId + ", fields " + fields;
		}
	}

	public LogServer(int port) throws Exception {
		super(port);
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		while (true) {
			byte[] h = new byte[3];
			in.readFully(h);
			byte[] p = new byte[Math.max(0, ((h[1] & 0xFF) << 8 | h[2] & 0xFF) - 3)];
			in.readFully(p);
			ByteBuffer b = ByteBuffer.wrap(p);
			Record r = new Record();
			int result = this.result;
			try {
				r.logId = b.getInt() & 0xFFFFFFFFL;
				r.gameId = b.getInt() & 0xFFFFFFFFL;
				r.type = b.getInt() & 0xFFFFFFFFL;
				while (b.remaining() > 1) {
					byte tag = b.get();
					if (tag == 3) r.fields.add(b.getInt());
					else if (tag == 2) r.fields.add(b.getShort());
					else if (tag == 4) r.fields.add(b.getLong());
					else if (tag == 9) {
						byte[] t = new byte[b.getShort() & 0xFFFF];
						b.get(t);
						r.fields.add(new String(t, StandardCharsets.UTF_8));
					} else throw new IllegalArgumentException("tag " + tag);
				}
				if (h[0] != 3 || b.get() != -1) throw new IllegalArgumentException("not a log record");
				records.add(r);
				System.out.println("log server: " + r);
			} catch (RuntimeException e) {
				result = 1;
				System.out.println("log server: bad record, log id " + r.logId + ": " + e);
			}
			out.write(ByteBuffer.allocate(12).put((byte) 3).putShort((short) 12).putInt((int) r.logId)
					.putInt(result).put((byte) -1).array());
		}
	}
}
