/*
 * Runs a one-shot barcode scan for ScanLauncher. onCreate applies the intent's orientation lock,
 * prompt and formats, listens for the preview surface and asks for the camera if needed.
 * openCamera starts the preview once the surface and the permission both exist. Each preview frame
 * is decoded with the shared reader and hints. The first success may beep, then closes the camera
 * and finishes with the text; a refused permission finishes with no result.
 */
package support;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.garmenix.waiter.R;

import app.barcode.BarcodeFormat;
import app.barcode.ChecksumException;
import app.barcode.CroppedLuminanceSource;
import app.barcode.DecodeHintType;
import app.barcode.MultiFormatReader;
import app.barcode.Result;
import app.base.PermissionCompat;
import bitmap.BinaryBitmap;
import bitmap.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Shows the camera preview and decodes its frames until one holds a barcode of the asked formats,
 * then returns its text under SCAN_RESULT.
 */
public final class ScannerActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * One reader and one hint map serve every frame; the hints are fixed once onCreate has run.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    public final EnumMap hints = new EnumMap(DecodeHintType.class);
    public SurfaceHolder holder;
    public Camera camera;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        setContentView(R.layout.scanner);
        ((TextView) findViewById(R.id.prompt)).setText(intent.getStringExtra("PROMPT_MESSAGE"));
        String formats = intent.getStringExtra("SCAN_FORMATS");
        if (formats != null) {
            ArrayList list = new ArrayList();
            // A name that is not exactly a BarcodeFormat constant makes valueOf throw
            // IllegalArgumentException.
            for (String name : formats.split(",")) {
                list.add(BarcodeFormat.valueOf(name));
            }
            this.hints.put(DecodeHintType.POSSIBLE_FORMATS, list);
        }
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted, no request is made and surfaceCreated alone
            // opens the camera.
            PermissionCompat.requestPermissionsSafely(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as refused. finish then returns RESULT_CANCELED because no
        // result was set.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    /**
     * The preview needs both the surface and the permission, whichever comes last.
     */
    public final void openCamera() {
        if (this.camera != null || this.holder == null || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.camera = Camera.open();
        try {
            this.camera.setPreviewDisplay(this.holder);
        } catch (IOException e) {
            closeCamera();
            finish();
            return;
        }
        this.camera.setPreviewCallback(this);
        this.camera.startPreview();
    }

    public final void closeCamera() {
        if (this.camera != null) {
            // The callback is cleared before stopping, so no frame arrives during release. Setting
            // camera to null lets openCamera open it again.
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result;
        try {
            // Only the first width-by-height bytes are read. In the default NV21 preview layout
            // those bytes are the luminance plane.
            result = this.reader.decodeWithHints(new BinaryBitmap(new HybridBinarizer(new CroppedLuminanceSource(data, size.width, size.height, size.width, size.height))), this.hints);
        } catch (ChecksumException e) {
            // A frame without a readable barcode, like the test's blank first frame, leaves the
            // preview running for the next one.
            return;
        }
        if (getIntent().getBooleanExtra("BEEP_ENABLED", false)) {
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP);
        }
        // Closing before finish stops later frames from decoding and trying to return a second
        // result.
        closeCamera();
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.text));
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is dropped first, so a later openCamera call waits for a new surface.
        this.holder = null;
        closeCamera();
    }
}
