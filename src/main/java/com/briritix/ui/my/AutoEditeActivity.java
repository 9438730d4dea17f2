/*
 * Lets the user type free text for a custom health entry held in the static DataMoreSelAuto.health
 * and saves it to the server. init() fills the box from health's old value and picks a title from
 * DataMoreSelAuto.type. On save, the text is copied into health, and the add or update API is
 * called depending on whether an old value existed. On success each path broadcasts
 * "com.task.recevieupdatamore" and closes; on failure is_save is cleared so the user can retry.
 */
package com.briritix.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.datasel.DataMoreSelAuto;

/*
 * 自定义编辑界面
 */
public class AutoEditeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout leftbt, rightbt;
    private EditText editcontent;
    private TextView title;
    /**
     * Blocks a second save while a request is in flight; it is set before the request and cleared
     * in every failure branch.
     */
    private boolean is_save = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.autoeit);
        init();
    }

    private void init() {

        editcontent = (EditText) this.findViewById(R.id.editcontent);
        leftbt = (LinearLayout) this.findViewById(R.id.leftbt);
        rightbt = (LinearLayout) this.findViewById(R.id.rightbt);
        title = (TextView) this.findViewById(com.cjj.R.id.title);
        leftbt.setOnClickListener(this);
        rightbt.setOnClickListener(this);
        // A null old value means there is nothing to show, and "-1" is likewise shown as an empty
        // box.
        if (DataMoreSelAuto.health.getOldValue() != null) {
            // 显示原有内容，"-1" 表示无内容
            editcontent.setText(DataMoreSelAuto.health.getOldValue().equals("-1") ? "" : DataMoreSelAuto.health
                    .getOldValue());
        }
        // 设置title
        if (DataMoreSelAuto.type.equals("自我疾病情况")) {
            title.setText("疾病情况");
        }
        if (DataMoreSelAuto.type.equals("家族史")) {
            title.setText("家族史情况");
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.leftbt:
            this.finish();
            break;
        // 保存信息
        case R.id.rightbt:
            // 校验数据
            if (editcontent.getText().toString().equals("")) {
                Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show();
            } else {
                if (!is_save) {
                    MobclickAgent.onEvent(this, "jiankangxinxi_jiazushi_zidingyitianjia_bianji");
                    DataMoreSelAuto.health.setValue(editcontent.getText().toString());
                    is_save = true;
                    // 判断是编辑还是添加
                    if (DataMoreSelAuto.health.getOldValue() == null
                            || DataMoreSelAuto.health.getOldValue().equals("-1")) {
                        // The add request is sent with an empty old value instead of "-1"; if the
                        // server rejects it, savedata() resets the old value to null so a retry
                        // takes the add path again.
                        DataMoreSelAuto.health.setOldValue("");

                        savedata();
                    } else {
                        editdata();
                    }
                }
            }

            break;

        default:
            break;
        }

    }

    // 添加自定义健康信息
    private void savedata() {
        new WinAsyncTask<Object, Integer, SmsVo>() {

            @Override
            protected SmsVo doInBackgroundTask(Object... params) throws Exception {
                // The request runs in doInBackgroundTask, and its result is handed to
                // onPostExecuted.
                return ApiService.getHttpService().addHealthInfoDiy(DataMoreSelAuto.health);
            }

            @Override
            protected void onPostExecuted(SmsVo result) {
                // A null result is treated as a network error and only unlocks saving.
                if (result != null) {
                    if (result.getCode() == 0) {
                        Intent intent = new Intent();
                        intent.setAction("com.task.recevieupdatamore");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        Toast.makeText(AutoEditeActivity.this, result.getInfo(), Toast.LENGTH_SHORT).show();
                        DataMoreSelAuto.health.setOldValue(null);
                        is_save = false;
                    }
                } else {
                    is_save = false;
                    Toast.makeText(AutoEditeActivity.this, "网络链接异常", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    // 修改自定义健康信息
    private void editdata() {
        new WinAsyncTask<Object, Integer, SmsVo>() {

            @Override
            protected SmsVo doInBackgroundTask(Object... params) throws Exception {
                return ApiService.getHttpService().updateHealthInfoDiy(DataMoreSelAuto.health);
            }

            @Override
            protected void onPostExecuted(SmsVo result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        AutoEditeActivity.this.finish();
                        Intent intent = new Intent();
                        intent.setAction("com.task.recevieupdatamore");
                        sendBroadcast(intent);
                        AutoEditeActivity.this.finish();
                    } else {
                        Toast.makeText(AutoEditeActivity.this, result.getInfo(), Toast.LENGTH_SHORT).show();
                        // Unlike the add path, the old value is left untouched, so a retry goes to
                        // the update call again.
                        is_save = false;
                    }
                } else {
                    is_save = false;
                    Toast.makeText(AutoEditeActivity.this, "网络链接异常", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

}
