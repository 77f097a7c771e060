/*
 * Stand-in for the dm7 barcode scanner library's ZBarScannerView, which no registry here serves.
 * It takes the camera's preview frames and decodes the barcodes in them with ZXing.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZBarScannerView extends FrameLayout implements Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private Camera camera;
    private ResultHandler resultHandler;
    private boolean autoFocus;

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, which configures ZBar's ImageScanner, this stub only hands every ZXing
     * format to the reader as a decode hint.
     */
    public void setupScanner() {
        setFormats(BarcodeFormat.ALL_FORMATS);
    }

    public void startCamera(int cameraId) {
        camera = Camera.open(cameraId);
        camera.setPreviewCallback(this);
        camera.startPreview();
        if (autoFocus) camera.autoFocus(null);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        List<com.google.zxing.BarcodeFormat> possible = new ArrayList<>();
        for (BarcodeFormat format : formats) possible.add(format.format);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        reader.setHints(hints);
    }

    public void setAutoFocus(boolean state) {
        autoFocus = state;
        if (state && camera != null) camera.autoFocus(null);
    }

    /**
     * Decodes one NV21 frame; the first code found goes to the ResultHandler, and no frame after it.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Decoding goes through ZXing's MultiFormatReader over the frame's luminance plane,
            // not through ZBar as in the library.
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            ResultHandler handler = resultHandler;
            resultHandler = null;
            handler.handleResult(new Result(text));
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
