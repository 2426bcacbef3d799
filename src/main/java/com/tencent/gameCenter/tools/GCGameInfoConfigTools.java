/*
 * Seeds the game-info store from a bundled raw XML resource and records the highest edit version
 * found in it. A caller gets the instance from getInstance, passing the GCGameInfoBaseManager that
 * will receive the rows. It then calls initLocalConfig once GCGlobalInfo.currentActivity is set.
 * Each gameInfo element becomes one insertData call, built from the first matching child tags.
 * Missing tags leave strings null and numbers 0. After all entries, the largest editver seen is
 * saved under GCDataBase.GAMEVERSION.
 */
package com.tencent.gameCenter.tools;

import com.tencent.gameCenter.R;
import com.tencent.gameCenter.sqlite.GCDataBase;
import com.tencent.gameCenter.sqlite.GCGameInfoBaseManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GCGameInfoConfigTools {
    /**
     * Assigned only by the first getInstance call.
     */
    public static GCGameInfoConfigTools mInstance = null;

    final private int LOCALBASERESID = R.raw.gameinfo;
    /**
     * Receives every parsed game through insertData and is fixed at construction.
     */
    private GCGameInfoBaseManager mCGameInfoBaseManager;
    /**
     * Running maximum of the editver values, starting at 0. It is never reset, so a second
     * initLocalConfig on the same instance can only keep or raise it.
     */
    private long mLocalConfigGameVersion;

    public GCGameInfoConfigTools(GCGameInfoBaseManager gameInfoBaseManager) {
        mCGameInfoBaseManager = gameInfoBaseManager;
    }

    /**
     * Later calls return the first instance and ignore their argument. The manager given on the
     * first call receives all inserts.
     */
    public static GCGameInfoConfigTools getInstance(GCGameInfoBaseManager gGameInfoBaseManager) {
        if (mInstance == null)
            mInstance = new GCGameInfoConfigTools(gGameInfoBaseManager);

        return mInstance;
    }

    public void initLocalConfig() {
        InitLocalData(GCGlobalInfo.currentActivity.getResources().openRawResource(LOCALBASERESID));
    }

    private void InitLocalData(InputStream inputStream) {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory
                .newInstance();
        try {
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputStream);
            NodeList nodeList = doc.getElementsByTagName("gameInfo");
            if (null != nodeList && nodeList.getLength() > 0) {
                // Entries are handled in document order. An exception in one entry, such as a
                // non-numeric id, ends the loop: earlier entries stay inserted, and later ones
                // plus the version save are skipped.
                for (int i = 0; i < nodeList.getLength(); i++) {
                    // These locals are reset on each pass, so no value from the previous game
                    // carries into the next insert.
                    String gameName = null;
                    String gameNickName = null;
                    String gameLogoUrl = null;
                    String gameStrType = null;
                    String gameMsgtemplate = null;
                    String gameBlogtemplate = null;
                    String gameNewsTemp = null;
                    long gameId = 0;
                    long gameType = 0;
                    Element rootNode = (Element) nodeList.item(i);
                    // The tag search covers all descendants of this gameInfo, so a nested tag with
                    // the same name also matches. Only the first match is used.
                    if (null != rootNode.getElementsByTagName("name")
                            && rootNode.getElementsByTagName("name")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("name").item(0);
                        gameName = element.getFirstChild().getNodeValue();
                    }
                    if (null != rootNode.getElementsByTagName("nick")
                            && rootNode.getElementsByTagName("nick")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("nick").item(0);
                        gameNickName = element.getFirstChild().getNodeValue();
                    }
                    if (null != rootNode.getElementsByTagName("logo")
                            && rootNode.getElementsByTagName("logo")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("logo").item(0);
                        gameLogoUrl = element.getFirstChild().getNodeValue();
                    }
                    if (null != rootNode.getElementsByTagName("type")
                            && rootNode.getElementsByTagName("type")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("type").item(0);
                        // type and id are parsed as long. Non-numeric text throws into the outer
                        // catch and ends the whole loop.
                        gameType = Long.parseLong(element.getFirstChild().getNodeValue());
                    }
                    if (null != rootNode.getElementsByTagName("msgtemplate")
                            && rootNode.getElementsByTagName("msgtemplate")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("msgtemplate").item(0);
                        gameMsgtemplate = element.getFirstChild().getNodeValue();
                    }
                    if (null != rootNode.getElementsByTagName("wbtemplate")
                            && rootNode.getElementsByTagName("wbtemplate")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("wbtemplate").item(0);
                        gameBlogtemplate = element.getFirstChild().getNodeValue();
                    }
                    if (null != rootNode.getElementsByTagName("newstemplate")
                            && rootNode.getElementsByTagName("newstemplate")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("newstemplate").item(0);
                        gameNewsTemp = element.getFirstChild().getNodeValue();
                    }
                    if (null != rootNode.getElementsByTagName("id")
                            && rootNode.getElementsByTagName("id")
                            .getLength() > 0) {
                        Element element = (Element) rootNode.getElementsByTagName("id").item(0);
                        gameId = Long.parseLong(element.getFirstChild().getNodeValue());
                    }
                    if (null != rootNode.getElementsByTagName("editver")
                            && rootNode.getElementsByTagName("editver")
                            .getLength() > 0) {
                        Element versionElement = (Element) rootNode.getElementsByTagName("editver").item(0);
                        long tempGameVersion = Long.parseLong(versionElement.getFirstChild().getNodeValue());
                        // Keeps the larger value. With entries whose editver is 5, 12 and 7, the
                        // field ends at 12.
                        mLocalConfigGameVersion = mLocalConfigGameVersion > tempGameVersion ? mLocalConfigGameVersion : tempGameVersion;
                    }

                    // Runs for every gameInfo, even one with no id tag, which is inserted with
                    // gameId 0.
                    mCGameInfoBaseManager.insertData(gameId, gameName, gameNickName, gameLogoUrl,
                            gameType, gameMsgtemplate, gameBlogtemplate, gameNewsTemp, gameStrType, -1);
                }

                // Reached only when at least one gameInfo exists and no entry threw. If no entry
                // has editver, the saved value is the field's current value, which is 0 on a fresh
                // instance.
                GCDataBase.getInstance(GCGlobalInfo.currentActivity).saveSharedPreferencesDB(GCDataBase.GAMEVERSION, mLocalConfigGameVersion);
            }
        } catch (Exception e) {
            // Failures are only printed, and initLocalConfig returns normally, so the caller sees
            // no sign that seeding stopped early.
            e.printStackTrace();
        } finally {
            // The stream opened by initLocalConfig is closed here on both the success path and the
            // error path.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
