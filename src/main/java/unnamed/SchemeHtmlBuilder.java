/*
 * Builds a self-contained HTML page in which an SVG layer of clickable islands sits over a plan
 * image, plus a base64 data URI of the plan's file. The constructor turns page entries and scheme
 * objects into one list of JSON objects with a common set of keys. buildHtml walks that list,
 * keeps the islands whose scheme_id matches scheme.id, and adds extra islands through
 * buildIslandSvg. It then wraps the markup in a page script that talks to the native side through
 * an injected Android object or iOS webkit message handlers. Construction must come first, because
 * every build method reads the fields it sets.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.dranomex.leader.eventreg.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder for the map HTML page used inside WebView.
 */
public final class SchemeHtmlBuilder {
    /**
     * Stroke width that the page script gives to the chosen company's outline and its extra
     * islands in showCompany. It is written into the script as text, so a new value needs a
     * rebuilt page.
     */
    public final int        selectedStrokeWidth;
    /**
     * Side length of the marker symbol in SVG units. showCompany shifts the marker left by half of
     * it and up by all of it. The half uses Java integer division, so a size of 25 gives an offset
     * of 12.
     */
    public final int        markerSize;
    /**
     * Written into the script's loaded function: a value of 0 or more makes showCompany run for it
     * on load, and a negative value selects nothing. It is matched against element ids of the form
     * path_<key>, where the key is the company id when that is positive and the scheme object id
     * otherwise.
     */
    public final long       selectedCompanyId;
    /**
     * Plan whose id decides which islands are drawn and whose file buildDataUri encodes.
     */
    public final ExpoImage       scheme;
    /**
     * One JSON object per clickable island. The constructor adds page entries first, then scheme
     * objects, and buildHtml reads them in that order, so later entries are painted over earlier
     * ones in the SVG.
     */
    public final ArrayList<JSONObject> jsonItems;

    /**
     * Source of the accent colour, the localised route-not-found text and the settings used to
     * resolve the plan file.
     */
    public final Context context;

    /**
     * Gives both input lists the same JSON shape, so buildHtml needs only one loop. Every entry
     * gets stroke_width "0" and color_stroke "#FF00FF", and put replaces any such values the page
     * JSON already had. Every outline therefore starts with zero width, and only the script's
     * highlight widens it.
     */
    public SchemeHtmlBuilder(Context context,
                             ExpoImage scheme,
                             ArrayList<PageSchemeInfo> map,
                             ArrayList<SchemeObject> schemeObjects,
                             long selectedCompanyId,
                             int selectedStrokeWidth,
                             int markerSize) {
        jsonItems = new ArrayList<>();
        this.selectedStrokeWidth = selectedStrokeWidth;
        this.markerSize = markerSize;
        this.selectedCompanyId = selectedCompanyId;
        this.scheme = scheme;
        this.context = context;



        // Each page entry already holds its drawing data as a JSON string, and only three keys are
        // added or overwritten. Example: {"scheme_id":"3","coord_svg":"M0 0 L10 0"} with id 42
        // becomes that object plus stroke_width "0", color_stroke "#FF00FF" and companyId 42.
        for (PageSchemeInfo p : map) {
            try {
                JSONObject json = new JSONObject(p.json);
                json.put("stroke_width", "0");
                json.put("color_stroke", "#FF00FF");
                json.put("companyId", p.getId());
                jsonItems.add(json);
            } catch (JSONException e) {
                // A page entry whose text does not parse is dropped with a stack trace, and the
                // loop moves on, so one bad entry does not empty the map.
                e.printStackTrace();
            }
        }


        // Scheme objects have no JSON of their own, so the object is built from their fields.
        // Setting scheme_object_id makes buildHtml treat these entries as scheme objects: it skips
        // the extra-island step for them and passes their id to linkClick.
        for (SchemeObject p : schemeObjects) {
            try {
                JSONObject json = new JSONObject();
                json.put("stroke_width", "0");
                json.put("color_stroke", "#FF00FF");
                json.put("coord_svg", p.coords);
                json.put("scheme_object_id", p.id);
                // The level is stored as text under scheme_id, so these entries go through the
                // same string comparison with scheme.id in buildHtml as page entries.
                json.put("scheme_id", String.valueOf(p.level));
                json.put("companyId", p.companyId);
                jsonItems.add(json);
            } catch (JSONException e) {
                // As with page entries, a JSONException drops only this object.
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders one extra island of a page entry as its own clickable anchor. It returns null when
     * the island belongs to another plan or lacks a needed key. The path gets the class
     * dop_island_<companyId> and no id, so showCompany can find all of a company's extra islands
     * with getElementsByClassName and widen their outlines together.
     */
    public String buildIslandSvg (JSONObject island, long companyId){
        try {
            // getInt also accepts a numeric string, so scheme_id "3" matches a plan with id 3. A
            // missing or non-numeric scheme_id throws and ends in the catch below.
            if (island.getInt("scheme_id") == scheme.id) {
                // Only an island with choose equal to 1 gets the empty pointer group. showCompany
                // draws the marker there when the company has no main path on this plan, so among
                // several islands of one company the marker goes to the chosen one.
                String pointer = (island.has("choose") && island.getInt("choose") == 1)
                        ? "<g class=\"location-scheme\" id=\"dop_island_pointer_" + companyId + "\"></g>\n " : "";
                // The click passes only the company id, so the script's schemeObjectId default of
                // -1 applies and the native side sees a company click. coord_svg is HTML-encoded
                // so that quotes or ampersands in the path data cannot end the d attribute.
                return ("<a onclick=\"linkClick(this," + companyId + ")\">\n" +
                        "<path class=\"dop_island_" + companyId + "\" d=\"" + TextUtils.htmlEncode(island.getString("coord_svg")) + "\" fill=\"#FFFfff\" fill-opacity=\"0\"  stroke=\"#FF00FF\" stroke-width=\"0\"></path>\n" +
                        pointer +
                        "</a>");
            } else {
                return null;
            }

        } catch (Exception jse) {
            // Any exception, not only JSONException, is logged and turned into null, so one broken
            // island does not stop the page build.
            jse.printStackTrace();
            return null;
        }

    }

    /**
     * Builds the HTML page with the scheme islands, the marker symbol and the page scripts.
     */
    public String buildHtml() {
        // These values are declared outside the loop and reset at the start of each island, so an
        // island that lacks a key gets the initial value. Each island is caught separately, so a
        // JSONException drops only the rest of that island's markup and the loop goes on with the
        // next one.
        String fontSize = "1";

        // scheme_id has no usable default: getString below throws when the key is absent, and the
        // catch then skips the whole entry.
        String scheme_id = "";

        // These defaults apply only to JSON that lacks the keys. Entries built by the constructor
        // always carry color_stroke "#FF00FF" and stroke_width "0".
        String color_stroke = "#000000";
        String logo_url = "";
        // Without logo_size the logo is drawn 200 units wide. Without coordinates it sits at the
        // plan origin.
        String logo_size = "200";
        String logo_coord_x = "0";
        String logo_coord_y = "0";
        // text and logo_url together form the popup description that linkClick hands to the native
        // side.
        String text = "";
        String coord_svg = "";
        String name_text = "";
        String name_transf = "";

        String strokeWidth = "0";

        // Collects the markup of every island on this plan, with main anchors and extra islands
        // interleaved in list order. It is inserted into the SVG after the marker symbol.
        StringBuilder islands = new StringBuilder();

        // Every entry is visited, including entries of other plans, because the extra-island step
        // below runs before the plan filter.
        for (JSONObject island : jsonItems) {
            try {
                fontSize = "1";
                color_stroke = "#000000";
                logo_url = "";
                logo_size = "200";
                logo_coord_x = "0";
                logo_coord_y = "0";
                text = "";
                coord_svg = "";
                name_text = "";
                name_transf = "";
                strokeWidth = "0";
                // getString turns a number into its text, so numeric and string scheme_id values
                // both work with the comparison further down.
                scheme_id = island.getString("scheme_id");
                if (island.has("color_fill")){
                    island.getString("color_fill");
                }
                if (island.has("color_fill_h")){
                    island.getString("color_fill_h");
                }
                if (island.has("color_stroke")){
                    color_stroke = island.getString("color_stroke");
                }
                if (island.has("color_stroke_h")){
                    island.getString("color_stroke_h");
                }
                if (island.has("logo_coord_x")){
                    logo_coord_x = island.getString("logo_coord_x");
                }
                if (island.has("logo_coord_y")){
                    logo_coord_y = island.getString("logo_coord_y");
                }
                if (island.has("logo_size")){
                    logo_size = island.getString("logo_size");
                }
                if (island.has("logo_url")){
                    logo_url = island.getString("logo_url");
                }
                if (island.has("name_text")){
                    name_text = island.getString("name_text");
                }
                if (island.has("name_font")){
                    island.getString("name_font");
                }
                // name_size becomes the label's font-size. Without it the label is drawn at size
                // 1.
                if (island.has("name_size")){
                    fontSize = island.getString("name_size");
                }
                if (island.has("text")){
                    text = island.getString("text");
                }
                if (island.has("coord_svg")){
                    coord_svg = island.getString("coord_svg");
                }
                // name_transf holds the translation part of the label's transform matrix. For
                // example, "120 340" gives matrix(1 0 0 1 120 340), which places the label at x
                // 120, y 340 in plan coordinates.
                if (island.has("name_transf")){
                    name_transf = island.getString("name_transf");
                }

                // -1 marks an entry without a scheme object id. Page entries from the constructor
                // never set one, so their value stays -1 and is passed as such to linkClick.
                long schemeObjectId = -1;
                if (island.has("scheme_object_id")){
                    // The id is read as a string and parsed, so numeric and string values are both
                    // accepted.
                    schemeObjectId = Long.parseLong(island.getString("scheme_object_id"));
                }
                long pathId = -1;
                if (island.has("companyId")){
                    pathId = island.getLong("companyId");
                }
                // jsKey names the path_ and pointer_ elements: a positive company id wins,
                // otherwise the scheme object id is used. Example: a page entry with companyId 42
                // gives path_42 and pointer_42, and scheme object 7 with companyId 0 gives path_7
                // and pointer_7.
                long jsKey = pathId;
                if (jsKey <= 0){
                    jsKey = schemeObjectId;
                }

                // Extra islands are only looked up on entries without a scheme object id. They are
                // appended before the plan filter, so a company whose main shape lies on another
                // plan can still show extra islands on this one; buildIslandSvg does its own plan
                // check.
                if (schemeObjectId == -1) {
                    // dop_island may be a single object or an array of objects. Any other type, or
                    // JSON null, adds nothing.
                    if (island.has("dop_island") && !island.isNull("dop_island")) {
                        Object dop_island = island.get("dop_island");
                        if (dop_island instanceof JSONObject) {
                            islands.append((buildIslandSvg((JSONObject)dop_island, pathId)));
                        } else if (dop_island instanceof JSONArray){
                            JSONArray json = (JSONArray) dop_island;
                            // getJSONObject throws for an array element that is not an object. The
                            // catch then skips the rest of this entry, its main shape included.
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject json2 = json.getJSONObject(i);
                                String h = buildIslandSvg(json2, pathId);
                                islands.append(h);
                            }
                        }
                    }
                }

                // Both sides go through String.valueOf and a case-insensitive compare, so
                // scheme_id "3" matches a plan id of 3. Entries of other plans add nothing more.
                if (!String.valueOf(scheme_id).equalsIgnoreCase(String.valueOf(scheme.id))) {
                    continue;
                }




                // stroke_width is read only for entries that passed the plan filter.
                if (island.has("stroke_width")){
                    strokeWidth = island.getString("stroke_width");
                }

                // The anchor passes both ids to linkClick. The script hands Android the
                // description and both ids; for iOS it posts the scheme object id when that is
                // positive and the company id otherwise. fill-opacity 0 keeps the shape invisible
                // but tappable over the image. data-description is popup HTML: it is encoded here
                // and decoded again by the browser when the script reads dataset.description.
                islands.append("<a onclick=\"linkClick(this,"+pathId+","+schemeObjectId+")\">\n" +
                        "<path class=\"path0\" id=\""+"path_"+jsKey+"\" " +
                        "d=\""+TextUtils.htmlEncode(coord_svg)+"\" fill=\"#FFFfff\" fill-opacity=\"0\" stroke-alignment=\"outside\" stroke=\""+TextUtils.htmlEncode(color_stroke)+"\" stroke-width=\""+TextUtils.htmlEncode(strokeWidth)+"\" " +
                        "data-description=\""+TextUtils.htmlEncode("<img src='"+logo_url+"'><p>" + text + "</p>")+"\"></path>\n" +
                        "<image xlink:href=\""+TextUtils.htmlEncode(logo_url)+"\" x=\""+TextUtils.htmlEncode(logo_coord_x)+"\" " +
                        "y=\""+TextUtils.htmlEncode(logo_coord_y)+"\" width=\""+TextUtils.htmlEncode(logo_size)+"\"></image>\n");

                // The label is drawn only when its position is known; name_text without
                // name_transf is not shown.
                if (!TextUtils.isEmpty(name_transf)){
                    islands.append("<text transform=\"matrix(1 0 0 1 "+TextUtils.htmlEncode(name_transf)+")\" font-family=\"\" font-size=\""+TextUtils.htmlEncode(fontSize)+"\">"+TextUtils.htmlEncode(name_text)+"</text>");
                }

                // The pointer group stays empty until showCompany writes a use element of the
                // marker symbol into it. clearCompanySelection empties every location-scheme group
                // again.
                islands.append(
                        "<g class=\"location-scheme\" id=\"pointer_"+jsKey+"\">\n" +
                                "                                            </g>");



                // The anchor is closed after the pointer group, so the marker lies inside the
                // clickable element and tapping it reports the same ids as tapping the shape.
                islands.append("</a>");

            } catch (JSONException e) {
                // Only the current entry is lost; markup already appended for it, such as extra
                // islands, stays in the builder.
                e.printStackTrace();
            }

        }

        // The accent colour is an ARGB int. Masking with 0xffffff drops the alpha byte, and
        // "#%06X" pads the result to six hex digits, so 0xFF3F51B5 becomes "#3F51B5" and
        // 0xFF0000FF becomes "#0000FF".
        int primaryColorInt = context.getResources().getColor(R.color.colorAccent);
        int primaryColor = primaryColorInt & 0xffffff;
        String cardRgba = String.format("#%06X", primaryColor);

        // The style block sets up the overlay: .workspace-shema is the relatively positioned
        // frame, and .workspace-svg is placed absolutely inside it with a high z-index. This lets
        // the islands lie over the plan image and receive taps before it.
        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <title>Document</title>\n" +
                "</head>\n" +
                "<style>\n" +
                "    .container {\n" +
                "    display: block;\n" +
                "    margin: auto;\n" +
                "}\n" +
                "#block-shema {\n" +
                "font-family: sans-serif;\n" +
                "}\n" +
                ".workspace-shema {\n" +
                "    position: relative;\n" +
                "}\n" +
                "img {\n" +
                "}\n" +
                ".workspace-svg {\n" +
                "   z-index: 9999;\n" +
                "    position: absolute;\n" +
                "}\n" +
                ".workspace-svg a:hover {\n" +
                "    cursor: pointer;\n" +
                "}\n" +
                ".start-point {\n" +
                "    position: absolute;\n" +
                "    width: 10px;\n" +
                "    height: 10px;\n" +
                "    background-color: aqua;\n" +
                "}\n" +
                "\n" +
                "/* Всплывающее окно */\n" +
                ".close-svg-link {\n" +
                "    display: block;\n" +
                "    float: right;\n" +
                "}\n" +
                ".close-svg-link:hover i {\n" +
                "    color: red;\n" +
                "    cursor: pointer;\n" +
                "}\n" +
                ".modal-svg {\n" +
                "    display: block;\n" +
                "    position: fixed;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "    top: 0;\n" +
                "    left: 0;\n" +
                "    display: none;\n" +
                "    z-index: 2000;\n" +
                "}\n" +
                ".text-svg-link {\n" +
                "    display: block;\n" +
                "    margin: auto;\n" +
                "    padding: 20px;\n" +
                "    box-sizing: border-box;\n" +
                "    max-width: 920px;\n" +
                "    height: 600px;\n" +
                "    background-color: #fff;\n" +
                "    overflow-y: scroll;\n" +
                "    position: relative;\n" +
                "}\n" +
                ".text-svg-link div {\n" +
                "    padding: 25px;\n" +
                "}\n" +
                ".modal-svg-back {\n" +
                "    display: block;\n" +
                "    position: absolute;\n" +
                "    left: 0;\n" +
                "    top: 0;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "    background-color: rgba(0,0,0,.5);\n" +
                "    z-index: -1;\n" +
                "}\n" +
                "\n" +
                "</style>\n" +
                "<!-- JSON для компании\n" +
                "    coord_svg - координаты ссылки\n" +
                "    color_fill - цвет ссылки (background)\n" +
                "    color_fill_h - цвет ссылки при наведении (background)\n" +
                "    color_stroke - цвет обводки ссылки\n" +
                "    color_stroke_h - цвет обводки ссылки при наведении\n" +
                "    logo_url - ссылка на логотип\n" +
                "    logo_coord_x - координаты логотипа X\n" +
                "    logo_coord_y - координаты логотипа Y\n" +
                "    logo_size - размер логотипа (ширина)\n" +
                "    text - текст во всплывающем окне\n" +
                " -->\n" +
                " <!-- JSON по умолчанию (используется если не заданы поля в JSON для компании) \n" +
                "    def_color_fill - цвет ссылки (background)\n" +
                "    def_color_fill_h - цвет ссылки при наведении (background)\n" +
                "    def_color_stroke - цвет обводки ссылки\n" +
                "    def_color_stroke_h - цвет обводки ссылки при наведении\n" +
                "-->\n" +
                "<body>\n" +
                "<div class=\"container\">\n" +
                "    <div class=\"interacivediagram\">\n" +
                "        <div id=\"block-shema\">\n";

        // The marker symbol is never drawn directly; showCompany references it with use elements.
        // For a shape whose bounding box has x 100, width 40 and y 200, with a marker size of 32,
        // the marker lands at x 100 + 20 - 16 = 104 and y 200 - 32 = 168. This centres it
        // horizontally with its bottom edge on the top of the shape.
        String markerSvgSymbol = "<symbol id=\"location_scheme\">\n" +
                "<svg id=\"f79505cb-c36b-44d0-ab9d-28dbf22bd09d\" data-name=\"bb3e0bad-2cee-4d32-bc5c-84775ec74325\" xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 32 32\" width=\""+markerSize+"\" height=\""+markerSize+"\"><defs><style>.e73a6d88-a9f4-4962-93ad-fd93e0f68afd{fill:none;}.f8b58bd8-7755-4692-8f02-8141e4db6f50{fill:#fff;}.e9935d34-b69c-49a2-b37d-5c1e5030ab85{fill:#f0f;stroke:#333;stroke-miterlimit:10;stroke-width:1.39px;}</style></defs><title>map-marker-ttt-04-01</title><circle class=\"e73a6d88-a9f4-4962-93ad-fd93e0f68afd\" cx=\"16.2\" cy=\"1.2\" r=\"4\"/><circle class=\"f8b58bd8-7755-4692-8f02-8141e4db6f50\" cx=\"16.19\" cy=\"11.31\" r=\"4.43\"/><path class=\"e9935d34-b69c-49a2-b37d-5c1e5030ab85\" d=\"M16.2,1.93a9.71,9.71,0,0,0-9.71,9.71h0c0,7.29,9.71,18,9.71,18s9.71-10.75,9.71-18A9.71,9.71,0,0,0,16.2,1.93Zm0,13.18a3.47,3.47,0,1,1,3.47-3.47h0A3.47,3.47,0,0,1,16.2,15.11Z\"/></svg>" +
                "                            </symbol>";

        // The SVG and the image both start at the frame's top left, and calcViewBox later gives
        // the SVG the image's size, so island coordinates line up with image pixels. The img has
        // no src here; setImageBase64 fills it. routeGroup is where drawShortRoute writes a route
        // and what clearRoute empties.
        html += "<div class=\"workspace-shema\">\n" +
                "                <svg class=\"workspace-svg\" >\n" +
                markerSvgSymbol+
                islands +
                "<g id=\"routeGroup\"></g>\n" +
                "</svg>\n" +
                "                <img class=\"img-before-workspace\" id=\"bgImage\" alt=\"\" style=\"min-width: 100%\"'>\n" +
                "            </div>\n";


        // When the Android bridge object exists, the script sets the plan image from the bridge's
        // base64 data, reports the image's natural size and the viewport, and calls loaded at
        // once. loaded also runs on DOMContentLoaded, either right away when the image is complete
        // or on its load event. It fills graph with each point's neighbour weights and
        // points_graph with company id to point. It then fits the viewBox to the image, shows
        // selectedCompanyId and signals done.
        html = html + "        </div>\n" +
                "    </div>\n" +
                "</div>\n" +
                "</body>\n" +
                "<script type=\"text/javascript\">\n" +
                "var workspace_shema = document.querySelector('.workspace-shema');\n" +
                "var workspace_svg = document.querySelector('.workspace-svg');\n" +
                "var img_before_workspace = document.querySelector('.img-before-workspace');\n" +
                "var graph = {};\n" +
                "var points_graph = {};\n" +
                "var points = {};\n" +
                "const shema_defolt = {\n" +
                "  back: \"#000\",\n" +
                "}\n" +
                "\n" +
                "const card_svg = {\n" +
                "  coordinates_svg: \"m 271,687 l 276,0 l -2,184 l -276,0 z\",\n" +
                "}\n" +
                "\n" +
                "const linkClick = (eb, exhibitorId, schemeObjectId = -1) => {\n" +
                "\n" +
                "    const description = eb.querySelector('path').dataset.description;\n" +
                "\n" +
                "    if (typeof LeadER !== \"undefined\"){\n" +
                "    // Для Android\n" +
                "        LeadER.linkClick(description, exhibitorId,schemeObjectId);\n" +
                "        return;\n" +
                "    } else if (typeof webkit !== \"undefined\" && typeof webkit.messageHandlers !== \"undefined\"){\n" +
                "        // Для iOS\n" +
                "       if (schemeObjectId > 0){\n" +
                "            webkit.messageHandlers.schemeObjectClickHandler.postMessage(schemeObjectId)\n" +
                "        } else {\n" +
                "            webkit.messageHandlers.callbackHandler.postMessage(exhibitorId);\n" +
                "        }                return;\n" +
                "    }\n" +
                "\n" +
                "}\n" +
                "\n" +
                "const findShortRoute = (graph, start, end) => {\n" +
                "        const distances = {};\n" +
                "        const visited = new Set();\n" +
                "        const path = {};\n" +
                "        for (const key in graph) {\n" +
                "            if (key !== start) {\n" +
                "                distances[key] = Infinity;\n" +
                "            } else {\n" +
                "                distances[start] = 0;\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "        while (!visited.has(end)) {\n" +
                "            let lowestDistance = Infinity;\n" +
                "            let node = null;\n" +
                "\n" +
                "            for (const key in distances) {\n" +
                "                if (lowestDistance > distances[key] && !visited.has(key)) {\n" +
                "                    lowestDistance = distances[key];\n" +
                "                    node = key;\n" +
                "                }\n" +
                "            }\n" +
                "\n" +
                "            if (node == null) {\n" +
                "                alert('Путь не существует');\n" +
                "                return false;\n" +
                "            }\n" +
                "\n" +
                "            const neighbors = graph[node]\n" +
                "            for (const key in neighbors) {\n" +
                "                const newDistance = distances[node] + neighbors[key]\n" +
                "                if (newDistance < distances[key]) {\n" +
                "                    distances[key] = newDistance;\n" +
                "                    path[key] = node;\n" +
                "                }\n" +
                "            }\n" +
                "            visited.add(node);\n" +
                "        }\n" +
                "\n" +
                "        const shortPath = [];\n" +
                "        let current = end\n" +
                "        while (current !== start) {\n" +
                "            shortPath.unshift(current);\n" +
                "            current = path[current];\n" +
                "        }\n" +
                "        shortPath.unshift(start);\n" +
                "\n" +
                "        return shortPath;\n" +
                "    };\n" +
                "    \n" +
                "    const lightingBtnLevel = (level) =>{\n" +
                "    }\n" +
                "\n" +
                "    const changeLevel = (level) => {\n" +
                "    }\n" +
                "\n" +
                "    const routeColor = \"#f26300\"\n" +
                "\n" +
                "function clearRoute(){\n" +
                "        let route_group = document.getElementById('routeGroup')\n" +
                "        route_group.innerHTML = '';\n" +
                "}" +
                "  const drawShortRoute = (path) => {\n" +
                "        let first = false;\n" +
                "        let x;\n" +
                "        let y;\n" +
                "        let last_x = null;\n" +
                "        let last_y = null;\n" +
                "\n" +
                "        let min_x = 10000000;\n" +
                "        let max_x = 0;\n" +
                "\n" +
                "        let min_y = 10000000;\n" +
                "        let max_y = 0;\n" +
                "\n" +
                "        let next_level = false;\n" +
                "        let prev_element = false;\n" +
                "        let change_level = false; // Сменился ли слой\n" +
                "        var lines = \"\"\n" +
                "        var text = \"\"\n" +
                "\n" +
                "        let route_group = document.getElementById('routeGroup')\n" +
                "\n" +
                "        for (let index = 0; index < path.length; index++) {\n" +
                "            let element = path[index];\n" +
                "            let next_element = null;\n" +
                "\n" +
                "            if (index == 0) changeLevel(points[element].level);\n" +
                "\n" +
                "            x = points[element].coordinate[0];\n" +
                "            y = points[element].coordinate[1];\n" +
                "\n" +
                "            if (path[index + 1]) {\n" +
                "                next_element = path[index + 1];\n" +
                "            }\n" +
                "\n" +
                "            if (change_level) {\n" +
                "                prev_element = path[index - 1];\n" +
                "            }\n" +
                "\n" +
                "            if (next_element) {\n" +
                "                if ((points[element].level) != (points[next_element].level)) {\n" +
                "                    next_level = true;\n" +
                "                }\n" +
                "            }\n" +
                "\n" +
                "            if (last_x != null && !change_level) {\n" +
                "\n" +
                "               lines += `<line class=\"short_line\" x1=\"${last_x}\" y1=\"${last_y}\" x2=\"${x}\" y2=\"${y}\" stroke=\"${routeColor}\" stroke-width=\"4\" />`\n" +
                "            }\n" +
                "\n" +
                "            if (change_level) {\n" +
                "                let prevTab = document.getElementById('name_tab' + points[prev_element].level);\n" +
                "                let prevLevelName = prevTab ? prevTab.innerText : points[prev_element].level;\n" +
                "\n" +
                "\n" +
                "\n" +
                "                text += `<a onclick=\"changeLevel(${points[prev_element].level})\" data-toggle=\"tab\" class=\"short_point_nlevel\">\n" +
                "                    <rect x=\"${x - 6}\" y=\"${y - 6}\" rx=\"3\" ry=\"3\" width=\"12\" height=\"12\" stroke=\"${routeColor}\" fill=\"white\" stroke-width=\"1\" class=\"short_point\"/>\n" +
                "                    <text x=\"${x}\" y=\"${y}\" style=\"text-anchor: Middle; dominant-baseline: central;\" font-size=\"8\" font-weight=\"600\" fill=\"${routeColor}\">${prevLevelName}</text>\n" +
                "                    </a>`\n" +
                "\n" +
                "\n" +
                "                lightingBtnLevel(points[element].level);\n" +
                "\n" +
                "                change_level = false;\n" +
                "            } else {\n" +
                "                if (next_level) {\n" +
                "                    let nextTab = document.getElementById('name_tab' + points[next_element].level);\n" +
                "                    let nextLevelName = nextTab ? nextTab.innerText : points[next_element].level;\n" +
                "\n" +
                "\n" +
                "\n" +
                "                    text += `<a onclick=\"changeLevel(${points[next_element].level})\" data-toggle=\"tab\" class=\"short_point_nlevel\">\n" +
                "                    <rect x=\"${x - 6}\" y=\"${y - 6}\" rx=\"3\" ry=\"3\" width=\"12\" height=\"12\" stroke=\"${routeColor}\" fill=\"white\" stroke-width=\"1\" class=\"short_point\"/>\n" +
                "                    <text x=\"${x}\" y=\"${y}\" style=\"text-anchor: Middle; dominant-baseline: central;\" font-size=\"8\" font-weight=\"600\" fill=\"${routeColor}\">${nextLevelName}</text>\n" +
                "                    </a>`\n" +
                "\n" +
                "                    change_level = true;\n" +
                "                    next_level = false;\n" +
                "                } else {\n" +
                "\n" +
                "\n" +
                "\n" +
                "                    lines += `<circle class=\"short_point\" cx=\"${x}\" cy=\"${y}\" r=\"${(index == 0 || index == path.length - 1) ? '8' : '2'}\" fill=\"${routeColor}\"/>`\n" +
                "\n" +
                "                        text += `${index == 0 ? `<text x=\"${x}\" y=\"${y}\" style=\"text-anchor: Middle; dominant-baseline: central;\" font-size=\"11\" font-weight=\"600\" fill=\"white\">A</text>` : ''} ` +\n" +
                "                        `${index == path.length - 1 ? `<text x=\"${x}\" y=\"${y}\" style=\"text-anchor: Middle; dominant-baseline: central;\" font-size=\"12\" font-weight=\"600\" fill=\"white\">B</text>` : ''} `\n" +
                "\n" +
                "                    change_level = false;\n" +
                "                }\n" +
                "            }\n" +
                "\n" +
                "            last_x = points[element].coordinate[0];\n" +
                "            last_y = points[element].coordinate[1];\n" +
                "\n" +
                "        min_y = Math.min(min_y, last_y - 4)\n" +
                "        max_y = Math.max(max_y, last_y + 20)\n" +
                "\n" +
                "        min_x = Math.min(min_x, last_x - 4)\n" +
                "        max_x = Math.max(max_x, last_x + 20)\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "            route_group.innerHTML = '';\n" +
                "            route_group.insertAdjacentHTML('beforeend',lines + text)\n" +
                "\n" +
                "        }\n" +
                "if (min_y < 0) {min_y = 0}\n" +
                "if (min_x < 0) {min_x = 0}\n" +
                "\n" +
                "if (route_group) {\n" +
                "var w = route_group.getBoundingClientRect().width;\n" +
                "var h = route_group.getBoundingClientRect().height;\n" +
                "\n" +
                "/*\n" +
                "window.setTimeout(function(){\n" +
                "window.scroll({\n" +
                "  top: getOffset(route_group).top - getViewport()[1]/2 + h/2,\n" +
                "left: getOffset(route_group).left - getViewport()[0]/2 + w/2,\n" +
                "  behavior: 'smooth'\n" +
                "});\n" +
                "})*/\n" +
                "\n" +
                "        min_x = min_x - w/2\n" +
                "        min_y = min_y - h/2\n" +
                "        if (min_x < 0) {\n" +
                "        min_x = 0\n" +
                "}\n" +
                "\n" +
                "        if (min_y < 0) {\n" +
                "        min_y = 0\n" +
                "}\n" +
                "\n" +
                "        max_x = max_x + w\n" +
                "        max_y = max_y + h\n" +
                "    if (typeof LeadER !== \"undefined\"){\n" +
                "    // Для Android\n" +
                " let bbox = route_group.getBBox();" +
                "        LeadER.scrollToCompany(bbox.y, bbox.x, h, w);\n" +
                "    } else if (typeof webkit !== \"undefined\" && typeof webkit.messageHandlers !== \"undefined\"){\n" +
                "        // Для iOS\n" +
                "\n" +
                "\n" +
                "\n" +
                "webkit.messageHandlers.zoomHandler.postMessage({\"x\":getOffset(route_group).top,\"y\":getOffset(route_group).left,\"w\":w,\"h\":h,\"min_x\":min_x,\"max_x\":max_x,\"min_y\":min_y,\"max_y\":max_y});\n" +
                "\n" +
                "\n" +
                "\n" +
                "// \"lines\":lines+text,\n" +
                "    }\n" +
                "\n" +
                "\n" +
                "}\n" +
                "\n" +
                "    };\n" +
                "function clearCompanySelection(){\n" +
                "   let paths = document.getElementsByTagName(\"path\");\n" +
                "   for(let i = 0;i < paths.length; i++)\n" +
                "   {\n" +
                "        paths[i].setAttribute(\"stroke-width\", \"0\")\n" +
                "   }\n" +
                "\n" +
                "   let points = document.getElementsByClassName(\"location-scheme\");\n" +
                "   for(let i = 0;i < points.length; i++)\n" +
                "   {\n" +
                "        points[i].innerHTML='';\n" +
                "   }\n" +
                "}" +
                "function showCompany(compId){\n" +
                "   let companyPath = document.getElementById(\"path_\" + compId);\n" +
                "   let pointerPath = document.getElementById(\"pointer_\" + compId);\n" +
                "   let dopIslandPointerPath = document.getElementById(\"dop_island_pointer_\" + compId);\n" +
                "\n" +
                "   let dopIslands = document.getElementsByClassName(\"dop_island_\" + compId);\n" +
                "\n" +
                "clearCompanySelection();\n" +
                "\n" +
                "\n" +
                "    if (companyPath != null){\n" +
                "           companyPath.setAttribute(\"stroke-width\", \""+selectedStrokeWidth+"\")\n" +
                "\n" +
                "       //    var w = companyPath.getBoundingClientRect().width;\n" +
                "        //   var h = companyPath.getBoundingClientRect().height;\n" +
                "    const bBox = companyPath.getBBox();\n" +
                "let m = getMCoordinates(companyPath.getAttribute('d')); //first M command\n" +
                "var w = bBox.width;\n" +
                "var h = bBox.height;\n" +
                "var dx = \""+ (markerSize/2) +"\"\n" +
                "var dy = \""+ (markerSize) +"\"\n" +
                "let x = bBox.x + w/2 - dx;\n" +
                "let y =  bBox.y - dy;\n" +
                "\n" +
                "if (pointerPath != null){\n" +
                "\n" +
                "\n" +
                "    pointerPath.innerHTML = '<use xlink:href=\"#location_scheme\" id=\"selectedMapMarker\" x=\"'+ x +'\" y=\"'+y+'\"></use>';\n" +
                "\n" +
                "\n" +
                "    for(let i = 0;i < dopIslands.length; i++)\n" +
                "   {\n" +
                "    dopIslands[i].setAttribute(\"stroke-width\", \""+ selectedStrokeWidth + "\")\n" +
                "   }\n" +
                "\n" +
                "\n" +
                "}\n" +
                "\n" +
                "let offset = getOffset(companyPath);\n" +
                "    if (typeof webkit !== \"undefined\" && typeof webkit.messageHandlers !== \"undefined\"){\n" +
                "        // Для iOS\n" +
                "window.setTimeout(function(){\n" +
                "\n" +
                "        webkit.messageHandlers.zoomHandler.postMessage({\"x\":offset.top - w*2,\"y\":offset.left *2,\"w\":w*4,\"h\":h*4,\"min_x\":offset.left -w*2,\"max_x\":offset.left + w*4 ,\"min_y\":offset.top - h*2,\"max_y\":offset.top + h*4});\n" +
                "\n" +
                "},500)\n" +
                "\n" +
                "    }\n" +
                "\n" +
                " if (typeof LeadER !== \"undefined\"){\n" +
                "       LeadER.scrollToCompany(bBox.y, bBox.x, h, w);\n" +
                "    }\n" +
                "\n" +
                "\n" +
                "    }\n" +
                "    for(let i = 0;i < dopIslands.length; i++)\n" +
                "   {\n" +
                "    dopIslands[i].setAttribute(\"stroke-width\", \""+ selectedStrokeWidth + "\")\n" +
                "   }\n" +
                "if (companyPath == null && dopIslandPointerPath != null){\n" +
                "    const dBox = dopIslandPointerPath.parentNode.querySelector('path').getBBox();\n" +
                "    dopIslandPointerPath.innerHTML = '<use xlink:href=\"#location_scheme\" x=\"'+ (dBox.x + dBox.width/2 - "+ (markerSize/2) +") +'\" y=\"'+ (dBox.y - "+ markerSize +") +'\"></use>';\n" +
                "}\n" +
                "}" +

                "function setImageBase64(data){\n" +
                "document.getElementById('bgImage').src = data;\n" +
                "calcViewBox();\n" +
                "}\n" +
                "function getViewport() {\n" +
                "\n" +
                " var viewPortWidth;\n" +
                " var viewPortHeight;\n" +
                "\n" +
                " // the more standards compliant browsers (mozilla/netscape/opera/IE7) use window.innerWidth and window.innerHeight\n" +
                " if (typeof window.innerWidth != 'undefined') {\n" +
                "   viewPortWidth = window.innerWidth,\n" +
                "   viewPortHeight = window.innerHeight\n" +
                " }\n" +
                "\n" +
                "// IE6 in standards compliant mode (i.e. with a valid doctype as the first line in the document)\n" +
                " else if (typeof document.documentElement != 'undefined'\n" +
                " && typeof document.documentElement.clientWidth !=\n" +
                " 'undefined' && document.documentElement.clientWidth != 0) {\n" +
                "    viewPortWidth = document.documentElement.clientWidth,\n" +
                "    viewPortHeight = document.documentElement.clientHeight\n" +
                " }\n" +
                "\n" +
                " // older versions of IE\n" +
                " else {\n" +
                "   viewPortWidth = document.getElementsByTagName('body')[0].clientWidth,\n" +
                "   viewPortHeight = document.getElementsByTagName('body')[0].clientHeight\n" +
                " }\n" +
                " return [viewPortWidth, viewPortHeight];\n" +
                "}\n" +
                "function getOffset(el) {\n" +
                "  const rect = el.getBoundingClientRect();\n" +
                "  return {\n" +
                "    left: rect.left + window.scrollX,\n" +
                "    top: rect.top + window.scrollY\n" +
                "  };\n" +
                "}\n" +
                "\n" +
                "function getMCoordinates(d){\n" +
                "  \n" +
                "  let dArray = d\n" +
                "  // remove new lines and tabs\n" +
                "  .replace(/[\\n\\r\\t]/g, \"\")\n" +
                "  // replace comma with space\n" +
                "  .replace(/,/g, \" \")\n" +
                "  // add space before minus sign\n" +
                "  .replace(/-/g, \" -\")\n" +
                "  // decompose multiple decimal delimiters like 0.5.5 => 0.5 0.5\n" +
                "  .replace(/(\\.)(\\d+)(\\.)(\\d+)/g, \"$1$2 $3$4\")\n" +
                "  // split multiple zero valuues like 0 05 => 0 0 5\n" +
                "  .replace(/( )(0)(\\d+)/g, \"$1 $2 $3\")\n" +
                "  // add space between command letter and values\n" +
                "  .replace(/([mlcsqtahvz])/gi, \"|$1 \")\n" +
                "  .trim()\n" +
                "  .split(\" \")\n" +
                "  .filter(Boolean);\n" +
                "  \n" +
                "  let M = {x: +dArray[1], y: +dArray[2]}\n" +
                "  return M;\n" +
                "  \n" +
                "}\n" +

                "function buildAndDrawShortRoute(from, to){\n" +
                "// 62436, 90489\n" +
                "        let path = findShortRoute(graph,points_graph[from],points_graph[to])\n" +
                "        if (path == false){\n" +
                "\n" +
                "    if (typeof LeadER !== \"undefined\"){\n" +
                "    // Для Android\n" +
                "        LeadER.showAlert(\"" + context.getResources().getString(R.string.map_route_not_found) + "\");\n" +
                "    } else if (typeof webkit !== \"undefined\" && typeof webkit.messageHandlers !== \"undefined\"){\n" +
                "        // Для iOS\n" +
                "        webkit.messageHandlers.callbackHandler.postMessage(\"" + context.getResources().getString(R.string.map_route_not_found) + "\");\n" +
                "    }\n" +
                "\n" +
                "            return\n" +
                "        }\n" +
                "        drawShortRoute(path)\n" +
                "}" +
                "" +
                "var naturalWidth = 0;\n" +
                "var naturalHeight = 0;\n" +
                "function calcViewBox(){\n" +
                "    if (naturalWidth == 0 || naturalHeight == 0){\n" +
                "naturalWidth = img_before_workspace.naturalWidth;\n" +
                "naturalHeight = img_before_workspace.naturalHeight;\n" +
                "img_before_workspace.style.minWidth = \"100%\";\n" +
                "}" +
                "  workspace_svg.setAttribute(\"viewBox\", '0 0 ' + naturalWidth + ' ' + naturalHeight);\n" +
                "  workspace_svg.setAttribute(\"width\", img_before_workspace.width);\n" +
                "  workspace_svg.setAttribute(\"height\", img_before_workspace.height);}\n" +
                "\n" +
                " if (typeof LeadER !== \"undefined\"){\n" +
                "        setImageBase64(LeadER.getImageBase64Data());\n" +
                "LeadER.setImageSize(naturalWidth,naturalHeight);\n" +
                "let viewPortSize = getViewport();\n" +
                "LeadER.setViewPortSize(viewPortSize[0],viewPortSize[1]);\n" +
                "loaded();" +
                "    }\n" +
                "\n" +
                "function loaded(){\n" +
                " if (typeof LeadER !== \"undefined\"){\n" +
                "        points = JSON.parse(LeadER.getRoutes());\n" +
                "  for (const key in points) {\n" +
                "            graph[key] = points[key].routes;\n" +
                "            if (key != 0) {\n" +
                "                points_graph[points[key].company_id] = key;\n" +
                "            }" +
                "        }" +
                "    }\n" +
                "" +
                "calcViewBox();\n" +
                "window.onresize = function(event){\n" +
                "    calcViewBox();\n" +
                "}\n" +
                "if ("+this.selectedCompanyId+" >= 0) {\n" +
                "showCompany("+this.selectedCompanyId+");\n" +
                "} if (typeof LeadER !== \"undefined\"){\n" +
                "        LeadER.done();\n" +
                "    }\n" +
                "}\n\n" +
                "document.addEventListener(\"DOMContentLoaded\", function(event) { \n" +
                "\n" +
                "var img = document.getElementById('bgImage')\n" +
                "\n" +
                "\n" +
                "if (img.complete) {\n" +
                "  loaded();\n" +
                "} else {\n" +
                "  img.addEventListener('load', loaded);\n" +
                "\n" +
                "}\n" +
                "});\n" +
                "</script>\n" +
                "</html>";

        // The page exposes global functions such as showCompany, clearCompanySelection, clearRoute
        // and buildAndDrawShortRoute. buildAndDrawShortRoute maps two company ids to route points
        // and runs findShortRoute, a Dijkstra search that picks the closest unvisited point by a
        // linear scan. It then draws the path, or passes the localised not-found text to the
        // native side. Stroke width, marker size and the selected id are fixed in this text.
        return html;
    }



    /**
     * Builds a data URI with the base64-encoded scheme content; the MIME type is taken from the file name.
     */
    public String buildDataUri() {

        // The settings object is needed by both resolveFile and readContent to locate the plan's
        // file.
        AppSettings2 settings = AppSettings2.getInstance(context);
        // Only the last path segment is kept, which is all that the extension lookup below needs.
        String filename = scheme.resolveFile(context, settings).getName();
        scheme.resolveFile(context, settings);
        // With inJustDecodeBounds set, decodeFile reads only the image header into
        // options.outWidth and options.outHeight and allocates no bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scheme.resolveFile(context, settings).getAbsolutePath(), options);

        String base64Content;
        try {
            // The file content is read as text and trimmed, so leading and trailing whitespace
            // does not reach the payload. It is then turned into UTF-8 bytes and Base64-encoded
            // with flag 0, which is Base64.DEFAULT.
            base64Content = Base64.encodeToString(scheme.readContent(context, settings).trim().getBytes("UTF-8"), 0);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset that every Java runtime must support, so this branch is not
            // expected to run in practice.
            e.printStackTrace();
            base64Content = null;
        }


        // The extension comes from the file name, for example "plan.svg" gives "svg".
        // getMimeTypeFromExtension then looks that extension up in the platform's MIME table.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        // The result follows the data URI form "data:<type>;base64,<payload>". For an SVG plan it
        // is "data:image/svg+xml;base64," followed by the encoded text.
        final String result = "data:" + mimeType + ";base64," + base64Content;





        return result;
    }

}
