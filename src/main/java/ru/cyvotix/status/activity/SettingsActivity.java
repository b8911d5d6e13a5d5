package ru.cyvotix.status.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ru.cyvotix.status.R;

/**
 * Activity настроек: цвет текста, цвет фона и размер шрифта
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings);
	}
}
