/*
 * Names the two list row kinds and the integer code each one uses as its RecyclerView view type.
 */
package com.ChinaMobile.v2.view.root.holder;

public enum ListItemType {

    Generic(0),
    Banner(1);

    private final int code;

    ListItemType(int value) {
        code = value;
    }

    public int getCode() {
        return code;
    }
}
