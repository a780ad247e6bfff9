package net.bridavan.iamnow;

import android.graphics.drawable.Drawable;

/**
 * One app entry made of two strings and an icon; drawableId holds the Drawable itself, not a
 * resource id.
 */
public class appItem {
	
	String appString;
	String appLabel;
	Drawable drawableId;
	
	public appItem(String appString, String appLabel, Drawable resourceId)
	{
		this.appString = appString;
		this.appLabel = appLabel;
		this.drawableId = resourceId;		 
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
	public Drawable getDrawableId() {
		return drawableId;
	}
	public void setDrawableId(Drawable drawableId) {
		this.drawableId = drawableId;
	}	

}
