/*
 * Scales every view of this layout through LayoutBuilder at rate 0.3 and applies no other
 * positioning.
 */
package com.jalvavan.downloader.fortumblr.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_left
{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
		LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);

}
}
