/*
 * Scales all views at rate 0.3, then centres the download button and media-type icon within the
 * layout width.
 */
package com.jalvavan.downloader.fortumblr.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmitemmedia
{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
		LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
	// centre both views horizontally
	views.get("cmddownloadmedia").vw.setLeft((int)(0.5d * width - views.get("cmddownloadmedia").vw.getWidth() / 2));
	// Example: width 480 and icon width 101 give a left edge of 240 - 50 = 190, since the halving
	// is integer division.
	views.get("imgtypemedia").vw.setLeft((int)(0.5d * width - views.get("imgtypemedia").vw.getWidth() / 2));

}
}
