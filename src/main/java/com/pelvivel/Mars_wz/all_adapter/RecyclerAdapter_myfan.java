/*
 * Shows userInfo entries (head image, user name and signature) in a RecyclerView using
 * recycler_item_myfan, and forwards row clicks. Each inflated row takes this adapter as its click
 * handler. onBindViewHolder fills the holder from the user at that position and tags the row with
 * it, and onClick casts the tag back to userInfo for the registered listener.
 */
package com.pelvivel.Mars_wz.all_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.viewholder.RecyclerItemViewHolder_myfan;
import com.pelvivel.Mars_wz.bean.userInfo;

import java.util.ArrayList;

public class RecyclerAdapter_myfan extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<userInfo> infoList;
    private Context mcontext;
    /**
     * Keeps the caller's ArrayList itself, so its later changes need a notify call to show.
     */
    public RecyclerAdapter_myfan(ArrayList<userInfo>infoList,Context context){
        this.infoList = infoList;
        this.mcontext=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.recycler_item_myfan, parent, false);
        // A single adapter instance serves as the click listener for all rows.
        view.setOnClickListener(this);
        return RecyclerItemViewHolder_myfan.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemViewHolder_myfan holder=(RecyclerItemViewHolder_myfan) viewHolder;
        userInfo item= infoList.get(position);
        // The head image setter gets the context, and the text fields get plain strings.
        holder.setMyfan_headImg(mcontext,item.getHeadImg());
        holder.setMyfan_userName(item.getUserName());
        holder.setMyfan_signature(item.getSignature());

        // Rebinding overwrites this tag, so clicks report the user currently bound to the row.
        holder.itemView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        //监听点击事件
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v,(userInfo)v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return infoList==null?0: infoList.size();
    }

    /**
     * Clicks are ignored until setOnItemClickListener supplies a listener.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    public static interface OnRecyclerViewItemClickListener{
        void onItemClick(View v, userInfo item);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
}
