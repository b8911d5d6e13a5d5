/*
 * Loads the starred records of every category off the main thread: loadInBackground runs
 * DataHelper.getFavorites, which returns the rows with favorite = 1 ordered by _id.
 */
package ru.cyvotix.status.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import ru.cyvotix.status.data.DataHelper;

/**
 * Загрузчик избранных записей всех категорий
 */
public class FavoritesCursorLoader extends CursorLoader {
	private DataHelper db;

	public FavoritesCursorLoader(Context context, DataHelper db) {
		super(context);
		this.db = db;
	}

	@Override
	public Cursor loadInBackground() {
		return db.getFavorites();
	}
}
