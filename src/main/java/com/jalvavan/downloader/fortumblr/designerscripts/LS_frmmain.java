package com.jalvavan.downloader.fortumblr.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmmain
{

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
		LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
	// centre the guide close button horizontally
views.get("cmdcloseguide").vw.setLeft((int)(0.5d*width-views.get("cmdcloseguide").vw.getWidth()/2));
	
	// landscape: slimmer toolbar, tab strip just below it
if (BA.ObjectToBoolean(String.valueOf(!LayoutBuilder.isPortrait()))) { 
views.get("actoolbarlight1").vw.setHeight((int)(48d*scale));
// The tab strip top is computed from the toolbar height, so the height must be set first. The
// tab strip then fills the rest of the screen.
views.get("tabstrip1").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+32d*scale));
views.get("tabstrip1").vw.setHeight((int)(1d*height-views.get("tabstrip1").vw.getTop()));
	 }else {
views.get("actoolbarlight1").vw.setHeight((int)(56d*scale));
// At scale 2 the toolbar is 112 high and the strip top is toolbar top + 112 + 100.
views.get("tabstrip1").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+50d*scale));
views.get("tabstrip1").vw.setHeight((int)(1d*height-views.get("tabstrip1").vw.getTop()));
 };
	// large screens: taller toolbar, tab strip fills the rest
if (LayoutBuilder.getScreenSize()>6.5) { 
views.get("actoolbarlight1").vw.setHeight((int)(64d*scale));
views.get("tabstrip1").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+90d*scale));
views.get("tabstrip1").vw.setHeight((int)(1d*height-views.get("tabstrip1").vw.getTop()));
 };

}
}
