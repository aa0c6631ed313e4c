package com.galmetor.notes.notepad.model;

/**
 * One category as stored in the database: its id and its name.
 */
public class CategoryInfo {

    private int category_id;
    private String category_name;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
