package ua.melnerel.accounting.interfaces;

/**
 * Implement this interface if you need to call updating views from outside
 * 
 */
public interface UpdateViewInterface {

	void updateView();
	
}
