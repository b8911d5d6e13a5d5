package ru.cyvotix.status.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * База данных приложения: категории и их записи
 */
public class DataHelper extends SQLiteOpenHelper {
	private Context context;

	public DataHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	/**
	 * Создание таблиц и заполнение их из assets/db.sql, где команды разделены ";" в конце строки
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			Scanner scanner = new Scanner(context.getAssets().open("db.sql"), "UTF-8").useDelimiter(";\\s*\\n");

			while (scanner.hasNext()) {
				db.execSQL(scanner.next());
			}

			scanner.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Получение всех категорий
	 */
	public Cursor getCategories() {
		return getReadableDatabase().rawQuery("SELECT _id, name FROM category ORDER BY _id", null);
	}

	/**
	 * Получение записей категории
	 */
	public Cursor getContent(String categoryId) {
		return getReadableDatabase().rawQuery(
			"SELECT _id, content, favorite FROM content WHERE category = ? ORDER BY _id",
			new String[] { categoryId });
	}

	/**
	 * Получение избранных записей всех категорий
	 */
	public Cursor getFavorites() {
		return getReadableDatabase().rawQuery(
			"SELECT _id, content, favorite FROM content WHERE favorite = 1 ORDER BY _id", null);
	}

	/**
	 * Получение сохранённой позиции чтения категории
	 */
	public int getLast(String categoryId) {
		Cursor cursor = getReadableDatabase().rawQuery(
			"SELECT last FROM category WHERE _id = ?", new String[] { categoryId });

		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Сохранение позиции чтения категории
	 */
	public void setLast(String categoryId, String position) {
		getWritableDatabase().execSQL(
			"UPDATE category SET last = ? WHERE _id = ?", new Object[] { position, categoryId });
	}

	/**
	 * Добавление записи в избранное
	 */
	public void inFavorite(String contentId) {
		getWritableDatabase().execSQL("UPDATE content SET favorite = 1 WHERE _id = ?", new Object[] { contentId });
	}

	/**
	 * Удаление записи из избранного
	 */
	public void outFavorite(String contentId) {
		getWritableDatabase().execSQL("UPDATE content SET favorite = 0 WHERE _id = ?", new Object[] { contentId });
	}
}
