/*
 * Collects a finger-drawn signature for one case and stores it before the photo step. onCreate
 * reads the case id and the parcelled CaseDetails from the intent. Next writes the pad's bitmap as
 * a JPEG into the case folder under APP_ROOT and only then starts ImageActivity, so a failed write
 * keeps the user here with the error shown. SignaturePad keeps every stroke in one Path, which
 * Clear empties.
 */
package com.norvovex.acvc_system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the signature of a case that needs one, saves it as a JPEG in the case folder and goes on
 * to the photo screen.
 */
public class SignatureActivity extends BaseActivity {

    private SignaturePad signaturePad;
    private CaseDetails caseDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ((TextView) findViewById(R.id.versionTextView)).setText("Version 3.1.4");
        // caseID is inherited from BaseActivity; set here, it names both the folder and the file.
        caseID = getIntent().getStringExtra("caseID");
        // A CaseDetails must come under the key caseDetails, because onNext reads its visit status
        // for the file name.
        caseDetail = getIntent().getParcelableExtra("caseDetails");
        signaturePad = findViewById(R.id.signature_pad);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_clear).setOnClickListener(v -> signaturePad.clear());
        findViewById(R.id.btn_next).setOnClickListener(v -> onNext());
    }

    private void onNext() {
        // Named like the case's photos, with "sign" in place of the slot number.
        String folder = Constants.APP_ROOT + File.separator + caseID;
        // The result is not checked, so a folder that cannot be made shows up as the IOException
        // from the stream below.
        Utility.createDirectoy(new File(folder));
        // With visit status V, case 12 and user 7, the file is APP_ROOT/12/V_12_7_sign.jpg, and
        // saving again replaces it.
        File file = new File(folder, caseDetail.getVisitStatus() + "_" + caseID + "_" + userID + "_sign.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            signaturePad.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activityContext, ImageActivity.class);
        intent.putExtra("caseID", caseID);
        startActivity(intent);
    }

    /**
     * Draws the strokes of a finger in black on white.
     */
    public static class SignaturePad extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignaturePad(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each new touch starts a separate stroke at the finger, and moves and the lift extend
            // it, so separate strokes are never joined by a line.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the move and lift events keep coming to this
            // view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        public void clear() {
            path.reset();
            invalidate();
        }

        public Bitmap getBitmap() {
            // Sizes of zero before layout are raised to 1 pixel, because createBitmap rejects a
            // zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // draw, not onDraw, paints the white background under the strokes, so the JPEG, which
            // has no alpha, gets a white ground.
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
