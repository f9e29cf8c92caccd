/*
 * Holds a single mutable description string, set at construction and replaceable through the
 * setter.
 */
package com.galromex.msnotes.view;

public class BaseCard {
	
	private String mDescription;


	public BaseCard(String description) {
		this.mDescription = description;
	}
	
	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String title) {
		this.mDescription = title;
	}

}
