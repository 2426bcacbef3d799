/*
 * Pins the pinyin strings GCTools builds. getSelling joins the pieces with @ and keeps a run of
 * Latin letters as one piece. getSellingWithoutTag joins them with nothing. getSellingHeadChar
 * gives the first letter in lower case, and an empty string for empty input.
 */
package com.tencent.gameCenter.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GCToolsTest {

	@Test
	public void sellingGivesOnePiecePerCharacterForTheSearch() {
		assertEquals("wang@zhe@rong@yao", GCTools.getSelling("王者荣耀"));
		assertEquals("qq@fei@che", GCTools.getSelling("qq飞车"));
	}

	@Test
	public void sellingWithoutTagAndHeadCharSortAndBucketTheGrids() {
		assertEquals("wangzherongyao", GCTools.getSellingWithoutTag("王者荣耀"));
		assertEquals("w", GCTools.getSellingHeadChar("王者荣耀"));
		assertEquals("q", GCTools.getSellingHeadChar("QQ飞车"));
		assertEquals("", GCTools.getSellingHeadChar(""));
	}
}
