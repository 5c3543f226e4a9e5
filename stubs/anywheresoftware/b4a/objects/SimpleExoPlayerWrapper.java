// Stand-in (not rebuilt) for the ExoPlayer wrapper: keeps the prepared source and the play/pause state.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class SimpleExoPlayerWrapper {
    private Object source;
    private boolean playing;

    public void Initialize(BA ba, String eventName) {
        source = null;
        playing = false;
    }

    public Object CreateUriSource(String uri) {
        return uri;
    }

    public void Prepare(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public void Play() {
        playing = true;
    }

    public void Pause() {
        playing = false;
    }

    public boolean IsPlaying() {
        return playing;
    }
}
