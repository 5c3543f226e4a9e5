// Stand-in (not rebuilt) for the ExoPlayer view: a "Player" placeholder label over its BALayout base that holds the player.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class SimpleExoPlayerViewWrapper extends ViewWrapper<ViewGroup> {
    private SimpleExoPlayerWrapper player;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        TextView placeholder = new TextView(getObject().getContext());
        placeholder.setText("Player");
        placeholder.setGravity(Gravity.CENTER);
        getObject().addView(placeholder, new BALayout.LayoutParams(0, 0, -1, -1));
    }

    public void setPlayer(SimpleExoPlayerWrapper player) {
        this.player = player;
    }
}
