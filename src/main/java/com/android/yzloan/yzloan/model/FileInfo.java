/*
 * Holds a file reference (id, type, path) read from JSON by fromJson. toString returns Object's
 * class-and-hash text followed by a newline.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class FileInfo {

    public String id;
    public String type;
    public String filePath;

    public FileInfo() {

    }

    /**
     * Missing keys give "". A null obj is caught and yields an instance with null fields.
     */
    public static FileInfo fromJson(JSONObject obj) {

        FileInfo fileInfo = new FileInfo();
        try {
            fileInfo.id = obj.optString("id");
            fileInfo.type = obj.optString("type");
            fileInfo.filePath = obj.optString("filePath");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileInfo;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }
}
