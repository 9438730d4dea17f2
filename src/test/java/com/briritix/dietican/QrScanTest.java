/*
 * Draws a QR code with ZXing into a PNG file and hands that file to the scanner screen as the
 * result of its image picker. It then checks that the decoded text is passed to
 * DoctorHomePageActivity under doctorQRCode, and that the doctor's name and follow label load.
 * scanner() reaches the scanner the way a user would, from DieticanActivityThree's scan button. A
 * second test opens the doctor page directly with a code the server refuses, and expects a toast
 * and an empty name.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DoctorHomePageActivity;
import com.briritix.ui.dietican.QrActivityNew;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Home's scan button → pick a picture of a doctor's QR code → the doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    private static Uri picture(String text) throws Exception {
        // QRCodeWriter scales the code up to the requested 300 by 300, so the matrix has one cell
        // per pixel of the image drawn below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // the photo of the code, as a camera app would leave it (a PNG file)
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set cells are drawn black and clear cells white, giving dark modules on a light
                // background as a printed code has.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The picture is written to a temporary file so the scanner receives a file Uri, as a
        // picker result would give it.
        File f = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    private static QrActivityNew scanner() {
        DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        home.findViewById(R.id.scan_dietican).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(QrActivityNew.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(QrActivityNew.class, scan).setup().get();
    }

    @Test
    public void scannedCodeOpensThatDoctorsPage() throws Exception {
        DietLogin.login();
        QrActivityNew qr = scanner();
        qr.findViewById(R.id.qr_pick_img).performClick();
        // The pick button starts an ACTION_GET_CONTENT request for a result; its intent is needed
        // to route the reply back to the scanner.
        ShadowActivity.IntentForResult pick = shadowOf(qr).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Replying with RESULT_OK and the picture's Uri as data feeds the scanner's result
        // handling, which is expected to start the doctor page with the decoded text.
        shadowOf(qr).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("JKQ-DIE-9C1B04")));
        Intent page = shadowOf(qr).getNextStartedActivity();
        assertEquals(DoctorHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("JKQ-DIE-9C1B04", page.getStringExtra("doctorQRCode"));

        DoctorHomePageActivity doctor = Robolectric.buildActivity(DoctorHomePageActivity.class, page).setup().get();
        final TextView name = doctor.findViewById(R.id.name);
        // The name arrives only after the page's request completes, so the test waits for
        // non-empty text before reading it.
        StandIn.waitFor(() -> name.getText().length() > 0);
        assertEquals("李建国", name.getText().toString());
        assertEquals("加关注", ((TextView) doctor.findViewById(R.id.text_is_attention)).getText().toString());
    }

    @Test
    public void unknownCodeIsRefusedByTheServer() throws Exception {
        DietLogin.login();
        DoctorHomePageActivity doctor = Robolectric.buildActivity(DoctorHomePageActivity.class,
                new Intent().putExtra("doctorQRCode", "JKQ-OTHER-1")).setup().get();
        // The refusal shows only as this toast, and the name field stays empty.
        StandIn.waitFor(() -> "获取网络信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) doctor.findViewById(R.id.name)).getText().toString());
    }
}
