/*
 * SAX parsing base that holds a result list and current element name for subclasses.
 */
package com.tencent.gameCenter.xml;

import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

public class GCSAXHandler extends DefaultHandler {

	protected List<?> mListResult;
	protected String mCurrentElement;

	/**
	 * Returns the held list itself, null until something assigns it.
	 */
	public List<?> getResult() {
		return mListResult;
	}

}
