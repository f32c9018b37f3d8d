/*
 * Stand-in for the ad service's banner size (stubs/, not the real ad library).
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
