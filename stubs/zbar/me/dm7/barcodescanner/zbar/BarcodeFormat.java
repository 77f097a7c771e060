/*
 * Stand-in for the dm7 barcode scanner library's BarcodeFormat, over ZXing's formats.
 */
package me.dm7.barcodescanner.zbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps ZXing's formats, where the library lists ZBar's symbol types.
 */
public class BarcodeFormat {
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<>();

    static {
        for (com.google.zxing.BarcodeFormat format : com.google.zxing.BarcodeFormat.values()) {
            ALL_FORMATS.add(new BarcodeFormat(format));
        }
    }

    final com.google.zxing.BarcodeFormat format;

    private BarcodeFormat(com.google.zxing.BarcodeFormat format) {
        this.format = format;
    }
}
