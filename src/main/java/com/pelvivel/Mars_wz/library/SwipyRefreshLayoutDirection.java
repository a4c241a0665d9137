/*
 * Maps the integer codes 0, 1 and 2 to TOP, BOTTOM and BOTH; getFromInt scans the constants and
 * returns BOTH for any code that none of them holds.
 */
package com.pelvivel.Mars_wz.library;

/**
 * The drag direction set/get
 *
 */
public enum SwipyRefreshLayoutDirection {
	TOP(0), BOTTOM(1), BOTH(2);

	private int mValue;

	SwipyRefreshLayoutDirection(int value) {
		mValue = value;
	}

	public static SwipyRefreshLayoutDirection getFromInt(int value) {
		for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
			if (direction.mValue == value) {
				return direction;
			}
		}

		return BOTH;
	}
}
