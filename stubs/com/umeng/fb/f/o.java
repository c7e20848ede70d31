// Stand-in for Umeng feedback's UserInfo (obfuscated com.umeng.fb.f.o): the user's contact map.
package com.umeng.fb.f;

import java.util.HashMap;
import java.util.Map;

public class o {
    private Map<String, String> contact = new HashMap<String, String>();

    /** getContact */
    public Map<String, String> c() {
        return contact;
    }

    /** setContact */
    public void a(Map<String, String> contact) {
        this.contact = contact;
    }
}
