package ua.melnerel.accounting.models;

public class Category {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The category spinner shows this text, and AddPurchaseActivity stores it as the category name. */
	@Override
	public String toString() {
		return name;
	}
}
