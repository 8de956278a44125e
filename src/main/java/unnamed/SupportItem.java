package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A support channel of the event (a messenger chat): its type name, such as "WHATSAPP" or
 * "TELEGRAM", and the link that opens it.
 */
public final class SupportItem {
    public final String type;
    public final String link;

    public SupportItem(String type, String link) {
        this.type = type;
        this.link = link;
    }

    /**
     * Reads {"TYPE": "link", ...} in the object's order, one item per key.
     */
    public static ArrayList<SupportItem> parseList(JSONObject json) throws JSONException {
        ArrayList<SupportItem> items = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String type = keys.next();
            items.add(new SupportItem(type, json.getString(type)));
        }
        return items;
    }
}
