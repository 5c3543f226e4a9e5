/*
 * Applies uniform scaling at rate 0.3 to all views of the item menu panel, with no per-view
 * adjustments.
 */
package com.jalvavan.downloader.fortumblr.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_pnlitemmenu
{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
		LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);

}
}
