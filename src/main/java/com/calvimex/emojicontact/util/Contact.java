package com.calvimex.emojicontact.util;

import java.io.Serializable;

/**
 * One contact as listed: its provider id, display name, number and header type (0 starts a letter
 * group, 1 follows one). Serializable, so it travels as the "contact" extra to ContactEdit.
 */
public class Contact implements Serializable {
    private String id;
    private String name;
    private String number;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
