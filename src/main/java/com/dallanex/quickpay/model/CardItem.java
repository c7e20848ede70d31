/*
 * Holds one help topic. After construction only the content can change, through setDetail; the
 * title, label and image names stay fixed.
 */
package com.dallanex.quickpay.model;

/** One help topic of the more/help pages. */
public class CardItem {
    private final String title;
    private String content;
    private final String label;
    private final String[] imageNames;

    /**
     * The parameters come in the order title, label, content, image names. imageNames may be null
     * when the topic has no picture.
     */
    public CardItem(String title, String label, String content, String[] imageNames) {
        this.title = title;
        this.label = label;
        this.content = content;
        this.imageNames = imageNames;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setDetail(String detail) {
        this.content = detail;
    }

    public String getLabel() {
        return label;
    }

    public String[] getImageNames() {
        return imageNames;
    }
}
