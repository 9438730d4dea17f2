/*
 * Lists the user's delivery addresses and lets them add or delete one. findView registers two
 * broadcast receivers, marks the current default address in selmap and shows a loading toast, then
 * loads the list one second later through initdata; every later resume reloads it. A
 * com.task.deleteaddress broadcast deletes the item at the static position, and
 * com.task.recevierefinish closes the screen. Both receivers are registered in findView and
 * unregistered in onDestroy.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.AddressSelAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddrssSel extends Activity implements View.OnClickListener{

    @Bind(R.id.listview)ListView listview;
    AddressSelAdapter adapter;
    private List<V3AddressVo> questionHistoryList=new ArrayList<>();
    /**
     * Keys are address ids as text, with empty values. It holds only the default address id and is
     * handed to each new AddressSelAdapter.
     */
    private Map<String,String>selmap=new HashMap<>();
    /**
     * Static index of the address that the delete broadcast acts on; this class only reads it.
     */
    public static int position=0;
    LoadToast lt;
    private boolean is_first=true;
    /**
     * Id of the address being deleted, kept so the success callback can compare it with the
     * default after the item has left the list.
     */
    private int addid=0;

    @Bind(R.id.addaddress)TextView addaddress;
    @Bind(R.id.leftbt)LinearLayout leftbt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_sel);
        ButterKnife.bind(this);
        findView();
    }

    private void findView(){
        IntentFilter mFilterre1 = new IntentFilter();
        mFilterre1.addAction("com.task.deleteaddress");
        registerReceiver(deleteaddress,mFilterre1);
        IntentFilter mFilterre = new IntentFilter();
        mFilterre.addAction("com.task.recevierefinish");
        registerReceiver(recevierefinish,mFilterre);

        selmap.clear();
        if (Config.addressVo!=null){
        // The id becomes a string key; for example, id 12 is stored as "12".
        selmap.put(Config.addressVo.getId()+"","");
        }

        leftbt.setOnClickListener(this);
        addaddress.setOnClickListener(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));
        lt.show();
        // initdata runs on the Timer's own thread after 1000 ms, while the loading toast is
        // already showing.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                initdata();

            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(recevierefinish);
        unregisterReceiver(deleteaddress);
    }

    private BroadcastReceiver deleteaddress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.deleteaddress")) {
                addid = questionHistoryList.get(position).getId();
                ApiService.getHttpService().deleteddress(questionHistoryList.get(position).getId() + "", new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        Toast.makeText(AddrssSel.this,"删除成功！",Toast.LENGTH_SHORT).show();
                        // Removes by index only after the server confirms, relying on position
                        // still naming the same item; the adapter then redraws from the same list.
                        questionHistoryList.remove(position);
                        adapter.notifyDataSetChanged();

                        // When the deleted address was the default, com.task.refresh is broadcast
                        // with "getdefalt".
                        if (Config.addressVo!=null&&Config.addressVo.getId()==addid){
                            Intent intent = new Intent();
                            intent.setAction("com.task.refresh");
                            intent.putExtra("receive","getdefalt");
                                sendBroadcast(intent);
                        }
                    }
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Toast.makeText(AddrssSel.this,"删除失败！",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };



    private BroadcastReceiver recevierefinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.recevierefinish")) {
               finish();
            }
        }
    };



    private void initdata(){
        // When the stored default and the just-edited address share an id, the edited object
        // becomes the default and addressVoedit is reset to a new, empty V3AddressVo.
        if (Config.addressVo!=null&&Config.addressVoedit!=null){
            if (Config.addressVo.getId()==Config.addressVoedit.getId()){
                Config.addressVo=Config.addressVoedit;
                Config.addressVoedit=new V3AddressVo();
            }
        }

       ApiService.getHttpService().getaddress(new Callback<List<V3AddressVo>>() {
           @Override
           public void success(List<V3AddressVo> v3AddressVos, Response response) {

               // A null list leaves the old list and adapter in place but still ends the toast as
               // a success. clear empties the previous list object before the reference is
               // replaced, and a new adapter is built on every load.
               if (v3AddressVos!=null){
                   questionHistoryList.clear();
                   questionHistoryList=v3AddressVos;
                   adapter = new AddressSelAdapter(AddrssSel.this,questionHistoryList,selmap);
                   listview.setAdapter(adapter);
               }
               lt.success();
           }

           @Override
           public void failure(RetrofitError retrofitError) {
               lt.error();
           }
       });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftbt:
                finish();
                break;
            case R.id.addaddress:
                Intent intent = new Intent(this, AddOrEditAddrss.class);
                // The "new" value is what makes AddOrEditAddrss open in create mode.
                intent.putExtra("type","new");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("seldizhi");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("seldizhi");
        MobclickAgent.onResume(this);
        // Skips the resume right after onCreate, because findView already schedules the first
        // load; returning from another screen reloads the list.
        if (is_first){
         is_first=false;
        }else{
            initdata();
        }
    }
}
