/*
 * Builds a browsable, searchable catalogue of games from the local GCGAMEINFOTABLE. onCreate reads
 * every row into parallel lists (name, nickname, pinyin, icon) that share indices. It also derives
 * the categories with their colours and numeric types, groups the icons by category and shows a
 * list whose row 0 means all games. Tapping a row publishes that group through the static
 * mContentList and opens a detail screen. Text in the search box replaces the list with a grid of
 * matches found by dealInputAction; tapping a match fetches its activities and opens
 * GCGameActActivity. The Back key leaves the search results, and otherwise exits the app.
 */
package com.tencent.gameCenter.module.game;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetActBatRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;
import com.tencent.gameCenter.widgets.GCCommonlyBottomBar;
import com.tencent.gameCenter.widgets.GCGameIcon;

import java.util.ArrayList;
import java.util.HashMap;

public class GCGameNavigationActivity extends GCActivity {

	private ArrayList<String> mGameNameList;
	private ArrayList<String> mGameNamePyList;
	private ArrayList<String> mGameNickList;
	private ArrayList<String> mStringTypeList;
	private ArrayList<Long> mlongTypeList;
	private ArrayList<GCGameIcon> mAllGameList;
	/**
	 * Slot 0 is mAllGameList itself and slot i+1 holds the games of category i, so indices match
	 * mGameTypeStr, mTypeColor, mTypeCount and the list rows.
	 */
	private ArrayList<GCGameIcon>[] mGamelistSet;
	/**
	 * Holds a reference to one of this screen's lists, assigned on a row tap and read by the
	 * detail screen it starts.
	 */
	public static ArrayList<GCGameIcon> mContentList;

	private long[] mGameTypeLong;
	private String[] mGameTypeStr;
	private int[] mTypeCount;
	private ArrayList<Long> mColorList;
	private int[] mTypeColor;

	private ListView mList;
	private RelativeLayout mContentLayout;

	private GCGameInfoBaseManager mCGameInfoBaseManager;

	private EditText mSearchEt;

	private String mlastInput;
	private boolean mErrorShow;
	private boolean mShowResult;

	private GridView mGridView;

	private GridViewAdapter myGridAdapter;

	private ListAdapter myListAdapter;
	private ArrayList<GCGameIcon> mSeachResultGameList;
	private int mPosition;
	private long mGameId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		GCCommonlyBottomBar.mSelector = 1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_game_navigation);
		this.setTitle("游戏");
		mGameNameList = new ArrayList<String>();
		mGameNamePyList = new ArrayList<String>();
		mGameNickList = new ArrayList<String>();
		mStringTypeList = new ArrayList<String>();
		mColorList = new ArrayList<Long>();
		mlongTypeList = new ArrayList<Long>();
		mAllGameList = new ArrayList<GCGameIcon>();
		mSeachResultGameList = new ArrayList<GCGameIcon>();
		mCGameInfoBaseManager = new GCGameInfoBaseManager(this);
		// The table must be open before getAllGameNameInfo queries it, and the views must be found
		// before getLocalData, because showList adds to mContentLayout.
		mCGameInfoBaseManager.openGameInfoTable();
		getAllGameNameInfo();
		findViewById();
		getLocalData();
		setLiestner();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The database stays open for the activity's life because actAction queries it for search
		// results.
		mCGameInfoBaseManager.closeGameInfoDB();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void doRequest() {
		// Clearing the text fires afterTextChanged with an empty string, which switches back to
		// the category list.
		if (mShowResult) {
			mSearchEt.setText("");
		}
	}

	private void getLocalData() {
		// The arrays are one longer than the category count so that slot 0 can hold all games;
		// with 3 categories they have length 4 and positions 1..3 map to categories 0..2.
		mGameTypeStr = new String[mStringTypeList.size() + 1];
		mTypeColor = new int[mStringTypeList.size() + 1];
		mGameTypeLong = new long[mStringTypeList.size() + 1];
		for (int i = 0; i < mStringTypeList.size(); i++) {
			mGameTypeStr[i + 1] = mStringTypeList.get(i);
			// The colour and type lists are filled together with mStringTypeList, one entry per
			// category, so they line up index by index.
			mTypeColor[i + 1] = mColorList.get(i).intValue();
			mGameTypeLong[i + 1] = mlongTypeList.get(i).intValue();
		}

		mGamelistSet = new ArrayList[mGameTypeStr.length];
		mGamelistSet[0] = mAllGameList;

		for (int i = 0; i < mStringTypeList.size(); i++) {
			mGamelistSet[i + 1] = new ArrayList<GCGameIcon>();
			for (int j = 0; j < mAllGameList.size(); j++) {
				// The tag holds the game's GAMETYPE as a Long. A game whose type matches no
				// recorded category appears only in slot 0, and one whose type is shared by two
				// categories appears in both.
				if (Long.parseLong(mAllGameList.get(j).getTag().toString()) == mGameTypeLong[i + 1]) {
					mGamelistSet[i + 1].add(mAllGameList.get(j));
				}
			}
		}

		mTypeCount = new int[mGamelistSet.length];
		for (int i = 0; i < mGamelistSet.length; i++) {
			mTypeCount[i] = mGamelistSet[i].size();
		}

		// initListFirstItem fills slot 0 of arrays allocated above, and it must precede showList,
		// whose adapter keeps these arrays.
		initListFirstItem();
		showList();
	}

	private void findViewById() {
		mContentLayout = (RelativeLayout) findViewById(R.id.gc_gamenavigation_contentLayout);
		mSearchEt = (EditText) findViewById(R.id.gc_gamenavigation_searchedit);
	}

	private void setLiestner() {
		mSearchEt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (mErrorShow)
					return;
				mlastInput = mSearchEt.getText().toString();
				// Whitespace-only input restores the list. Other input recomputes the matches, and
				// showResult then refreshes the grid.
				if (mlastInput.trim().length() == 0) {
					showList();
				} else {
					dealInputAction(mlastInput);
					showResult();
				}

			}
		});

	}

	/**
	 * Tests each game in turn and adds it at most once: a substring of its name, then of its
	 * nickname, then of its pinyin text. If none match and the pinyin contains '@', the pinyin is
	 * split there and tested piece by piece. Index i addresses all four parallel lists together.
	 * The substring tests use the input as typed, and only the piece tests lowercase it.
	 */
	private void dealInputAction(String _input) {
		if (mlastInput != null && mlastInput.trim().length() != 0) {

			String tempInput = _input.toLowerCase();
			mSeachResultGameList.clear();
			for (int i = 0; i < mGameNameList.size(); i++) {
				if (mGameNameList.get(i).indexOf(mlastInput) != -1) {
					mSeachResultGameList.add(mAllGameList.get(i));
				} else if (mGameNickList.get(i).indexOf(mlastInput) != -1) {
					mSeachResultGameList.add(mAllGameList.get(i));
				} else {
					if (mGameNamePyList.get(i).indexOf(mlastInput) != -1) {
						mSeachResultGameList.add(mAllGameList.get(i));
					} else {
						if (mGameNamePyList.get(i).indexOf("@") != -1) {
							String[] tempArray = mGameNamePyList.get(i)
									.toLowerCase().split("@");
							boolean flag = false;// 标志命中
							String tempFullWord = "";
							// With pieces "ma","tian","kong", the input "tia" matches the second
							// piece by prefix, while "matk" fails every piece but is tested next
							// against the joined "matiankong".
							for (int m = 0; m < tempArray.length; m++) {
								tempFullWord += tempArray[m];
								if (tempArray[m].startsWith(tempInput)) {
									mSeachResultGameList.add(mAllGameList
											.get(i));
									flag = true;
									break;
								}
							}

							if (!flag) {// 表示没有命中
								if (tempFullWord.startsWith(tempInput)) {
									mSeachResultGameList.add(mAllGameList
											.get(i));
									flag = true;
								}
							}
							// Takes leading letters from successive pieces. For pieces
							// "ma","tian","kong" and input "mtk": "ma" accepts 'm' and rejects
							// "mt", leaving "tk"; "tian" accepts 't', leaving "k"; "kong" accepts
							// 'k'. tempString is then "mtk" and the game matches.
							if (!flag) {// 表示全拼没命中，现在进行逐字匹配
								String tempContent = tempInput;
								String temp = "";
								String tempString = "";
								for (int j = 0; j < tempArray.length; j++) {
									for (int n = 0; n < tempContent.length(); n++) {
										if (!tempArray[j]
												.startsWith(temp
														+ tempContent.charAt(n))) {
											temp = "";
											tempContent = tempContent.substring(
													n, tempContent.length());
											break;
										} else {
											temp = temp + tempContent.charAt(n);
											tempString = tempString
													+ tempContent.charAt(n);

										}
									}

								}
								if (tempString.startsWith(tempInput)) {
									mSeachResultGameList.add(mAllGameList
											.get(i));
								}

							}

						}
					}
				}
			}
		}
	}

	private void initListFirstItem() {
		// Row 0 stands for all games, with black, type 0 and the full count.
		mGameTypeStr[0] = "全部游戏";
		mTypeColor[0] = Color.BLACK;
		mGameTypeLong[0] = 0;
		mTypeCount[0] = mAllGameList.size();
	}

	private void getAllGameNameInfo() {
		getGameNavigationGameInfo();
		for (int i = 0; i < mGameNameList.size(); i++) {
			// Pinyin is built from the lowercased name, so each entry lines up with the name at
			// the same index.
			mGameNamePyList.add(GCTools.getSelling(mGameNameList.get(i).toLowerCase()));

		}

	}

	/**
	 * 获取本地存储文件中的所有的游戏列表
	 */
	public void getGameNavigationGameInfo() {
		// Columns are read by position in the order listed. Each row adds a name, a nickname and
		// an icon, keeping those lists aligned. A category is recorded only the first time a
		// non-null GAMESTRINGTYPE appears, taking its colour and type from that row. On
		// SQLException the rows read so far are kept.
		Cursor cursor = null;
		String[] columns = new String[] { "GAMENAME", "GAMENICK",
				"GAMESTRINGTYPE", "GAMETYPEBG", "GAMETYPE", "GAMEID", "GAMELOGO" };

		try {
			cursor = mCGameInfoBaseManager.gcAppleJuiceDatabase.query(
					"GCGAMEINFOTABLE", columns, null,
					null, null, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				do {
					mGameNameList.add(cursor.getString(0));
					mGameNickList.add(cursor.getString(1));
					if (!mStringTypeList.contains(cursor.getString(2))
							&& cursor.getString(2) != null) {

						mStringTypeList.add(cursor.getString(2));
						// The row's colour and numeric type are added with its category, so two
						// categories may share a colour.
						mColorList.add(cursor.getLong(3));
						mlongTypeList.add(cursor.getLong(4));

					}

					GCGameIcon gcGameIcon = new GCGameIcon(this,
							cursor.getLong(5), // id
							cursor.getString(6), // logoUrl
							cursor.getString(0), 0);// gameName
					gcGameIcon.setTag(cursor.getLong(4));// tag:set gameType
					mAllGameList.add(gcGameIcon);
				} while (cursor.moveToNext());
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}

	}

	private void showList() {

		// The list and its adapter are built once; later calls only put the same list back into
		// the container.
		if (mList == null) {
			mList = new ListView(this);
			myListAdapter = new ListAdapter(this, mGameTypeStr, mTypeCount,
					mTypeColor);
			mList.setAdapter(myListAdapter);
			mList.setDivider(null);
			mList.setCacheColorHint(Color.TRANSPARENT);
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					// mContentList is set before startActivity so the started screen finds it. Row
					// 0 opens the all-games screen with black; other rows open
					// GCGameDetailActivity with that category's title, colour and count.
					if (position == 0) {
						mContentList = mAllGameList;
						intent.putExtra("title", "全部游戏");
						intent.putExtra("gameTypeBg", Color.BLACK);
						intent.putExtra("gameTypeCount", mContentList.size());
						intent.setClass(GCGameNavigationActivity.this,
								GCGameAllGameDetailActivity.class);
					} else {
						mContentList = mGamelistSet[position];
						intent.putExtra("title", mGameTypeStr[position]);
						intent.putExtra("gameTypeBg", mTypeColor[position]);
						intent.putExtra("gameTypeCount", mTypeCount[position]);
						intent.setClass(GCGameNavigationActivity.this,
								GCGameDetailActivity.class);

					}

					startActivity(intent);

				}

			});
		}
		this.mContentLayout.removeAllViews();
		this.mContentLayout.addView(mList);
		mShowResult = false;
	}

	private void showResult() {
		mContentLayout.removeAllViews();
		// The grid is built once and bound to mSeachResultGameList, which dealInputAction clears
		// and refills in place, so notifyDataSetChanged is enough to show new matches.
		if (mGridView == null) {
			mGridView = new GridView(this);
			mGridView.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
			mGridView.setHorizontalSpacing(10);
			mGridView.setVerticalSpacing(10);
			myGridAdapter = new GridViewAdapter(this, mSeachResultGameList);
			mGridView.setAdapter(myGridAdapter);
			mGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// actAction reads this position from mSeachResultGameList when the
							// asynchronous response arrives.
							mPosition = position;
							requestActAction(mSeachResultGameList.get(position)
									.getGameId());

						}

					});

		}
		myGridAdapter.notifyDataSetChanged();
		mContentLayout.addView(mGridView);
		mShowResult = true;

	}

	/**
	 * Keeps the RGB bits and sets alpha to 0xff; 0x00336699 becomes 0xff336699.
	 */
	private int getOpaqueColor(int _color) {
		int r = (_color & 0xff0000) >> 16;
		int g = (_color & 0x00ff00) >> 8;
		int b = _color & 0x0000ff;
		return 0xff000000 + (r << 16) + (g << 8) + b;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ok = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the results clears the search and shows the list; on the list it exits the
			// app. Other keys go to the base class.
			if (mShowResult) {
				mSearchEt.setText("");
				showList();

			} else {
				GCTools.exitApp(GCGameNavigationActivity.this);

			}
		} else {
			ok = super.onKeyDown(keyCode, event);
		}

		return ok;
	}

	/**
	 * Views are reused through convertView, and getItem returns null, so row clicks rely on the
	 * position alone.
	 */
	class ListAdapter extends BaseAdapter {
		private Context context;
		private String[] name;
		private int[] color;
		private int[] count;

		public ListAdapter(Context _context, String[] _name, int[] _count,
				int[] _color) {
			name = _name;
			color = _color;
			count = _count;
			context = _context;
		}

		public int getCount() {

			return name.length;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.gc_game_search_item, null);
			}
			TextView gameName = (TextView) convertView
					.findViewById(R.id.gc_game_seachitem_gameName);
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.gc_game_seachitem_icon);
			icon.setBackgroundColor(color[position]);
			TextView gameCount = (TextView) convertView
					.findViewById(R.id.gc_game_seachitem_gamecount);
			gameCount.setText("(" + count[position] + ")");
			gameName.setText(name[position]);
			return convertView;
		}
	}

	/**
	 * Each GCGameIcon is returned as its own cell view, as in the detail screen's adapter.
	 */
	class GridViewAdapter extends BaseAdapter {

		ArrayList<GCGameIcon> list;

		public GridViewAdapter(Context _context, ArrayList<GCGameIcon> _items) {
			list = _items;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return list.get(position);
		}
	}

	private void requestActAction(long gameId) {
		// The shared noActList lets a game with no activities skip the request on both screens.
		GCGameActActivity.mActBatRes = null;
		mGameId = gameId;
		if (GCGameActActivity.noActList.contains(gameId)) {
			GCTools.makeText(GCGameNavigationActivity.this, "暂无活动",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			BeginRequest(1);
			GCActivityRequest.requestActBatInfo(gameId,
					0,
					0,
					10,
					0,
					7,
					new IRequestCallBack() {
						@Override
						public void requestFinished(
								HashMap<String, Object> retMap) {
							handleGetActivityInfo(retMap);
						}
					});
		}
	}

	private void handleGetActivityInfo(HashMap<String, Object> retMap) {
		GCGameActActivity.mActBatRes = new TIgamePlusGetActBatRes();
		Integer result = GCNetworkUtils.ProccessRetMap(retMap,
				GCGameActActivity.mActBatRes);
		ResponseArrived();

		if (result.intValue() != 0) {
			GCTools.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		} else {
			if (GCGameActActivity.mActBatRes.dwNum > 0) {
				actAction();
			} else {
				GCTools.makeText(this, "暂无活动", Toast.LENGTH_SHORT).show();
				GCGameActActivity.noActList.add(mGameId);
			}
		}
	}

	/**
	 * Search results span categories, so the title and colour come from the database row of the
	 * game's id, not from a chosen category.
	 */
	private void actAction() {
		Intent intent = new Intent();
		intent.setClass(GCGameNavigationActivity.this, GCGameActActivity.class);
		intent.putExtra(
				"gameName",
				mSeachResultGameList.get(mPosition)
						.getGameName());
		intent.putExtra("showDeatailBar", true);
		intent.putExtra(
				"gameId",
				mSeachResultGameList.get(mPosition)
						.getGameId());
		intent.putExtra(
				"gameType",
				mCGameInfoBaseManager
						.getStringValue(
								mSeachResultGameList.get(mPosition)
										.getGameId(), "GAMESTRINGTYPE"));
		intent.putExtra(
				"gameTypeBg",
				mCGameInfoBaseManager
						.getIntegerValue(
								mSeachResultGameList.get(mPosition)
										.getGameId(), "GAMETYPEBG"));
		startActivity(intent);
	}
}
