/*
 * Robolectric tests for a family member's health records: adding one with a photo, viewing,
 * editing and deleting it, and opening photos full screen. Each test logs in and usually adds a
 * member. Photo picks are answered directly with a file URI built by photo(). Results are read
 * back through ApiService.getHttpService(). Each saved record appears in the member's dynamics as
 * an entry of type id 4, whose resource id is then looked up with getFamilyFolders.
 */
package com.briritix.family;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.FamilyPhotoSignViewerActivity;
import com.briritix.ui.family.FamilyRecordEditNew1;
import com.briritix.ui.family.FamilyRecordLookNew;
import com.briritix.ui.family.FamilyRecordNew;
import com.briritix.ui.family.PicProViewerActivity;
import com.briritix.ui.family.SelectPicPopupWindow;
import com.briritix.util.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import retrofit.mime.TypedFile;

/** Upload a record, view / edit / delete it, full-screen photo. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRecordsTest extends AppTest {

    /**
     * Copies stubs/data/img/food1.png, resolved against the working directory, into a new temp
     * file on each call, so each pick or upload gets its own file.
     */
    private static File photo() throws Exception {
        File f = File.createTempFile("record", ".png");
        Files.write(f.toPath(), Files.readAllBytes(Paths.get("stubs/data/img/food1.png")));
        return f;
    }

    /** Add a photo, pick 体检, type a note, pick its date, 保存: the server holds the record and its photo. */
    @Test
    public void uploadARecordWithAPhoto() throws Exception {
        StandIn.login();
        int mum = Family.addMember("妈妈", 0, "1966-06-06");
        Intent in = new Intent().putExtra("pos", String.valueOf(mum)).putExtra("type", "1");
        FamilyRecordNew rec = Robolectric.buildActivity(FamilyRecordNew.class, in).setup().get();

        rec.findViewById(R.id.die_queInfoGv_addImgIv).performClick();
        Intent toPick = shadowOf(rec).getNextStartedActivity();
        assertEquals(SelectPicPopupWindow.class.getName(), toPick.getComponent().getClassName());
        // The picker screen is skipped: its result is delivered straight back with the temp file's
        // URI as data.
        shadowOf(rec).receiveResult(toPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Adding a photo shows it in the first image slot.
        assertEquals(View.VISIBLE, rec.findViewById(R.id.die_queInfoGv_imgIv1).getVisibility());

        HorizontalListView types = rec.findViewById(R.id.sel_type);
        // The item listener is called directly because the test needs no laid-out row; position 2
        // is 体检, as the saved type below shows.
        types.getOnItemClickListener().onItemClick(types, null, 2, 2);
        ((EditText) rec.findViewById(com.cjj.R.id.info)).setText("年度体检");
        rec.findViewById(R.id.timere).performClick();
        StandIn.pickDate(rec, 2024, 5, 20);
        rec.findViewById(R.id.rightbt).performClick();
        // The screen finishes only after the save returns, so the server is read only after this
        // wait.
        StandIn.waitFor(rec::isFinishing);

        HzHealthFolderVo folder = null;
        // Each type-4 dynamic carries a folder id as its resource id; the folder of the last such
        // entry is kept.
        for (com.briritix.bean.DynamicVo d : ApiService.getHttpService().getDynamics(mum, 1)) {
            if (d.getDynamicTypeId() == 4) {
                folder = ApiService.getHttpService().getFamilyFolders(d.getResourceId());
            }
        }
        assertNotNull(folder);
        assertEquals("体检", folder.getType());
        assertEquals("年度体检", folder.getDescription());
        assertEquals("2024-05-20", folder.getAddDate());
        assertEquals(1, folder.getDocs().size());
        // The uploaded photo is kept in the server store's files map under the document's path, so
        // a non-null entry proves the bytes arrived.
        assertNotNull(Family.store().files.get(folder.getDocs().get(0).getDocPath()));
    }

    /** The record editor started for a new record (mode 1): a photo, 门诊, 确定: the server holds it. */
    @Test
    public void newRecordFromTheEditor() throws Exception {
        StandIn.login();
        int dad = Family.addMember("爸爸", 1, "1960-05-01");
        Intent in = new Intent().putExtra("pos", String.valueOf(dad)).putExtra("type", "1");
        FamilyRecordEditNew1 edit = Robolectric.buildActivity(FamilyRecordEditNew1.class, in).setup().get();
        edit.findViewById(R.id.die_queInfoGv_addImgIv).performClick();
        Intent toPick = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(toPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        HorizontalListView types = edit.findViewById(R.id.sel_type);
        // Position 0 is 门诊; no note or date is entered, so the editor saves with only the photo
        // and the type.
        types.getOnItemClickListener().onItemClick(types, null, 0, 0);
        edit.findViewById(R.id.rightbt).performClick();
        StandIn.waitFor(edit::isFinishing);
        boolean saved = false;
        for (com.briritix.bean.DynamicVo d : ApiService.getHttpService().getDynamics(dad, 1)) {
            // |= keeps saved true once any type-4 dynamic has a folder of type 门诊.
            saved |= d.getDynamicTypeId() == 4 && "门诊".equals(ApiService.getHttpService().getFamilyFolders(d.getResourceId()).getType());
        }
        assertTrue(saved);
    }

    /** A record is shown, its photo opens full screen, it is edited, then deleted. */
    @Test
    public void viewEditAndDeleteARecord() throws Exception {
        StandIn.login();
        int son = Family.addMember("小孩", 1, "2012-01-01");
        Map<String, TypedFile> files = new HashMap<String, TypedFile>();
        // Files are sent under keys like "file[0]"; the record's date, type, note and member id
        // are passed beside them.
        files.put("file[0]", new TypedFile("application/octet-stream", photo()));
        SmsVo up = ApiService.getHttpService().uploadFiles(files, "2024-03-01", "门诊", "感冒", son);
        // The upload answer returns the new folder id as text in info; parseInt throws if it is
        // not a number.
        int folderId = Integer.parseInt(up.getInfo());

        // On the record pages, "pos" is the folder id, not the member id.
        Intent in = new Intent().putExtra("pos", String.valueOf(folderId)).putExtra("type", "1");
        FamilyRecordLookNew look = Robolectric.buildActivity(FamilyRecordLookNew.class, in).setup().get();
        TextView info = look.findViewById(com.cjj.R.id.info);
        StandIn.waitFor(() -> "感冒".equals(info.getText().toString()));
        assertEquals("2024-03-01", ((TextView) look.findViewById(com.cjj.R.id.time)).getText().toString());
        look.findViewById(R.id.die_queInfoGv_imgIv1).performClick();
        Intent toPhoto = shadowOf(look).getNextStartedActivity();
        assertEquals(PicProViewerActivity.class.getName(), toPhoto.getComponent().getClassName());
        // The full-screen viewer gets the photo's stored path in "type", which starts with "5up/".
        assertTrue(toPhoto.getStringExtra("type").startsWith("5up/"));

        look.findViewById(R.id.rightbt).performClick();
        Intent toEdit = shadowOf(look).getNextStartedActivity();
        assertEquals(FamilyRecordEditNew1.class.getName(), toEdit.getComponent().getClassName());
        FamilyRecordEditNew1 edit = Robolectric.buildActivity(FamilyRecordEditNew1.class, toEdit).setup().get();
        EditText note = edit.findViewById(com.cjj.R.id.info);
        StandIn.waitFor(() -> "感冒".equals(note.getText().toString()));
        note.setText("感冒已好转");
        edit.findViewById(R.id.rightbt).performClick();
        StandIn.waitFor(edit::isFinishing);
        assertEquals("感冒已好转", ApiService.getHttpService().getFamilyFolders(folderId).getDescription());

        // A second editor built from the same Intent loads the record again from the server, so
        // its note shows whether the edit was kept.
        FamilyRecordEditNew1 again = Robolectric.buildActivity(FamilyRecordEditNew1.class, toEdit).setup().get();
        StandIn.waitFor(() -> "感冒已好转".equals(((EditText) again.findViewById(com.cjj.R.id.info)).getText().toString()));
        again.findViewById(R.id.del_report).performClick();
        StandIn.waitFor(again::isFinishing);
        // After deleting, no type-4 dynamic may remain for the member; an empty dynamics list also
        // passes.
        for (com.briritix.bean.DynamicVo d : ApiService.getHttpService().getDynamics(son, 1)) {
            assertTrue(d.getDynamicTypeId() != 4);
        }
    }

    /** A chat picture (a stored file) opens full screen. */
    @Test
    public void chatPhotoOpensFullScreen() {
        StandIn.login();
        // The viewer is given a path relative to the server's stored files and loads the image
        // asynchronously.
        Intent in = new Intent().putExtra("filepath", "img/food2.png");
        FamilyPhotoSignViewerActivity viewer = Robolectric.buildActivity(FamilyPhotoSignViewerActivity.class, in).setup().get();
        android.widget.ImageView photo = viewer.findViewById(R.id.sign_photo);
        StandIn.waitFor(() -> photo.getDrawable() != null);
        viewer.findViewById(R.id.close_btn).performClick();
        // Clicking close finishes the viewer at once, so no wait is needed.
        assertTrue(viewer.isFinishing());
    }
}
