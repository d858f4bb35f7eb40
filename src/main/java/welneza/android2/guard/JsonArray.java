/*
 * Read-only view of an org.json array. Every read first checks for a missing array and then falls
 * back to 0, an invalid object or "".
 */
package welneza.android2.guard;

import org.json.JSONArray;

/** A JSON array from a server reply; a missing array has length 0. */
public final class JsonArray {
	private final JSONArray array;

	JsonArray(JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array == null ? 0 : array.length();
	}

	public JsonObject getObject(int index) {
		// An index out of range, or one that holds a non-object, gives an invalid JsonObject
		// instead of an exception.
		return new JsonObject(array == null ? null : array.optJSONObject(index));
	}

	public String getString(int index) {
		return array == null ? "" : array.optString(index, "");
	}
}
