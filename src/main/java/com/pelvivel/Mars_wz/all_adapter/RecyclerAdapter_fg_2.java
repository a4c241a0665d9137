/*
 * Shows a list of Fg2_song rows in a RecyclerView and reports row clicks. Each row view is
 * inflated once and given this adapter as its click handler, then rebound to songs by position.
 * Binding stores the song in the view's tag, and onClick reads that tag back to pass the song to
 * the listener set through setOnItemClickListener.
 */
package com.pelvivel.Mars_wz.all_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.viewholder.RecyclerItemViewHolder_fg_2;
import com.pelvivel.Mars_wz.bean.Fg2_song;

import java.util.List;

public class RecyclerAdapter_fg_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<Fg2_song> mItemList;
    private Context mcontext;
    public RecyclerAdapter_fg_2(List<Fg2_song>itemList,Context context){
        this.mItemList = itemList;
        this.mcontext=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself, while parent still supplies the
        // layout params.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.fg2_recycler_item, parent, false);
        // One adapter instance handles clicks for every row, so the clicked item has to come from
        // the view's tag.
        view.setOnClickListener(this);
        return RecyclerItemViewHolder_fg_2.newInstance(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemViewHolder_fg_2 holder = (RecyclerItemViewHolder_fg_2) viewHolder;
        Fg2_song item = mItemList.get(position);
        holder.setfg2_fm(mcontext,item.getFg2_fm());
        holder.setfg2_songname(item.getFg2_songname());
        holder.setfg2_songuser(item.getFg2_songuser());
        holder.setfg2_tvmiaos(item.getFg2_tvmiaos());
        // A recycled view gets its tag overwritten on each rebind, so a click reports the song
        // last bound to that row.
        holder.itemView.setTag(item);
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Fg2_song) v.getTag());
        }
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mItemList == null ?  0 :  mItemList.size();
    }

    /**
     * Stays null until setOnItemClickListener is called, and while null, clicks are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public static  interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Fg2_song item);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
