/*
 * Keeps decoded bitmaps in an in-memory map of soft references keyed by URL, and reads and writes
 * image files in per-type folders on the SD card. The static path fields stay empty until
 * initSavePaths fills them, which getInstance does once when it creates the singleton, so
 * getInstance should run before any file method or GetCacheFile. The getLocalBitmapImage overloads
 * chain the sources: memory cache first, then assets and the card in an order that depends on the
 * overload, and a bitmap found on disk is cached again under its URL. Type codes pick the folder
 * and the file name: 0 and 4 are head icons, 1 game icons and 2 a single blog preview file.
 */
package com.tencent.gameCenter.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class GCImageTools
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static GCImageTools mInstance = null;
	public static String GAMEICONPATH = "";
	public static String HEADICONPATH = "";
    public static String BLOGIMAGEPATH = "";
    /**
     * Soft references let the garbage collector reclaim bitmaps under memory pressure; fetchImage
     * removes entries whose bitmap has been cleared.
     */
    private HashMap<String, SoftReference<Bitmap>> mImagesMap = null; 
	public GCImageTools()
	{
		mImagesMap = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	public static GCImageTools getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new GCImageTools();
			// The paths depend on GCGlobalInfo.GAME_ID when this runs, so a later change to
			// GAME_ID takes effect only if initSavePaths is called again.
			initSavePaths(); //初始化图片保存的路径
		}
		return mInstance;
	}
	
	public static void initSavePaths()
	{
		// Head and game icons are kept per game under GAME_ID, while blog previews share one
		// folder for all games; for example, if getSDPath returns "/sd" and GAME_ID is 5, this
		// gives "/sd/TencentGameCenter/5/images/gameicon".
		GAMEICONPATH = GCTools.getSDPath() + "/TencentGameCenter/"+ GCGlobalInfo.GAME_ID + "/images/gameicon";
		HEADICONPATH = GCTools.getSDPath() + "/TencentGameCenter/"+ GCGlobalInfo.GAME_ID + "/images/headicon";
		BLOGIMAGEPATH = GCTools.getSDPath() + "/TencentGameCenter/blog/previewicon";
	}
	
	// type: 0、4 头像，1 游戏图标，2 博客图片
	public void saveBitmapInSDCard(Bitmap data,long id,int type,int quality) 
	{
		// With no card, nothing is written and no error is reported.
		if(GCTools.hasSDCard())
		{
			FileOutputStream fileOutputStream = null;
			ByteArrayOutputStream baos = null;
			try 
			{
				File path = null;
				File fileName = null;
				// For any type other than 0, 1, 2 and 4, path stays null, so the exists call below
				// throws and the catch only prints the stack trace.
				if (type == 0  || type == 4)
				{
					path = new File(HEADICONPATH);
					fileName = new File(HEADICONPATH, id + ".png"); 
				}
				else if(type == 1)
				{
					path = new File(GAMEICONPATH);
					// These names must match the ones built by loadDataInSDCard and GetCacheFile,
					// or saved files will not be found when read back.
					fileName = new File(GAMEICONPATH, id + ".jpg"); 

				}else if(type == 2)
			    {
					path = new File(BLOGIMAGEPATH);
					// Every blog image goes to the same file and the id is not used, so each save
					// replaces the previous one.
					fileName = new File(BLOGIMAGEPATH,"blog.jpeg");
			    }
				if (!path.exists()) 
				{
					path.mkdirs();
				}
				if (!fileName.exists()) 
				{
					fileName.createNewFile(); 
				}
				fileOutputStream = new FileOutputStream(fileName);
				baos = new ByteArrayOutputStream();
				// Quality only matters for the JPEG case; Android ignores the quality value when
				// compressing to PNG.
				if(type == 2)
				{
					 data.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				}		
				else
				{
					 data.compress(Bitmap.CompressFormat.PNG, quality, baos);
				}
				        
				// The whole encoded image is held in memory and then written in a single call.
				byte[] bitmapByte = baos.toByteArray();
				fileOutputStream.write(bitmapByte);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Closing in finally releases the file handle even when compress or write throws.
				try
				{
					if(fileOutputStream != null)
					{
						fileOutputStream.close();
					}
					if(baos != null)
					{
						baos.close();
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Decodes the file for this type and id; when needStore is true, a successful decode is cached
	 * under imageUrl rather than the file name. It returns null with no card, no file or a failed
	 * decode; for example, type 1 with gameId 42 reads GAMEICONPATH + "/42.jpg".
	 */
	public Bitmap loadDataInSDCard(long gameId,String imageUrl,int type,boolean needStore) //type 头像 或者 图标
	{
		Bitmap bitmap = null;
		if(GCTools.hasSDCard())
		{
			ByteArrayOutputStream baos = null;
			try
			{
				// The .png name is the default for head icons and is replaced below for game
				// icons.
				String imageName =  gameId + ".png";
				File file = null;
				String fullPath = null;
				if(type == 0  || type == 4)
				{
					fullPath = HEADICONPATH + "/" + imageName;
					file = new File(fullPath);
				}else if(type == 1)
				{
					imageName =  gameId + ".jpg";
					fullPath = GAMEICONPATH + "/" + imageName;
					file = new File(fullPath);
				}
				else if(type == 2)
				{
					fullPath = BLOGIMAGEPATH + "/" + "blog.jpeg";
					file = new File(fullPath);
				}
				// For an unhandled type, file is still null, so this throws; the catch prints the
				// error and null is returned.
				if (file.exists()) 
				{
					bitmap = BitmapFactory.decodeFile(fullPath);
					if(bitmap != null)
					{
						if(needStore)
					 	{
						storeImage(imageUrl, bitmap);					//存到全局cache中
						}
					}
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			} finally
			{
				try 
				{
					if (baos != null) 
					{
						baos.close();
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Unlike the overload above, this one always caches under imageUrl.
	 */
	public Bitmap loadDataInSDCard(long gameId,String imageUrl,int type) //type 头像 或者 图标
	{
		Bitmap bitmap = null;
		if(GCTools.hasSDCard())
		{
			ByteArrayOutputStream baos = null;
			try
			{
				String imageName =  gameId + ".png";
				File file = null;
				String fullPath = null;
				if(type == 0  || type == 4)
				{
					fullPath = HEADICONPATH + "/" + imageName;
					file = new File(fullPath);
				}else if(type == 1)
				{
					imageName =  gameId + ".jpg";
					fullPath = GAMEICONPATH + "/" + imageName;
					file = new File(fullPath);
				}
				else if(type == 2)
				{
					fullPath = BLOGIMAGEPATH + "/" + "blog.jpeg";
					file = new File(fullPath);
				}
				if (file.exists()) 
				{
					bitmap = BitmapFactory.decodeFile(fullPath);
					if(bitmap != null)
					{
				 		storeImage(imageUrl, bitmap);					//存到全局cache中
					}
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			} finally
			{
				try 
				{
					if (baos != null) 
					{
						baos.close();
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	
	/**
	 * An existing entry for the same key is replaced.
	 */
	public void storeImage(String imageName,Bitmap bm)
	{
		GCLog.v("GCImageTools", "store" + imageName); 
		mImagesMap.put(imageName, new SoftReference<Bitmap>(bm)); 		
	}
	
	/**
	 * Returns null both when the key was never stored and when its bitmap has been reclaimed.
	 */
	public Bitmap fetchImage(String imageName)
	{
		Bitmap bitmap = null; 
		if(mImagesMap.containsKey(imageName))
		{
			SoftReference<Bitmap> m_imageSf = mImagesMap.get(imageName); 
			
			if(m_imageSf.get() != null)
			{ 
				GCLog.v("GCImageTools", "fetch" + imageName);
				bitmap = m_imageSf.get(); 
			}else
			{
				// Drops the dead entry so the map does not keep keys whose bitmaps are gone.
				mImagesMap.remove(imageName); 
			}
			
		}
		return bitmap; 
	}
	
	/**
	 * Only saverType 1 (game icon) is looked up in the bundled assets, as "gameIcon/<id>.jpg";
	 * every other type returns null.
	 */
	public Bitmap readLocalAssets(Context context,long id,String url,byte saverType)
	{
	  	Bitmap bitmap = null;
	  	if(saverType == 1)
	  	{
		    InputStream inputStream = null;
		    AssetManager asset = context.getAssets();
		    try
		    {
		    	inputStream = asset.open("gameIcon/"+id+".jpg");
				bitmap = BitmapFactory.decodeStream(inputStream);
			}catch(Exception e){
				// A missing asset makes open throw, so this returns null; the finally block still
				// runs before the method returns.
				return null;
			}finally{
				if(inputStream != null){
					 try{
						 inputStream.close();
					 }
					 catch(Exception e1){}
				}
			}
	  	}
	  	return bitmap;
	}
	

	
	/**
	 * Order: memory cache, then bundled assets, then the card. A card hit is cached by the
	 * three-argument loadDataInSDCard, while an asset hit is returned without being cached.
	 */
	public Bitmap getLocalBitmapImage(Context context,long id,String url,byte saverType)
	 {
		Bitmap bitmap = fetchImage(url);  //在软引用缓存中查找
		if(bitmap == null)
		{	
			bitmap = readLocalAssets(context,id,url,saverType);  //本地assets读
			if(bitmap == null)
			{
			  bitmap = loadDataInSDCard(id,url,saverType);			//SDCard中查
			}
		} 
		return bitmap;
	 }
	
	/**
	 * Here the SD card is checked before assets, and an asset hit is cached only when needStore is
	 * true.
	 */
	public Bitmap getLocalBitmapImage(Context context,long id,String url,byte saverType,boolean needStore)
	 {
		Bitmap bitmap = fetchImage(url);  //在软引用缓存中查找
		if(bitmap == null)
		{	
			// A card hit is cached here only when needStore is true.
			bitmap = loadDataInSDCard(id,url,saverType,needStore);			//SDCard中查
			if(bitmap == null){
				bitmap = readLocalAssets(context,id,url,saverType);  //本地assets读
				if(bitmap != null  && needStore){
					storeImage(url,bitmap);
				}
			}
		} 
		return bitmap;
	 }
	
		/**
		 * Builds the file path only and does not check that the file exists. The name is id.png, or
		 * id.jpg for a game icon. Returns null with no card or for types other than 0, 1 and 4.
		 */
		public static File GetCacheFile(long gameId,int type)
		{
			File path = null;
			if(GCTools.hasSDCard())
			{
			    try
			    { 
			    	String imageName =  gameId + ".png";
					File file = null;
					String fullPath = null;
					if(type == 0  || type == 4)
					{
						fullPath = HEADICONPATH + "/" + imageName;
						file = new File(fullPath);
						path = file;
					}else if(type == 1)
					{
				    	fullPath = GAMEICONPATH + "/" + gameId + ".jpg";
					    file = new File(fullPath);
					    path = file;
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				} 
			} 
			return path;
		}

}
