/*
 * Tests the profile screen: the user's shown sex, intro and avatar, changing sex through a list
 * dialog, editing the intro in EditContentActivity, and replacing the avatar from the camera and
 * from the album. The results of started activities are delivered by hand through the shadow
 * activity. choose taps a dialog item, next checks the next request code, and newAvatar runs the
 * pick, crop and upload in order and returns the newly stored avatar URL.
 */
package com.jalsarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalsarel.activity.EditContentActivity;
import com.jalsarel.activity.PersonalProfileActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Profile shows the user, changes sex and intro, takes a new avatar from camera or album. */
public class ProfileTest extends AppTest {

    /**
     * Taps an item in the latest MaterialDialog's list using a freshly built row view, then runs
     * the work that was posted.
     */
    private static void choose(int which) {
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next activity started for a result and fails if its request code differs.
     */
    private static IntentForResult next(Activity activity, int requestCode) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Picks a picture in the dialog's camera (0) or album (1) item and crops it; returns the stored avatar URL. */
    private String newAvatar(PersonalProfileActivity profile, int item, Uri picture) {
        String before = Util.getAvatarUrl(profile);
        click(profile, R.id.profile_avatar_v);
        choose(item);
        // Camera uses request 10005 and album uses 10006.
        IntentForResult pick = next(profile, item == 0 ? 10005 : 10006);
        // For the camera the picture is the file the app asked the camera to write through
        // EXTRA_OUTPUT; for the album it is the uri the test passes in.
        Uri source = item == 0 ? (Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : picture;
        assertEquals(item == 0 ? null : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Whatever the app reads from that uri is the generated 50x50 red JPEG.
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(source, ProfileTest::jpeg);
        // A camera result carries no data intent, while an album result carries the chosen uri.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, item == 0 ? null : new Intent().setData(source));
        // The crop request, 10007, must read the same picture that was picked.
        IntentForResult crop = next(profile, 10007);
        assertEquals(source, crop.intent.getData());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null); // the crop went to its EXTRA_OUTPUT
        // Returns only once the stored avatar URL differs from its value before the tap.
        await(() -> !before.equals(Util.getAvatarUrl(profile)));
        return Util.getAvatarUrl(profile);
    }

    /**
     * Gives the width of the shown bitmap, or -1 when the drawable is not a BitmapDrawable, for
     * example when none is set yet.
     */
    private static int width(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /**
     * A new stream is built on each call, so every read of the registered uri starts at the first
     * byte.
     */
    private static InputStream jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void profileShowsUserChangesSexIntroAndAvatar() throws Exception {
        login();
        PersonalProfileActivity profile = open(PersonalProfileActivity.class);
        TextView sex = profile.findViewById(R.id.profile_sex_tv);
        TextView intro = profile.findViewById(R.id.profile_sign_tv);
        assertEquals("男", sex.getText().toString());
        assertEquals("热爱学习的演示用户", intro.getText().toString());
        ImageView avatar = profile.findViewById(R.id.profile_avatar_iv);
        // The user's current avatar loads as a 16 px wide image.
        await(() -> width(avatar) == 16);

        click(profile, R.id.sex_sign_v);
        choose(1);
        await(() -> "女".equals(sex.getText().toString()));
        assertEquals("热爱学习的演示用户", intro.getText().toString());

        click(profile, R.id.profile_sign_v);
        IntentForResult edit = next(profile, 10008);
        EditContentActivity editor = open(EditContentActivity.class, edit.intent);
        EditText text = editor.findViewById(R.id.edit_content_et);
        assertEquals("热爱学习的演示用户", text.getText().toString());
        text.setText("每天学一点");
        shadowOf(editor).clickMenuItem(R.id.edit_content_mi);
        await(editor::isFinishing);
        // The editor was opened separately, so its result code is passed back to the profile by
        // hand.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        assertEquals("每天学一点", intro.getText().toString());
        assertEquals("女", sex.getText().toString());

        String camera = newAvatar(profile, 0, null);
        assertTrue(camera, camera.startsWith(server.url() + "files/avatar_1_"));
        // The camera flow leaves exactly one IMG_ file in the app's files folder.
        File[] saved = profile.getFilesDir().listFiles((dir, name) -> name.startsWith("IMG_"));
        assertEquals(1, saved.length);
        // The avatar view shows the saved picture at a fifth of its width, for example 50 px
        // becomes 10.
        assertEquals(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() / 5, width(avatar));
        try (InputStream in = new URL(camera).openStream()) {
            // The uploaded file's bytes equal the saved file's bytes.
            assertArrayEquals(Files.readAllBytes(saved[0].toPath()), in.readAllBytes());
        }
        // An empty image record gives a content uri for the album pick to return.
        Uri picture = profile.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        String album = newAvatar(open(PersonalProfileActivity.class), 1, picture); // no camera picture to fall back on
        assertNotEquals(camera, album);
    }
}
