package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rf.magazine.activity.AddAddressActivity;
import com.rf.magazine.activity.AddressListActivity;
import com.rf.magazine.entity.AddressInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The address list, adding, editing and deleting an address, and picking one.
 */
public class AddressTest extends AppTestCase {

    /**
     * Read fresh on each call, so it reflects any writes the screens made through the backend.
     */
    private JsonArray addresses() {
        return backend.data().getAsJsonArray("addresses");
    }

    /**
     * Kept so that a test can pause and resume the list screen to make it reload.
     */
    private ActivityController<AddressListActivity> controller;

    /**
     * Logs in, opens the list, and waits until it shows as many rows as the backend holds; for the
     * seed that is one row.
     */
    private AddressListActivity list(Intent intent) {
        login();
        controller = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
        AddressListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor("the addresses", () -> rows(list) == addresses().size());
        return activity;
    }

    @Test
    public void leavingWhileTheAddressesLoadDropsTheLateReply() throws Exception {
        login();
        leaveBeforeTheReplies(AddressListActivity.class, new Intent());
    }

    @Test
    public void addingADefaultAddressTakesOverTheDefault() {
        AddressListActivity activity = list(new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView address = row(list, 0).findViewById(R.id.tv_address);
        // The first row's address text carries exactly one image span on its first character.
        assertEquals(1, ((Spanned) address.getText()).getSpans(0, 1, ImageSpan.class).length);
        click(activity, R.id.tv_submit);
        Intent add = nextStarted(activity);
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());

        AddAddressActivity form = start(AddAddressActivity.class, add);
        // An empty form is rejected on the name first. A 7-digit phone number is then rejected,
        // and the 11-digit number typed after it passes.
        click(form, R.id.tv_submit);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "李华");
        type(form, R.id.et_phone, "1390000");
        click(form, R.id.tv_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "13900000000");
        type(form, R.id.et_position, "江苏省苏州市");
        type(form, R.id.et_detail, "人民路8号");
        ((CheckBox) form.findViewById(R.id.cb_default)).setChecked(true);
        click(form, R.id.tv_submit);
        waitForToast("操作成功");
        assertTrue(form.isFinishing());

        // The new address sits at index 0 of the backend list, with addrType "1".
        assertEquals(2, addresses().size());
        assertEquals("1", addresses().get(0).getAsJsonObject().get("addrType").getAsString());
        // Pausing and then resuming makes the list reload, after which the new entry leads the
        // list.
        controller.pause().resume();
        waitFor("the new default first", () -> rows(list) == 2 && "李华".equals(text(row(list, 0), R.id.tv_name)));
    }

    @Test
    public void editAndDelete() {
        AddressListActivity activity = list(new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Intent edit = nextStarted(activity);
        // The edit intent carries the tapped row's AddressInfo under the "ADDRESS" key.
        assertEquals("A1", ((AddressInfo) edit.getSerializableExtra("ADDRESS")).getAddrId());

        AddAddressActivity form = start(AddAddressActivity.class, edit);
        assertEquals("王明", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        type(form, R.id.et_detail, "中山路2号");
        click(form, R.id.tv_submit);
        waitForToast("操作成功");
        JsonObject a1 = addresses().get(0).getAsJsonObject();
        assertEquals("中山路2号", a1.get("detailAddr").getAsString());

        // The same edit intent reopens the form for A1 so its delete button can be used. The
        // delete asks for confirmation first, and OK confirms it.
        form = start(AddAddressActivity.class, edit);
        click(form, R.id.btn_del);
        answer(OK);
        waitFor("the deletion", () -> addresses().size() == 0);
    }

    @Test
    public void pickModeReturnsTheTappedAddress() {
        // TYPE "1" opens the list in pick mode, where tapping a row returns that address instead
        // of opening the editor.
        AddressListActivity activity = list(new Intent().putExtra("TYPE", "1"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.rl_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("A1", ((AddressInfo) shadowOf(activity).getResultIntent().getSerializableExtra("AddressInfo")).getAddrId());
        assertTrue(activity.isFinishing());
    }
}
