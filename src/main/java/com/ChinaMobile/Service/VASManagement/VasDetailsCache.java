/*
 * Keeps one shared list of VAS entry maps and finds an entry by its "vasID" value. The whole list
 * comes in through setItems, and reset drops it.
 */
package com.ChinaMobile.Service.VASManagement;

import java.util.ArrayList;
import java.util.HashMap;

public class VasDetailsCache
{

    private ArrayList<HashMap<String,Object>> items = null;
    public static VasDetailsCache instance = null;

    /**
     * Creates the shared instance on the first call, with no items, and returns that same instance
     * on every later call.
     */
    public static VasDetailsCache getInstance()
    {
        if (instance == null) {
            instance  = new VasDetailsCache();
            instance.reset();
        }
        return instance;
    }

    /**
     * Scans the list in order and returns the first map whose "vasID" equals vasId. Returns null
     * when no list is set or nothing matches. vasId must be non-null once a non-null entry is
     * reached.
     */
    public HashMap<String, Object> findByVasId(String vasId) {
        HashMap<String, Object> mapVas  = null;
        if ( items != null) {
            for(int i = 0; i < items.size(); i ++) {
                mapVas = items.get(i);
                if ( mapVas != null && vasId.equals(mapVas.get("vasID"))) {
                    return mapVas;
                }
            }
        }
        return null;
    }

    public void setItems(ArrayList<HashMap<String,Object>> items) {
        this.items = items;
    }

    /**
     * Empties the list in place before dropping the reference, so any other holder of the same
     * list object also sees it empty.
     */
    public void reset()
    {
        if (items != null) {
            items.clear();
        }
        items = null;
    }

}
