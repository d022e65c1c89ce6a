/*
 * Holds one stored account as an id, a name and an amount, with plain getters and setters that
 * check nothing, so any value set is kept as given.
 */
package ua.melnerel.accounting.models;

public class Account {

	private int id;
	private String name;
	private double amount;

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

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	/** The account spinner shows this text. */
	@Override
	public String toString() {
		return name;
	}
}
