/*
 * Lists Article rows with the recycler_item_mycoll layout and passes the clicked article to a
 * listener. Each created row view uses this adapter as its click handler. Binding fills cover,
 * title, time, likes, views, author and brief content, then tags the view with the article so
 * onClick can cast the tag back. The time shown comes from getColl_time, not getTime.
 */
package com.pelvivel.Mars_wz.all_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.viewholder.RecyclerItemViewHolder_mycoll;
import com.pelvivel.Mars_wz.bean.Article;

import java.util.List;

public class RecyclerAdapter_mycoll extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<Article> mItemList;
    private Context mcontext;
    /**
     * The list is stored as passed in, so changes to it appear only once the adapter is notified.
     */
    public RecyclerAdapter_mycoll(List<Article>mItemList,Context context){
        this.mItemList = mItemList;
        this.mcontext=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.recycler_item_mycoll, parent, false);
        // Set once per inflated view, so recycled rows keep a single listener.
        view.setOnClickListener(this);
        return RecyclerItemViewHolder_mycoll.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemViewHolder_mycoll holder=(RecyclerItemViewHolder_mycoll) viewHolder;
        Article article=mItemList.get(position);
        // Only the cover setter needs the context.
        holder.setMycoll_cover(mcontext,article.getCover());
        holder.setMycoll_title(article.getTitel());
        // Uses the article's coll_time value rather than the time field read by the other article
        // adapters.
        holder.setMycoll_time(article.getColl_time());
        holder.setArticle_likes(article.getLikes());
        holder.setArticle_views(article.getViews());
        holder.setArticle_userName(article.getUserName());
        holder.setMycoll_content(article.getBrief_content());

        // Rebinding replaces the tag, so a click always reports the article now displayed in that
        // row.
        holder.itemView.setTag(article);
    }

    @Override
    public void onClick(View v) {
        //监听点击事件
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v,(Article)v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mItemList==null?0:mItemList.size();
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;

    public static interface OnRecyclerViewItemClickListener{
        void onItemClick(View v, Article article);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
}
