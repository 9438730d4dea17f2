/*
 * Drives one user's address book through the address screens and checks each step against the
 * server's store. The helper pick taps a named row of the three-level area picker, so three calls
 * walk from province to city to district. The single test then runs in a fixed order: add, add a
 * second, change the default, edit, then delete the default. Later steps rely on the earlier ones,
 * because rows are reached by position (0 is the first address added, 1 the second).
 */
package com.briritix.shop;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.dialog.DeleteAddressDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.goodsShop.AddOrEditAddrss;
import com.briritix.ui.goodsShop.AddrssSel;
import com.briritix.ui.goodsShop.AreaSelThree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Addresses: add with the 3-level area picker, choose, set default, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AppTest {

    /**
     * Finds the row whose area_name text equals name and clicks it. Each row is built with
     * getView(i, null, lv), so it is a fresh view, not one on screen. If no row matches, it throws
     * AssertionError naming the area, so a wrong or missing area fails fast instead of waiting.
     */
    private static void pick(AreaSelThree sel, String name) {
        ListView lv = (ListView) sel.findViewById(R.id.listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.area_name)).getText().toString())) {
                lv.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    @Test
    public void addPickEditSetDefaultAndDeleteAddresses() throws Exception {
        Store.Account me = StandIn.login();
        // The test reads this list again after every action without fetching it anew. For that to
        // work, the store's table must reflect later changes: it is empty here and holds one
        // address after saving.
        List<V3AddressVo> mine = Shop.store().table("address:" + me.id, V3AddressVo.class);

        // add: 新建收货地址 with the area picker
        ActivityController<AddOrEditAddrss> addC = Robolectric.buildActivity(AddOrEditAddrss.class,
                new Intent().putExtra("type", "new")).setup();
        AddOrEditAddrss add = addC.get();
        add.findViewById(R.id.sel_address).performClick();
        // Clicking sel_address does not open the picker itself. It records a start intent, which
        // is then built by hand as the AreaSelThree activity.
        Intent area = shadowOf(add).getNextStartedActivity();
        assertEquals(AreaSelThree.class.getName(), area.getComponent().getClassName());
        final AreaSelThree sel = Robolectric.buildActivity(AreaSelThree.class, area).setup().get();
        final ListView areas = (ListView) sel.findViewById(R.id.listview);
        // The area list loads asynchronously, so the first pick must wait until the adapter exists
        // and has rows.
        StandIn.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        pick(sel, "浙江省");
        pick(sel, "杭州市");
        pick(sel, "西湖区");
        // A district is the third level, so picking it is expected to close the picker.
        assertTrue(sel.isFinishing());
        // A pause and resume cycle lets the add screen show the picked area, which the next line
        // asserts as the joined province, city and district text.
        addC.pause().resume();
        assertEquals("浙江省杭州市西湖区", ((TextView) add.findViewById(R.id.address_text)).getText().toString());
        ((EditText) add.findViewById(R.id.editname)).setText("张三");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900001111");
        ((EditText) add.findViewById(R.id.editaddress)).setText("文三路1号");
        add.findViewById(R.id.save).performClick();
        StandIn.waitFor(add::isFinishing);
        assertEquals(1, mine.size());
        assertEquals("浙江省杭州市西湖区", mine.get(0).getArea());
        // The user had no address before this one, so the first one saved becomes the default.
        assertTrue(mine.get(0).isPrimary());
        // A second address is added through the client instead of the screen, so the list below
        // has exactly two rows.
        Shop.address("李四");

        // choose: the list, set the second as default
        final AddrssSel list = Robolectric.buildActivity(AddrssSel.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.listview);
        StandIn.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("李四", ((TextView) second.findViewById(R.id.name)).getText().toString());
        // Tapping sel_address on row 1 makes it the default. The wait checks both the store and
        // the adapter's item, and then the first address must have lost the flag.
        second.findViewById(R.id.sel_address).performClick();
        StandIn.waitFor(() -> mine.get(1).isPrimary() && ((V3AddressVo) lv.getAdapter().getItem(1)).isPrimary());
        assertFalse(mine.get(0).isPrimary());

        // edit the first
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.edit).performClick();
        // The edit button opens the editor through an intent. Its name field comes pre-filled with
        // the first address, which shows the intent carries that address.
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddOrEditAddrss editor = Robolectric.buildActivity(AddOrEditAddrss.class, edit).setup().get();
        assertEquals("张三", ((EditText) editor.findViewById(R.id.editname)).getText().toString());
        ((EditText) editor.findViewById(R.id.editname)).setText("张三丰");
        editor.findViewById(R.id.save).performClick();
        StandIn.waitFor(editor::isFinishing);
        assertEquals("张三丰", mine.get(0).getReceiver());

        // delete the default one: confirm in the dialog
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.delete).performClick();
        Intent ask = shadowOf(list).getNextStartedActivity();
        assertEquals(DeleteAddressDialogActivity.class.getName(), ask.getComponent().getClassName());
        // Deleting goes through a confirmation dialog activity. chooseNew is the confirming button
        // here.
        Robolectric.buildActivity(DeleteAddressDialogActivity.class, ask).setup().get()
                .findViewById(R.id.chooseNew).performClick();
        StandIn.waitFor(() -> mine.size() == 1 && lv.getAdapter().getCount() == 1);
        assertEquals("张三丰", mine.get(0).getReceiver());
        // After the default (row 1) is removed, the only address left must have become the
        // default.
        assertTrue(mine.get(0).isPrimary());
    }
}
