/*
 * Shows userInfo entries (head image, user name, signature) in a RecyclerView using
 * recycler_item_myatt, and reports clicks. Row views are inflated with this adapter as their click
 * handler. Binding copies the user's fields into the holder and tags the row with the userInfo,
 * which onClick casts back and passes to the listener, if one was set.
 */
package com.pelvivel.Mars_wz.all_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.viewholder.RecyclerItemViewHolder_myatt;
import com.pelvivel.Mars_wz.bean.userInfo;

import java.util.ArrayList;

public class RecyclerAdapter_myatt extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<userInfo> infoList;
    private Context mcontext;
    /**
     * Holds the caller's ArrayList directly, so edits to it must be followed by a notify call to
     * reach the screen.
     */
    public RecyclerAdapter_myatt(ArrayList<userInfo>infoList,Context context){
        this.infoList = infoList;
        this.mcontext=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.recycler_item_myatt, parent, false);
        // Every row shares this adapter as its click listener.
        view.setOnClickListener(this);
        return RecyclerItemViewHolder_myatt.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemViewHolder_myatt holder=(RecyclerItemViewHolder_myatt) viewHolder;
        userInfo item= infoList.get(position);
        // The head image setter takes the context, and the name and signature are plain values.
        holder.setMyatt_headImg(mcontext,item.getHeadImg());
        holder.setMyatt_userName(item.getUserName());
        holder.setMyatt_signature(item.getSignature());

        // The tag links the row to the user now bound to it, replacing whatever a recycled view
        // carried.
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
        // A null list gives zero rows.
        return infoList==null?0: infoList.size();
    }

    /**
     * Null by default, in which case onClick does nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    public static interface OnRecyclerViewItemClickListener{
        void onItemClick(View v, userInfo item);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
}
