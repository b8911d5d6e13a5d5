/*
 * Loads one category's records off the main thread. The category id fixed at construction goes to
 * DataHelper.getContent on each loadInBackground, which returns _id, content and favorite rows
 * ordered by _id.
 */
package ru.cyvotix.status.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import ru.cyvotix.status.data.DataHelper;

/**
 * Загрузчик записей одной категории
 */
public class ContentCursorLoader extends CursorLoader {
	private String categoryId;
	private DataHelper db;

	public ContentCursorLoader(Context context, String categoryId, DataHelper db) {
		super(context);
		this.categoryId = categoryId;
		this.db = db;
	}

	@Override
	public Cursor loadInBackground() {
		return db.getContent(categoryId);
	}
}
