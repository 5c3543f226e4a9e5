// Stand-in for the gingerscrack jSoup wrapper: HTML queries over org.jsoup returning B4A Lists of strings.
package uk.co.gingerscrack.jSoup;

import anywheresoftware.b4a.objects.collections.List;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class jSoup {
    /** Outer HTML of every element whose attribute attr equals value. */
    public List getElementsByAttributeValue(String html, String attr, String value) {
        List l = new List();
        l.Initialize();
        for (Element e : Jsoup.parse(html).getElementsByAttributeValue(attr, value)) l.Add(e.outerHtml());
        return l;
    }

    /** Value of attribute attr of every element matching the CSS selector. */
    public List selectorElementAttr(String html, String selector, String attr) {
        List l = new List();
        l.Initialize();
        for (Element e : Jsoup.parse(html).select(selector)) l.Add(e.attr(attr));
        return l;
    }
}
