/*
 * Every method that adds, removes or resizes items ends in _relayout, which restacks the panels
 * and asks the inner panel to measure again; the panel's height then comes from _totalheight, so
 * the ScrollView's scroll range follows the items. Scrolls, base resizes and relayouts all go
 * through _postcheck, which merges them into one _checkvisiblerange per pass of the message loop.
 * That check compares the new range with _firstvisible and _lastvisible, so the event fires only
 * on a change. _initialize must run before _designercreateview, which adds _sv to the base.
 */
package com.jalvavan.downloader.fortumblr;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * A vertical list of item panels in a ScrollView, created on the designer's base panel. The panels
 * given to _add are stacked one under another with their own heights. Events: ItemClick(index,
 * value) when an item panel is clicked, VisibleRangeChanged(first, last) when the items in view
 * change (after scrolling, adding or layout).
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalvavan.downloader.fortumblr.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalvavan.downloader.fortumblr.customlistview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public Object _callback = null;
/**
 * Prefix of the raised subs: with "clv" a click calls clv_ItemClick on _callback.
 */
public String _eventname = "";
public B4XViewWrapper _mbase = null;
public android.widget.ScrollView _sv = null;
public BALayout _panel = null;
/**
 * Kept in step with _values: both grow only in _add and are emptied only in _clear, so a panel's
 * index is also its value's index.
 */
public java.util.ArrayList<B4XViewWrapper> _items = null;
public java.util.ArrayList<Object> _values = null;
/**
 * -1 until a range is reported and again after _clear, so the first range after that is always
 * reported.
 */
public int _firstvisible = 0;
public int _lastvisible = 0;
/**
 * True while a check is queued on the handler, so a burst of scroll callbacks queues only one.
 */
public boolean _checkposted = false;
public String  _class_globals() throws Exception{
_mbase = new B4XViewWrapper();
_items = new java.util.ArrayList<B4XViewWrapper>();
_values = new java.util.ArrayList<Object>();
_firstvisible = -1;
_lastvisible = -1;
_checkposted = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
// The inner panel is as tall as the items together; the ScrollView scrolls over it.
_sv = new android.widget.ScrollView(_ba.context);
_panel = new BALayout(_ba.context) {
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The offered height is replaced by the exact sum of item heights; items of 100, 50 and 0
        // px measure the panel at 150 px.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(_totalheight(), View.MeasureSpec.EXACTLY));
    }
};
// The 0 height here does not matter, since onMeasure above sets the panel's height.
_sv.addView(_panel, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
_sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
    public void onScrollChange(View v, int x, int y, int oldx, int oldy) { _postcheck(); }
});
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((AbsObjectWrapper<?>) _base).getObject());
final ViewGroup _b = (ViewGroup) _mbase.getObject();
// Sized from the base as it is now; the listener below keeps the size in step later.
_b.addView(_sv, new BALayout.LayoutParams(0, 0, _mbase.getWidth(), _mbase.getHeight()));
// The ScrollView follows the base panel when the base is resized.
_b.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
    public void onLayoutChange(View v, int l, int t, int r, int bo, int ol, int ot, int or, int ob) {
        // The new params are posted rather than set inside this layout pass, and only when the
        // size differs, so an unchanged size leads to no further layout.
        if (_sv.getLayoutParams().width != r - l || _sv.getLayoutParams().height != bo - t) {
            final BALayout.LayoutParams _lp = new BALayout.LayoutParams(0, 0, r - l, bo - t);
            BA.handler.post(new Runnable() { public void run() { _sv.setLayoutParams(_lp); } });
        }
        // Runs even when the size is unchanged, since any layout can change what is in view.
        _postcheck();
    }
});
return "";
}
public int  _totalheight() {
int _h = 0;
for (B4XViewWrapper _p : _items) _h += _heightof((View) _p.getObject());
return _h;
}
public int  _heightof(View _v) {
// MATCH_PARENT and WRAP_CONTENT are negative, so both count as 0, as does a view without params.
return _v.getLayoutParams() == null ? 0 : Math.max(0, _v.getLayoutParams().height);
}
public int  _topof(int _index) {
int _h = 0;
// For heights 40, 60 and 30, _topof(2) is 100; an index above the size throws from _items.get.
for (int _i = 0; _i < _index; _i++) _h += _heightof((View) _items.get(_i).getObject());
return _h;
}
/**
 * Places every item under the previous one, keeping each item's width and height.
 */
public String  _relayout() throws Exception{
int _top = 0;
for (B4XViewWrapper _p : _items) {
View _v = (View) _p.getObject();
// A width of 0 or less, MATCH_PARENT included, falls back to the base panel's width.
int _w = _v.getLayoutParams() == null || _v.getLayoutParams().width <= 0 ? _mbase.getWidth() : _v.getLayoutParams().width;
int _h = _heightof(_v);
// Heights 40 and 60 get tops 0 and 40; each view's x is set to 0.
_v.setLayoutParams(new BALayout.LayoutParams(0, _top, _w, _h));
_top += _h;
}
// The panel's height is computed in onMeasure, so it has to be measured again after the items
// change.
_panel.requestLayout();
_postcheck();
return "";
}
public String  _add(final B4XViewWrapper _pnl,Object _value) throws Exception{
final View _v = (View) _pnl.getObject();
_items.add(_pnl);
_values.add(_value);
// _relayout just below sets the final top and width, so this only needs to add the view.
_panel.addView(_v, new BALayout.LayoutParams(0, 0, _v.getLayoutParams() == null ? _mbase.getWidth() : _v.getLayoutParams().width, _heightof(_v)));
_v.setOnClickListener(new View.OnClickListener() {
    public void onClick(View view) {
        // Looked up at click time: after _clear the panel is no longer listed, indexOf gives -1
        // and no event is raised.
        int _index = _items.indexOf(_pnl);
        if (_index >= 0) anywheresoftware.b4a.keywords.Common.CallSubNew3(ba, _callback, _eventname + "_ItemClick", _index, _values.get(_index));
    }
});
_relayout();
return "";
}
public B4XViewWrapper  _asview() throws Exception{
return _mbase;
}
public String  _clear() throws Exception{
_panel.removeAllViews();
_items.clear();
_values.clear();
_firstvisible = -1;
_lastvisible = -1;
// With no items the panel measures 0 high, and the queued check returns at once.
_relayout();
return "";
}
public int  _getsize() throws Exception{
return _items.size();
}
public B4XViewWrapper  _getpanel(int _index) throws Exception{
return _items.get(_index);
}
public Object  _getvalue(int _index) throws Exception{
return _values.get(_index);
}
/**
 * The index of the item that holds the view, at any depth.
 */
public int  _getitemfromview(B4XViewWrapper _view) throws Exception{
// The view must sit inside an item panel; the loop climbs its parents to the direct child of
// _panel, which is then matched by identity.
View _v = (View) _view.getObject();
while (_v.getParent() != _panel) _v = (View) _v.getParent();
for (int _i = 0; _i < _items.size(); _i++) if (_items.get(_i).getObject() == _v) return _i;
return -1;
}
public String  _jumptoitem(int _index) throws Exception{
// ScrollView keeps the scroll inside its range, so near the end the item's top may not reach the
// top of the view.
_sv.scrollTo(0, _topof(_index));
_postcheck();
return "";
}
public String  _resizeitem(int _index,int _height) throws Exception{
View _v = (View) _items.get(_index).getObject();
// Top is reset to 0 here; _relayout puts the item back in place and moves the items below it.
_v.setLayoutParams(new BALayout.LayoutParams(0, 0, _v.getLayoutParams().width, _height));
_relayout();
return "";
}
/**
 * Checks the visible range once the current work on the main thread is done.
 */
public String  _postcheck() {
if (_checkposted) return "";
_checkposted = true;
BA.handler.post(new Runnable() { public void run() {
    // Cleared before the check runs, so a scroll during the check can queue the next one.
    _checkposted = false;
    // Exceptions are stored on the BA rather than thrown out of the handler's Runnable.
    try { _checkvisiblerange(); } catch (Exception e) { ba.setLastException(e); }
} });
return "";
}
public String  _checkvisiblerange() throws Exception{
if (_items.size() == 0) return "";
// Before the ScrollView is laid out its height is 0, so the base panel's height is used instead.
int _height = _sv.getHeight() > 0 ? _sv.getHeight() : _mbase.getHeight();
int _y = _sv.getScrollY();
// Viewport 300 at scroll 250 with items of 200 px: item 0 ends at 200 and is out, item 1 spans 200
// to 400 and item 2 starts at 400, before 550, so first is 1 and last is 2.
int _first = -1, _last = -1, _top = 0;
for (int _i = 0; _i < _items.size(); _i++) {
int _h = _heightof((View) _items.get(_i).getObject());
// An item 0 high (not sized yet) counts as visible when its top is in view.
if (_top < _y + _height && (_top + _h > _y || _h == 0 && _top >= _y)) {
if (_first == -1) _first = _i;
_last = _i;
}
_top += _h;
}
// _first stays -1 when no item is in view, for example when every item above the scroll position
// is 0 high; then nothing is stored or raised.
if (_first == -1 || _first == _firstvisible && _last == _lastvisible) return "";
_firstvisible = _first;
_lastvisible = _last;
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba, _callback, _eventname + "_VisibleRangeChanged", _first, _last);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
