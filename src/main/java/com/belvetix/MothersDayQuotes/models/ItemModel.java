/*
 * Plain mutable holder for one quote, filled by the database helper and read by the screens. The
 * id stays a string, and callers parse it to an int when they need neighbour lookups.
 */
package com.belvetix.MothersDayQuotes.models;

/**
 * One row of the quotes table: id, title, description and the favourite flag.
 */
public class ItemModel {
    private String id;
    private String title;
    private String description;
    private boolean favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
