/*
 * Shows a grid of game icons for one category chosen on the navigation screen, and opens a game's
 * activity page when one is tapped. Header text and colour come from intent extras. The icons come
 * from the static GCGameNavigationActivity.mContentList, which that screen sets just before
 * starting this one. A tap calls requestActAction, whose asynchronous callback
 * handleGetActivityInfo leaves the parsed response in GCGameActActivity.mActBatRes and then calls
 * actAction or records the game in the shared noActList. mPosition and mGameId carry the tapped
 * item from the click to that callback.
 */
package com.tencent.gameCenter.module.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.network.GCNetworkUtils;
import com.tencent.gameCenter.network.IRequestCallBack;
import com.tencent.gameCenter.network.protocol.TIgamePlusGetActBatRes;
import com.tencent.gameCenter.network.request.GCActivityRequest;
import com.tencent.gameCenter.tools.GCGlobalInfo;
import com.tencent.gameCenter.tools.GCTools;
import com.tencent.gameCenter.widgets.GCActivity;
import com.tencent.gameCenter.widgets.GCGameIcon;

import java.util.ArrayList;
import java.util.HashMap;

public class GCGameDetailActivity extends GCActivity {
	private ImageView mTitleIndex;
	private TextView mTitleGameType;
	private TextView mGameCountText;
	public String mGameType;
	public int mGameBg;
	public int mGameCount;
	private String mGameTitle;

	private GridView mGridView;

	private int mPosition;
	private long mGameId;

	/**
	 * getIntentData must run before findViewById, because findViewById fills the header from
	 * mGameTitle, mGameBg and mGameCount.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gc_game_detail);
		getIntentData();
		this.setTitle("游戏");
		findViewById();
	}

	/**
	 * Without extras the fields keep their defaults (null, 0, 0), so the header keeps the layout's
	 * text and colour and shows "(0)".
	 */
	private void getIntentData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mGameTitle = bundle.getString("title");
			mGameBg = bundle.getInt("gameTypeBg");
			mGameCount = bundle.getInt("gameTypeCount");
		}

	}

	private void findViewById() {
		mTitleIndex = (ImageView) findViewById(R.id.gc_game_detail_title_index);
		mTitleGameType = (TextView) findViewById(R.id.gc_game_detail_title_gameType);
		mGameCountText = (TextView) findViewById(R.id.gc_game_detail_title_gameCount);
		if (mGameTitle != null) {
			mTitleGameType.setText(mGameTitle);
		}

		// A colour of 0 counts as "none given", so the layout background stays.
		if (mGameBg != 0) {
			mTitleIndex.setBackgroundColor(mGameBg);
		}
		mGameCountText.setText("(" + mGameCount + ")");

		mGridView = (GridView) findViewById(R.id.gc_game_detail_grid);
		// If the shared list is null the grid gets neither an adapter nor a click listener.
		if (GCGameNavigationActivity.mContentList != null) {
			MyAdapter myAdapter = new MyAdapter(this,
					GCGameNavigationActivity.mContentList);
			mGridView.setAdapter(myAdapter);
			mGridView.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
			mGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// actAction later reads the name and id at this position from the same
							// shared list, once the response has arrived.
							mPosition = position;
							requestActAction(GCGameNavigationActivity.mContentList
									.get(position).getGameId());

						}
					});
		}

	}

	private void requestActAction(long gameId) {
		// The previous response is cleared first, and games already known to have no activities
		// get a toast without any network call.
		GCGameActActivity.mActBatRes = null;
		mGameId = gameId;
		if (GCGameActActivity.noActList.contains(gameId)) {
			GCTools.makeText(GCGameDetailActivity.this, "暂无活动", Toast.LENGTH_SHORT)
					.show();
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
		// ResponseArrived runs before the branch, so it pairs with BeginRequest(1) on success and
		// on failure alike.
		ResponseArrived();

		if (result.intValue() != 0) {
			GCTools.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		} else {
			if (GCGameActActivity.mActBatRes.dwNum > 0) {
				actAction();
			} else {
				GCTools.makeText(this, "暂无活动", Toast.LENGTH_SHORT).show();
				// Only a successful reply with dwNum 0 is remembered, so a failed request is
				// retried on the next tap.
				GCGameActActivity.noActList.add(mGameId);
			}
		}
	}

	/**
	 * The category title and colour passed to GCGameActActivity are the ones this screen received,
	 * since every game here shares that category.
	 */
	private void actAction() {
		Intent intent = new Intent();
		intent.setClass(GCGameDetailActivity.this, GCGameActActivity.class);
		intent.putExtra("showDeatailBar", true);
		intent.putExtra("gameName",
				GCGameNavigationActivity.mContentList.get(mPosition)
						.getGameName());

		intent.putExtra("gameId",
				GCGameNavigationActivity.mContentList.get(mPosition)
						.getGameId());
		intent.putExtra("gameType", mGameTitle);
		intent.putExtra("gameTypeBg", mGameBg);
		startActivity(intent);
	}

	/**
	 * Each GCGameIcon is itself the cell view, so getView returns the list entry and never reuses
	 * convertView, and getItemId is just the position.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<GCGameIcon> list;

		public MyAdapter(Context _context, ArrayList<GCGameIcon> _items) {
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
}
