package unnamed;

import org.json.JSONObject;

/**
 * A visitor registration made on this device (table Registrations), sent to the server later.
 */
public final class Card {
    public Integer id;
    public long expositionId;
    public String cardKey;
    public String datecheck;
    public String language;
    public boolean isSent;
    public JSONObject params;
}
