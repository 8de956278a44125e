/*
 * Visitor record for an event badge, holding personal, contact, badge and sync fields and deriving
 * text from them. reset gives the main text fields empty strings. updateSearchText, getFullName
 * and the other builders join those fields. toJson combines them with a caller-supplied status
 * into the print payload, including a vCard from toVCard and transliterated copies. The static
 * helpers pick a status color resource and test for text.
 */
package unnamed;

import android.text.TextUtils;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.providers.Transliterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class VisitorBadge {
    /**
     * reset sets this to -1, and the id constructor then overwrites it.
     */
    public long visitorId;
    public String lastName, firstName, middleName, company, department;
    public String post, region, street, house, postalCode, email, mobilePhone;
    public int count;
    public String country, city, nickname, phone, address, comment, note;
    public boolean synced;
    public long createdAt, updatedAt;
    public String badgeCode, firstLine, secondLine, thirdLine;
    public String specLabel1, specLabel2, specLabel3;
    /**
     * reset sets this to -1, but sets count to 0.
     */
    public int printCount;
    /**
     * Boxed: null with the no-argument constructor, false after reset.
     */
    public Boolean printed;
    /**
     * Lowercased join of the name, address, badge lines and contact fields, rebuilt only by
     * updateSearchText.
     */
    public String searchText;
    public String salutation;
    public String suffix;
    public HashMap extras = null;
    /** The row id of a visitor stored on this device only; null for a new one. */
    public Long localId;
    /** Set when the visitor was edited here and still has to reach the server. */
    public boolean modified;

    /**
     * reset runs first so that the id it clears to -1 is then replaced by the given one; the
     * reverse order would lose the id.
     */
    public VisitorBadge(long id) {
        reset();
        visitorId = id;
    }

    /**
     * Leaves every field at its Java default, so the text fields are null rather than empty.
     */
    public VisitorBadge() {
    }

    /**
     * Clears the personal and contact strings to empty and the counters to their start values;
     * badge lines, spec labels, badgeCode, salutation, suffix, extras, localId, modified and
     * synced keep their current values.
     */
    public final void reset() {
        visitorId = -1;
        createdAt = updatedAt = -1;
        count = 0;
        lastName = firstName = middleName = company = department = "";
        post = region = street = house = postalCode = email = mobilePhone = "";
        country = city = nickname = phone = address = comment = note = "";
        printed = false;
        printCount = -1;
        searchText = "";
    }

    public final void updateSearchText() {
        // Parts are appended with no separator between them, and only the badge lines get single
        // spaces. For example, with firstName Ann, lastName Lee, city Oslo and the other fields
        // empty, the result is ann leeoslo.
        StringBuilder builder = new StringBuilder();
        builder.append(getNameFirstOrder());
        builder.append(getAddress());
        StringBuilder lines = new StringBuilder();
        if (!TextUtils.isEmpty(firstLine)) {
            if (lines.length() > 0)
                lines.append(" ");
            lines.append(firstLine);
        }
        if (!TextUtils.isEmpty(secondLine)) {
            if (lines.length() > 0)
                lines.append(" ");
            lines.append(secondLine);
        }
        if (!TextUtils.isEmpty(thirdLine)) {
            if (lines.length() > 0)
                lines.append(" ");
            lines.append(thirdLine);
        }
        builder.append(lines.toString());
        // StringBuilder writes a null field as the text null, so fields left null by the
        // no-argument constructor appear that way in the search text.
        builder.append(company);
        builder.append(country);
        builder.append(city);
        builder.append(email);
        builder.append(post);
        builder.append(mobilePhone);
        builder.append(phone);
        builder.append(comment);
        searchText = builder.toString().toLowerCase();
    }

    /**
     * Several keys repeat the same value under different names, and each text field also gets a
     * transliterated _TR copy; the visitor status comes from the caller, not from a field.
     */
    public final String toJson(String visitorStatus) {
        JSONObject json = new JSONObject();
        // put drops a key whose value is null. Any exception ends the puts early, and the object
        // built so far is still returned.
        try {
            json.put("LastName", lastName);
            json.put("FirstName", firstName);
            json.put("SecondName", middleName);
            json.put("MiddleName", middleName);
            json.put("FIO", getFullName());
            json.put("Company", company);
            json.put("CompanyName", company);
            json.put("Post", post);
            json.put("Position", post);
            json.put("City", city);
            json.put("Country", country);
            json.put("Email", email);
            json.put("Phone", phone);
            json.put("MobilePhone", mobilePhone);
            json.put("Code",  getBadgeCode());
            json.put("BadgeCode",  getBadgeCode());
            json.put("QRCode",  getBadgeCode());
            json.put("CodeEAN13",  getBadgeCode());
            json.put("QRCodeDetails", toVCard());
            json.put("VisitorStatus", visitorStatus);
            json.put("SpecLabel1", specLabel1);
            json.put("SpecLabel2", specLabel2);
            json.put("SpecLabel3", specLabel3);
            // ExpoName is always sent empty.
            json.put("ExpoName", "");
            json.put("LastName_TR", Transliterator.transliterate(lastName));
            json.put("FirstName_TR", Transliterator.transliterate(firstName));
            json.put("SecondName_TR", Transliterator.transliterate(middleName));
            json.put("MiddleName_TR", Transliterator.transliterate(middleName));
            json.put("FIO_TR", Transliterator.transliterate(getFullName()));
            json.put("Company_TR", Transliterator.transliterate(company));
            json.put("CompanyName_TR", Transliterator.transliterate(company));
            json.put("Post_TR", Transliterator.transliterate(post));
            json.put("Position_TR", Transliterator.transliterate(post));
            json.put("City_TR", Transliterator.transliterate(city));
            json.put("Country_TR", Transliterator.transliterate(country));
            json.put("VisitorStatus_TR", Transliterator.transliterate(visitorStatus));
            json.put("SpecLabel1_TR", Transliterator.transliterate(specLabel1));
            json.put("SpecLabel2_TR", Transliterator.transliterate(specLabel2));
            json.put("SpecLabel3_TR", Transliterator.transliterate(specLabel3));

        } catch (Exception ignored) {
        }
        String result = json.toString();
        return result;
    }

    /**
     * The heading printed on the badge: the visitor's special label when it has one, else the
     * status name given.
     */
    public final String getBadgeTitle(String statusName) {
        // hasText treats null and empty alike, so an empty label falls back to the status name.
        return hasText(specLabel1) ? specLabel1 : statusName;
    }

    // Drops the last "-..." suffix from the badge code, if there is one.
    public final String getBadgeCode() {
        String code = badgeCode;
        // The greedy .* keeps everything before the last hyphen: A-12-3 gives A-12 and -X gives an
        // empty string, while null or a code without a hyphen is returned unchanged.
        if (badgeCode != null && badgeCode.contains("-")) {
            Pattern pattern = Pattern.compile("^(.*)-[^-]*$");
            Matcher matcher = pattern.matcher(badgeCode);
            if (matcher.find())
                code = matcher.group(1);
        }
        return code;
    }

    public final String getNameFirstOrder() {
        // Joins first, middle and last name with single spaces, skipping null or empty parts; Ann,
        // empty, Lee gives Ann Lee.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(firstName);
        }
        if (!TextUtils.isEmpty(middleName)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(middleName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(lastName);
        }
        String result = builder.toString();
        return result;
    }

    public final String getAddress() {
        // Uses the same joining rule as the name builders, in street, house, region order.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(street)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(street);
        }
        if (!TextUtils.isEmpty(house)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(house);
        }
        if (!TextUtils.isEmpty(region)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(region);
        }
        String result = builder.toString();
        return result;
    }

    public final String getFullName() {
        // Uses last, first, middle order; this is the FIO value in toJson, and the vCard FN uses
        // the same order.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(lastName)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(lastName);
        }
        if (!TextUtils.isEmpty(firstName)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(firstName);
        }
        if (!TextUtils.isEmpty(middleName)) {
            if (builder.length() > 0)
                builder.append(" ");
            builder.append(middleName);
        }
        String result = builder.toString();
        return result;
    }

    public final String toVCard() {
        // Builds a vCard 3.0 text. N holds last;first;middle with null parts as empty, FN uses
        // getFullName's join, and the ORG, TITLE, ADR, TEL and EMAIL lines appear only when
        // hasText accepts their field.
        List<String> cardInfo = new ArrayList<>();
        cardInfo.add("BEGIN:VCARD");
        cardInfo.add("VERSION:3.0");
        cardInfo.add("N:" + (lastName == null ? "" : lastName) + ";"
                + (firstName == null ? "" : firstName) + ";"
                + (middleName == null ? "" : middleName) + ";;");
        StringBuilder fullName = new StringBuilder();
        String[] namePartsArr = {lastName, firstName, middleName};
        for (String part : namePartsArr) {
            if (part != null && !part.isEmpty()) {
                if (fullName.length() > 0)
                    fullName.append(" ");
                fullName.append(part);
            }
        }
        cardInfo.add("FN:" + fullName.toString());
        if (hasText(company))
            cardInfo.add("ORG:" + company);
        if (hasText(post))
            cardInfo.add("TITLE:" + post);
        // The three leading empty components put the city in the locality slot of the work
        // address.
        if (hasText(city))
            cardInfo.add("ADR;TYPE=WORK:;;;" + city + ";;;");
        if (hasText(phone))
            cardInfo.add("TEL;TYPE=CELL:" + phone);
        if (hasText(email))
            cardInfo.add("EMAIL:" + email);
        cardInfo.add("END:VCARD");
        StringBuilder s = new StringBuilder();
        Iterator<String> iterator = cardInfo.iterator();
        // CRLF goes only between lines, so none follows END:VCARD.
        if (iterator.hasNext()) {
            while (true) {
                s.append(iterator.next());
                if (iterator.hasNext()) {
                    s.append("\r\n");
                } else {
                    break;
                }
            }
        }
        String result = s.toString();
        return result;
    }

    /**
     * Plain-Java form of the empty check: false for null or empty and true otherwise, so text made
     * only of whitespace counts.
     */
    public static boolean hasText(String value) {
        boolean result = false;
        if (value != null && !value.isEmpty()) {
            result = true;
        }
        return result;
    }

    /**
     * Maps a status code to a color resource. Each of the seven listed codes has its own color,
     * and any other code gets the visitor color: 502 gives the speaker color, 123 the visitor
     * color.
     */
    public static int statusColor(int status) {
        int colorRes;
        switch (status) {
            case 502:
                colorRes = R.color.sgVisitorStatus502Speaker;
                break;

            case 500:
                colorRes = R.color.sgVisitorStatus500VIP;
                break;

            case 507:
                colorRes = R.color.sgVisitorStatus507MassMedia;
                break;

            case 506:
                colorRes = R.color.sgVisitorStatus506Organizer;
                break;

            case 808:
                colorRes = R.color.sgVisitorStatus808Employee;
                break;

            case 508:
                colorRes = R.color.sgVisitorStatus508Exhibitor;
                break;

            case 821:
                colorRes = R.color.sgVisitorStatus821Mounter;
                break;

            default:
                colorRes = R.color.sgVisitorStatus509Visitor;
        }
        int result = colorRes;
        return result;
    }

    public final boolean isBlocked() {
        // Lowercases specLabel2 before matching either marker, so DELETE or Delete also block; a
        // null or empty label never blocks.
        return !TextUtils.isEmpty(specLabel2) && (specLabel2.toLowerCase().contains("долг") || specLabel2.toLowerCase().contains("delete"));
    }
}
