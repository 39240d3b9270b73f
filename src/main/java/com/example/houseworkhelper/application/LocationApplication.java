/*
 * Application object that keeps a states value starting at 1 and the doubles clon and clat for
 * activities to share.
 */
package com.example.houseworkhelper.application;

import android.app.Application;

public class LocationApplication extends Application {
	public int  states = 1;

	public double clon;
	public double clat;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	

}
