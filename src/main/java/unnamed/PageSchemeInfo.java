/*
 * Data holder for a named scheme entry with an id and version, an optional Company scheme, raw
 * JSON and extra values. It derives three values: a label from the scheme, a scheme id parsed from
 * the JSON, and a lazily built cache key.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class PageSchemeInfo	{
	public long id;
	public long version;
	public String name;
	public String json;
	public Company scheme;
	public HashMap extras;
	public Long cachedId;
	public String label;
	public String cacheKey;
	// As an exhibitor (ExpositionDao.exhibitorFromCursor): a company's (scheme, companyId) stand
	// name at exposition version; json is its position on the scheme, label the linked companies.
	public long companyId;
	public String note;

	/**
	 * The no-argument form gives empty extras, an empty cache key and -1 ids. The int form leaves
	 * every field at its Java default: null extras and cache key, ids 0.
	 */
	public PageSchemeInfo() {
		extras = new HashMap();
		cacheKey = "";
		resetIds();
	}

	public PageSchemeInfo(int unused) {
	}

    public void resetIds() {
        this.version = -1L;
        this.id = -1L;
    }

	public String resolveLabel(AppSettings2 appSettings2)	{
		// Returns null when no scheme is set.
		if (this.scheme != null) return this.scheme.getName(appSettings2);
		else return null;
	}

	public long getId() {
		return this.id;
	}

	public long getVersion() {
		return this.version;
	}

	/**
	 * Returns the same value as getId.
	 */
	public long getSourceId() {
		return this.id;
	}

	public long getSchemeIdFromJson() {
		try {
			if(!TextUtils.isEmpty(json))	{
				final JSONObject jsonObject = new JSONObject(json);
				// An empty json, a missing "scheme_id" key or a parse failure all give -1.
				if(jsonObject.has("scheme_id")) return jsonObject.getLong("scheme_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public String getCacheKey()	{

		// Built on first call and then cached, so later changes to name or scheme don't change the
		// key. A null name throws NullPointerException.
		if(TextUtils.isEmpty(cacheKey))	{
			cacheKey = name.toLowerCase();

			if(this.scheme != null)	{
				// The scheme id is appended with no separator: name "Hall A" and scheme id 7 give
				// "hall a7".
				cacheKey += this.scheme.id;
			}
		}

		return cacheKey;
	}
}
