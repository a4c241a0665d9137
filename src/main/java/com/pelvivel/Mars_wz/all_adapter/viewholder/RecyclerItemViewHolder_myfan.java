/*
 * Binds one row of a fan list: a head image loaded with Picasso, a user name and a signature line.
 * newInstance fetches the three views by id and passes them to the constructor, and the adapter
 * calls the setters once per item. The signature is either wrapped in a fixed prefix and quotes or
 * replaced by a default text when empty.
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

public class RecyclerItemViewHolder_myfan extends RecyclerView.ViewHolder{

    private ImageView myfan_headImg;
    private TextView myfan_userName,myfan_signature;

    public RecyclerItemViewHolder_myfan(View itemView, ImageView myfan_headImg, TextView myfan_userName, TextView myfan_signature) {
        super(itemView);
        this.myfan_headImg = myfan_headImg;
        this.myfan_userName = myfan_userName;
        this.myfan_signature = myfan_signature;

    }

    public static RecyclerItemViewHolder_myfan newInstance(View parent) {
        ImageView myfan_headImg = (ImageView) parent.findViewById(R.id.myfan_headImg);
        TextView myfan_userName = (TextView) parent.findViewById(R.id.myfan_userName);
        TextView myfan_signature = (TextView) parent.findViewById(R.id.myfan_signature);
        return new RecyclerItemViewHolder_myfan(parent,
                myfan_headImg,
                myfan_userName,
                myfan_signature);
    }


    public void setMyfan_headImg(Context context, String picurl) {

        // A null or empty URL is passed to Picasso as null, so Picasso skips the request and shows
        // jiazaishibai instead of throwing on an empty path.
        Picasso.with(context).load(TextUtils.isEmpty(picurl) ? null : picurl).placeholder(R.drawable.jiazaishibai).into(myfan_headImg);
    }

    public void setMyfan_userName(String content) {

        myfan_userName.setText(content);
    }

    public void setMyfan_signature(String content) {

        // Example: "hi" shows as Ta: “hi”. A null or "" value shows 暂无签名 instead of an empty pair
        // of quotes.
        if (TextUtils.isEmpty(content)){
            myfan_signature.setText("暂无签名");
        }else{
            myfan_signature.setText("Ta: “"+content+"”");
        }
    }

}
