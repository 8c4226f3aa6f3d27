/*
 * Pair of a section index and an item index within it, set by GroupedAdapter's getSectionPosition.
 */
package com.ChinaMobile.CustomView;

public class SectionPosition {
	
	final private GroupedAdapter adapter;
	
	public int section;
	public int item;
	
	public void setPosition(int _section, int _item) {
		section = _section;
		item = _item;
	}
	
	public SectionPosition(GroupedAdapter _adapter) {
		adapter = _adapter;
	}
}
