/*
 * Joins the array into one string and stores it under key in the private "save" preferences: {3,
 * 0, 12} is stored as "3,0,12".
 */
package save.score.store;

import android.content.Context;

/**
 * Writes the player table where gamelib.core.storage.SaveStorage reads it: private preferences
 * "save", the key holding the ints joined by commas.
 */
public class ScoreStore {
	/** Called on the game thread; commit() writes at once, before the menu may end the process. */
	public static void save(String key, int[] data, Context context) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// The comma goes before every element except the first; an empty array stores "",
			// which SaveStorage reads back as int[0].
			text.append(i == 0 ? "" : ",").append(data[i]);
		}
		context.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putString(key, text.toString()).commit();
	}
}
