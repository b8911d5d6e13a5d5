/*
 * Stand-in for the ad library's AdSize (no registry here serves the library; an ad service is not
 * rebuilt): only the member that the app uses.
 */
package com.google.android.gms.ads;

/**
 * Размер баннера
 */
public final class AdSize {
	/** Баннер во всю ширину экрана */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
