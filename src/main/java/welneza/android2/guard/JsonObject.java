/*
 * Wraps org.json parsing so that callers never see an exception. The text is parsed once in the
 * constructor, and each getter checks isValid before it makes a lookup with a fallback value.
 */
package welneza.android2.guard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply read as a JSON object. Bad text gives an invalid object instead of an
 * exception, and a missing or unreadable key gives "" or 0.
 */
public final class JsonObject {
	final JSONObject json;

	public JsonObject(String text) {
		JSONObject parsed = null;
		try {
			parsed = new JSONObject(text);
		} catch (JSONException e) {
		} catch (NullPointerException e) {
		}
		// Stays null when parsing fails; isValid is the only way callers can tell.
		json = parsed;
	}

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public boolean isValid() {
		return json != null;
	}

	public String getString(String key) {
		return isValid() ? json.optString(key, "") : "";
	}

	public int getInt(String key) {
		return isValid() ? json.optInt(key, 0) : 0;
	}

	public double getDouble(String key) {
		// A value that is present but is not a number also gives 0.
		return isValid() ? json.optDouble(key, 0) : 0;
	}

	public JsonArray getArray(String key) {
		return new JsonArray(isValid() ? json.optJSONArray(key) : null);
	}
}
