/*
 * Stand-in for the com.seraphim.chips library (not served by any registry): decides whether a
 * typed entry may become a chip.
 */
package com.seraphim.chips;

public interface ChipValidator {

    boolean isValid(ChipEntry entry);
}
