/*
 * Parses a bundled raw XML resource once and answers lookups of a game's text fields by game id.
 * getInstance creates the singleton and opens the resource through GCGlobalInfo.currentActivity,
 * so that activity must be set before the first call. The parsed gameInfo elements are kept in
 * gameList, and getLocalGameInfo scans them on every call, using the key constants as child tag
 * names.
 */
package com.tencent.gameCenter.tools;

import com.tencent.gameCenter.R;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GCLocalGameInfoTools 
{

	private static GCLocalGameInfoTools mInstance = null;
	public static GCLocalGameInfoTools getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new GCLocalGameInfoTools();
			mInstance.initLocalRes();
		}
		
		return mInstance;
	}
	
	private NodeList gameList;
	
	/**
	 * Raw XML resource whose gameInfo elements each have an id child and children named by the
	 * keys below.
	 */
	private final int LOCALBASERESID = R.raw.gameinfo;
	
	public static final String GAMEMSGTEMPLATEKEY = "msgtemplate";
	public static final String GAMEWBTEMPLATEKEY = "wbtemplate";
	public static final String GAMELOGOKEY = "logo";
	public static final String GAMENICKKEY = "nick";
	public static final String GAMENAMEKEY = "name";
	public static final String GAMETYPEKEY = "type";
	public static final String GAMEDITVERKEY = "editver";
	
	/**
	 * Linear scan for the first gameInfo whose id child matches, returning the text of its first
	 * key child, or null if no game matches or that game has no key child. If parsing failed,
	 * gameList is null and this throws.
	 */
	public String getLocalGameInfo(long gameId,	String key)
	{
		String resValue = null;
		
		if(gameList.getLength() == 0)
		{
			return resValue;
		}
		for(int i=0;i<gameList.getLength();i++) 
		{
			Element aGameElement = (Element) gameList.item(i);
			if((aGameElement.getElementsByTagName("id") != null) &&
					(aGameElement.getElementsByTagName("id").getLength()>0))
			{
				Element idElement = (Element) (aGameElement
						.getElementsByTagName("id")).item(0);
				// The id text is parsed as a long; a non-numeric or empty id element throws here,
				// and this method does not catch it.
				String idValue = idElement.getFirstChild().getNodeValue();
				long id = Long.parseLong(idValue);
				if (gameId == id) {
					Element keyElement = (Element) (aGameElement
							.getElementsByTagName(key)).item(0);
					if (keyElement != null) {
						// Only the first child node's value is returned, so <nick>Ann</nick> gives
						// "Ann", while an empty element has no child and throws.
						resValue =  keyElement.getFirstChild().getNodeValue();
					}
					// The scan stops at the first matching id even when the key is missing, so any
					// later gameInfo with the same id is never read.
					break;
				}
			}

		}
		return resValue;

	}
	
	private void initLocalRes()
	{
		// InitLocalData closes the stream returned here.
		InitLocalData(GCGlobalInfo.currentActivity.getResources().openRawResource(LOCALBASERESID));
	}
	
	private void InitLocalData(InputStream resIS)
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Any parse error ends up in the empty catch below, which leaves gameList null.
			Document d = db.parse(resIS);
			if(d != null)
			{
				gameList = d.getElementsByTagName("gameInfo"); 
			}
		}catch (Exception e) {}
		finally{
			if(resIS != null){
				try {
					resIS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
