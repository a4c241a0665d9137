/*
 * Holds the views of one article row: a cover, an author head image, and texts for time, views,
 * user name, likes, title and brief content. An adapter can therefore bind a recycled row without
 * repeated lookups. newInstance finds every view by id in the row and hands them to the
 * constructor. The setters then push one item's values into them. Both images load through the
 * image loader obtained from MyApplication, and the six text fields take plain strings that
 * replace whatever the row showed for its previous item.
 */
package com.pelvivel.Mars_wz.all_adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.application.MyApplication;
import com.pelvivel.Mars_wz.utils.Utils;

public class RecyclerItemViewHolder_main extends RecyclerView.ViewHolder{

    private ImageView article_cover,article_headImg;
    private TextView article_views,article_userName,article_likes,article_titel,article_brief_content,article_time;

    /**
     * The time view is the first argument after itemView and comes before the two image views, so
     * callers must follow this order and not the order of the fields.
     */
    public RecyclerItemViewHolder_main(View itemView, TextView article_time,ImageView article_cover, ImageView article_headImg, TextView article_views, TextView article_userName, TextView article_likes, TextView article_titel, TextView article_brief_content) {
        super(itemView);
        this.article_time=article_time;
        this.article_cover = article_cover;
        this.article_headImg = article_headImg;
        this.article_views = article_views;
        this.article_userName = article_userName;
        this.article_likes= article_likes;
        this.article_titel= article_titel;
        this.article_brief_content=article_brief_content;

    }

    /**
     * The lookups run in field order, but the constructor call below must pass time first to match
     * the parameter list. Any id missing from the row layout leaves that field null.
     */
    public static RecyclerItemViewHolder_main newInstance(View parent) {
        ImageView article_cover = (ImageView) parent.findViewById(R.id.article_cover);
        ImageView article_headImg = (ImageView) parent.findViewById(R.id.article_headImg);
        TextView article_views= (TextView) parent.findViewById(R.id.article_views);
        TextView article_userName = (TextView) parent.findViewById(R.id.article_userName);
        TextView article_likes = (TextView) parent.findViewById(R.id.article_likes);
        TextView article_titel = (TextView) parent.findViewById(R.id.article_titel);
        TextView article_brief_content = (TextView) parent.findViewById(R.id.article_brief_content);
        TextView article_time = (TextView) parent.findViewById(R.id.article_time);
        return new RecyclerItemViewHolder_main(parent,
                article_time,
                article_cover,
                article_headImg,
                article_views,
                article_userName,
                article_likes,
                article_titel,
                article_brief_content);
    }


    /**
     * Builds the cover's display options from the loading drawable via Utils.getImageOptions. The
     * cover and the head image are each given their own drawable.
     */
    public void setArticle_cover(Context context, String picurl) {

        MyApplication.getImageLoader(context).displayImage(picurl,article_cover,Utils.getImageOptions(R.drawable.loading));
    }

    /**
     * The head image gets its options from jiazaishibai rather than loading, so a change to one
     * drawable does not affect the other image.
     */
    public void setArticle_headImg(Context context, String picurl) {

        MyApplication.getImageLoader(context).displayImage(picurl,article_headImg,Utils.getImageOptions(R.drawable.jiazaishibai));
    }

    /**
     * Each text setter overwrites the whole text. TextView shows a null string as empty, so a
     * missing value clears the old item's text.
     */
    public void setArticle_views(String content) {

        article_views.setText(content);
    }

    public void setArticle_userName(String content) {

        article_userName.setText(content);
    }

    public void setArticle_likes(String content) {

        article_likes.setText(content);
    }

    public void setArticle_titel(String content) {

        article_titel.setText(content);
    }

    public void setArticle_brief_content(String content) {

        article_brief_content.setText(content);
    }

    public void setArticle_time(String content) {

        article_time.setText(content);
    }


}
