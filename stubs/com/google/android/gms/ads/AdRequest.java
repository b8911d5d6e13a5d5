/*
 * Stand-in for the ad library's AdRequest (no registry here serves the library; an ad service is
 * not rebuilt): only the members that the app uses; the stand-in serves every device alike.
 */
package com.google.android.gms.ads;

/**
 * Запрос баннера
 */
public final class AdRequest {
	/** Код ошибки: нет сети */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	/**
	 * Построитель запроса
	 */
	public static final class Builder {
		/**
		 * Добавление тестового устройства
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		/**
		 * Создание запроса
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
