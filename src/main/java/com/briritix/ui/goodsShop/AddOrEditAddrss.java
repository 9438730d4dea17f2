/*
 * Screen for creating a new delivery address or editing an existing one, with the mode chosen by
 * the "type" extra. findView fills the form from Config.addressVoedit when editing, attaches one
 * shared TextWatcher that recolours the save label, and wires three click handlers. Area selection
 * is handed to AreaSelThree, and the area comes back through the static addressel, which onResume
 * copies into address_text on every resume after the first. Saving validates the four fields and
 * sends either an add or a change request. After an edit it updates the shared Config objects, and
 * it broadcasts com.task.refresh when the default address is affected.
 */
package com.briritix.ui.goodsShop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddOrEditAddrss extends Activity implements View.OnClickListener{

    @Bind(R.id.editname)EditText editname;
    @Bind(R.id.edit_phone)EditText edit_phone;
    @Bind(R.id.editaddress)EditText editaddress;
    @Bind(R.id.address_text)TextView address_text;
    @Bind(R.id.leftbt)LinearLayout leftbt;
    @Bind(R.id.sel_address)LinearLayout sel_address;
    @Bind(R.id.save)LinearLayout save;

    @Bind(com.cjj.R.id.title)TextView title;
    @Bind(R.id.savetext)TextView savetext;

    /**
     * Holds the "type" intent extra. Only the exact value "new" selects create mode; anything
     * else, including a missing extra, selects edit mode.
     */
    private String type = "";
    /**
     * Static, so it outlives this activity. onResume shows its value as the area text. findView
     * seeds it with the placeholder "请选择" in create mode, or with the edited address's area in
     * edit mode.
     */
    public static String addressel="";
    /**
     * Id of the address being edited, as text, passed to changeaddress; it stays empty in create
     * mode.
     */
    private String addressid="";

    /**
     * Lets onResume skip the resume that directly follows onCreate, so the values findView just
     * set are not overwritten.
     */
    boolean is_first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_or_edit_address);
        ButterKnife.bind(this);
        findView();
    }

    private void findView(){
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("new")){
            title.setText("新建收货地址");
            addressel="请选择";
            address_text.setTextColor(getResources().getColor(R.color.graynew));
        }else{
            title.setText("编辑地址");
            address_text.setTextColor(getResources().getColor(R.color.text_color_item));
         // When Config.addressVoedit is null the form stays empty and addressel keeps whatever
         // value it already had.
         if (Config.addressVoedit!=null){
             addressid = Config.addressVoedit.getId()+"";
             editaddress.setText(Config.addressVoedit.getAddress());
             address_text.setText(Config.addressVoedit.getArea());
             addressel = Config.addressVoedit.getArea();
             editname.setText(Config.addressVoedit.getReceiver());
             edit_phone.setText(Config.addressVoedit.getMobile());
             // The green save label marks the loaded address as complete; the watcher recomputes
             // this colour after every later edit.
             savetext.setTextColor(getResources().getColor(R.color.alahgreen));
         }

        }

        // One watcher serves all four views because it rechecks every field whatever changed.
        // address_text is included so that an area set in onResume also updates the save colour.
        editaddress.addTextChangedListener(mTextWatcher);
        editname.addTextChangedListener(mTextWatcher);
        edit_phone.addTextChangedListener(mTextWatcher);
        address_text.addTextChangedListener(mTextWatcher);

        leftbt.setOnClickListener(this);
        sel_address.setOnClickListener(this);
        save.setOnClickListener(this);

    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Greys the save label when any field is empty, the phone has fewer than five
          // characters, or the area still shows the placeholder. For example, a phone of "1234"
          // keeps it grey, while "12345" turns it green if the other fields are filled.
          if (editname.getText().toString().equals("")
                  ||edit_phone.getText().toString().equals("")
                  ||edit_phone.getText().toString().length()<5
                  ||editaddress.getText().toString().equals("")
                  ||address_text.getText().toString().equals("请选择")){
              savetext.setTextColor(getResources().getColor(R.color.hometext));
          }else{
              savetext.setTextColor(getResources().getColor(R.color.alahgreen));
          }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("tianjiaxiugaidizhi");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("tianjiaxiugaidizhi");
        MobclickAgent.onResume(this);
        // The first resume comes straight after onCreate and is skipped. Later resumes, such as
        // returning from AreaSelThree, show the current addressel as black item text.
        if (is_first){
            is_first=false;
        }else{
            if (addressel!=null){
                address_text.setText(addressel);
                address_text.setTextColor(getResources().getColor(R.color.text_color_item));
            }
            // If the placeholder is still shown, no area was picked, so the text goes back to the
            // grey hint colour just after being set dark.
            if (address_text.getText().toString().equals("请选择")){
                address_text.setTextColor(getResources().getColor(R.color.graynew));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftbt:
                finish();
                break;
            case R.id.sel_address:

                // AreaSelThree is started without asking for a result; the chosen area is read
                // from addressel in onResume.
                Intent intent = new Intent(this, AreaSelThree.class);
                startActivity(intent);
                break;
            case R.id.save:
                // Uses the same rules as the watcher, checked in two steps so the user sees the
                // missing-fields message before the short-phone one. Each break leaves the switch
                // without sending any request.
                if (editaddress.getText().toString().equals("")
                        ||address_text.getText().toString().equals("请选择")
                        ||editname.getText().toString().equals("")
                        ||edit_phone.getText().toString().equals("")){
                    Toast.makeText(this,"请填写完整！",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (edit_phone.length()<5){
                    Toast.makeText(this,"联系电话输入有误！",Toast.LENGTH_SHORT).show();
                    break;
                }
            final V3AddressVo v3AddressVo = new V3AddressVo();
            v3AddressVo.setAddress(editaddress.getText().toString());
            v3AddressVo.setArea(address_text.getText().toString());
            v3AddressVo.setReceiver(editname.getText().toString());
            v3AddressVo.setMobile(edit_phone.getText().toString());
            // Must match the check in findView: create mode calls addaddress, while edit mode
            // calls changeaddress with addressid.
            if (type != null && type.equals("new")){
                ApiService.getHttpService().addaddress(v3AddressVo, new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {

                        // The "getdefalt" broadcast goes out only when Config.addressVo holds no
                        // default address with text. Either way the screen closes on success.
                        if (Config.addressVo==null || Config.addressVo.getAddress()==null){
                            Intent intent = new Intent();
                            intent.setAction("com.task.refresh");
                            intent.putExtra("receive","getdefalt");
                            sendBroadcast(intent);
                            finish();
                        }else{
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure the screen stays open with the user's input and shows the
                        // message User.netinfo builds from the error.
                        Toast.makeText(AddOrEditAddrss.this,User.netinfo(retrofitError), Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                // The form has no control for the primary flag, so the request carries the edited
                // address's current flag unchanged.
                v3AddressVo.setPrimary(Config.addressVoedit.isPrimary());
                ApiService.getHttpService().changeaddress(addressid, v3AddressVo, new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                            // Writes the saved values back into the shared Config.addressVoedit,
                            // reading them from the views again at callback time.
                            Config.addressVoedit.setAddress(editaddress.getText().toString());
                            Config.addressVoedit.setArea(address_text.getText().toString());
                            Config.addressVoedit.setReceiver(editname.getText().toString());
                            Config.addressVoedit.setMobile(edit_phone.getText().toString());
                        // If the edited address is also the current default, that object is
                        // updated too, and listeners of com.task.refresh receive "update".
                        if (Config.addressVo != null && Config.addressVo.getId() == Config.addressVoedit.getId()){
                            Config.addressVo.setAddress(editaddress.getText().toString());
                            Config.addressVo.setArea(address_text.getText().toString());
                            Config.addressVo.setReceiver(editname.getText().toString());
                            Config.addressVo.setMobile(edit_phone.getText().toString());
                            Intent intent = new Intent();
                            intent.setAction("com.task.refresh");
                            intent.putExtra("receive","update");
                            sendBroadcast(intent);
                        }
                     finish();

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Toast.makeText(AddOrEditAddrss.this,User.netinfo(retrofitError), Toast.LENGTH_SHORT).show();
                    }
                });

            }


                break;
        }
    }
}
