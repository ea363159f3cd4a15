package de.elmenex.messeapp.core.tools.lists.binders;

/**
 * Available view binder types. UNKNOWN is returned for ids without a matching type.
 */
public enum ViewBinderType {
	UNKNOWN(-1), HIDE_EMPTY_FIELDS(0), MINIICON(1), DATE(2), CATEGORY_COUNTER(3), SPECIAL_FAIR(4), DUMMY(5);

	private int value;

	private ViewBinderType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Linear search; ids without a match give UNKNOWN rather than null.
	 */
	public static ViewBinderType fromValue(int typeId) {
		for (ViewBinderType t : ViewBinderType.values()) {
			if (t.value == typeId) {
				return t;
			}
		}
		return UNKNOWN;
	}
}
