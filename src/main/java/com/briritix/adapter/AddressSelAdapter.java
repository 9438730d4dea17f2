/*
 * Backs a list of delivery addresses, where each row shows receiver, phone, and area plus street
 * address, marks the selected row and the default row, and offers four tap targets. The shared
 * selmap is keyed by address id as a string and decides which rows show the selection background.
 * Choosing a row replaces its contents with that one id and broadcasts the pick. Setting the
 * default goes through the HTTP service and changes the local primary flags only once the call
 * succeeds. Edit and delete hand the row to other screens through static fields before starting
 * their activities.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.dialog.DeleteAddressDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.goodsShop.AddOrEditAddrss;
import com.briritix.ui.goodsShop.AddrssSel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddressSelAdapter extends BaseAdapter {
    private List<V3AddressVo> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Selection state keyed by address id as a string (id 42 is stored as "42"), with the row
     * position as the value; the constructor stores the caller's map object itself, so changes
     * made here are seen by the caller too.
     */
    private Map<String, String> selmap = new HashMap<String, String>();

    public AddressSelAdapter(Context mContext, List<V3AddressVo> mList, Map<String, String> selmap) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.selmap = selmap;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int postion) {
        return mList.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        LinearLayout sel_address, edit, delete, sel_this_address;
        TextView sel_bg, name, phone, address, defaultbg, defaulttext;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a brand-new row is inflated and has its children looked up; a recycled view already
        // carries its holder as its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.address_sel_item, null);
            holder.sel_address = (LinearLayout) view.findViewById(R.id.sel_address);
            holder.edit = (LinearLayout) view.findViewById(R.id.edit);
            holder.delete = (LinearLayout) view.findViewById(R.id.delete);
            holder.sel_bg = (TextView) view.findViewById(R.id.sel_bg);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.phone = (TextView) view.findViewById(R.id.phone);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.defaultbg = (TextView) view.findViewById(R.id.defaultbg);
            holder.defaulttext = (TextView) view.findViewById(R.id.defaulttext);
            holder.sel_this_address = (LinearLayout) view.findViewById(R.id.sel_this_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The id is turned into a string with + "" to match the keys written in sel_this_Click;
        // both branches set visibility because a recycled row keeps the previous row's state.
        if (selmap.containsKey(mList.get(position).getId() + "")) {
            holder.sel_bg.setVisibility(View.VISIBLE);
        } else {
            holder.sel_bg.setVisibility(View.GONE);
        }
        // Both the background and the text colour are set in each branch, so a recycled row never
        // keeps the previous row's default styling.
        if (mList.get(position).isPrimary()) {
            holder.defaultbg.setBackgroundResource(R.drawable.icon_default_address_1);
            holder.defaulttext.setTextColor(mContext.getResources().getColor(R.color.alahgreen));
        } else {
            holder.defaultbg.setBackgroundResource(R.drawable.icon_default_address_0);
            holder.defaulttext.setTextColor(mContext.getResources().getColor(R.color.hometext));
        }
        holder.name.setText(mList.get(position).getReceiver());
        holder.phone.setText(mList.get(position).getMobile());
        // Area and street address are joined with no separator.
        holder.address.setText(mList.get(position).getArea() + mList.get(position).getAddress());
        // New listeners are made on every bind, so each one captures the position this recycled
        // row is showing now.
        holder.sel_address.setOnClickListener(new DefaultClick(position));
        holder.edit.setOnClickListener(new EditClick(position));
        holder.delete.setOnClickListener(new DeleteClick(position));
        holder.sel_this_address.setOnClickListener(new sel_this_Click(position));
        return view;
    }

    // 默认点击
    class DefaultClick implements View.OnClickListener {
        private int position;

        public DefaultClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping an address that is already the default does nothing; otherwise the server is
            // asked to make this id the default.
            if (!mList.get(position).isPrimary()) {
                ApiService.getHttpService().setprimary(mList.get(position).getId() + "",
                        new Callback<Void>() {

                            @Override
                            public void success(Void arg0, Response arg1) {
                                // Every flag in the list is rewritten so that only the tapped
                                // position is primary. For example, tapping row 2 of 4 leaves rows
                                // 0, 1 and 3 false. The list is then redrawn.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (i == position) {
                                        mList.get(i).setPrimary(true);
                                    } else {
                                        mList.get(i).setPrimary(false);
                                    }
                                }
                                AddressSelAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void failure(RetrofitError arg0) {
                                // On failure no local flag changes; a short toast reports that the
                                // operation failed.
                                Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        }
    }

    class EditClick implements View.OnClickListener {
        private int position;

        public EditClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The address is handed over in the static Config.addressVoedit rather than in the
            // intent, and it is set before the edit activity starts.
            Config.addressVoedit = mList.get(position);
            Intent edit = new Intent(mContext, AddOrEditAddrss.class);
            mContext.startActivity(edit);
        }
    }

    class DeleteClick implements View.OnClickListener {
        private int position;

        public DeleteClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position is passed twice: in the static AddrssSel.position, and as the string
            // extra "position" on the dialog intent.
            AddrssSel.position = position;
            Intent deletedialog = new Intent(mContext, DeleteAddressDialogActivity.class);
            deletedialog.putExtra("position", position + "");
            mContext.startActivity(deletedialog);
        }

    }

    class sel_this_Click implements View.OnClickListener {
        private int position;

        public sel_this_Click(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clearing first leaves a single selected entry, so after the redraw only this row
            // shows sel_bg.
            selmap.clear();
            selmap.put(mList.get(position).getId() + "", position + "");
            notifyDataSetChanged();

            // The chosen address goes into the static Config.addressVo. Then two broadcasts are
            // sent: one with action com.task.recevierefinish, and one with com.task.refresh
            // carrying receive=update.
            Config.addressVo = mList.get(position);
            Intent intentfinish = new Intent();
            intentfinish.setAction("com.task.recevierefinish");
            mContext.sendBroadcast(intentfinish);

            Intent it = new Intent();
            it.setAction("com.task.refresh");
            it.putExtra("receive", "update");
            mContext.sendBroadcast(it);

        }

    }
}
