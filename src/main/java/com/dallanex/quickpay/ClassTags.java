package com.dallanex.quickpay;

/** The page name that the stats events carry. */
public class ClassTags {
    /**
     * Uses getSimpleName, so classes of the same name in different packages get the same tag.
     */
    public static String tagOf(Class<?> cls) {
        return cls.getSimpleName();
    }
}
