/*
 * Carries one purchase between the managers and the screens: its ids, its category name, its
 * description and price, its date and time split into separate ints, and the account that paid it.
 * It has only getters and setters, and none of them checks a value.
 */
package ua.melnerel.accounting.models;

public class Purchase {

	private int id;
	private int categoryId;
	/**
	 * This is a name kept beside categoryId, and nothing in this class keeps the two in step.
	 */
	private String category;
	private String desc;
	private double price;
	private int year;
	/**
	 * The tests store Calendar.MONTH values here, so January is 0. A purchase saved with month 1
	 * of 2025 is shown as "Feb 2025".
	 */
	private int month;
	private int day;
	private int hour;
	private int minute;
	/**
	 * A database upgraded from version 1 gives each old purchase the value 1 here, which is Cash's
	 * id.
	 */
	private int account_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getAccount_id() {
		return account_id;
	}

	public void setAccount_id(int account_id) {
		this.account_id = account_id;
	}
}
