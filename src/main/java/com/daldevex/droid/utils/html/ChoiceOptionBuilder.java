/*
 * Builds the HTML option elements for a select list from a map of OptionKey to display text. The
 * list and array constructors key each item by its position and may mark one as selected.
 * getOptionsinHTML sorts the keys by their ordering and writes one option tag per entry, with the
 * key as its value and the HTML-encoded text as its label.
 */
package com.daldevex.droid.utils.html;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceOptionBuilder {
	private final Map<OptionKey, String> optionsMap;
	
	public ChoiceOptionBuilder(Map<OptionKey, String> optionsMap) {
		// The caller's map is kept by reference, so later changes to it appear in the generated
		// HTML.
		this.optionsMap = optionsMap;
	}
	
	public ChoiceOptionBuilder(String[] stringOptionList) {
		this.optionsMap = new HashMap<OptionKey, String>();
		List<String> optionList = Arrays.asList(stringOptionList);
		// Passing -1 selects nothing, because indexes start at 0.
		buildMapFromList(optionList, -1);
	}
	
	public ChoiceOptionBuilder(List<String> optionList) {
		this.optionsMap = new HashMap<OptionKey, String>();
		buildMapFromList(optionList, -1);
	}
	
	public ChoiceOptionBuilder(List<String> optionList, int defaultIndexToBePutInSelected) {
		this.optionsMap = new HashMap<OptionKey, String>();
		buildMapFromList(optionList, defaultIndexToBePutInSelected);
	}
	
	/**
	 * Keys each option by its position in the list, so that the options
	 * are displayed in list order; the option at the given index is marked
	 * as selected.
	 */
	private void buildMapFromList(List<String> optionList,
			int defaultIndexToBePutInSelected) {
		int index = 0;
		// For ["a","b","c"] with default 1, the keys are "0", "1" and "2", and only "1" is
		// selected. Duplicate texts still get distinct keys.
		for (String val : optionList) {
			if (defaultIndexToBePutInSelected == index) {
				OptionKey optionKey = new OptionKey(true, index, index);
				this.optionsMap.put(optionKey, val);
			} else {
				OptionKey optionKey = new OptionKey(false, index, index);
				this.optionsMap.put(optionKey, val);
			}
			index++;
		}
	}

	public String getOptionsinHTML(){
		List<OptionKey> optionKeyList = new ArrayList<OptionKey>(this.optionsMap.keySet());
		// HashMap iteration order is unspecified, so sorting by ordering restores the list order.
		Collections.sort(optionKeyList);
		StringBuilder optionsBuilder = new StringBuilder();
		for (OptionKey key: optionKeyList) {
			String optionText=this.optionsMap.get(key);
			
			if (key.isSelected()) {
				// Option text is escaped for HTML before it goes in.
				optionsBuilder.append("<option selected=\"selected\" value=\"" + key.getKey() + "\">" + TextUtils.htmlEncode(optionText) + "</option>");
				optionsBuilder.append("");
			} else {
				// For example, the text "a&b" at index 0 becomes <option
				// value="0">a&amp;b</option>.
				optionsBuilder.append("<option value=\"" + key.getKey() + "\">" + TextUtils.htmlEncode(optionText) + "</option>");
			}
		}
		return optionsBuilder.toString();
	}
}
