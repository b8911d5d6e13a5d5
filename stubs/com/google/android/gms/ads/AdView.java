/*
 * Stand-in for the ad library's AdView (no registry here serves the library; an ad service is not
 * rebuilt): a plain banner placeholder that answers a load through its listener, loaded when the
 * device has an active network connection and failed with a network error when it has none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Баннер: слово на сплошном фоне
 */
public class AdView extends TextView {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
		setText("Реклама");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setGravity(Gravity.CENTER);
		setPadding(0, 24, 0, 24);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdLeftApplication();
			}
		});
	}

	/**
	 * Установка идентификатора блока: заглушка показывает один баннер для всех блоков
	 */
	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Установка размера: заглушка занимает ширину своего контейнера
	 */
	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Установка слушателя
	 */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Загрузка баннера: ответ приходит слушателю в главном потоке после возврата из вызова
	 */
	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();

				if (info != null && info.isConnected()) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	/**
	 * Возобновление: у заглушки нет сетевой работы
	 */
	public void resume() {
	}

	/**
	 * Уничтожение: отменяет ещё не пришедший ответ и больше не показывает баннер
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		setVisibility(View.GONE);
	}
}
