package ru.cyvotix.status.data;

/**
 * Категория: идентификатор и название
 */
public class CategoryData {
	private String id;
	private String name;

	public CategoryData(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Получение идентификатора категории
	 */
	public String getId() {
		return id;
	}

	/**
	 * Получение названия категории
	 */
	public String getName() {
		return name;
	}
}
