/*
 * Scales every view at rate 0.3, then sets the button's left edge so it sits centred in the layout
 * width.
 */
package com.jalvavan.downloader.fortumblr.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layout1
{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
		LayoutBuilder.setScaleRate(0.3);
	// Scaling runs before centring, since the centring reads the view's width after scaling.
	LayoutBuilder.scaleAll(views);
	// centre the button horizontally
views.get("cmdopenstar").vw.setLeft((int)(0.5d*width-views.get("cmdopenstar").vw.getWidth()/2));

}
}
