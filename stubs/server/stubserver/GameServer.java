package stubserver;

import applejuice.AppleJuice;
import com.tencent.gameCenter.network.GCCmdId;
import com.tencent.gameCenter.network.protocol.*;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the game-center server the app logs in to (module/login/GCTconnd). It speaks the
 * packets of applejuice.AppleJuice: reads the client's IDENT (uin, app ids, signature; an empty
 * signature gets STOP 8), sends a SYN challenge, checks the echo, sends CHGSKEY, then answers each
 * NONE data packet with one NONE reply (same request id, sub-command + 1) computed from data.xml
 * and from per-user state kept while it runs. The uin is the one the connection logged in with.
 * A reply's stResult left null packs as iRet 0; a request that does not unpack, or an unknown
 * sub-command, gets an empty body, which the client fails to unpack.
 */
public class GameServer extends TcpServer {
	/** The 1904 filter that means every game (home news); 0 means the user's subscriptions. */
	static final long ALL_GAMES = 80000;
	/** The iRet of a 1904 for the user's subscriptions when the user has subscribed to no game. */
	static final int NOT_SUBSCRIBED = 101;
	private final Element mRoot;
	private final List<Element> mGames, mTypes, mActs, mTips, mUsers;
	private final SecureRandom mRandom = new SecureRandom();
	public final Map<Long, User> users = new ConcurrentHashMap<>();
	private final Map<String, ByteArrayOutputStream> mUploads = new ConcurrentHashMap<>();

	/** What the server keeps per uin while it runs. */
	public static class User {
		public final Set<Long> subs = new TreeSet<>();
		public final List<String> posts = new ArrayList<>();
		public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
		public int invites;
		final Element data;

		User(Element e) {
			data = e;
			invites = (int) num(e, "invites");
			for (long g : ids(e.getAttribute("subs"))) subs.add(g);
		}
	}

	public GameServer(int port, Document data) throws IOException {
		super(port);
		mRoot = data.getDocumentElement();
		mGames = list(mRoot, "game");
		mTypes = list(mRoot, "type");
		mActs = list(mRoot, "act");
		mActs.sort(Comparator.comparingLong(a -> -num(a, "id")));
		mTips = list(mRoot, "tip");
		mUsers = list(mRoot, "user");
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		Object[] id = AppleJuice.parse(read(in), AppleJuice.IDENT, long.class, long[].class, byte[].class);
		if (id == null || ((byte[]) id[2]).length == 0) {
			out.write(AppleJuice.frame(AppleJuice.STOP, 8));
			return;
		}
		long uin = (Long) id[0];
		int challenge = mRandom.nextInt();
		out.write(AppleJuice.frame(AppleJuice.SYN, challenge));
		Object[] syn = AppleJuice.parse(read(in), AppleJuice.SYN, int.class, long.class);
		if (syn == null || (Integer) syn[0] != challenge || (Long) syn[1] != uin) {
			out.write(AppleJuice.frame(AppleJuice.STOP, 1));
			return;
		}
		byte[] key = new byte[16];
		mRandom.nextBytes(key);
		out.write(AppleJuice.frame(AppleJuice.CHGSKEY, key));
		System.out.println("game server: uin " + uin + " logged in, app ids " + Arrays.toString((long[]) id[1]));
		User u = user(uin);
		while (true) {
			Object[] m = AppleJuice.parse(read(in), AppleJuice.NONE, int.class, int.class, int.class, byte[].class);
			if (m == null) return;
			int sub = (Integer) m[1];
			Object r;
			synchronized (u) {
				r = reply(u, uin, sub, (byte[]) m[3]);
			}
			out.write(AppleJuice.frame(AppleJuice.NONE, m[0], sub + 1, m[2], r == null ? new byte[0] : AppleJuice.pack(r)));
		}
	}

	private static byte[] read(DataInputStream in) throws IOException {
		byte[] h = new byte[12];
		in.readFully(h);
		ByteBuffer b = ByteBuffer.wrap(h);
		byte[] p = Arrays.copyOf(h, b.getInt(4) + b.getInt(8));
		in.readFully(p, 12, p.length - 12);
		return p;
	}

	public User user(long uin) {
		return users.computeIfAbsent(uin, k -> {
			Element d = null;
			for (Element e : mUsers) {
				if (num(e, "uin") == k) return new User(e);
				if (num(e, "uin") == 0) d = e;
			}
			return new User(d);
		});
	}

	/** The request body unpacked into q, or null when it does not unpack. */
	private static <T extends IPackUnPack> T req(byte[] body, T q) {
		return AppleJuice.unpack(q, body) == 0 ? q : null;
	}

	private Object reply(User u, long uin, int sub, byte[] body) {
		switch (sub) {
		case GCCmdId.CROSS_SERVICE_REQ_LOGINEREA: {
			TCrsSvcReqLoginArea q = req(body, new TCrsSvcReqLoginArea());
			if (q == null) return null;
			TCrsSvcResLoginArea r = new TCrsSvcResLoginArea();
			for (Element g : mGames) r.dwAppCfgVer = Math.max(r.dwAppCfgVer, num(g, "ver"));
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_TIPS_REQ: {
			TIgamePlusGetTipsReq q = req(body, new TIgamePlusGetTipsReq());
			if (q == null) return null;
			List<TIGamePlusTipsInfo> l = new ArrayList<>();
			for (Element t : mTips) {
				if (num(t, "kind") != q.iTipsType) continue;
				TIGamePlusTipsInfo i = new TIGamePlusTipsInfo();
				i.dwTipsId = num(t, "id");
				i.szTitle = t.getAttribute("title");
				i.szContent = t.getTextContent().trim();
				i.szTipsUrl = t.getAttribute("url");
				i.szGameVersions = t.getAttribute("versions");
				i.dwExpiration = num(t, "expire");
				i.iType = (int) num(t, "show");
				l.add(i);
			}
			TIgamePlusGetTipsRes r = new TIgamePlusGetTipsRes();
			r.astTipsArray = l.toArray(new TIGamePlusTipsInfo[0]);
			r.iTipsNum = l.size();
			return r;
		}
		case GCCmdId.IGAMEPLUS_SEND_TIPS_REQ: {
			TIgamePlusSendTipsReq q = req(body, new TIgamePlusSendTipsReq());
			if (q == null) return null;
			u.invites = Math.max(0, u.invites - q.UinArray.length);
			TIgamePlusSendTipsRes r = new TIgamePlusSendTipsRes();
			r.iTipsRemnant = u.invites;
			return r;
		}
		case GCCmdId.IGAME_PLUS_GET_GAME_LINKS_REQ: {
			TIGamePlusGetGameLinksReq q = req(body, new TIGamePlusGetGameLinksReq());
			if (q == null) return null;
			List<Element> f = list(u.data, "friend");
			int from = Math.max(0, Math.min(q.iStart, f.size())), to = Math.min(f.size(), from + Math.max(0, q.iNum));
			TIGamePlusGetGameLinksRes r = new TIGamePlusGetGameLinksRes();
			r.astUserArray = new TIGamePlusUserInfo[to - from];
			for (int i = from; i < to; i++) {
				TIGamePlusUserInfo p = r.astUserArray[i - from] = new TIGamePlusUserInfo();
				p.dwUin = num(f.get(i), "uin");
				p.szName = f.get(i).getAttribute("name");
				p.szLogourl = f.get(i).getAttribute("logo");
			}
			r.iCurReturnNum = to - from;
			r.iStart = q.iStart;
			r.iTotal = f.size();
			r.stUserReq = q.stUserReq;
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_TWITTER_STATUS_REQ: {
			if (req(body, new TIgamePlusGetTwitterStatusReq()) == null) return null;
			TIgamePlusGetTwitterStatusRes r = new TIgamePlusGetTwitterStatusRes();
			r.iStatus = (int) num(u.data, "blog");
			return r;
		}
		case GCCmdId.IGAMEPLUS_SEND_TWITTER_REQ: {
			TIgamePlusSendTwitterReq q = req(body, new TIgamePlusSendTwitterReq());
			if (q == null) return null;
			u.posts.add(q.szContent + (q.szUrl.isEmpty() ? "" : " [picture " + q.szUrl + "]"));
			System.out.println("game server: uin " + uin + " posted " + u.posts.get(u.posts.size() - 1));
			TIgamePlusSendTwitterRes r = new TIgamePlusSendTwitterRes();
			r.dwSeq = u.posts.size();
			r.szTid = uin + "-" + r.dwSeq;
			r.dwTime = System.currentTimeMillis() / 1000;
			return r;
		}
		case GCCmdId.IGAMEPLUS_UPLOAD_PIC_REQ: {
			TIgamePlusUploadPicReq q = req(body, new TIgamePlusUploadPicReq());
			if (q == null) return null;
			TIgamePlusUploadPicRes r = new TIgamePlusUploadPicRes();
			r.szTsfuuid = q.szTsfuuid.isEmpty() ? UUID.randomUUID().toString() : q.szTsfuuid;
			ByteArrayOutputStream b = mUploads.computeIfAbsent(r.szTsfuuid, k -> new ByteArrayOutputStream());
			b.write(q.szBuf, 0, q.szBuf.length);
			if (q.dwFtSeq >= q.dwTotalFraction || b.size() >= q.dwPicTotalSize) {
				r.iUploadflag = 1;
				u.pictures.put(r.szTsfuuid, b.toByteArray());
				mUploads.remove(r.szTsfuuid);
			}
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_HOT_ACTIVITY_REQ: {
			if (req(body, new TIgamePlusGetHotActReq()) == null) return null;
			List<TIgamePlusActSimepleInfoStruct> l = new ArrayList<>();
			for (long id : ids(mRoot.getAttribute("hot"))) {
				Element a = act(id);
				if (a != null) l.add(simple(a));
			}
			TIgamePlusGetHotActRes r = new TIgamePlusGetHotActRes();
			r.astInfo = l.toArray(new TIgamePlusActSimepleInfoStruct[0]);
			r.dwNum = l.size();
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_ACTIVITY_REQ: {
			TIgamePlusGetActReq q = req(body, new TIgamePlusGetActReq());
			if (q == null) return null;
			TIgamePlusGetActRes r = new TIgamePlusGetActRes();
			r.stResult = new TCrsSvcResponseHead();
			Element a = act(q.dwActId);
			if (a == null) {
				r.stResult.iRet = 1;
				return r;
			}
			TIgamePlusActInfoStruct i = r.stInfo = new TIgamePlusActInfoStruct();
			i.dwId = num(a, "id");
			i.dwGameId = num(a, "game");
			i.dwType = num(a, "type");
			i.szName = a.getAttribute("name");
			i.szContent = a.getTextContent().trim();
			i.szDigest = a.getAttribute("digest");
			i.szIcon = a.getAttribute("icon");
			i.dwStartTime = num(a, "start");
			i.dwEndTime = num(a, "end");
			i.szSource = a.getAttribute("src");
			i.chSubscribe = (byte) (u.subs.contains(i.dwGameId) ? 1 : 0);
			i.szPicture = a.getAttribute("pic");
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_ACTIVITY_BAT_REQ: {
			TIgamePlusGetActBatReq q = req(body, new TIgamePlusGetActBatReq());
			if (q == null) return null;
			List<TIgamePlusActSimepleInfoStruct> l = new ArrayList<>();
			for (Element a : mActs) {
				long g = num(a, "game");
				if (l.size() < q.dwNum
						&& (q.dwFilter == 0 ? u.subs.contains(g) : q.dwFilter == ALL_GAMES || q.dwFilter == g)
						&& (q.dwTypeSelector & 1L << (num(a, "type") - 1)) != 0
						&& (q.dwQueryType == 0 || num(a, "id") < q.dwStartActID)) l.add(simple(a));
			}
			TIgamePlusGetActBatRes r = new TIgamePlusGetActBatRes();
			r.astInfo = l.toArray(new TIgamePlusActSimepleInfoStruct[0]);
			r.dwNum = l.size();
			if (q.dwFilter == 0 && u.subs.isEmpty()) {
				r.stResult = new TCrsSvcResponseHead();
				r.stResult.iRet = NOT_SUBSCRIBED;
			}
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_GAME_BAT_REQ: {
			TIgamePlusGetGameBatReq q = req(body, new TIgamePlusGetGameBatReq());
			if (q == null) return null;
			List<TIgamePlusGameInfoStruct> l = new ArrayList<>();
			for (Element g : mGames) {
				if (num(g, "ver") <= q.dwVersion) continue;
				TIgamePlusGameInfoStruct i = new TIgamePlusGameInfoStruct();
				i.dwGameId = num(g, "id");
				i.dwGameType = num(g, "type");
				i.dwVersion = num(g, "ver");
				i.szLogo = g.getAttribute("logo");
				i.szName = g.getAttribute("name");
				i.szNick = g.getAttribute("nick");
				l.add(i);
			}
			TIgamePlusGetGameBatRes r = new TIgamePlusGetGameBatRes();
			r.astInfo = l.toArray(new TIgamePlusGameInfoStruct[0]);
			r.dwNum = l.size();
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_SUBSCRIBE_REQ: {
			if (req(body, new TIgamePlusGetSubscribeReq()) == null) return null;
			TIgamePlusGetSubscribeRes r = new TIgamePlusGetSubscribeRes();
			r.Info = u.subs.stream().mapToLong(Long::longValue).toArray();
			r.dwNum = r.Info.length;
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_RECOMMEND_REQ: {
			if (req(body, new TIgamePlusGetRecommendGameReq()) == null) return null;
			TIgamePlusGetRecommendGameRes r = new TIgamePlusGetRecommendGameRes();
			r.Info = ids(mRoot.getAttribute("recommend"));
			r.dwNum = r.Info.length;
			return r;
		}
		case GCCmdId.IGAMEPLUS_UPDATE_SUBSCRIBE_REQ: {
			TIgamePlusUpdateSubscribeReq q = req(body, new TIgamePlusUpdateSubscribeReq());
			if (q == null) return null;
			for (long g : q.AddGameList) if (game(g) != null) u.subs.add(g);
			for (long g : q.DelGameList) u.subs.remove(g);
			return new TIgamePlusUpdateSubscribeRes();
		}
		case GCCmdId.IGAMEPLUS_GET_TEMPLATE_REQ: {
			TIgamePlusGetTemplateReq q = req(body, new TIgamePlusGetTemplateReq());
			if (q == null) return null;
			List<TIgamePlusShareTemplateStruct> l = new ArrayList<>();
			for (long id : q.GameList) {
				Element g = game(id);
				if (g == null) continue;
				TIgamePlusShareTemplateStruct t = new TIgamePlusShareTemplateStruct();
				t.dwGameId = id;
				t.szMsgTemplate = (g.hasAttribute("msg") ? g : mRoot).getAttribute("msg");
				t.szTwitTemplate = (g.hasAttribute("twit") ? g : mRoot).getAttribute("twit");
				t.szNewsTemplate = (g.hasAttribute("news") ? g : mRoot).getAttribute("news");
				l.add(t);
			}
			TIgamePlusGetTemplateRes r = new TIgamePlusGetTemplateRes();
			r.astInfo = l.toArray(new TIgamePlusShareTemplateStruct[0]);
			r.dwNum = l.size();
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_GAME_TYPE_REQ: {
			if (req(body, new TIgamePlusGetGameTypeReq()) == null) return null;
			TIgamePlusGetGameTypeRes r = new TIgamePlusGetGameTypeRes();
			r.astInfo = new TIgamePlusGameTypeStruct[mTypes.size()];
			for (int i = 0; i < mTypes.size(); i++) {
				TIgamePlusGameTypeStruct t = r.astInfo[i] = new TIgamePlusGameTypeStruct();
				t.dwType = num(mTypes.get(i), "id");
				t.szName = mTypes.get(i).getAttribute("name");
				t.dwColor = Long.parseLong(mTypes.get(i).getAttribute("color"), 16);
			}
			r.dwNum = r.astInfo.length;
			return r;
		}
		case GCCmdId.IGAMEPLUS_GET_NEWEST_VERSION_REQ: {
			TIgamePlusGetNewestVersionReq q = req(body, new TIgamePlusGetNewestVersionReq());
			if (q == null) return null;
			TIgamePlusGetNewestVersionRes r = new TIgamePlusGetNewestVersionRes();
			TIgamePlusVersionInfoStruct i = r.stInfo = new TIgamePlusVersionInfoStruct();
			i.szVersion = mRoot.getAttribute("version");
			i.szAppUrl = mRoot.getAttribute("appUrl");
			i.szDesc = mRoot.getAttribute("desc");
			i.iUpgrade = i.szVersion.equals(q.szVersion) ? 0 : 1;
			return r;
		}
		default:
			return null;
		}
	}

	private static TIgamePlusActSimepleInfoStruct simple(Element a) {
		TIgamePlusActSimepleInfoStruct i = new TIgamePlusActSimepleInfoStruct();
		i.dwId = num(a, "id");
		i.dwGameId = num(a, "game");
		i.dwType = num(a, "type");
		i.dwStartTime = num(a, "start");
		i.dwEndTime = num(a, "end");
		i.szName = a.getAttribute("name");
		i.szDigest = a.getAttribute("digest");
		i.szIcon = a.getAttribute("icon");
		return i;
	}

	private Element act(long id) {
		for (Element a : mActs) if (num(a, "id") == id) return a;
		return null;
	}

	private Element game(long id) {
		for (Element g : mGames) if (num(g, "id") == id) return g;
		return null;
	}

	static List<Element> list(Element e, String tag) {
		NodeList n = e.getElementsByTagName(tag);
		List<Element> l = new ArrayList<>();
		for (int i = 0; i < n.getLength(); i++) l.add((Element) n.item(i));
		return l;
	}

	static long num(Element e, String attr) {
		String s = e.getAttribute(attr);
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}

	static long[] ids(String s) {
		return s.isEmpty() ? new long[0] : Arrays.stream(s.split(",")).mapToLong(Long::parseLong).toArray();
	}
}
