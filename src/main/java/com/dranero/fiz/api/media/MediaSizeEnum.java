/*
 * Preset pixel sizes, plus ORIGINAL with size 0, and a lookup that picks a preset from an image's
 * longer side.
 */
package com.dranero.fiz.api.media;

public enum MediaSizeEnum {
	SMALL(256),

	MEDIUM(512),

	LARGE(1024),

	EXTRA_LARGE(2048),

	ORIGINAL(0);

	private final int size;

	private MediaSizeEnum(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public static MediaSizeEnum roundToGreater(int width, int height) {
		return roundToGreater(Math.max(width, height));
	}

	/**
	 * Walks presets in declaration order and returns the first whose size times 1.2 exceeds the
	 * input, so the chosen preset can be up to 20% smaller than the input. For example, 300 gives
	 * SMALL (limit 307.2) and 310 gives MEDIUM. Inputs of 2458 and above pass EXTRA_LARGE, and
	 * ORIGINAL's limit is 0, so they reach the final return.
	 */
	public static MediaSizeEnum roundToGreater(int originalMax) {
		for (MediaSizeEnum value : MediaSizeEnum.values()) {
			if (originalMax < value.size * 1.2) {
				return value;
			}
		}
		return MediaSizeEnum.ORIGINAL;
	}

}
