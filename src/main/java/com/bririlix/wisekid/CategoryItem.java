/*
 * Holds the two immutable fields that CategoryAdapter needs to draw one carousel card.
 */
package com.bririlix.wisekid;

/**
 * one category in the main screen's carousel: its name and its picture's drawable name
 */
public class CategoryItem {
    final String title;
    final String drawableName;

    public CategoryItem(String title, String drawableName) {
        this.title = title;
        this.drawableName = drawableName;
    }
}
