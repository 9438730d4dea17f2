/*
 * Shows one goods item and fills its screen from a single server request. The screen holds the
 * item's name and image, its current and original prices split into whole and fractional parts, a
 * list of contained items, a web page loaded from the item's link, and the first buyer appraisal.
 * onCreate inflates the layout and binds the view fields; initview then wires the click listeners
 * and the WebView, starts the request in initdate, and registers a broadcast receiver that closes
 * the screen. The Retrofit callback in initdate fills the views from the response and stores it in
 * Config.goodsDetailVo. onClick routes taps to other screens, with asking, favouriting and buying
 * gated on login, and onDestroy unregisters the receiver.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.GridViewMyAttentionAdapter;
import com.briritix.adapter.ShoplistContainAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3GoodsCommentInVo;
import com.briritix.beanv3.V3GoodsDetailVo;
import com.briritix.beanv3.V3OneGoodsVo;
import com.briritix.dialog.AskDialog;
import com.briritix.dialog.BuyDialog;
import com.briritix.dialog.PhoneDialog;
import com.briritix.imagelook.ImagePagerActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.AlignTextView;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.NoScrollListview;
import com.briritix.util.RoundImageView;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * 商品详情
 */
public class GoodsDetail extends Activity  implements View.OnClickListener {
	
	@Bind(R.id.goods) NoScrollListview goods;
	@Bind(R.id.look) LinearLayout look;
	@Bind(R.id.leftbt) LinearLayout leftbt;
	@Bind(R.id.money1) TextView money1;
	@Bind(R.id.money2) TextView money2;
	@Bind(R.id.oldmon1) TextView oldmon1;
	@Bind(R.id.oldmon2) TextView oldmon2;
	@Bind(R.id.fastask) LinearLayout fastask;
	@Bind(R.id.askexperts) LinearLayout askexperts;
	@Bind(R.id.buy) LinearLayout buy;
	@Bind(R.id.fav) TextView fav;
	@Bind(R.id.webview) WebView webview;
	@Bind(R.id.myProgressBar) ProgressBar myProgressBar;
	@Bind(R.id.goodsname) TextView goodsname;
	@Bind(R.id.goodsimg) ImageView goodsimg;
	@Bind(R.id.goods_contain_lin) LinearLayout goods_contain_lin;

	/**
	 * 商品评价
	 */
	@Bind(R.id.comment_lin) LinearLayout comment_lin;
	@Bind(R.id.comment_num) TextView comment_num;
	@Bind(R.id.item_avata) RoundImageView item_avata;
	@Bind(R.id.name) TextView name;
    @Bind(com.cjj.R.id.time) TextView time;
	@Bind(R.id.star) TextView star;
	@Bind(R.id.text_nocomment) TextView text_nocomment;
	@Bind(R.id.has_comment) RelativeLayout has_comment;
	@Bind(R.id.expand_text_view) ExpandableTextView expand_text_view;
	@Bind(R.id.re_pics) RelativeLayout re_pics;
	@Bind(R.id.pic_content) NoScrollGridView pic_content;
	@Bind(R.id.text_reply) AlignTextView text_reply;
	@Bind(R.id.moregoods) LinearLayout moregoods;
	@Bind(R.id.nocomment) TextView nocomment;
	@Bind(R.id.nocomment_text) TextView nocomment_text;
	@Bind(R.id.re_click) RelativeLayout re_click;

	private List<String> list = new ArrayList<String>();
	/**
	 * The success callback replaces this list wholesale with the response's bases list, so after a
	 * load it is the same list object the adapter holds.
	 */
	private List<V3OneGoodsVo> questionHistoryList = new ArrayList<V3OneGoodsVo>();

	String url = "";
	ShoplistContainAdapter adapter;
	/**
	 * Set from the "goodsid" extra, falling back to "0" when the extra is missing or empty. The
	 * value is sent with the detail, favourite and comment-list requests.
	 */
	private String goodsid = "";
	/**
	 * Starts false each time the screen opens and changes only in the favourite callbacks, so it
	 * reflects taps made on this screen; initdate does not read it from the detail response.
	 */
	boolean is_fav = false;

	/**
	 * Finishes this activity on the "com.task.finishbuyactivity" action. The receiver is
	 * registered in initview and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishbuyactivity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.finishbuyactivity")) {
				finish();
			}
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		};
	};

	/** 初始化View **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopsaledetail);
        // setContentView must come first because bind searches the inflated layout. initview must
        // come after bind because it dereferences the bound fields straight away.
        ButterKnife.bind(this);
		initview();
	}

	/** 初始化 **/
	private void initview() {
		// A missing or empty extra becomes "0", so every request carries a non-null id.
		goodsid = getIntent().getStringExtra("goodsid");
		if (goodsid == null || goodsid.equals(""))
			goodsid = "0";
		look.setOnClickListener(this);
		leftbt.setOnClickListener(this);
		fastask.setOnClickListener(this);
		askexperts.setOnClickListener(this);
		moregoods.setOnClickListener(this);
		buy.setOnClickListener(this);
		// Fake bold makes the paint draw the whole-number price part heavier, without changing the
		// typeface.
		TextPaint tp = money1.getPaint();
		tp.setFakeBoldText(true);
		fav.setOnClickListener(this);

		// Wide viewport plus overview mode start the page zoomed out to the screen width, and the
		// narrow-columns layout reflows text to fit. JavaScript and DOM storage are turned on for
		// the page's scripts.
		WebSettings ws = webview.getSettings();
		ws.setBuiltInZoomControls(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);
		ws.setSaveFormData(true);
		ws.setJavaScriptEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		ws.setDomStorageEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides. Any lower value shows the bar again if it is hidden, so a
				// new page load after completion brings the bar back before setting its progress.
				if (newProgress == 100) {
					myProgressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == myProgressBar.getVisibility()) {
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		webview.setWebViewClient(new WebViewClient());

		// Retrofit delivers the request's callback later on the main thread, where it updates
		// views, so the receiver below is registered before any result arrives.
		initdate();

		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.finishbuyactivity");
		registerReceiver(finishbuyactivity, mFilter1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in initview: each creation registers once, so each
		// destruction unregisters once.
		unregisterReceiver(finishbuyactivity);
	}

	/**
	 * 初始化数据
	 * */
	private void initdate() {

		// Fetches the detail for goodsid. All view updates happen inside success; a null body, or
		// a failure, leaves the screen as inflated.
		ApiService.getHttpService().getgoodsdetail(goodsid, new Callback<V3GoodsDetailVo>() {
            @Override
            public void success(V3GoodsDetailVo v3GoodsDetailVo, retrofit.client.Response response) {
                if (v3GoodsDetailVo!=null){
                    // The response is kept in a static field, so it outlives this callback. The
                    // intents that onClick starts for the dialogs and the look screen carry no
                    // goods extras.
                    Config.goodsDetailVo = v3GoodsDetailVo;
                    goodsname.setText(v3GoodsDetailVo.getName());
                    ImageLoader.getInstance().displayImage(Config.imgUrlHead+v3GoodsDetailVo.getLogoBig(),goodsimg);
                    // The dot becomes a comma, and the string is split on commas. For example,
                    // "12.50" becomes "12,50", giving ["12","50"], so money1 shows "12" and money2
                    // shows "50". "12" or "12." yields only ["12"] because split drops trailing
                    // empty parts, so money2 falls back to "0". The original price below follows
                    // the same steps.
                    String[] s = v3GoodsDetailVo.getDiscountedPrice().replace(".", ",").split(",");
                    money1.setText(s[0]);
                    if (s.length > 1) {
                        money2.setText(s[1]);
                    } else {
                        money2.setText("0");
                    }

                    String[] s1 = v3GoodsDetailVo.getRetailedPrice().replace(".", ",").split(",");
                    oldmon1.setText(s1[0]);
                    if (s1.length > 1) {
                        oldmon2.setText(s1[1]);
                    } else {
                        oldmon2.setText("0");
                    }

                    // clear empties the previous list before the field is pointed at the
                    // response's list. A new adapter is built on each success, and with no bases
                    // the whole section is hidden.
                    questionHistoryList.clear();
                    if (v3GoodsDetailVo.getBases() != null && v3GoodsDetailVo.getBases().size() > 0) {
                        goods_contain_lin.setVisibility(View.VISIBLE);
                        questionHistoryList = v3GoodsDetailVo.getBases();
                        adapter = new ShoplistContainAdapter(GoodsDetail.this,
                                questionHistoryList);
                        goods.setAdapter(adapter);
                    } else {
                        goods_contain_lin.setVisibility(View.GONE);
                    }
                    url = v3GoodsDetailVo.getLinkUrl();
                    // The page load's progress drives the bar handler set up in initview.
                    webview.loadUrl(url);

                    if (v3GoodsDetailVo.getAppraises() != null && v3GoodsDetailVo.getAppraises().size() > 0) {
                        comment_lin.setVisibility(View.VISIBLE);
                        // Only the first appraisal is shown. The header count comes from
                        // getAppraiseNumber, not from the list size, so it can be larger than one.
                        final V3GoodsCommentInVo v3GoodsComVo = v3GoodsDetailVo.getAppraises().get(0);
                        comment_num.setText("卖家评价（"+v3GoodsDetailVo.getAppraiseNumber()+"）");

                        name.setText(v3GoodsComVo.getNickname());
                        time.setText(v3GoodsComVo.getDate());
                        final ArrayList<String> ssList = new ArrayList<String>();
                        // Each image path is prefixed with Config.imgUrlHead so the grid and the
                        // pager receive full URLs. No images leaves ssList empty, which hides the
                        // picture row below.
                        for (int i = 0; i < v3GoodsComVo.getImages().size(); i++) {
                            ssList.add(Config.imgUrlHead + (String) v3GoodsComVo.getImages().get(i));
                        }

                        expand_text_view.setText(v3GoodsComVo.getContent());
                        // Any non-null replies value, even an empty one, shows the reply line with
                        // its prefix.
                        if (v3GoodsComVo.getReplies()!=null) {
                            text_reply.setText("[商家回复]："
                                    +v3GoodsComVo.getReplies());
                            text_reply.setVisibility(View.VISIBLE);
                        } else {
                            text_reply.setText("");
                            text_reply.setVisibility(View.GONE);
                        }
                        // The avatar is fetched through the server's download endpoint, with the
                        // user head passed as the file parameter. The goods image and comment
                        // pictures use Config.imgUrlHead instead.
                        ImageLoader.getInstance().displayImage(ApiService.serverUrl
                                + "index/processDownload?file="
                                + v3GoodsComVo.getUserHead(),item_avata);
                        // Stars 0 through 5 each pick a drawable; any other value leaves the star
                        // background as the layout set it.
                        if (v3GoodsComVo.getStars() == 0) {
                            star.setBackgroundResource(R.drawable.icon_evaluate_zero);
                        } else if (v3GoodsComVo.getStars() == 1) {
                            star.setBackgroundResource(R.drawable.icon_evaluate_one);
                        } else if (v3GoodsComVo.getStars() == 2) {
                            star.setBackgroundResource(R.drawable.icon_evaluate_two);
                        } else if (v3GoodsComVo.getStars() == 3) {
                            star.setBackgroundResource(R.drawable.icon_evaluate_three);
                        } else if (v3GoodsComVo.getStars() == 4) {
                            star.setBackgroundResource(R.drawable.icon_evaluate_four);
                        } else if (v3GoodsComVo.getStars() == 5) {
                            star.setBackgroundResource(R.drawable.icon_evaluate_five);
                        }

                        if (ssList.size()>0){
                            re_pics.setVisibility(View.VISIBLE);
                        }else{
                            re_pics.setVisibility(View.GONE);
                        }
                        pic_content.setAdapter(new GridViewMyAttentionAdapter(GoodsDetail.this, ssList));
                        // The listener captures ssList, so a tap at position 2 opens the pager on
                        // the third URL of this same list.
                        pic_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                imageBrower(position, ssList);
                            }
                        });

                        // The comment body is shown when there is text or at least one image. An
                        // appraisal with neither shows the no-comment text instead.
                        if ((v3GoodsComVo.getContent()!=null && !v3GoodsComVo.getContent().equals(""))||ssList.size()>0) {
                            has_comment.setVisibility(View.VISIBLE);
                            text_nocomment.setVisibility(View.GONE);
                        } else {
                            has_comment.setVisibility(View.GONE);
                            text_nocomment.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // With no appraisals the section stays visible with a zero count.
                        // moregoods and re_click are hidden, so the comment list screen cannot be
                        // opened from here in that case.
                        comment_lin.setVisibility(View.VISIBLE);
                        comment_num.setText("卖家评价（0）");
                        has_comment.setVisibility(View.GONE);
                        text_nocomment.setVisibility(View.GONE);
                        re_click.setVisibility(View.GONE);
                        moregoods.setVisibility(View.GONE);
                        nocomment.setVisibility(View.VISIBLE);
                        nocomment_text.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
	}

	/**
	 * Passes the whole URL list and the start index under "image_urls" and "image_index", so
	 * ImagePagerActivity can page through every picture starting at the tapped one.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * 判断当前页面
	 */
	public void onResume() {
		// The page start here and the page end in onPause bracket the time the screen is in front,
		// under the name "gooddetail"; both names must stay the same.
		super.onResume();
		MobclickAgent.onPageStart("gooddetail");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("gooddetail");
		MobclickAgent.onPause(this);
	}

	/**
	 * Button点击方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.fastask://拨打电话
            final Intent intentphone = new Intent(this, PhoneDialog.class);
            startActivity(intentphone);
            // activity_up is the enter animation and 0 means no exit animation, so the dialog
            // slides up while this screen stays still.
            overridePendingTransition(R.anim.activity_up, 0);
			break;
		case R.id.askexperts:
            // When User.islogin is false, login opens with type "1" (a fast repeat tap does
            // nothing) and the break skips AskDialog.
            if (!User.islogin(this)) {
                if (User.isFastDoubleClick()) {
                    break;
                }
                Intent mIntent1 = new Intent(this, LoginActivityNew.class);
                mIntent1.putExtra("type", "1");
                startActivity(mIntent1);
                break;
            }
            final Intent intentask = new Intent(this, AskDialog.class);
            startActivity(intentask);
            overridePendingTransition(R.anim.activity_up,0);
			break;
		case R.id.moregoods://卖家更多评论、评价
            Intent intent4 = new Intent(this, GoodsCommentList.class);
            // Passes goodsid, which may be the "0" fallback from initview.
            intent4.putExtra("goodsid", goodsid);
            startActivity(intent4);
            break;
		case R.id.fav:
            // This is the same login gate as askexperts: a logged-out tap opens login with type
            // "1", and a fast repeat tap does nothing.
            if (!User.islogin(this)) {
                if (User.isFastDoubleClick()) {
                    break;
                }
                Intent mIntent1 = new Intent(this, LoginActivityNew.class);
                mIntent1.putExtra("type", "1");
                startActivity(mIntent1);
                break;
            }
            // The local flag decides which request to send: set when false, cancel when true.
            if (is_fav == false) {

                ApiService.getHttpService().settgoodsfav(goodsid, new Callback<Void>() {
                    @Override
                    public void success(Void s, retrofit.client.Response response) {
                        // The flag and the icon change only after the server accepts the request.
                        // On failure both stay as they were, so the next tap sends the same
                        // request again.
                        is_fav = true;
                        fav.setBackgroundResource(R.drawable.icon_com_coll);
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(GoodsDetail.this, "收藏成功！", 0).show();
                    }
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Toast.makeText(GoodsDetail.this, "收藏失败！", 0).show();
                    }
                });
            } else {

                ApiService.getHttpService().cancelgoodsfav(goodsid, new Callback<Void>() {
                    @Override
                    public void success(Void s, retrofit.client.Response response) {
                        is_fav = false;
                        fav.setBackgroundResource(R.drawable.icon_com_coll_n);
                        Toast.makeText(GoodsDetail.this, "取消收藏成功！", 0).show();
                    }
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Toast.makeText(GoodsDetail.this, "取消收藏失败！", 0).show();
                    }
                });
            }
			break;
        case R.id.look:
            Intent intent3 = new Intent(this, GoodsMessageLook.class);
            startActivity(intent3);
            break;
		case R.id.buy:
            if (!User.islogin(this)) {
                if (User.isFastDoubleClick()) {
                    break;
                }
                Intent mIntent1 = new Intent(this, LoginActivityNew.class);
                mIntent1.putExtra("type", "1");
                startActivity(mIntent1);
                break;
            }
            // The buy event is logged only after the login gate passes, so taps that lead to login
            // are not counted.
            MobclickAgent.onEvent(GoodsDetail.this,"3_0_buynow");
            final Intent intentbuy = new Intent(this, BuyDialog.class);
            startActivity(intentbuy);
            overridePendingTransition(R.anim.activity_up,0);
			break;
		default:
			break;
		}
	}
}
