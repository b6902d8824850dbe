/*
 * Holds the wire format version that BinaryCodecV1_0 reports.
 */
package com._1c.v8.swp.internal.codec;

/** Константы */
public final class Constants {
	public static final short VERSION_1_0 = 0x0100;
	
	private Constants() {
	}
}
