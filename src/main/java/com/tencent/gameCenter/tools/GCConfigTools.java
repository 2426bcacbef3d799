/*
 * Loads connection settings from an XML file bundled as a raw resource into static fields of
 * GCGlobalInfo. A caller gets the shared instance from getInstance and then calls initLocalConfig.
 * GCGlobalInfo.currentActivity must already be set, because its resources open the stream. Parsing
 * takes the first root element and looks for five child tags. For each tag present, it copies the
 * value of the first match's first child into the matching global. Tags that are absent leave the
 * existing defaults in place.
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

/**
 * Reads the login host, login port, log host, log port and channel id from the bundled raw config
 * XML into GCGlobalInfo.
 */
public class GCConfigTools {
    /**
     * Resource id of the bundled config XML. A new stream is opened from it on each
     * initLocalConfig call.
     */
    final private int LOCALBASERESID = R.raw.config;
    private static GCConfigTools mInstance = null;

    public static final String APPVERSION = "appVersion";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GCConfigTools getInstance() {
        if (mInstance == null)
            mInstance = new GCConfigTools();

        return mInstance;
    }

    /**
     * The stream opened here is handed to InitLocalData, which closes it when done.
     */
    public void initLocalConfig() {
        InitLocalData(GCGlobalInfo.currentActivity.getResources().openRawResource(LOCALBASERESID));
    }

    private void InitLocalData(InputStream inputStream) {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory
                .newInstance();
        try {
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputStream);
            // getElementsByTagName searches the whole document in document order, and only the
            // first root found is read.
            NodeList nodeList = doc.getElementsByTagName("root");
            if (null != nodeList && nodeList.getLength() > 0) {
                Element rootNode = (Element) nodeList.item(0);

                // Each block reads only the first matching tag under the root, at any depth. It
                // takes the value of that tag's first child node, which for a text-only element is
                // its text.
                if (null != rootNode.getElementsByTagName("loginHost")
                        && rootNode.getElementsByTagName("loginHost")
                        .getLength() > 0) {
                    Element element = (Element) rootNode.getElementsByTagName("loginHost").item(0);
                    String value = element.getFirstChild().getNodeValue();
                    if (null != value)
                        GCGlobalInfo.mLoginHost = value;
                }

                if (null != rootNode.getElementsByTagName("loginPort")
                        && rootNode.getElementsByTagName("loginPort")
                        .getLength() > 0) {
                    Element element = (Element) rootNode.getElementsByTagName("loginPort").item(0);
                    String value = element.getFirstChild().getNodeValue();
                    if (null != value)
                        GCGlobalInfo.mLoginPort = value;
                }

                if (null != rootNode.getElementsByTagName("logHost")
                        && rootNode.getElementsByTagName("logHost")
                        .getLength() > 0) {
                    Element element = (Element) rootNode.getElementsByTagName("logHost").item(0);
                    String value = element.getFirstChild().getNodeValue();
                    if (null != value)
                        GCGlobalInfo.mLogHost = value;
                }

                if (null != rootNode.getElementsByTagName("logPort")
                        && rootNode.getElementsByTagName("logPort")
                        .getLength() > 0) {
                    Element element = (Element) rootNode.getElementsByTagName("logPort").item(0);
                    String value = element.getFirstChild().getNodeValue();
                    // The port text must be a decimal integer: "80" gives 80. Text such as "80a"
                    // throws NumberFormatException into the outer catch, so channelId after it is
                    // never read.
                    if (null != value)
                        GCGlobalInfo.mLogPort = Integer.parseInt(value);
                }

                if (null != rootNode.getElementsByTagName("channelId")
                        && rootNode.getElementsByTagName("channelId")
                        .getLength() > 0) {
                    Element element = (Element) rootNode.getElementsByTagName("channelId").item(0);
                    String value = element.getFirstChild().getNodeValue();
                    if (null != value) {
                        // Unlike logPort, a bad channelId is caught here. mChannelId then keeps
                        // its previous value, which is 0 for the never-initialized static.
                        try {
                            GCGlobalInfo.mChannelId = Integer.parseInt(value);
                        } catch (Exception ex) {
                            GCLog.e("GCConfigTools", String.valueOf(ex));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reading stops at the failing step. Globals assigned before it keep their new values.
            GCLog.e("GCConfigTools", String.valueOf(e));
        } finally {
            // InitLocalData owns the stream from initLocalConfig, so it is closed here whether or
            // not parsing succeeded.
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
