/*
 * Decoding hints, turned into ZXing hint keys of the same name.
 */
package app.barcode;

public enum DecodeHintType {
    TRY_HARDER,
    POSSIBLE_FORMATS
}
