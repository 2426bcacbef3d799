/*
 * Shows one category of games as five grids grouped by the first letter of each game's name, and
 * opens a game's activity list when its icon is tapped. onCreate reads the category title, colour
 * and count from the intent. It then splits the shared GCGameNavigationActivity.mContentList into
 * the groups and wires each grid's adapter and click listener. A tap records which grid, list and
 * position were hit, then either toasts at once for a game known to have no activities or sends a
 * request. The reply is stored in the static GCGameActActivity.mActBatRes, and when it holds at
 * least one activity, GCGameActActivity is started with the recorded game's details.
 */
package com.tencent.gameCenter.module.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.tencent.gameCenter.widgets.GCMyGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 所有游戏的单个游戏列表
 *
 */
public class GCGameAllGameDetailActivity extends GCActivity 
{
    /**
     * Colour from the gameTypeBg extra. A value of 0, which is also what a missing extra gives,
     * leaves the title index's layout background unchanged.
     */
    public  int     	mGameBg;
    public  int     	mGameCount;
    private String  	mGameTitle;
    /**
     * Game of the pending request, kept so that an empty reply can be added to noActList inside
     * the callback.
     */
    private long   	 	mGameId;
    private TextView 	mTitleGameType;
    private TextView 	mGameCountText;
    private ImageView 	mTitleIndex;
    
    private GCMyGridView myGridViewAE;
    private GCMyGridView myGridViewFJ;
    private GCMyGridView myGridViewKO;
    private GCMyGridView myGridViewPT;
    private GCMyGridView myGridViewUZ;
    
    private MyAdapter adapterAE;
    private MyAdapter adapterFJ;
    private MyAdapter adapterKO;
    private MyAdapter adapterPT;
    private MyAdapter adapterUZ;
    
    private ArrayList<GCGameIcon> mListAE; // a-e游戏
    private ArrayList<GCGameIcon> mListFJ; // f-j游戏
    private ArrayList<GCGameIcon> mListKO; // k-o游戏
    private ArrayList<GCGameIcon> mListPT; // p-t游戏
    private ArrayList<GCGameIcon> mListUZ; // u-z游戏

    /**
     * mCurrentList and mPosition are set on each tap and read only later, in actAction, when the
     * reply arrives. A tap on another icon before then changes which game is opened.
     */
    private ArrayList<GCGameIcon> mCurrentList;
    private GCMyGridView mCurrentGridView; // 当前游戏列表表格
    private int mPosition; // 当前操作游戏位置
    /**
     * The same list object passed to showViews, not a copy.
     */
    ArrayList<GCGameIcon> mlist;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// getIntentData must run before findViewById, because findViewById writes the title,
		// colour and count that getIntentData reads into the header.
		setContentView(R.layout.gc_game_allgame_detail);
		// 获取传递过来的数据
		getIntentData();
		// 初始化所有视图控件的信息
		findViewById();
		// 设置标题栏
		setTitle("游戏");
		
		// The group lists must exist before showViews, since divisionList only appends to them.
		mListAE = new ArrayList<GCGameIcon>();
		mListFJ = new ArrayList<GCGameIcon>();
		mListKO = new ArrayList<GCGameIcon>();
		mListPT = new ArrayList<GCGameIcon>();
		mListUZ = new ArrayList<GCGameIcon>();
		
		showViews(GCGameNavigationActivity.mContentList);
	}
	
	/**
	 * 初始化所有视图控件的信息
	 */
	private void findViewById()
	{
		mTitleIndex 	= (ImageView)findViewById(R.id.gc_allgame_title_index);
		mTitleGameType  = (TextView)findViewById(R.id.gc_allgame_title_gameType);
		mGameCountText  = (TextView)findViewById(R.id.gc_allgame_title_gameCount);
		
		myGridViewAE = (GCMyGridView)findViewById(R.id.gc_allgame_grid_ae);
        myGridViewFJ = (GCMyGridView)findViewById(R.id.gc_allgame_grid_fj);
        myGridViewKO = (GCMyGridView)findViewById(R.id.gc_allgame_grid_ko);
        myGridViewPT = (GCMyGridView)findViewById(R.id.gc_allgame_grid_pt);
        myGridViewUZ = (GCMyGridView)findViewById(R.id.gc_allgame_grid_uz);
        // 根据游戏列表的类型来设置标题文字及背景颜色
        if(mGameTitle != null)
        	mTitleGameType.setText(mGameTitle);
        if(mGameBg != 0)
        	mTitleIndex.setBackgroundColor(mGameBg);
        mGameCountText.setText("("+mGameCount+")");
	}
	
	/**
	 * 获取传递过来的数据
	 */
	private void getIntentData()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null)
		{
			mGameTitle = bundle.getString("title");
			mGameBg    = bundle.getInt("gameTypeBg");
			mGameCount = bundle.getInt("gameTypeCount");
		}
	}
	
	/**
	 * 显示所有游戏列表，并对游戏进行分组操作
	 * 
	 * @param list 游戏列表信息
	 * @return void
	 */
	public void showViews(ArrayList<GCGameIcon> list)
	{
		// The group lists are not cleared here, so a second call appends each game again next to
		// the ones already grouped.
		mlist = list;
		divisionList(mlist);
	}
	/*
	 * 分类游戏列表
	 */
	private void divisionList(ArrayList<GCGameIcon> list)
	{
		// A null list leaves every grid without an adapter or click listener.
		if(list != null)
		{
			for(int i = 0; i < list.size(); i++)
			{
				// 根据游戏名称的首字母将游戏列表分为5组，分别管理
				String header = GCTools.getSellingHeadChar(list.get(i).getGameName());
				// Groups each game by the character code of the first letter of its name. For a
				// header of g the code is 103, which lies inside 102 to 106, so the game joins the
				// f-j group. Uppercase letters, digits, other characters and an empty or null
				// header (code -1) all fall into the u-z group.
				int posi = getAscii(header);
				if(posi >= 97 && posi <= 101)// a-e
				{
					mListAE.add(list.get(i));
				}
				else if(posi >= 102 && posi <= 106)// f-j
				{
					mListFJ.add(list.get(i));
				}
				else if(posi >= 107 && posi <= 111)// k-o
				{
					mListKO.add(list.get(i));
				}
				else if(posi >= 112 && posi <= 116)// p-t
				{
					mListPT.add(list.get(i));
				}
				else // u-z及其他
				{
					mListUZ.add(list.get(i));
				}
			}
			
	        // 给各个表格设置适配器
	        adapterAE = new MyAdapter(this, mListAE);
	        adapterFJ = new MyAdapter(this, mListFJ);
	        adapterKO = new MyAdapter(this, mListKO);
	        adapterPT = new MyAdapter(this, mListPT);
	        adapterUZ = new MyAdapter(this, mListUZ);
	        myGridViewAE.setAdapter(adapterAE);
	        myGridViewFJ.setAdapter(adapterFJ);
	        myGridViewKO.setAdapter(adapterKO);
	        myGridViewPT.setAdapter(adapterPT);
	        myGridViewUZ.setAdapter(adapterUZ);
	        myGridViewAE.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
	        myGridViewFJ.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
	        myGridViewKO.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
	        myGridViewPT.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
	        myGridViewUZ.setNumColumns(GCGlobalInfo.mSmallScreenGridCount);
	        
	        // 单击事件响应
	        myGridViewAE.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					// Each listener records its own grid and list before the request, so that
					// actAction, which runs after the network reply, reads the tapped game from
					// the right group.
					mCurrentGridView = myGridViewAE;
					mCurrentList = mListAE;
					mPosition = position;
					requestActAction(mListAE.get(position).getGameId());
				}
	        });
	        myGridViewFJ.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					mCurrentGridView = myGridViewFJ;
					mCurrentList = mListFJ;
					mPosition = position;
					requestActAction(mListFJ.get(position).getGameId());
				}
	        });
	        myGridViewKO.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					mCurrentGridView = myGridViewKO;
					mCurrentList = mListKO;
					mPosition = position;
					requestActAction(mListKO.get(position).getGameId());
				}
	        });
	        myGridViewPT.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					mCurrentGridView = myGridViewPT;
					mCurrentList = mListPT;
					mPosition = position;
					requestActAction(mListPT.get(position).getGameId());
				}
	        });
	        myGridViewUZ.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					mCurrentGridView = myGridViewUZ;
					mCurrentList = mListUZ;
					mPosition = position;
					requestActAction(mListUZ.get(position).getGameId());
				}
	        });
		}
	}
	
	/**
	 * 获取该ASCII码
	 * 
	 * @param header 首子母
	 * @return int 该ASCII码
	 */
	private int getAscii(String header)
	{
		if (header != null&&header.length() != 0)
		{
			char head = header.charAt(0);
			return (int)head;
		}
		// Returns -1 for null or empty input, which lies outside every letter range.
		return -1;
	}
	
	/**
	 * 请求活动列表信息
	 * 
	 * @param reqGameID 游戏id
	 * @return void
	 */
	private void requestActAction(final long reqGameID)
	{
		// 重置为空
		GCGameActActivity.mActBatRes = null; 
		// mActBatRes was cleared just above, so the previous game's reply is not left in the
		// shared static while this request runs.
		mGameId = reqGameID;
		// 确定指定的游戏没有活动列表，若没有，则不再请求
		if(GCGameActActivity.noActList.contains(reqGameID))
		{
			GCTools.makeText(this, "暂无活动", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// noActList, kept on GCGameActActivity, holds games whose earlier reply was empty;
			// those games skip the network and show the toast at once. Otherwise BeginRequest(1)
			// here is paired with ResponseArrived in handleGetActivityInfo.
			BeginRequest(1);
			// 查询该游戏的活动列表信息
			GCActivityRequest.requestActBatInfo(reqGameID, 0L, 0, 10,
					0L, 7, new IRequestCallBack() {
						@Override
						public void requestFinished(HashMap<String, Object> bundle) 
						{
							handleGetActivityInfo(bundle);
						}
					}
			);
		}
	}
	
	/**
	 * 处理从网络获取的返回数据
	 * 
	 * @param bundle 服务器返回网络数据包
	 */
	private void handleGetActivityInfo(HashMap<String, Object> bundle)
	{
		GCGameActActivity.mActBatRes = new TIgamePlusGetActBatRes();
		// ProccessRetMap fills the new response object from the bundle and returns a status, where
		// 0 is treated as success.
		Integer result = GCNetworkUtils.ProccessRetMap(bundle, GCGameActActivity.mActBatRes);

		// Called before the result check, so both the failure path and the success path end the
		// pending request.
		ResponseArrived();
		
		// Only a reply whose dwNum is above 0 opens the activity list. A successful empty reply
		// adds the game to noActList, so the next tap on that game makes no request. A failed
		// reply is not cached, so the game can be tried again.
		if(result != 0)
		{
			GCTools.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// 当活动列表数至少为1时，才跳转到活动列表界面
			if(GCGameActActivity.mActBatRes.dwNum > 0)
			{
				actAction();
			}
			else
			{
				GCTools.makeText(this, "暂无活动", Toast.LENGTH_SHORT).show();
				// 请求到活动列表为空，则保存到列表中
				GCGameActActivity.noActList.add(mGameId);
			}
		}
	}
	
	/**
	 * 活动进行跳转活动，并传递相关信息；
	 */
	private void actAction()
	{
		Intent intent = new Intent();
		intent.setClass(this, GCGameActActivity.class);
		intent.putExtra("showDeatailBar", true);
		// Reads the game recorded by the last tap rather than mGameId. The category title and
		// colour are passed along as extras.
		intent.putExtra("gameName", mCurrentList.get(mPosition).getGameName());
		intent.putExtra("gameId", mCurrentList.get(mPosition).getGameId());
		intent.putExtra("gameType", mGameTitle);
		intent.putExtra("gameTypeBg", mGameBg);
    	startActivity(intent);
	}
	
	/**
	 * Serves one group list to its grid, keeping the list reference it is given rather than a
	 * copy.
	 */
	class MyAdapter extends BaseAdapter 
	{
        public MyAdapter(Context context, ArrayList<GCGameIcon> list) 
        {
            this.list = list;
        }

        @Override
        public int getCount() 
        {
            return list.size();
        }

        @Override
        public Object getItem(int position) 
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) 
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	// Each GCGameIcon is itself the cell view, so convertView is ignored and the same view
        	// object is returned for a given position every time.
        	return list.get(position);
        }
        
        ArrayList<GCGameIcon> list;
    }
}
