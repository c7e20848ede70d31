/*
 * Parses a string as UTF-8 XML into a DOM, using the platform's default parser settings.
 */
package com.dallanex.quickpay.util;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlUtil {
    /** The parsed document, or null when the text is not XML. */
    public static Document parseDocument(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (Exception e) {
            // Parse errors and a null input both end here and give null.
            return null;
        }
    }
}
