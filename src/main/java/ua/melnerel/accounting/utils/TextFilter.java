package ua.melnerel.accounting.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Set on every stored free-text field: it keeps letters, digits and spaces, and drops every other
 * character typed or pasted.
 */
public class TextFilter {

	public static InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder kept = new StringBuilder();
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isLetterOrDigit(c) || c == ' ') {
					kept.append(c);
				}
			}
			// null keeps the input as it is typed
			return kept.length() == end - start ? null : kept;
		}
	};
}
