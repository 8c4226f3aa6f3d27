/*
 * A lazily created static holder for a list of row maps and a selected position, which any code
 * can store and later fetch.
 */
package com.ChinaMobile.Account.MyAccount;

import java.util.ArrayList;
import java.util.HashMap;

public class PrepaidDataHolder {

    public static PrepaidDataHolder instance;

    private ArrayList<HashMap<String, Object>> list;
    private int position;

    public static PrepaidDataHolder getInstance() {
        if (instance == null) {
            instance = new PrepaidDataHolder();
            // A new holder starts with no list and position 0.
            instance.clear();
        }
        return instance;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setList(ArrayList<HashMap<String, Object>> list) {
        this.list = list;
    }

    public void clear() {
        this.list = null;
        this.position = 0;
    }

    public ArrayList<HashMap<String, Object>> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }
}
