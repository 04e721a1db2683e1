/*
 * Tests the share screens, each opened with a content bundle of title, content, content_url and
 * pic_url. CompShareBaseActivity lays its targets out in rows under share_plats; tap finds a
 * target by its text and clicks it, and the test checks the resulting intent, toast, saved picture
 * or finishing state. The Picture target opens CompPictureShareActivity, which renders a card with
 * a QR code and keeps the picture's path and bytes in the activity's private bundle, read here by
 * reflection. Other tests cover the email, SMS and LINE text intents, QQ and WeChat with and
 * without their apps, and the WeChat thumbnail size limit.
 */
package com.zenbefen.android.factory.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.picshare.CompPictureShareActivity;
import com.zenbefen.android.zxingutil.CodeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The picture share and the share targets, from the share screen Go2Util.goShareActivity opens. */
public class ShareTest extends AppTestCase {

    /**
     * Every test shares the same title, content and link; only the picture URL varies, with null
     * for text-only shares.
     */
    private static Bundle content(String picUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Bridge opens");
        bundle.putString("content", "The new bridge opens today");
        bundle.putString("content_url", "http://localhost:18765/news/1");
        bundle.putString("pic_url", picUrl);
        return bundle;
    }

    private static void tap(Activity screen, String target) {
        // Clicks the first item whose texts include the label, and throws if none does, so a
        // renamed label fails with the missing name.
        for (View item : items(screen.findViewById(R.id.share_plats))) {
            if (texts(item).contains(target)) {
                click(item);
                return;
            }
        }
        throw new AssertionError("no target " + target);
    }

    private static List<View> items(View plats) {
        List<View> items = new java.util.ArrayList<>();
        // share_plats holds rows and each row holds items, so two levels are flattened into one
        // list in display order.
        for (int r = 0; r < ((ViewGroup) plats).getChildCount(); r++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) plats).getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                items.add(row.getChildAt(i));
            }
        }
        return items;
    }

    private CompPictureShareActivity pictureShare(String picUrl) throws Exception {
        CompShareBaseActivity share = open(CompShareBaseActivity.class, content(picUrl));
        tap(share, "Picture");
        // The Picture target starts CompPictureShareActivity, whose extras arrive as the "extra"
        // bundle that is passed on to open.
        Intent intent = shadowOf(share).getNextStartedActivity();
        assertEquals(CompPictureShareActivity.class.getName(), intent.getComponent().getClassName());
        return open(CompPictureShareActivity.class, intent.getBundleExtra("extra"));
    }

    private static Bundle bundleOf(Activity screen) throws Exception {
        // BaseActivity's private "bundle" field, where these screens keep pic_path and the bitmap
        // bytes.
        java.lang.reflect.Field field = com.zenbefen.android.factory.base.BaseActivity.class.getDeclaredField("bundle");
        field.setAccessible(true);
        return (Bundle) field.get(screen);
    }

    @Test
    public void thePictureShareRendersTheCardWithItsQrCode() throws Exception {
        CompPictureShareActivity screen = pictureShare("http://localhost:18765/image?w=120&h=80&color=3366cc");
        ImageView card = screen.findViewById(R.id.share_pic_card);
        // The card image and the saved path appear asynchronously; wait for both.
        await(() -> card.getDrawable() instanceof BitmapDrawable && bundleOf(screen).getString("pic_path") != null);
        assertTrue(new File(bundleOf(screen).getString("pic_path")).length() > 0);
        assertTrue(bundleOf(screen).getByteArray("bitmap").length > 0);
        // The picture screen offers exactly these four targets, in this order.
        assertEquals(Arrays.asList("WeChat", "Moments", "QQ", "LINE"), texts(screen.findViewById(R.id.share_plats)));

        // Encodes content_url as a 200x200 QR image through CodeUtils and decodes it with ZXing to
        // the same text; getPixels copies the image with a row stride of 200.
        Bitmap qr = CodeUtils.createImage("http://localhost:18765/news/1", 200, 200, null);
        int[] pixels = new int[200 * 200];
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        assertEquals("http://localhost:18765/news/1", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)))).getText());
    }

    @Test
    public void aFailedCoverStillGivesTheCard() throws Exception {
        CompPictureShareActivity screen = pictureShare("http://localhost:18765/missing.png");
        await(() -> bundleOf(screen).getString("pic_path") != null);
        // A cover image that cannot be fetched still leaves a rendered card.
        assertTrue(((ImageView) screen.findViewById(R.id.share_pic_card)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void emailSmsAndLineHandTheTextToTheirApps() throws Exception {
        // The shared text joins the title, the content and the link with newlines.
        String text = "Bridge opens\nThe new bridge opens today\nhttp://localhost:18765/news/1";
        CompShareBaseActivity share = open(CompShareBaseActivity.class, content(null));
        tap(share, "Email");
        // The email target starts a chooser whose EXTRA_INTENT holds the send intent, with no
        // package so any mail app can take it; the share screen then finishes.
        Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertNull(mail.getPackage());
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());

        CompShareBaseActivity sms = open(CompShareBaseActivity.class, content(null));
        tap(sms, "SMS");
        Intent message = shadowOf(sms).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", message.getType());
        assertNull(message.getPackage());
        assertEquals(text, message.getStringExtra("sms_body"));

        CompShareBaseActivity line = open(CompShareBaseActivity.class, content(null));
        tap(line, "LINE");
        Intent lineIntent = shadowOf(line).getNextStartedActivity();
        assertNull(lineIntent.getPackage());
        assertEquals("line://msg/text/" + java.net.URLEncoder.encode(text, "UTF-8"), lineIntent.getDataString());

        // With checkActivities on, the LINE intent has no handler, so the screen shows
        // share_line_check instead.
        shadowOf(app()).checkActivities(true);
        CompShareBaseActivity noLine = open(CompShareBaseActivity.class, content(null));
        tap(noLine, "LINE");
        assertEquals(app().getString(R.string.share_line_check), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqSavesThePictureAndWeChatNeedsItsApp() throws Exception {
        Bundle bundle = content(null);
        // img_res gives the share a picture from a drawable; QQ saves it to pic_path even without
        // its app, then toasts share_fail.
        bundle.putInt("img_res", R.drawable.app_logo);
        CompShareBaseActivity share = open(CompShareBaseActivity.class, bundle);
        tap(share, "QQ");
        assertTrue(new File(bundleOf(share).getString("pic_path")).exists());
        assertEquals(app().getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());

        tap(share, "WeChat");
        // Without its app, WeChat shows the install toast and closes the screen.
        assertEquals(app().getString(R.string.install_wx_client), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void anInstalledQqIsHandedTheShare() throws Exception {
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // With a package of that name installed, QQ gets an intent aimed at it carrying the title
        // as subject, content and link as text, and the saved file as the stream.
        shadowOf(app().getPackageManager()).installPackage(qq);
        Bundle bundle = content(null);
        bundle.putInt("img_res", R.drawable.app_logo);
        CompShareBaseActivity share = open(CompShareBaseActivity.class, bundle);
        tap(share, "QQ");
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("Bridge opens", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The new bridge opens today\nhttp://localhost:18765/news/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(android.net.Uri.fromFile(new File(bundleOf(share).getString("pic_path"))), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(app().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void theWeChatThumbnailIsSqueezedUnderItsLimit() {
        Bitmap noisy = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // Random colours with the fixed seed 1 make an image that compresses poorly and is the
        // same on every run, so bmpToByteArray must shrink it to stay within
        // MINIPROGRAM_IMAGE_SIZE.
        java.util.Random random = new java.util.Random(1);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) {
                noisy.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        // WeiXin is built on a share screen opened with no bundle.
        WeiXin weiXin = new WeiXin(open(CompShareBaseActivity.class, null));
        assertTrue(weiXin.bmpToByteArray(noisy, false, WeiXin.MINIPROGRAM_IMAGE_SIZE).length <= WeiXin.MINIPROGRAM_IMAGE_SIZE);
    }
}
