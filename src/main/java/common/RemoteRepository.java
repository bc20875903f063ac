/*
 * Stores the grid of remote types as a JSON string in the private "remotes" SharedPreferences
 * file, under a key chosen by the caller. saveRemotes writes each RemoteItem as an object with
 * name, key, imageName and downloaded, and getRemotes reads the same four fields back. The field
 * names in the two methods must change together.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.RemoteItem;

/**
 * Keeps the remote-type list in SharedPreferences, as a JSON array under the given key.
 */
public class RemoteRepository {

    private final SharedPreferences preferences;

    public RemoteRepository(Context context) {
        preferences = context.getSharedPreferences("remotes", Context.MODE_PRIVATE);
    }

    /**
     * The stored list, or an empty list when none is stored.
     */
    public ArrayList<RemoteItem> getRemotes(String key) {
        ArrayList<RemoteItem> remotes = new ArrayList<>();
        try {
            // When nothing is stored under the key, "[]" is parsed, which gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                RemoteItem item = new RemoteItem();
                item.setName(object.getString("name"));
                item.setKey(object.getString("key"));
                item.setImageName(object.getString("imageName"));
                // Every field is read with a strict getter, so an element missing any of the four
                // fields throws. The loop stops there, and the items read before that element are
                // still returned.
                item.setDownloaded(object.getBoolean("downloaded"));
                remotes.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remotes;
    }

    public void saveRemotes(String key, ArrayList<RemoteItem> remotes) {
        JSONArray array = new JSONArray();
        try {
            for (RemoteItem item : remotes) {
                array.put(new JSONObject()
                        .put("name", item.getName())
                        .put("key", item.getKey())
                        .put("imageName", item.getImageName())
                        .put("downloaded", item.isDownloaded()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes to disk in the background, but the in-memory preferences hold the new
        // string at once, so a getRemotes call right after sees it.
        preferences.edit().putString(key, array.toString()).apply();
    }
}
