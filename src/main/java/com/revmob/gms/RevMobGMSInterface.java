/*
 * Callback contract for receiving an asynchronous JSON response string along with an integer.
 */
package com.revmob.gms;

public interface RevMobGMSInterface {
	
	public void callToGMSSocialAsyncEvent(String jsonResponse, int q);
}
