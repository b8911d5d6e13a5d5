package ru.cyvotix.status.data;

/**
 * Запись: идентификатор, отметка избранного и текст
 */
public class ContentData {
	private String id;
	boolean isChecked;
	private String content;

	public ContentData(String id, boolean isChecked, String content) {
		this.id = id;
		this.isChecked = isChecked;
		this.content = content;
	}

	/**
	 * Получение идентификатора записи
	 */
	public String getId() {
		return id;
	}

	/**
	 * Получение текста записи
	 */
	public String getContent() {
		return content;
	}
}
