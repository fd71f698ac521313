/*
 * Reads one comma-joined string from the private "save" preferences and parses it into an int
 * array, element by element.
 */
package gamelib.core.storage;

import android.content.Context;

/**
 * Reads what save.score.store.ScoreStore writes: private preferences "save", the key holding
 * the ints joined by commas.
 */
public class SaveStorage {
	/** Returns a fresh int[] as saved under key, or null when nothing was saved. */
	public static Object load(String key, Context context) {
		// The null default tells a missing key apart from an empty save.
		String text = context.getSharedPreferences("save", Context.MODE_PRIVATE).getString(key, null);
		if (text == null) {
			return null;
		}
		// An empty string would split into one empty part and fail to parse, so it gives a
		// zero-length array instead.
		String[] parts = text.isEmpty() ? new String[0] : text.split(",");
		int[] data = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Any part that is not an int throws NumberFormatException out of load.
			data[i] = Integer.parseInt(parts[i]);
		}
		return data;
	}
}
