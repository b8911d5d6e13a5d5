/*
 * Stand-in for the ad library's AdListener (no registry here serves the library; an ad service is
 * not rebuilt): the callbacks that the app overrides, each empty.
 */
package com.google.android.gms.ads;

/**
 * Слушатель событий баннера
 */
public abstract class AdListener {
	/**
	 * Баннер не загрузился
	 */
	public void onAdFailedToLoad(int errorCode) {
	}

	/**
	 * Пользователь ушёл из приложения через баннер
	 */
	public void onAdLeftApplication() {
	}

	/**
	 * Баннер загружен
	 */
	public void onAdLoaded() {
	}
}
