package com.quabeza.flashman.model.entity;

/**
 * A page of plain text for TextPlainFragment (posted sticky): the text's string resource and the
 * page title.
 */
public class TextPlainEntity {
    private int textId;
    private String title;

    public TextPlainEntity(int textId, String title) {
        this.textId = textId;
        this.title = title;
    }

    public int getTextId() {
        return textId;
    }
}
