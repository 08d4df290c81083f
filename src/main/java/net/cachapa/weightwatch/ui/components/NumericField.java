/*
 * Extends a text field locked to a numeric input mode with keypad shortcuts. Up and down add or
 * subtract a step, '#' toggles a leading minus sign, and '*' inserts a decimal point at the
 * cursor. The value is always parsed from the text. setValue rounds to the step when the step is
 * below 1 and truncates to an int otherwise.
 */
package net.cachapa.weightwatch.ui.components;

import com.sun.lwuit.Display;
import com.sun.lwuit.TextField;

import javax.microedition.lcdui.Canvas;

public class NumericField extends TextField {

	/**
	 * Its magnitude also decides whether setValue keeps decimals.
	 */
	private double stepValue = 1;

	public NumericField() {
		setInputMode("123");
		setInputModeOrder(new String[] { "123" });
		setReplaceMenu(false);
	}

	public NumericField(int columns) {
		setInputMode("123");
		setInputModeOrder(new String[] { "123" });
		setReplaceMenu(false);
		setColumns(columns);
	}

	public void setUpDownValueChange(double step) {
		stepValue = step;
	}

	/**
	 * Empty or unparsable text yields 0, so stepping up from an empty field gives exactly one
	 * step.
	 */
	public double getValue() {
		double val = 0;
		try {
			val = Double.parseDouble(getText());
		} catch (NumberFormatException ex) { /* Empty catch block on purpose */
		}
		return val;
	}

	public void setValue(double val) {
		// For example, with step 0.1, 72.46 becomes "72.5"; with step 1, 72.9 becomes "72".
		if (Math.abs(stepValue) < 1) {
			setText(String.valueOf(roundToStep(val)));
		} else {
			setText(String.valueOf((int) val));
		}
	}

	private static boolean containsDecimal(String str) {
		int len = str.length();
		for (int i = 0; i < len; i++) {
			if ('.' == str.charAt(i)) {
				return true;
			}
		}
		return false;
	}

	public void keyPressed(int keyCode) {
		switch (Display.getInstance().getGameAction(keyCode)) {
		case Display.GAME_UP:
			// Only while the field is handling input; otherwise the key goes to super.
			if (handlesInput()) {
				adjustValue(stepValue);
				return;
			}
			break;
		case Display.GAME_DOWN:
			if (handlesInput()) {
				adjustValue(-stepValue);
				return;
			}
			break;
		default:
			switch (keyCode) {
			case Canvas.KEY_POUND: // '#' toggles the sign
				String text = getText();
				int cursorIndex = getCursorPosition();
				if (text.length() == 0) {
					return;
				}

				// The cursor moves by one so it stays on the same digit after the sign is added or
				// removed.
				if (text.charAt(0) != '-') {
					text = "-" + text;
					setText(text);
					setCursorPosition(cursorIndex + 1);
				} else {
					text = text.substring(1);
					setText(text);
					setCursorPosition(cursorIndex - 1);
				}
				return;
			case Canvas.KEY_STAR: // '*' inserts the decimal point
				text = getText();
				cursorIndex = getCursorPosition();
				if (text.length() == 0) {
					return;
				}

				// At most one decimal point is allowed.
				if (!containsDecimal(text)) {
					String firstPart = text.substring(0, cursorIndex);
					String secondPart = text
							.substring(cursorIndex, text.length());
					text = firstPart + '.' + secondPart;
					setText(text);
					setCursorPosition(cursorIndex + 1);
				}
				return;
			}
			break;
		}
		super.keyPressed(keyCode);

	}

	public void keyReleased(int keyCode) {
		switch (keyCode) {
		// Releases of '*' and '#' are consumed too, matching their handling in keyPressed.
		case Canvas.KEY_STAR:
		case Canvas.KEY_POUND:
			return;
		}
		super.keyReleased(keyCode);
	}

	private double roundToStep(double value) {
		// Scale so that one step becomes one unit
		int precision = Math.abs((int) (1 / stepValue));
		value *= precision;
		int sign = 1;
		if (value < 0) {
			sign = -1;
		}

		// Round to the closest whole step using the first decimal
		int intPart = (int) value;
		// Only the first digit after scaling decides the rounding: 724.6 rounds to 725 and 724.49
		// to 724, and negatives round away from zero in the same way.
		int decPart = (int) ((value - intPart) * 10);
		if (Math.abs(decPart) < 5) {
			value = intPart;
		} else {
			value = intPart + sign;
		}

		return value / precision;
	}

	private void adjustValue(double step) {
		setValue(getValue() + step);
	}
}
