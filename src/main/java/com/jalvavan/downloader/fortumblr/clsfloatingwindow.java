package com.jalvavan.downloader.fortumblr;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * A window panel on a parent: a title bar (title and close button) over a content panel. The close
 * button calls the sub named in _enableclosebutton on the module, with this window as argument.
 */
public class clsfloatingwindow extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalvavan.downloader.fortumblr.clsfloatingwindow");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalvavan.downloader.fortumblr.clsfloatingwindow.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public Object _module = null;
public String _closeevent = "";
public int _titleheight = 0;
public int _left = 0;
public int _top = 0;
public BALayout _win = null;
public BALayout _titlebar = null;
public android.widget.TextView _lbltitle = null;
public android.widget.Button _btnclose = null;
public PanelWrapper _content = null;
public String  _class_globals() throws Exception{
_module = null;
_closeevent = "";
_titleheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35));
_content = new PanelWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,PanelWrapper _parent,int _left0,int _top0,int _width,int _height,Object _vmodule) throws Exception{
innerInitialize(_ba);
_module = _vmodule;
_win = new BALayout(_ba.context);
_titlebar = new BALayout(_ba.context);
_lbltitle = new android.widget.TextView(_ba.context);
_lbltitle.setGravity(android.view.Gravity.CENTER_VERTICAL);
_lbltitle.setSingleLine(true);
_btnclose = new android.widget.Button(_ba.context);
_btnclose.setText("\u2715");
_btnclose.setVisibility(View.GONE);
_btnclose.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
        anywheresoftware.b4a.keywords.Common.CallSubNew2(ba, _module, _closeevent, clsfloatingwindow.this);
    }
});
_content.setObject(new BALayout(_ba.context));
_left = _left0;
_top = _top0;
// The layout params are set first, so each addView below keeps them.
_place(_width, _height - _titleheight);
_titlebar.addView(_lbltitle);
_titlebar.addView(_btnclose);
_win.addView(_titlebar);
_win.addView((View) _content.getObject());
// Clickable, so touches on the window do not reach the views under it.
_win.setClickable(true);
((ViewGroup) _parent.getObject()).addView(_win);
return "";
}
public String  _settitletext(String _text) throws Exception{
_lbltitle.setText(_text);
return "";
}
/**
 * The button shows only when it is both enabled and visible.
 */
public String  _enableclosebutton(boolean _enabled,boolean _visible,String _eventname) throws Exception{
_closeevent = _eventname;
_btnclose.setVisibility(_enabled && _visible ? View.VISIBLE : View.GONE);
return "";
}
public String  _settitlebackground(android.graphics.drawable.Drawable _d) throws Exception{
_titlebar.setBackground(_d);
return "";
}
public String  _settitletextcolor(int _color) throws Exception{
_lbltitle.setTextColor(_color);
_btnclose.setTextColor(_color);
return "";
}
public String  _settitletextsize(int _size) throws Exception{
_lbltitle.setTextSize(_size);
return "";
}
public PanelWrapper  _aspanel() throws Exception{
return _content;
}
public String  _colorw(int _color) throws Exception{
_content.setColor(_color);
return "";
}
public String  _close() throws Exception{
if (_win.getParent() != null) ((ViewGroup) _win.getParent()).removeView(_win);
return "";
}
/**
 * The height is the content's: the window is the title bar taller.
 */
public String  _resize(int _width,int _height) throws Exception{
_place(_width, _height);
return "";
}
/**
 * Sizes the window to the width and the content height; the top-left corner stays.
 */
public String  _place(int _width,int _height) throws Exception{
int _pad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8));
_win.setLayoutParams(new BALayout.LayoutParams(_left, _top, _width, _height + _titleheight));
_titlebar.setLayoutParams(new BALayout.LayoutParams(0, 0, _width, _titleheight));
_lbltitle.setLayoutParams(new BALayout.LayoutParams(_pad, 0, _width - _titleheight - _pad, _titleheight));
_btnclose.setLayoutParams(new BALayout.LayoutParams(_width - _titleheight, 0, _titleheight, _titleheight));
((View) _content.getObject()).setLayoutParams(new BALayout.LayoutParams(0, _titleheight, _width, _height));
return "";
}
public int  _getwidth() throws Exception{
return _win.getLayoutParams().width;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
