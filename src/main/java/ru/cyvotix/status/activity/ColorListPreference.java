package ru.cyvotix.status.activity;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * Список цветов, который хранит выбранный цвет числом int
 */
public class ColorListPreference extends ListPreference {

	public ColorListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Сохранение цвета вида "#RRGGBB" числом
	 */
	@Override
	protected boolean persistString(String value) {
		return persistInt(Color.parseColor(value));
	}

	/**
	 * Чтение сохранённого цвета как значения списка вида "#RRGGBB"
	 */
	@Override
	protected String getPersistedString(String defaultReturnValue) {
		if (!shouldPersist() || !getSharedPreferences().contains(getKey())) {
			return defaultReturnValue;
		}

		return String.format("#%06X", getPersistedInt(0) & 0xFFFFFF);
	}
}
