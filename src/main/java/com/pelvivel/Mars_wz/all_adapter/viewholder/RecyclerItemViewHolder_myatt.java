/*
 * Binds one row of a followed-user list: a head image loaded with Picasso, a user name and a
 * signature line. newInstance fetches the three views by id and passes them to the constructor,
 * and the adapter calls the setters once per item. The signature is either wrapped in a fixed
 * prefix and quotes or replaced by a default text when empty.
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

public class RecyclerItemViewHolder_myatt extends RecyclerView.ViewHolder{

    private ImageView myatt_headImg;
    private TextView myatt_userName,myatt_signature;

    public RecyclerItemViewHolder_myatt(View itemView, ImageView myatt_headImg, TextView myatt_userName, TextView myatt_signature) {
        super(itemView);
        this.myatt_headImg = myatt_headImg;
        this.myatt_userName = myatt_userName;
        this.myatt_signature = myatt_signature;

    }

    public static RecyclerItemViewHolder_myatt newInstance(View parent) {
        ImageView myatt_headImg = (ImageView) parent.findViewById(R.id.myatt_headImg);
        TextView myatt_userName = (TextView) parent.findViewById(R.id.myatt_userName);
        TextView myatt_signature = (TextView) parent.findViewById(R.id.myatt_signature);
        return new RecyclerItemViewHolder_myatt(parent,
                myatt_headImg,
                myatt_userName,
                myatt_signature);
    }


    public void setMyatt_headImg(Context context, String picurl) {

        // A null or empty URL is passed to Picasso as null, so Picasso skips the request and shows
        // jiazaishibai instead of throwing on an empty path.
        Picasso.with(context).load(TextUtils.isEmpty(picurl) ? null : picurl).placeholder(R.drawable.jiazaishibai).into(myatt_headImg);
    }

    public void setMyatt_userName(String content) {

        myatt_userName.setText(content);
    }

    public void setMyatt_signature(String content) {

        // Example: "hi" shows as Ta: “hi”. A null or "" value shows 暂无签名 instead of an empty pair
        // of quotes.
        if (TextUtils.isEmpty(content)){
            myatt_signature.setText("暂无签名");
        }else{
            myatt_signature.setText("Ta: “"+content+"”");
        }
    }

}
