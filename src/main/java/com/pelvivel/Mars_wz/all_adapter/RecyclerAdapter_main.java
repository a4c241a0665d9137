/*
 * Feeds a list of Article rows to a RecyclerView and forwards row clicks as the clicked Article.
 * onCreateViewHolder inflates recycler_item and makes this adapter every row's click handler.
 * onBindViewHolder fills the holder by position and tags the row view with its Article, which
 * onClick casts back before calling the registered listener.
 */
package com.pelvivel.Mars_wz.all_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.viewholder.RecyclerItemViewHolder_main;
import com.pelvivel.Mars_wz.bean.Article;

import java.util.List;

public class RecyclerAdapter_main extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<Article> mItemList;
    private Context mcontext;
    public RecyclerAdapter_main(List<Article>itemList,Context context){
        this.mItemList = itemList;
        this.mcontext=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params and RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.recycler_item, parent, false);
        view.setOnClickListener(this);
        return RecyclerItemViewHolder_main.newInstance(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made here, and
        // it builds only this type.
        RecyclerItemViewHolder_main holder = (RecyclerItemViewHolder_main) viewHolder;
        Article item = mItemList.get(position);
        // Only the cover and head image setters receive the context, while the other fields are
        // passed as plain values.
        holder.setArticle_cover(mcontext,item.getCover());
        holder.setArticle_headImg(mcontext,item.getHeadImg());
        holder.setArticle_brief_content(item.getBrief_content());
        holder.setArticle_time(item.getTime());
        holder.setArticle_likes(item.getLikes());
        holder.setArticle_views(item.getViews());
        holder.setArticle_userName(item.getUserName());
        holder.setArticle_titel(item.getTitel());

        // The tag is rewritten on every bind, so a reused row never reports the article it showed
        // before.
        holder.itemView.setTag(item);
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // With no listener registered, the click is dropped.
            mOnItemClickListener.onItemClick(v, (Article) v.getTag());
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemList == null ?  0 :  mItemList.size();
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public static  interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Article item);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
