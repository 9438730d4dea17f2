/*
 * Robolectric tests for the find and food screens: recipes, food suitability search with history,
 * food recommendation by age and disease, three-highs chat with answer ratings, and the older find
 * hub. setUp clears static state kept between tests (Config.likemap and DB_Food.instance) and
 * keeps the server's store, whose tables the tests compare with what the screens show. The click
 * helper presses a view and returns the Intent it started; tests build the next screen from that
 * Intent. No test here calls StandIn.login, so the screens run without a logged-in account.
 */
package com.briritix.find;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.db.DB_Food;
import com.briritix.bean.ChatMsgVo;
import com.briritix.bean.Config;
import com.briritix.bean.FoodRecommendResultVo;
import com.briritix.bean.FoodYjVo;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.FindEndpoints;
import com.briritix.standin.Store;
import com.briritix.ui.datasel.DataMoreSelDialog;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.find.FindA;
import com.briritix.ui.find.FindHome;
import com.briritix.ui.find.FoodGetSeltype;
import com.briritix.ui.find.FoodGetSeltypeDetail;
import com.briritix.ui.find.FoodGetSeltypeDetailLook;
import com.briritix.ui.find.FoodSuitesearch;
import com.briritix.ui.find.FoodSuitesearchLook;
import com.briritix.ui.find.ThreeHighChat;
import com.briritix.ui.find.ThreeHighSel;
import com.briritix.ui.food.FoodsDetailActivity;
import com.briritix.ui.food.FoodsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recipes, food suitability, food recommendation, three-highs, old hubs. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest extends AppTest {

    /**
     * The server's store, read to compare counters, ratings and table rows with what the screens
     * show.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.server().store;
        // likemap is static, so a like left from another test would change the like count seen
        // below.
        Config.likemap.clear();
        DB_Food.instance = null;  // the search history database of this test's app
    }

    /**
     * Returns the oldest started Intent that has not been read yet, or null if the click started
     * nothing.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void recipeDetailIsReadAndLiked() {
        DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        Intent i = click(home, R.id.more_foodstype);
        assertEquals(FoodsListActivity.class.getName(), i.getComponent().getClassName());
        final FoodsListActivity list = Robolectric.buildActivity(FoodsListActivity.class, i).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.listview);
        StandIn.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // The store's own first food row is held, so its counters reflect requests the server
        // handles later, which the waits below depend on.
        final V3FoodsVo food = store.table("foods", V3FoodsVo.class).get(0);
        final int reads = food.getReadCountForApp();
        final int likes = food.getGoodCount();
        // The click on the row's lin_click view both opens the detail page and counts one read on
        // the server.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.lin_click).performClick();
        Intent d = shadowOf(list).getNextStartedActivity();
        assertEquals(FoodsDetailActivity.class.getName(), d.getComponent().getClassName());
        StandIn.waitFor(() -> food.getReadCountForApp() == reads + 1);

        FoodsDetailActivity detail = Robolectric.buildActivity(FoodsDetailActivity.class, d).setup().get();
        assertEquals(food.getTitle(), ((TextView) detail.findViewById(com.cjj.R.id.title)).getText().toString());
        detail.findViewById(R.id.like_lin).performClick();
        // The screen shows likes + 1 right after the click, before the server's count has caught
        // up, which the next wait checks.
        assertEquals("" + (likes + 1), ((TextView) detail.findViewById(R.id.like_tx)).getText().toString());
        StandIn.waitFor(() -> food.getGoodCount() == likes + 1);
    }

    @Test
    public void foodSuitabilityIsRatedForTheChosenDiseaseAndKeptInHistory() {
        FindA hub = Robolectric.buildActivity(FindA.class).setup().get();
        Intent i = click(hub, R.id.RelativeLayout3);
        assertEquals(FoodSuitesearch.class.getName(), i.getComponent().getClassName());
        final FoodSuitesearch search = Robolectric.buildActivity(FoodSuitesearch.class, i).setup().get();
        GridView types = (GridView) search.findViewById(R.id.sel_type);
        StandIn.waitFor(() -> ((GridView) search.findViewById(R.id.sel_type)).getAdapter() != null);
        // Item 5 of the disease grid is 糖尿病; the row view is built and passed so the click behaves
        // like a tap on it.
        types.performItemClick(types.getAdapter().getView(5, null, types), 5, 5); // 糖尿病
        assertEquals("糖尿病", ((TextView) search.findViewById(R.id.sel)).getText().toString());
        ((EditText) search.findViewById(R.id.chat_send_text)).setText("苹果");
        search.findViewById(R.id.chat_btn_send).performClick();
        final ListView results = (ListView) search.findViewById(R.id.foodsearchlstview);
        // Three items: a header row, then two matches whose stars depend on the chosen disease.
        StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3);
        // header, 苹果 (3 stars for 糖尿病), 苹果干 (1 star)
        FoodYjVo.FoodYjVoAnswer apple = (FoodYjVo.FoodYjVoAnswer) results.getAdapter().getItem(1);
        assertEquals("苹果", apple.getTitle());
        assertEquals(3.0, apple.getStars(), 0.0);
        assertEquals(1.0, ((FoodYjVo.FoodYjVoAnswer) results.getAdapter().getItem(2)).getStars(), 0.0);

        // Item 2 is 苹果干, and its title is passed to the look screen as "title".
        results.performItemClick(results.getAdapter().getView(2, null, results), 2, 2);
        Intent look = shadowOf(search).getNextStartedActivity();
        assertEquals(FoodSuitesearchLook.class.getName(), look.getComponent().getClassName());
        assertEquals("苹果干", look.getStringExtra("title"));
        FoodSuitesearchLook lookScreen = Robolectric.buildActivity(FoodSuitesearchLook.class, look).setup().get();
        assertEquals("苹果干", ((TextView) lookScreen.findViewById(com.cjj.R.id.title)).getText().toString());

        // the search is in the history the next time the screen opens
        FoodSuitesearch again = Robolectric.buildActivity(FoodSuitesearch.class, i).setup().get();
        final ListView his = (ListView) again.findViewById(R.id.foodsearchlstview_his);
        StandIn.waitFor(() -> his.getAdapter() != null && his.getAdapter().getCount() > 1);
        // A history entry joins the food and the disease with two spaces.
        assertEquals("苹果  糖尿病", ((FoodYjVo.FoodYjVoAnswer) his.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void foodRecommendationFollowsAgeLabelAndDisease() {
        FindA hub = Robolectric.buildActivity(FindA.class).setup().get();
        Intent i = click(hub, R.id.food_get_btn);
        assertEquals(FoodGetSeltype.class.getName(), i.getComponent().getClassName());
        final FoodGetSeltype ages = Robolectric.buildActivity(FoodGetSeltype.class, i).setup().get();
        final ListView al = (ListView) ages.findViewById(R.id.good_get_list);
        // Three age groups are listed; item 2, 老年人, has no sub-options, so the tap goes straight
        // to the detail page.
        StandIn.waitFor(() -> al.getAdapter() != null && al.getAdapter().getCount() == 3);
        al.performItemClick(al.getAdapter().getView(2, null, al), 2, 2); // 老年人, no sub-options
        Intent d = shadowOf(ages).getNextStartedActivity();
        assertEquals(FoodGetSeltypeDetail.class.getName(), d.getComponent().getClassName());
        assertEquals("老年人", d.getStringExtra("ageName"));

        final FoodGetSeltypeDetail detail = Robolectric.buildActivity(FoodGetSeltypeDetail.class, d).setup().get();
        final ListView foods = (ListView) detail.findViewById(R.id.good_get_list);
        // first label 补钙 for 老年人: 牛奶, 虾皮, 豆腐
        StandIn.waitFor(() -> foods.getAdapter() != null && foods.getAdapter().getCount() == 3);

        // 精准推荐: pick 痛风 -> 虾皮 and 豆腐 drop out
        Intent pick = click(detail, R.id.rightbt);
        assertEquals(DataMoreSelDialog.class.getName(), pick.getComponent().getClassName());
        final DataMoreSelDialog dialog = Robolectric.buildActivity(DataMoreSelDialog.class, pick).setup().get();
        final ListView dl = (ListView) dialog.findViewById(R.id.moresel_listview);
        StandIn.waitFor(() -> dl.getAdapter() != null);
        // Item 2 in the disease dialog is 痛风; the choice comes back under the extra key "dizease".
        dl.performItemClick(dl.getAdapter().getView(2, null, dl), 2, 2);
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("痛风", shadowOf(dialog).getResultIntent().getStringExtra("dizease"));
        // Delivering the dialog's result makes the detail page reload, filtered to foods suited to
        // 痛风, so only 牛奶 remains.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        StandIn.waitFor(() -> foods.getAdapter().getCount() == 1);
        ListAdapter a = foods.getAdapter();
        assertEquals("牛奶", ((FoodRecommendResultVo) a.getItem(0)).getFoodName());

        foods.performItemClick(a.getView(0, null, foods), 0, 0);
        Intent look = shadowOf(detail).getNextStartedActivity();
        assertEquals(FoodGetSeltypeDetailLook.class.getName(), look.getComponent().getClassName());
        Robolectric.buildActivity(FoodGetSeltypeDetailLook.class, look).setup();

        // 精准推荐 again: 痛风 tapped off, 确定 -> the three foods again
        Intent again = click(detail, R.id.rightbt);
        DataMoreSelDialog none = Robolectric.buildActivity(DataMoreSelDialog.class, again).setup().get();
        ListView nl = (ListView) none.findViewById(R.id.moresel_listview);
        StandIn.waitFor(() -> nl.getAdapter() != null);
        // Tapping the same item again deselects it, so confirming returns no disease and the
        // unfiltered three foods come back.
        nl.performItemClick(nl.getAdapter().getView(2, null, nl), 2, 2);
        none.findViewById(R.id.confirm).performClick();
        shadowOf(detail).receiveResult(again, Activity.RESULT_OK, shadowOf(none).getResultIntent());
        StandIn.waitFor(() -> foods.getAdapter().getCount() == 3);
        assertEquals("精准推荐", ((TextView) detail.findViewById(R.id.rightbt)).getText().toString());
    }

    @Test
    public void threeHighsQuestionGetsTheAnswerOfItsKind() {
        FindA hub = Robolectric.buildActivity(FindA.class).setup().get();
        Intent sel = click(hub, R.id.three_high_btn);
        assertEquals(ThreeHighSel.class.getName(), sel.getComponent().getClassName());
        ThreeHighSel kinds = Robolectric.buildActivity(ThreeHighSel.class, sel).setup().get();
        Intent chatIntent = click(kinds, R.id.three_high_btn1);
        // The first three-highs button passes type "1", which the chat shows as the title 高血糖.
        assertEquals("1", chatIntent.getStringExtra("type"));

        // a guest asks: the one 糖尿病 answer about fruit, and 满意 rates that answer on the server
        Store store = StandIn.server().store;
        final ThreeHighChat chat = Robolectric.buildActivity(ThreeHighChat.class, chatIntent).setup().get();
        assertEquals("高血糖", ((TextView) chat.findViewById(com.cjj.R.id.title)).getText().toString());
        final ListView lv = (ListView) chat.findViewById(R.id.listview);
        // Rows already in the chat before asking; each question adds two rows, the question and
        // its answer.
        final int before = lv.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.chat_send_text)).setText("水果");
        chat.findViewById(R.id.chat_btn_send).performClick();
        StandIn.waitFor(() -> lv.getAdapter().getCount() == before + 2);
        ChatMsgVo answer = (ChatMsgVo) lv.getAdapter().getItem(before + 1);
        assertEquals("糖尿病人能吃水果吗？", answer.getSingleMsg().getTitle());
        // jugge1 is the 满意 button of the answer row, which the server stores as rating value 3.
        lv.getAdapter().getView(before + 1, null, lv).findViewById(R.id.jugge1).performClick();
        StandIn.waitFor(() -> {
            // The store is read under its own lock because it is written by the server's threads;
            // a guest's rating is found by answer id with a null userId.
            synchronized (store) {
                for (FindEndpoints.ThRating r : store.table("thRatings", FindEndpoints.ThRating.class)) {
                    if (r.answerId == answer.getId() && r.answerId != 0 && r.userId == null) {
                        return r.value == 3;
                    }
                }
                return false;
            }
        });

        // 血糖: two answers listed, and a tap shows one; a word with no answer says so
        StandIn.nextTap();
        ((EditText) chat.findViewById(R.id.chat_send_text)).setText("血糖");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // 血糖 adds the question and one row listing the two answers.
        StandIn.waitFor(() -> lv.getAdapter().getCount() == before + 4);
        withText(lv.getAdapter().getView(before + 3, null, lv), "糖尿病人能吃水果吗？").performClick();
        // Tapping one listed answer adds two more rows, the chosen title and its answer.
        StandIn.waitFor(() -> lv.getAdapter().getCount() == before + 6);
        StandIn.nextTap();
        ((EditText) chat.findViewById(R.id.chat_send_text)).setText("火锅");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // 火锅 has no answer, so the last of the two new rows carries the text 没有找到结果.
        StandIn.waitFor(() -> lv.getAdapter().getCount() == before + 8);
        assertNotNull(withText(lv.getAdapter().getView(before + 7, null, lv), "没有找到结果"));
    }

    @Test
    public void oldFindHubOpensItsTools() {
        FindHome hub = Robolectric.buildActivity(FindHome.class).setup().get();
        // high2 opens the same chat screen as the newer hub, with type "2".
        Intent high = click(hub, R.id.high2);
        assertEquals(ThreeHighChat.class.getName(), high.getComponent().getClassName());
        assertEquals("2", high.getStringExtra("type"));
        // The started class names are compared as strings, so those classes are not imported.
        assertEquals("com.briritix.ui.dieticannewVersion.DieticanShareHome", click(hub, R.id.d_share).getComponent().getClassName());
        assertEquals("com.briritix.ui.family.FamilyHomeNewThree", click(hub, R.id.health_report).getComponent().getClassName());
    }

    /** The view inside root showing exactly that text. */
    private static View withText(View root, String text) {
        // Depth-first search of root and its children; returns the first TextView whose text
        // equals text exactly, or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
