/*
 * Shows one food item held in the shared Config.foodsVo. onCreate binds the views, and findView
 * fills them once with the text, counts, image, tag chips, preparation steps and an ingredient
 * list that starts with only the first three entries. onClick handles back, a toggle between three
 * and all ingredients, and a one-time like. Liking updates the shown count, writes a marker into
 * Config.likemap that FoodsListActivity reads in its onResume, and sends a like request for the
 * item's id.
 */
package com.briritix.ui.food;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FoodsSourceAdapter;
import com.briritix.adapter.FoodsStepAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3FoodSourceVo;
import com.briritix.beanv3.V3FoodStepVo;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.jkqapp.R;
import com.briritix.tagtextview.Tag;
import com.briritix.tagtextview.TagListView1;
import com.briritix.util.NoScrollListview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.listview)
    NoScrollListview listview;
    @Bind(R.id.listviewstep)
    NoScrollListview listviewstep;
    @Bind(R.id.lookall)
    TextView lookall;
    @Bind(R.id.tagview)
    TagListView1 mTagListView;
    @Bind(R.id.img)
    ImageView img;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.des)
    TextView des;
    @Bind(R.id.talk)
    TextView talk;
    @Bind(R.id.tips)
    TextView tips;
    @Bind(R.id.like_lin)
    LinearLayout like_lin;
    @Bind(R.id.like_bg)
    TextView like_bg;
    @Bind(R.id.like_tx)
    TextView like_tx;
    @Bind(R.id.readnum)
    TextView readnum;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Ingredient rows given to the list adapter; findView and the toggle refill this same list
     * object, so notifyDataSetChanged is enough for adaptersource to show the change.
     */
    List<V3FoodSourceVo> mListsource = new ArrayList<V3FoodSourceVo>();
    List<V3FoodSourceVo> mListsourceall = new ArrayList<V3FoodSourceVo>();
    List<V3FoodStepVo> mList = new ArrayList<V3FoodStepVo>();
    FoodsSourceAdapter adaptersource;
    FoodsStepAdapter adapterstep;
    private final List<Tag> mTags = new ArrayList<Tag>();
    /**
     * Becomes true on the first tap of the like area and is never reset, so later taps do nothing
     * while this screen lives.
     */
    private boolean is_like = false;
    /**
     * Starts as an empty object so the getters below can still be called when Config.foodsVo is
     * null.
     */
    V3FoodsVo v3FoodsVo = new V3FoodsVo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foods_detail);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        leftbt.setOnClickListener(this);
        lookall.setOnClickListener(this);
        like_lin.setOnClickListener(this);
        if (Config.foodsVo != null)
            v3FoodsVo = Config.foodsVo;

        // With five ingredients, all five go into mListsourceall and indices 0 to 2 into
        // mListsource; with a null list both stay empty.
        if (v3FoodsVo.getIngredients() != null) {
            for (int i = 0; i < v3FoodsVo.getIngredients().size(); i++) {
                mListsourceall.add(v3FoodsVo.getIngredients().get(i));
                if (i < 3)
                    mListsource.add(v3FoodsVo.getIngredients().get(i));
            }
        }
        // The toggle appears only when more than three ingredients exist; with exactly three it
        // stays hidden.
        if (v3FoodsVo.getIngredients() != null && v3FoodsVo.getIngredients().size() > 3)
            lookall.setVisibility(View.VISIBLE);
        else lookall.setVisibility(View.GONE);
        adaptersource = new FoodsSourceAdapter(this, mListsource);
        listview.setAdapter(adaptersource);
        if (v3FoodsVo.getOperating() != null) {
            // The steps adapter is given the item's own list object; when getOperating is null no
            // adapter is set and the step list stays empty.
            mList = v3FoodsVo.getOperating();
            adapterstep = new FoodsStepAdapter(this, mList);
            listviewstep.setAdapter(adapterstep);
        }
        scrollview.smoothScrollTo(0, 0);

        // Shows the placeholder while loading and on failure, caches in memory and on disc, and
        // decodes as RGB_565, which uses two bytes per pixel and drops alpha.
        DisplayImageOptions imgoption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_placeholder)
                .showImageOnFail(R.drawable.img_placeholder)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(Config.imgUrlHead + v3FoodsVo.getImg(), img, imgoption);

        // Concatenating with an empty string turns the count into text, so the CharSequence
        // overload of setText is the one called.
        readnum.setText("" + v3FoodsVo.getReadCountForApp());
        like_tx.setText("" + v3FoodsVo.getGoodCount());
        title.setText(v3FoodsVo.getTitle());
        des.setText(v3FoodsVo.getIntroduction());
        talk.setText(v3FoodsVo.getEditorSay());
        tips.setText(v3FoodsVo.getTaboo());

        String Tags = v3FoodsVo.getTags();
        if (Tags != null) {
            // A value "a,b" yields two tags with ids 0 and 1, both checked; when getTags is null
            // the tag view gets no tags.
            String[] list = Tags.split(",");
            for (int i = 0; i < list.length; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(list[i]);
                mTags.add(tag);
            }
            mTagListView.setTags(mTags);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for the analytics agent; the name matches the one passed to onPageEnd in
        // onPause so the two calls pair up.
        MobclickAgent.onPageStart("FoodsDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FoodsDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.lookall:
                // The toggle's current label is its only state. The first label means the list is
                // collapsed, so this branch expands it and swaps the label.
                if (lookall.getText().toString().equals("查看全部")) {
                    mListsource.clear();
                    // Refills mListsource with every ingredient read from Config.foodsVo.
                    for (int i = 0; i < Config.foodsVo.getIngredients().size(); i++) {
                        mListsourceall.add(Config.foodsVo.getIngredients().get(i));
                        mListsource.add(Config.foodsVo.getIngredients().get(i));
                    }
                    adaptersource.notifyDataSetChanged();
                    lookall.setText("点我收起");
                } else {
                    // Collapsing rebuilds mListsource from the first three ingredients, indices 0
                    // to 2 of five, and restores the first label.
                    mListsource.clear();
                    for (int i = 0; i < Config.foodsVo.getIngredients().size(); i++) {
                        mListsourceall.add(Config.foodsVo.getIngredients().get(i));
                        if (i < 3)
                            mListsource.add(Config.foodsVo.getIngredients().get(i));
                    }
                    adaptersource.notifyDataSetChanged();
                    lookall.setText("查看全部");
                }
                break;
            case R.id.like_lin:
                if (!is_like) {
                    is_like = true;
                    like_bg.setBackgroundResource(R.drawable.icon_like_2);
                    // The shown count was set from getGoodCount in findView, so it parses as a
                    // number; a label of 12 becomes 13.
                    like_tx.setText("" + (Integer.valueOf(like_tx.getText().toString()) + 1));

                    // mark the last list position in likemap as liked (value = its own key)
                    if (Config.likemap.size() > 0) {
                        // After the loop, pos holds the key of the final entry the iterator
                        // returned, so the entry that gets marked follows Config.likemap's
                        // iteration order. Storing the key as the value makes it differ from "-1",
                        // the value FoodsListActivity's onResume skips.
                        String pos = "";
                        Set<Map.Entry<String, String>> set = Config.likemap.entrySet();
                        Iterator<Map.Entry<String, String>> iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            String posion = entry.getKey();
                            String value = entry.getValue();
                            pos = posion;
                        }
                        Config.likemap.put(pos, pos);
                    }

                    // The shown count and likemap are updated before this request, and neither
                    // callback changes anything, so its outcome has no effect on this screen.
                    ApiService.getHttpService().likefoods(v3FoodsVo.getId(), new Callback<V3FoodsVo>() {
                        @Override
                        public void success(V3FoodsVo v3AsksClassVo, Response response) {
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                        }
                    });

                }
                break;
        }
    }


}
