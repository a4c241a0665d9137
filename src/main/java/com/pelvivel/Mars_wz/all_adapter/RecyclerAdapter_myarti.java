/*
 * Lists Article rows with the recycler_item_myarti layout and reports which article was clicked.
 * Rows are created with this adapter as their shared click handler. Each bind writes the article's
 * cover, title, time, likes, author, views and brief content into the holder, then stores the
 * article in the row's tag. onClick reads that tag, so the listener gets the item currently shown,
 * not one found by position.
 */
package com.pelvivel.Mars_wz.all_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.all_adapter.viewholder.RecyclerItemViewHolder_myarti;
import com.pelvivel.Mars_wz.bean.Article;

import java.util.List;

public class RecyclerAdapter_myarti extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private List<Article> mItemList;
    private Context mcontext;
    /**
     * The caller's list is kept as given, so later changes to it show only after the RecyclerView
     * is told through a notify call.
     */
    public RecyclerAdapter_myarti(List<Article>mItemList,Context context){
        this.mItemList = mItemList;
        this.mcontext=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.recycler_item_myarti, parent, false);
        // Registering here, once per created view, avoids adding a new listener on every rebind.
        view.setOnClickListener(this);
        return RecyclerItemViewHolder_myarti.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemViewHolder_myarti holder=(RecyclerItemViewHolder_myarti) viewHolder;
        Article article=mItemList.get(position);
        // The cover setter needs the context, while the other setters take values straight from
        // the article.
        holder.setMyarti_cover(mcontext,article.getCover());
        holder.setMyarti_title(article.getTitel());
        holder.setMyarti_time(article.getTime());
        holder.setArticle_likes(article.getLikes());
        holder.setArticle_userName(article.getUserName());
        holder.setArticle_views(article.getViews());
        holder.setMyarti_content(article.getBrief_content());

        // Without this tag, onClick would have no way to find the article, since it gets only the
        // view.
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
        // Returns 0 for a null list, so the RecyclerView shows nothing rather than crashing.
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
