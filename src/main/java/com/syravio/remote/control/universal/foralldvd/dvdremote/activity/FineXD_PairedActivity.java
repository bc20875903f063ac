/*
 * Writes one remote's IR codes to a file and then moves straight on without showing a layout. It
 * takes index, id, filename and name from the intent, reads the codes object at that index from
 * the asset array, and writes it to the Favourites folder under filesDir. It then starts
 * FineXD_SaveActivity and finishes, even when reading or writing failed.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;

import common.AppConfig;

/**
 * Saves the matched remote's codes into the Favourites folder as
 * <word>_<filename>@<name>@<number>, the word telling FineXD_SaveActivity its category, then
 * opens the saved list.
 */
public class FineXD_PairedActivity extends AppCompatActivity {

    /**
     * Maps a remote-type id to the prefix word used in the saved file name. Ids not listed here,
     * such as "fan", are used unchanged as the word.
     */
    private static String categoryWord(String id) {
        switch (id) {
            case "tv":
                return "objects";
            case "ac":
                return "fonts";
            case "stb":
                return "sounds";
            case "camera":
                return "controls";
            case "av":
                return "animations";
            case "project":
                return "proj";
            case "dvd":
                return "customs";
            default:
                return id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = getIntent().getIntExtra("index", 0);
        String id = getIntent().getStringExtra("id");
        String fileName = getIntent().getStringExtra("filename");
        try {
            // Element i of the asset array has the form {"i": codes}, so both lookups use the same
            // index. For example, index 2 reads array[2].getJSONObject("2"). A missing index extra
            // defaults to 0, which is the first remote.
            JSONObject codes = AppConfig.getRemoteCodes(this, fileName, id).getJSONObject(index).getJSONObject(String.valueOf(index));
            File folder = new File(getFilesDir(), "Favourites");
            folder.mkdirs();
            // The number in the name is one-based. For example, id "tv", filename "LG.json", name
            // "LG" and index 0 give Favourites/objects_LG.json@LG@1. Saving the same remote again
            // overwrites that file.
            try (FileWriter writer = new FileWriter(new File(folder, categoryWord(id) + "_" + fileName + "@" + getIntent().getStringExtra("name") + "@" + (index + 1)))) {
                writer.write(codes.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the saved list opens whether or not the write succeeded.
        startActivity(new Intent(this, FineXD_SaveActivity.class));
        finish();
    }
}
