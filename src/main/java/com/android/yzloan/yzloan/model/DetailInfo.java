/*
 * Builds the list of uploaded card pictures from the "files" array, in array order. files is
 * created before the try, so it is never null, even when json is null and the resulting exception
 * is caught. A non-object entry reaches FileInfo.fromJson as null.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ID card audit: the uploaded card pictures.
 */
public class DetailInfo {
    public ArrayList<FileInfo> files;

    /**
     * files is empty when "files" is missing.
     */
    public static DetailInfo parse(JSONObject json) {
        DetailInfo info = new DetailInfo();
        info.files = new ArrayList<FileInfo>();
        try {
            JSONArray array = json.optJSONArray("files");
            if (array != null) {
                for (int i = 0, length = array.length(); i < length; i++) {
                    info.files.add(FileInfo.fromJson(array.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
