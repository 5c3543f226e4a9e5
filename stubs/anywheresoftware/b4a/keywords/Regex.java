// Stand-in for the B4A Regex keyword: java.util.regex matching and splitting.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }

    public static class MatcherWrapper extends AbsObjectWrapper<Matcher> {
        public boolean Find() { return getObject().find(); }
        public String getMatch() { return getObject().group(); }
        public int getGroupCount() { return getObject().groupCount(); }
        public String Group(int index) { return getObject().group(index); }
    }
}
