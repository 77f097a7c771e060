/*
 * Stand-in for the dm7 barcode scanner library's Result: the text of a decoded code.
 */
package me.dm7.barcodescanner.zbar;

public class Result {
    private final String contents;

    Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
