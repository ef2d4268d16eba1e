/*
 * Map key for one choice option, holding its value string, its selected flag and a sort position.
 * Equality and hashing use only key and selected, while compareTo uses only ordering.
 */
package com.daldevex.droid.utils.html;

import java.io.Serializable;

public final class OptionKey implements Serializable, Comparable<OptionKey> {

	private final boolean selected;

	private final String key;
	
	private final int ordering;
	
	public OptionKey(boolean isSelected, String key, int ordering) {
		super();
		this.selected = isSelected;
		this.key = key;
		this.ordering = ordering;
	}
	
	public OptionKey(boolean isSelected, int index, int ordering) {
		super();
		this.selected = isSelected;
		// The index becomes its decimal string, so index 3 gives key "3".
		this.key = ""+index;
		this.ordering = ordering;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + (selected ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OptionKey other = (OptionKey) obj;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		if (selected != other.selected)
			return false;
		return true;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getKey() {
		return key;
	}

	@Override
	public int compareTo(OptionKey o) {
		// Sorts in ascending ordering, and equal orderings compare as 0.
		return Integer.valueOf(this.ordering).compareTo(Integer.valueOf(o.ordering));
	}
}
