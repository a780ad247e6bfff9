/*
 * Holds one app entry as two strings and an icon, which are read and replaced through plain
 * getters and setters.
 */
package net.bridavan.iamnow;

import android.graphics.drawable.Drawable;

/**
 * One app entry made of two strings and an icon.
 */
public class appItem {
	
	String appString;
	String appLabel;
	Drawable drawable;
	
	/**
	 * Stores each argument as given with no null check, so any field may be null until a setter
	 * replaces it.
	 */
	public appItem(String appString, String appLabel, Drawable drawable)
	{
		this.appString = appString;
		this.appLabel = appLabel;
		this.drawable = drawable;		 
	}
	
	public String getAppString() {
		return appString;
	}
	public void setAppString(String appString) {
		this.appString = appString;
	}
	public String getAppLabel() {
		return appLabel;
	}
	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}
	public Drawable getDrawable() {
		return drawable;
	}
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}	

}
