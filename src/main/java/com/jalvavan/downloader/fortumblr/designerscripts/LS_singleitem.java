package com.jalvavan.downloader.fortumblr.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_singleitem
{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
		LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
	// square image across the full width with a small margin, title right below it
views.get("imganhnho").vw.setWidth((int)(1d*width-4d*scale));
views.get("imganhnho").vw.setLeft((int)(2d*scale));
// The height copies the width, so it must follow setWidth. At width 720 and scale 2 this gives a
// 712 square with left 4.
views.get("imganhnho").vw.setHeight((int)(views.get("imganhnho").vw.getWidth()));
views.get("lbltieudenho").vw.setTop((int)(views.get("imganhnho").vw.getTop()+views.get("imganhnho").vw.getHeight()));

}
}
