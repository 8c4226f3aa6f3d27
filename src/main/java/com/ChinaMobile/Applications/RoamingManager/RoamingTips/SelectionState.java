/*
 * Holds one shared selection, made up of a choice list, a chosen index and an enabled flag, kept
 * in a lazily created static instance. The region selection activity reads its choices through
 * getInstance.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import java.util.ArrayList;

public class SelectionState {

    public static SelectionState instance;

    /**
     * Creates and resets the instance on first use only; later calls return the same object.
     */
    public static SelectionState getInstance() {
        if (null == instance) {
            instance = new SelectionState();
            instance.reset();
        }
        return instance;
    }

    private ArrayList<Object> choices;
    private int choiceIndex = 0;
    private boolean selectionEnabled = false;

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }
    public void setChoices(ArrayList<Object> choices) {
        this.choices = choices;
    }
    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void reset() {
        setChoiceIndex(0);
        setChoices(null);
        setSelectionEnabled(false);
    }

    /**
     * When no list is set, returns a new empty list each time. That list is not stored, so
     * additions to it are lost.
     */
    public ArrayList<Object> getChoices() {
        if (choices != null)
            return choices;
        else
            return new ArrayList<Object>();
    }
    public int getChoiceIndex() {
        return choiceIndex;
    }
    public boolean isSelectionEnabled() {
        if (selectionEnabled)
            return true;
        else
            return false;
    }

}
