/*
 * Builds the rows of a dietitian chat list from MessageVo items, picking a layout from each
 * message's side value and message type. getView switches first on the side value: 0 gives
 * left-hand bubbles, 1 right-hand bubbles, 2 and 3 centered notices, and 4 a header row. For the
 * two bubble sides it then switches on the message type, fills a fresh holder's views and wires
 * click handlers. Voice rows share playback state with other code through the static
 * Config.lastvoice list and the Config.soundstae string. They start PlayerService with an action
 * code through playMusic, while the ad field lets a new tap stop the animation of the bubble
 * tapped before it.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.app.FlowHelper;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.MessageVo;
import com.briritix.bean.OpenHealthInfoDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.service.PlayerService;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.ui.family.FamilyPhotoSignViewerActivity;
import com.briritix.util.StringUtil;

import java.util.List;

/**
 * Extends BaseAdapter without overriding getViewTypeCount, so the list treats every row as one
 * view type and may hand getView a recycled view of any row kind.
 */
public class DieticanAnswerAdapter extends BaseAdapter {

	/**
	 * This is the caller's list object itself, not a copy, so rows change only after the owner
	 * mutates it and then calls notifyDataSetChanged.
	 */
	private List<MessageVo> lists;

	private LayoutInflater mInflater;
	/**
	 * Animation of the voice bubble most recently tapped, shared by all rows of this adapter. Each
	 * voice click stops the stored animation before storing its own, so starting one bubble stops
	 * the previous one.
	 */
	private AnimationDrawable ad = null;
	/**
	 * Used to inflate layouts, read colors, show toasts, start activities and start PlayerService,
	 * so it must stay valid as long as the list is shown.
	 */
	private Context context;
	/**
	 * The inflater is created once here from the given context and reused by every getView call.
	 */
	public DieticanAnswerAdapter(Context context, List<MessageVo> data) {
		this.context = context;
		this.lists = data;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty list gives zero rows, and getView is never asked for a position at or beyond
		// this size.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the MessageVo at the position. getView reads the list directly rather than going
		// through this method.
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift when messages are inserted or removed before a
		// row.
		return position;
	}

	/**
	 * convertView is never reused. Every call inflates a new layout and a new holder, and the
	 * holder is never set as the view's tag. This keeps each row type's distinct layout correct,
	 * at the cost of inflating on every scroll. If isleft is outside 0 to 4, or the message type
	 * has no branch on that side, an empty view is returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is only a local record of which branch ran. It stays null when no case or
		// message type matches, and the check after the switch relies on that.
		DieticanVoHolder holder = null;
        final MessageVo mDieticanAnswerbean = lists.get(position);
			// The side value is converted to an Integer and unboxed for the switch. Any value
			// outside 0 to 4 falls through every case.
			switch (Integer.valueOf(mDieticanAnswerbean.getIsleft())) {
				case 0:  //左临

					// Left text message: the message body goes into the content view, with the
					// date and the dietitian avatar beside it.
					if (mDieticanAnswerbean.getMessageType() == 0) { //文本消息
						holder = new DieticanVoHolder();
						// Inflating with a null parent means the root's layout_ attributes from
						// the XML are not applied; the ListView supplies its own layout params
						// when it adds the row.
						convertView = mInflater.inflate(R.layout.dietican_answer_left, null);
						holder.avata = (ImageView) convertView.findViewById(R.id.answer_avatar);
						holder.content = (TextView) convertView.findViewById(R.id.answer_content);
						holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
						holder.content.setText(mDieticanAnswerbean.getMessage());
						Log.d("Tag_getDate", mDieticanAnswerbean.getDate() + "---" + mDieticanAnswerbean.getMessageType());
						// On the left side the date is shown only if it is non-null and at least
						// 16 characters long. A 10-character date-only string is skipped, leaving
						// the layout's default text.
						if (mDieticanAnswerbean.getDate() != null && mDieticanAnswerbean.getDate().length() >= 16) {
							holder.time_text.setText(mDieticanAnswerbean.getDate());
						}
						// With an image name present, the avatar is loaded from the server's
						// processDownload endpoint with that name as the file parameter. Otherwise
						// a placeholder is set as the background, not the image source, so it sits
						// behind any image already in the view.
						if (StringUtil.isNotNull(mDieticanAnswerbean.getDieticanImg())) {
							//营养师头像
							ImageLoader.getInstance().displayImage(
									ApiService.serverUrl + "index/processDownload?file="
											+ mDieticanAnswerbean.getDieticanImg(), holder.avata);
						} else {
							holder.avata.setBackgroundResource(R.drawable.pic_p_photo_y);
						}
						// A tap on the avatar opens the dietitian's home page. The captured final
						// message decides which dietitian.
						holder.avata.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								//点击图像进行跳转到营养师主页
								if (mDieticanAnswerbean.getDieticanId() != null) {
									DieticanDetailVo detailVo = new DieticanDetailVo();
									detailVo.setDieticanId(mDieticanAnswerbean.getDieticanId());
									Intent intent = new Intent(context, DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo", detailVo);
									intent.putExtras(mbundle);
									context.startActivity(intent);

								} else {
									Toast.makeText(context, "营养师id空", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
					//图片
					else if (mDieticanAnswerbean.getMessageType() == 1) {
						holder = new DieticanVoHolder();
						convertView = mInflater
								.inflate(R.layout.dietican_answer_left_pic, null);
						holder.avata = (ImageView) convertView.findViewById(R.id.answer_avatar);
						holder.pic = (ImageView) convertView.findViewById(R.id.answer_pic);
						holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
						System.out.println("ssss____:" + mDieticanAnswerbean.getMessage());
						if (mDieticanAnswerbean.getMessage().contains(".jpg")
								&& mDieticanAnswerbean.getMessage().contains("myTempPic/")) {
							ImageLoader.getInstance().displayImage(
									"file://" + mDieticanAnswerbean.getMessage(), holder.pic);
						} else {
							ImageLoader.getInstance().displayImage(
									ApiService.serverUrl + "index/processDownload?file="
											+ mDieticanAnswerbean.getMessage(), holder.pic);
						}
                        // The viewer receives the raw message as "filepath", so it gets either a
                        // local path or a server file name, depending on which case the check
                        // above chose.
                        holder.pic.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 进入图片浏览器
                                Bundle mBundle = new Bundle();
                                mBundle.putString(
                                        "filepath"
                                        , mDieticanAnswerbean.getMessage());
                                FlowHelper.go2Profile(
                                        context, FamilyPhotoSignViewerActivity.class
                                        , mBundle);
                            }
                        });
                        // Returning false leaves the long press unconsumed, so the view's default
                        // long-press handling still applies.
                        holder.pic.setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                return false;
                            }
                        });
                        Log.d("Tag_getDate", mDieticanAnswerbean.getDate() + "---" + mDieticanAnswerbean.getMessageType());
                        // Same date rule as the text branch: the date is shown only when it is
                        // non-null and has at least 16 characters.
                        if (mDieticanAnswerbean.getDate() != null && mDieticanAnswerbean.getDate().length() >= 16) {
                            holder.time_text.setText(mDieticanAnswerbean.getDate());
                        }
						if (StringUtil.isNotNull(mDieticanAnswerbean.getDieticanImg())) {
							//营养师头像
							ImageLoader.getInstance().displayImage(
									ApiService.serverUrl + "index/processDownload?file="
											+ mDieticanAnswerbean.getDieticanImg(), holder.avata);
						} else {
							holder.avata.setBackgroundResource(R.drawable.pic_p_photo_y);
						}
						holder.avata.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								//点击图像进行跳转到营养师主页
								if (mDieticanAnswerbean.getDieticanId() != null) {
									DieticanDetailVo detailVo = new DieticanDetailVo();
									detailVo.setDieticanId(mDieticanAnswerbean.getDieticanId());
									Intent intent = new Intent(context, DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo", detailVo);
									intent.putExtras(mbundle);
									context.startActivity(intent);

								} else {
									Toast.makeText(context, "营养师id空", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
					else if (mDieticanAnswerbean.getMessageType() == 2) { // 语音消息

						holder = new DieticanVoHolder();
						convertView = mInflater
								.inflate(R.layout.dietican_answer_left_voice, null);
						holder.avata = (ImageView) convertView.findViewById(R.id.answer_avatar);
						holder.voice_lin = (LinearLayout) convertView
								.findViewById(R.id.voice_lin);
						holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
						holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
						holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
						// The cast requires the layout to give iv1 an AnimationDrawable
						// background; any other drawable type makes this line throw
						// ClassCastException. The final local lets the click handler below start
						// and stop this row's animation.
						final AnimationDrawable ad1 = (AnimationDrawable) holder.iv1.getBackground();


						// A null, empty or "0" duration leaves tv1 as inflated. Otherwise the
						// number is parsed again in each comparison of the chain below.
						if (mDieticanAnswerbean.getDuration() != null) {
							if (mDieticanAnswerbean.getDuration().equals("")
									|| mDieticanAnswerbean.getDuration().equals("0")) {

							} else {
								// Longer durations get more leading spaces, which lengthens the
								// left bubble. For example, "10" fails the tests for <2, <5 and
								// <9, matches <15 and becomes six spaces followed by 10”. A
								// duration of 60 or more matches no branch, so the text is not
								// set.
								if (Integer.valueOf(mDieticanAnswerbean.getDuration())<2){
									holder.tv1.setText(mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<5){
									holder.tv1.setText("  "+mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<9){
									holder.tv1.setText("    "+mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<15){
									holder.tv1.setText("      "+mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<20){
									holder.tv1.setText("         "+mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<28){
									holder.tv1.setText("             "+mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<38){
									holder.tv1.setText("                 "+mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<48){
									holder.tv1.setText("                     "+mDieticanAnswerbean.getDuration() + "”");
								}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<60){
									holder.tv1.setText("                         "+mDieticanAnswerbean.getDuration() + "”");
								}
							}
						}
						// The click works like a toggle keyed on the download URL.
						// Config.lastvoice holds the URL last played, and Config.soundstae holds a
						// state code that the branches below move between "1", "2" and "3".
						holder.voice_lin.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (ad != null){
									ad.stop();
								}
								// The previous bubble's animation was stopped above; this row's
								// animation now becomes the one a later tap will stop.
								ad = ad1;

								// The URL is rebuilt on every tap from the message, so it matches
								// the stored entry only when the same file is tapped again.
								String urlsd = ApiService.serverUrl
										+ "index/processDownload?file="
										+ mDieticanAnswerbean.getMessage();
								// Exactly one stored URL means something was played before. Any
								// other size, including empty, takes the else branch, which
								// appends without clearing.
								if (Config.lastvoice.size() == 1) {

									if (Config.lastvoice.get(0).equals(urlsd)) {
										// Same file with state "2": the state becomes "1", the
										// animation restarts and the service gets action 2.
										if (Config.soundstae.equals("2")) {
											Config.soundstae = "1";
											ad1.start();
											playMusic(2);
										} else if (Config.soundstae.equals("1")
												|| Config.soundstae.equals("3")) {
											// Same file with state "1" or "3": the state becomes
											// "2" and the animation stops. notifyDataSetChanged
											// makes the list rebuild its rows, and the service
											// again gets action 2. Any other state value does
											// nothing here.
											Config.soundstae = "2";
											ad1.stop();
											notifyDataSetChanged();
											playMusic(2);
										}
									} else {
										//下载并播放音频
										Config.lastvoice.clear();
										// A different file replaces the single stored URL, so the
										// list keeps one entry. The state becomes "3" and the
										// service gets action 1.
										Config.lastvoice.add(urlsd);
										ad1.start();
										Config.soundstae = "3";
										playMusic(1);
									}

								} else {
									//下载并播放音频
									Config.soundstae = "1";
									ad1.start();
									Config.lastvoice.add(urlsd);
									playMusic(1);
								}
							}
						});
						// The left voice row keeps the same 16-character date rule as the other
						// left rows.
						Log.d("Tag_getDate", mDieticanAnswerbean.getDate() + "---" + mDieticanAnswerbean.getMessageType());
						if (mDieticanAnswerbean.getDate() != null && mDieticanAnswerbean.getDate().length() >= 16) {
							holder.time_text.setText(mDieticanAnswerbean.getDate());
						}
						// Avatar loading and the avatar tap handler repeat the rules of the left
						// text branch.
						if (StringUtil.isNotNull(mDieticanAnswerbean.getDieticanImg())) {
							//营养师头像
							ImageLoader.getInstance().displayImage(
									ApiService.serverUrl + "index/processDownload?file="
											+ mDieticanAnswerbean.getDieticanImg(), holder.avata);
						} else {
							holder.avata.setBackgroundResource(R.drawable.pic_p_photo_y);
						}
						holder.avata.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								//点击图像进行跳转到营养师主页
								if (mDieticanAnswerbean.getDieticanId() != null) {
									DieticanDetailVo detailVo = new DieticanDetailVo();
									detailVo.setDieticanId(mDieticanAnswerbean.getDieticanId());
									Intent intent = new Intent(context, DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo", detailVo);
									intent.putExtras(mbundle);
									context.startActivity(intent);

								} else {
									Toast.makeText(context, "营养师id空", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
					break;
				// Right-hand messages always show the current user's profile image, whatever the
				// message holds. Their date is set without the length check used on the left.
				case 1:  //右临
					if (mDieticanAnswerbean.getMessageType() == 0) {
						holder = new DieticanVoHolder();
						convertView = mInflater
								.inflate(R.layout.dietican_answer_right, null);

							holder.avata = (ImageView) convertView
									.findViewById(R.id.answer_avatar);
							holder.content = (TextView) convertView
									.findViewById(R.id.answer_content);
							holder.time_text = (TextView) convertView
									.findViewById(R.id.time_text);
							holder.sendfail = (TextView) convertView.findViewById(R.id.sendfail);

							// The right side always shows the user's own avatar from
							// Config.profileVo, not anything carried by the message.
							ImageLoader.getInstance().displayImage(ApiService.serverUrl
									+ "index/processDownload?file="
									+ Config.profileVo.getImgUrl(), holder.avata);
							// A send state of exactly "2" shows the failure marker; null or any
							// other value hides it. The row sets the visibility explicitly either
							// way rather than relying on the layout default.
							if (mDieticanAnswerbean.getSendState() != null) {
								if (mDieticanAnswerbean.getSendState().equals("2")) {
									holder.sendfail.setVisibility(View.VISIBLE);
								} else {
									holder.sendfail.setVisibility(View.GONE);
								}
							} else {
								holder.sendfail.setVisibility(View.GONE);
							}


							holder.content.setText(mDieticanAnswerbean.getMessage());
							// The date is set even when null or short, unlike the left side, which
							// leaves the layout text in place.
							holder.time_text.setText(mDieticanAnswerbean.getDate());


					} else if (mDieticanAnswerbean.getMessageType() == 1) { //图片
						holder = new DieticanVoHolder();
						convertView = mInflater
								.inflate(R.layout.dietican_answer_right_pic, null);

							holder.avata = (ImageView) convertView
									.findViewById(R.id.answer_avatar);
							holder.sendfail = (TextView) convertView.findViewById(R.id.sendfail);
							holder.pic = (ImageView) convertView.findViewById(R.id.answer_pic);
							holder.time_text = (TextView) convertView
									.findViewById(R.id.time_text);

							ImageLoader.getInstance().displayImage(ApiService.serverUrl
									+ "index/processDownload?file="
									+ Config.profileVo.getImgUrl(), holder.avata);
							System.out.println("ssss____:"+mDieticanAnswerbean.getMessage());
							// Same test as the left picture branch: both ".jpg" and "myTempPic/"
							// must appear for the message to be loaded as a local file.
							if(mDieticanAnswerbean.getMessage().contains(".jpg")
									&& mDieticanAnswerbean.getMessage().contains("myTempPic/")){
								ImageLoader.getInstance().displayImage(
										"file://"+mDieticanAnswerbean.getMessage(), holder.pic);
							}else {

								ImageLoader.getInstance().displayImage(ApiService.serverUrl
										+ "index/processDownload?file="
										+ mDieticanAnswerbean.getMessage(), holder.pic);
							}
						if (mDieticanAnswerbean.getSendState() != null) {
							if (mDieticanAnswerbean.getSendState().equals("2")) {
								holder.sendfail.setVisibility(View.VISIBLE);
							} else {
								holder.sendfail.setVisibility(View.GONE);
							}
						} else {
							holder.sendfail.setVisibility(View.GONE);
						}
						holder.time_text.setText(mDieticanAnswerbean.getDate());

							// As on the left, the viewer gets the raw message as "filepath".
							holder.pic.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// 进入图片浏览器
									Bundle mBundle = new Bundle();
									mBundle.putString(
											"filepath"
											, mDieticanAnswerbean.getMessage());
									FlowHelper.go2Profile(
											context, FamilyPhotoSignViewerActivity.class
											, mBundle);
								}
							});
                        holder.pic.setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                return false;
                            }
                        });

					} else if (mDieticanAnswerbean.getMessageType() == 2) { // 语音消息

						holder = new DieticanVoHolder();
						convertView = mInflater
								.inflate(R.layout.dietican_answer_right_voice, null);

							holder.sendfail = (TextView) convertView.findViewById(R.id.sendfail);
							holder.avata = (ImageView) convertView
									.findViewById(R.id.answer_avatar);
							holder.voice = (LinearLayout) convertView
									.findViewById(R.id.voice_lin);
							holder.time_text = (TextView) convertView
									.findViewById(R.id.time_text);
							holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
							holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
							// As on the left, iv2 must carry an AnimationDrawable background for
							// this cast to succeed.
							final AnimationDrawable ad2 = (AnimationDrawable) holder.iv2.getBackground();

							// The failure check here is combined into one condition, with the same
							// outcome as the nested checks in the other right-hand branches.
							if (mDieticanAnswerbean.getSendState() != null && mDieticanAnswerbean.getSendState().equals("2")) {
								holder.sendfail.setVisibility(View.VISIBLE);
							} else {
								holder.sendfail.setVisibility(View.GONE);
							}

							if (mDieticanAnswerbean.getDuration() != null) {
								if (mDieticanAnswerbean.getDuration().equals("")
										|| mDieticanAnswerbean.getDuration().equals("0")) {

								} else {
									// Mirrors the left-side padding, but the spaces follow the
									// number, lengthening the bubble on the other side. For
									// example, "3" matches <5 and becomes 3” followed by two
									// spaces.
									if (Integer.valueOf(mDieticanAnswerbean.getDuration())<2){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<5){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"  ");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<9){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"    ");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<15){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"      ");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<20){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"         ");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<28){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"             ");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<38){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"                 ");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<48){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"                     ");
									}else if (Integer.valueOf(mDieticanAnswerbean.getDuration())<60){
										holder.tv2.setText(mDieticanAnswerbean.getDuration() + "”"+"                         ");
									}
								}
							}
						holder.time_text.setText(mDieticanAnswerbean.getDate());

							// The long press is left unconsumed, as in the picture branches.
							holder.voice.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									return false;
								}
							});
						// A message that has not failed to send and holds no ".mp3" is fetched
						// from the server through processDownload. A failed send, or any name
						// containing ".mp3", is played from external storage in the handler after
						// else.
						if ((mDieticanAnswerbean.getSendState() == null || !mDieticanAnswerbean.getSendState().equals("2"))
								&& !mDieticanAnswerbean.getMessage().contains(".mp3")) {
								// Same toggle logic as the left voice bubble, driven by this row's
								// ad2 animation and the server URL.
								holder.voice.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (ad != null){
											ad.stop();
										}
										ad = ad2;
										String urlsd = ApiService.serverUrl
												+ "index/processDownload?file="
												+ mDieticanAnswerbean.getMessage();

										if (Config.lastvoice.size() == 1) {

											if (Config.lastvoice.get(0).equals(urlsd)) {
												if (Config.soundstae.equals("2")) {
													Config.soundstae = "1";
													ad2.start();
													playMusic(2);
												} else if (Config.soundstae.equals("1")
														|| Config.soundstae.equals("3")) {
													Config.soundstae = "2";
													ad2.stop();
													notifyDataSetChanged();
													playMusic(2);
												}
											} else {
												//下载并播放音频
												Config.lastvoice.clear();
												Config.lastvoice.add(urlsd);
												ad2.start();
												Config.soundstae = "3";
												playMusic(1);
											}

										} else {
											//下载并播放音频
											Config.soundstae = "1";
											ad2.start();
											Config.lastvoice.add(urlsd);
											playMusic(1);
										}
									}
								});
						} else {
							// Same toggle, but the key stored in Config.lastvoice is a local path.
							// A stored server URL for the same message never equals it, so
							// switching between the two sources counts as a new file.
							holder.voice.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (ad != null){
										ad.stop();
									}
									ad = ad2;
									// The path is the external storage root, then
									// "/corfirmWFile/", then the message, so the message must be a
									// bare file name, not a full path.
									String urlsd = Environment
											.getExternalStorageDirectory().getAbsolutePath()
											+ "/corfirmWFile/"
											+ mDieticanAnswerbean.getMessage();

									if (Config.lastvoice.size() == 1) {

										if (Config.lastvoice.get(0).equals(urlsd)) {
											if (Config.soundstae.equals("2")) {
												Config.soundstae = "1";
												ad2.start();
												playMusic(2);
											} else if (Config.soundstae.equals("1")
													|| Config.soundstae.equals("3")) {
												Config.soundstae = "2";
												ad2.stop();
												notifyDataSetChanged();
												playMusic(2);
											}
										} else {
											//下载并播放音频
											Config.lastvoice.clear();
											Config.lastvoice.add(urlsd);
											ad2.start();
											Config.soundstae = "3";
											playMusic(1);
										}

									} else {
										//下载并播放音频
										Config.soundstae = "1";
										ad2.start();
										Config.lastvoice.add(urlsd);
										playMusic(1);
									}
								}
							});
						}
							// The avatar is set after the click handlers, from the same profile
							// image as the other right-hand rows.
							ImageLoader.getInstance().displayImage(ApiService.serverUrl
									+ "index/processDownload?file="
									+ Config.profileVo.getImgUrl(), holder.avata);


					}   //end voice
					else if (mDieticanAnswerbean.getMessageType() == 4) {
						holder = new DieticanVoHolder();
						convertView = mInflater
								.inflate(R.layout.dietican_answer_right_info, null);

							holder.avata = (ImageView) convertView
									.findViewById(R.id.answer_avatar);
							holder.time_text = (TextView) convertView
									.findViewById(R.id.time_text);
							ImageLoader.getInstance().displayImage(ApiService.serverUrl
									+ "index/processDownload?file="
									+ Config.profileVo.getImgUrl(), holder.avata);
							holder.time_text.setText(mDieticanAnswerbean.getDate());

							holder.answer_heightTV = (TextView) convertView
									.findViewById(R.id.answer_heightTV);
							holder.answer_weightTV = (TextView) convertView
									.findViewById(R.id.answer_weightTV);
							holder.answer_BMITV = (TextView) convertView
									.findViewById(R.id.answer_BMITV);
							holder.answer_diseaseTV = (TextView) convertView
									.findViewById(R.id.answer_diseaseTV);
							holder.answer_familyTV = (TextView) convertView
									.findViewById(R.id.answer_familyTV);
							holder.answer_surgeryTV = (TextView) convertView
									.findViewById(R.id.answer_surgeryTV);
							holder.answer_industryTV = (TextView) convertView
									.findViewById(R.id.answer_industryTV);
							holder.answer_pregnantTV = (TextView) convertView
									.findViewById(R.id.answer_pregnantTV);
							holder.answer_drinkingTV = (TextView) convertView
									.findViewById(R.id.answer_drinkingTV);
							holder.answer_smokingTV = (TextView) convertView
									.findViewById(R.id.answer_smokingTV);
							holder.answer_sleepTV = (TextView) convertView
									.findViewById(R.id.answer_sleepTV);
							holder.answer_movementTV = (TextView) convertView
									.findViewById(R.id.answer_movementTV);
							holder.answer_heightRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_heightRl);
							holder.answer_weightRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_weightRl);
							holder.answer_BMIRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_BMIRl);
							holder.answer_diseaseRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_diseaseRl);
							holder.answer_familyRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_familyRl);
							holder.answer_surgeryRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_surgeryRl);
							holder.answer_industryRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_industryRl);
							holder.answer_pregnantRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_pregnantRl);
							holder.answer_pregnantR2 = (RelativeLayout) convertView
									.findViewById(R.id.answer_pregnantR2);
							holder.answer_pregnantTV2 = (TextView) convertView
									.findViewById(R.id.answer_pregnantTV2);
							holder.answer_drinkingRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_drinkingRl);
							holder.answer_smokingRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_smokingRl);
							holder.answer_sleepRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_sleepRl);
							holder.answer_movementRl = (RelativeLayout) convertView
									.findViewById(R.id.answer_movementRl);
							holder.foodnum = (RelativeLayout) convertView
									.findViewById(R.id.foodnum);
							holder.foodhealth = (RelativeLayout) convertView
									.findViewById(R.id.foodhealth);
							holder.job = (RelativeLayout) convertView
									.findViewById(R.id.job);

							holder.foodnumtext = (TextView) convertView
									.findViewById(R.id.foodnumtext);
							holder.foodhealthtext = (TextView) convertView
									.findViewById(R.id.foodhealthtext);
							holder.jobtext = (TextView) convertView
									.findViewById(R.id.jobtext);
							// A new Gson instance is made for each row that is built.
							Gson gson = new Gson();
							// The whole message is parsed as an OpenHealthInfoDetailVo; the fields
							// read below come from that object.
							OpenHealthInfoDetailVo openHealthInfoDetailVo = gson.fromJson(mDieticanAnswerbean.getMessage(), OpenHealthInfoDetailVo.class);
							// Every field follows one rule: non-null and non-empty sets the text
							// and shows its row, and anything else hides the row, so the card
							// shrinks to only the answered items.
							if (openHealthInfoDetailVo.getTall() != null && !openHealthInfoDetailVo.getTall().equals("")) {
								holder.answer_heightTV.setText(openHealthInfoDetailVo.getTall());
								holder.answer_heightRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_heightRl.setVisibility(View.GONE);
							}
							if (openHealthInfoDetailVo.getWeight() != null && !openHealthInfoDetailVo.getWeight().equals("")) {
								holder.answer_weightTV.setText(openHealthInfoDetailVo.getWeight());
								holder.answer_weightRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_weightRl.setVisibility(View.GONE);
							}
							if (openHealthInfoDetailVo.getBmi() != null && !openHealthInfoDetailVo.getBmi().equals("")) {
								holder.answer_BMITV.setText(openHealthInfoDetailVo.getBmi());
								holder.answer_BMIRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_BMIRl.setVisibility(View.GONE);
							}
							if (openHealthInfoDetailVo.getDiease() != null && !openHealthInfoDetailVo.getDiease().equals("")) {
								holder.answer_diseaseTV.setText(openHealthInfoDetailVo.getDiease());
								holder.answer_diseaseRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_diseaseRl.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getFamilyDiease() != null && !openHealthInfoDetailVo.getFamilyDiease().equals("")) {
								holder.answer_familyTV.setText(openHealthInfoDetailVo.getFamilyDiease());
								holder.answer_familyRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_familyRl.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getOperation() != null && !openHealthInfoDetailVo.getOperation().equals("")) {
								holder.answer_surgeryTV.setText(openHealthInfoDetailVo.getOperation());
								holder.answer_surgeryRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_surgeryRl.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getJob() != null && !openHealthInfoDetailVo.getJob().equals("")) {
								holder.answer_industryTV.setText(openHealthInfoDetailVo.getJob());
								holder.answer_industryRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_industryRl.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getPregnant() != null && !openHealthInfoDetailVo.getPregnant().equals("")) {
								holder.answer_pregnantTV.setText(openHealthInfoDetailVo.getPregnant());
								holder.answer_pregnantRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_pregnantRl.setVisibility(View.GONE);
							}

							// Pregnancy weeks have their own row and are shown or hidden
							// independently of the pregnancy row above.
							if (openHealthInfoDetailVo.getPregnantWeeks() != null && !openHealthInfoDetailVo.getPregnantWeeks().equals("")) {
								holder.answer_pregnantTV2.setText(openHealthInfoDetailVo.getPregnantWeeks());
								holder.answer_pregnantR2.setVisibility(View.VISIBLE);
							} else {
								holder.answer_pregnantR2.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getDrink() != null && !openHealthInfoDetailVo.getDrink().equals("")) {
								holder.answer_drinkingTV.setText(openHealthInfoDetailVo.getDrink());
								holder.answer_drinkingRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_drinkingRl.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getSmoke() != null && !openHealthInfoDetailVo.getSmoke().equals("")) {
								holder.answer_smokingTV.setText(openHealthInfoDetailVo.getSmoke());
								holder.answer_smokingRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_smokingRl.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getSleep() != null && !openHealthInfoDetailVo.getSleep().equals("")) {
								holder.answer_sleepTV.setText(openHealthInfoDetailVo.getSleep());
								holder.answer_sleepRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_sleepRl.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getSport() != null && !openHealthInfoDetailVo.getSport().equals("")) {
								holder.answer_movementTV.setText(openHealthInfoDetailVo.getSport());
								holder.answer_movementRl.setVisibility(View.VISIBLE);
							} else {
								holder.answer_movementRl.setVisibility(View.GONE);
							}

							// The last three rows use foodnum, foodhealth and job with their own
							// text views, but follow the same show-or-hide rule.
							if (openHealthInfoDetailVo.getDietaryIntake() != null && !openHealthInfoDetailVo.getDietaryIntake().equals("")) {
								holder.foodnumtext.setText(openHealthInfoDetailVo.getDietaryIntake());
								holder.foodnum.setVisibility(View.VISIBLE);
							} else {
								holder.foodnum.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getDietaryStatus() != null && !openHealthInfoDetailVo.getDietaryStatus().equals("")) {
								holder.foodhealthtext.setText(openHealthInfoDetailVo.getDietaryStatus());
								holder.foodhealth.setVisibility(View.VISIBLE);
							} else {
								holder.foodhealth.setVisibility(View.GONE);
							}

							if (openHealthInfoDetailVo.getWorkPressure() != null && !openHealthInfoDetailVo.getWorkPressure().equals("")) {
								holder.jobtext.setText(openHealthInfoDetailVo.getWorkPressure());
								holder.job.setVisibility(View.VISIBLE);
							} else {
								holder.job.setVisibility(View.GONE);
							}


					}    //end 开放资料

					break;
				// Centered session notice: the message carries a code. "1", "2" and "3" each pick
				// a fixed text, and any other code leaves the layout's default text.
				case 2: //中间消息
					holder = new DieticanVoHolder();
					convertView = mInflater
							.inflate(R.layout.dietican_answer_middle_info, null);
					holder.chat_midInfo_tv=(TextView)convertView
							.findViewById(R.id.chat_midInfo_tv);
					// im_tv is looked up in cases 2 and 3 but not written to in either.
					holder.im_tv=(TextView)convertView
							.findViewById(R.id.im_tv);
					if (mDieticanAnswerbean.getMessage().equals("1")) {
						holder.chat_midInfo_tv.setText("您结束了本次咨询，谢谢您的参与");
					} else if(mDieticanAnswerbean.getMessage().equals("3")){
						holder.chat_midInfo_tv.setText("系统已结束会话");
					}else if (mDieticanAnswerbean.getMessage().equals("2")) {
						holder.chat_midInfo_tv.setText("对方结束了会话，谢谢您的参与！");
					}
					break;
				// Centered free text: the message is shown as is, using the same layout as case 2.
				case 3: //中间文本消息
					holder = new DieticanVoHolder();
					convertView = mInflater
							.inflate(R.layout.dietican_answer_middle_info, null);
					holder.chat_midInfo_tv=(TextView)convertView
							.findViewById(R.id.chat_midInfo_tv);
					holder.im_tv=(TextView)convertView
							.findViewById(R.id.im_tv);
					holder.chat_midInfo_tv.setText(mDieticanAnswerbean.getMessage());
					break;
				// Header row: a label chosen by whether the message has a question id, the
				// dietitian's name, a details line and an info icon.
				case 4:  //顶部消息呈现
					holder = new DieticanVoHolder();
					convertView = mInflater
							.inflate(R.layout.dietican_answer_middle_top, null);
					holder.die_patients_chatHint = (TextView) convertView.
							findViewById(R.id.die_patients_chatHint);
					holder.die_patients_chatDetails = (TextView) convertView
							.findViewById(R.id.die_patients_chatDetails);
					holder.die_patients_chatDatum = (ImageView) convertView
							.findViewById(R.id.die_patients_chatDatum);
					holder.directinfo = (TextView) convertView
							.findViewById(R.id.die_name);
					holder.tab_trig = (ImageView) convertView.findViewById(R.id.tab_trig);

					// A non-empty question id picks the first label text with blue colors and the
					// pic_label_shadow_1 tab. A null or empty id picks the second text with green
					// colors and pic_label_shadow.
					if (mDieticanAnswerbean.getQuestionId() != null && !mDieticanAnswerbean.getQuestionId().equals("")) {
						holder.die_patients_chatHint.setText("快速咨询");
						holder.die_patients_chatHint.setTextColor(
								context.getResources().getColor(R.color.diection_blue_round));
						holder.die_patients_chatHint.setBackgroundColor(
								context.getResources().getColor(R.color.bluebg));
						holder.tab_trig.setBackgroundResource(R.drawable.pic_label_shadow_1);
					} else {
						holder.die_patients_chatHint.setText("付费图文");
						holder.die_patients_chatHint.setTextColor(context.getResources()
								.getColor(R.color.alahgreen));
						holder.die_patients_chatHint.setBackgroundColor(context.getResources()
								.getColor(R.color.greenbg));
						holder.tab_trig.setBackgroundResource(R.drawable.pic_label_shadow);
					}
					// In this row the duration field supplies the details text, not a voice
					// length.
					holder.die_patients_chatDetails.setText(mDieticanAnswerbean.getDuration());
					holder.directinfo.setText(mDieticanAnswerbean.getDieticanName());
					// A message of "-1" hides the info icon, and any other non-null message shows
					// it. A null message leaves the visibility set by the layout.
					if (mDieticanAnswerbean.getMessage() != null && mDieticanAnswerbean.getMessage().equals("-1")) {
						holder.die_patients_chatDatum.setVisibility(View.GONE);
					} else if (mDieticanAnswerbean.getMessage() != null && !mDieticanAnswerbean.getMessage().equals("-1")) {
						holder.die_patients_chatDatum.setVisibility(View.VISIBLE);
						holder.die_patients_chatDatum.setBackgroundResource(R.drawable.icon_prompt_info);

					}

					break;
			}

		// When no branch matched, an empty view is returned in place of the caller's convertView.
		if (holder == null) {
			return new View(context);
		}
		return convertView;
	}
	/**
	 * Only the action code goes into the "MSG" extra; the clip itself is not in the intent, and
	 * the only place the click handlers record it is Config.lastvoice. Each call goes through
	 * startService, so it reaches PlayerService as a separate request.
	 */
	public void playMusic(int action) {
		Intent intent = new Intent();
		intent.putExtra("MSG", action);
		intent.setClass(context, PlayerService.class);
		context.startService(intent);

	}

	/**
	 * A per-call bundle of view references. It is never stored as a view tag, and each branch
	 * fills only the fields its layout has, leaving the rest null.
	 */
	class DieticanVoHolder {
		ImageView avata;
		TextView content;
		TextView time_text;
		ImageView pic;
		/**
		 * voice_lin is used only by left voice rows and voice only by right voice rows, though
		 * both are found by the id voice_lin in their layouts.
		 */
		LinearLayout voice_lin;
		LinearLayout voice;
		TextView chat_midInfo_tv,im_tv;
		TextView tv1,tv2,sendfail;
		ImageView iv1,iv2,iv3;

		TextView die_patients_chatHint, die_patients_chatDetails, directinfo;
		ImageView die_patients_chatDatum, tab_trig;
		////////////////////开放资料///////////////////////////////////
		TextView answer_heightTV;
		TextView answer_weightTV;
		TextView answer_BMITV;
		TextView answer_diseaseTV;
		TextView answer_familyTV;
		TextView answer_surgeryTV;
		TextView answer_industryTV;
		TextView answer_pregnantTV,answer_pregnantTV2;
		TextView answer_drinkingTV;
		TextView answer_smokingTV;
		TextView answer_sleepTV;
		TextView answer_movementTV;
		RelativeLayout answer_heightRl;
		RelativeLayout answer_weightRl;
		RelativeLayout answer_BMIRl;
		RelativeLayout answer_diseaseRl;
		RelativeLayout answer_familyRl;
		RelativeLayout answer_surgeryRl;
		RelativeLayout answer_industryRl;
		RelativeLayout answer_pregnantRl,answer_pregnantR2;
		RelativeLayout answer_drinkingRl;
		RelativeLayout answer_smokingRl;
		RelativeLayout answer_sleepRl;
		RelativeLayout answer_movementRl;
		RelativeLayout foodnum;
		RelativeLayout foodhealth;
		RelativeLayout job;

		TextView foodnumtext;
		TextView foodhealthtext;
		TextView jobtext;
	}

}
