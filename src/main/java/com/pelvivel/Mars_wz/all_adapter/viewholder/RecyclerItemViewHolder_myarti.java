/*
 * Binds one row of an article list: a cover image loaded with Picasso, plus title, time, content,
 * views, likes and user-name texts. newInstance looks every view up by id in the row and passes
 * them to the constructor, and the adapter calls the setters once per item. Most setters copy the
 * string straight into the view. The time setter appends a fixed suffix, and the cover setter
 * turns an empty URL into null before Picasso sees it.
 */
package com.pelvivel.Mars_wz.all_adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.Mars_wz.R;
import com.squareup.picasso.Picasso;

public class RecyclerItemViewHolder_myarti extends RecyclerView.ViewHolder{

    private ImageView myarti_cover;
    private TextView myarti_title,myarti_time,myarti_content,article_views,article_likes,article_userName;

    /**
     * Likes comes before views in this parameter list. newInstance passes them in the same order,
     * so each field ends up holding its own view.
     */
    public RecyclerItemViewHolder_myarti(View itemView, ImageView myarti_cover, TextView myarti_title, TextView myarti_time, TextView myarti_content, TextView article_likes, TextView article_views, TextView article_userName) {
        super(itemView);
        this.myarti_cover = myarti_cover;
        this.myarti_title = myarti_title;
        this.myarti_time = myarti_time;
        this.myarti_content= myarti_content;
        this.article_views= article_views;
        this.article_likes= article_likes;
        this.article_userName=article_userName;

    }

    public static RecyclerItemViewHolder_myarti newInstance(View parent) {
        // The cover image view is looked up under the id myarti_views.
        ImageView myarti_cover = (ImageView) parent.findViewById(R.id.myarti_views);
        TextView myarti_title = (TextView) parent.findViewById(R.id.myarti_title);
        TextView myarti_time = (TextView) parent.findViewById(R.id.myarti_time);
        TextView myarti_content = (TextView) parent.findViewById(R.id.myarti_content);
        TextView article_views = (TextView) parent.findViewById(R.id.article_views);
        TextView article_likes = (TextView) parent.findViewById(R.id.article_likes);
        TextView article_userName = (TextView) parent.findViewById(R.id.article_userName);
        return new RecyclerItemViewHolder_myarti(parent,
                myarti_cover,
                myarti_title,
                myarti_time,
                myarti_content,
                article_likes,
                article_views,
                article_userName);
    }


    public void setMyarti_cover(Context context, String picurl) {

        // Picasso throws on an empty path but accepts null, in which case it makes no request and
        // shows the placeholder. Mapping "" to null lets rows without a cover show the loading
        // drawable.
        Picasso.with(context).load(TextUtils.isEmpty(picurl) ? null : picurl).placeholder(R.drawable.loading).into(myarti_cover);
    }

    public void setMyarti_title(String content) {

        myarti_title.setText(content);
    }

    public void setMyarti_time(String content) {

        // Example: "yesterday" becomes "yesterday 发布". A null content becomes "null 发布", because
        // string concatenation turns null into that text.
        myarti_time.setText(content+" 发布");
    }

    public void setMyarti_content(String content) {

        myarti_content.setText(content);
    }

    public void setArticle_views(String content) {

        article_views.setText(content);
    }

    public void setArticle_userName(String content) {

        article_userName.setText(content);
    }

    public void setArticle_likes(String content) {

        article_likes.setText(content);
    }

}
