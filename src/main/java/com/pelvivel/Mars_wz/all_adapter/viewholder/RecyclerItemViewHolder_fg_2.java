/*
 * Caches the cover image view and three text views of one list row so an adapter can fill a
 * recycled row without searching its view tree again. newInstance looks each view up by id in the
 * inflated row and passes them to the constructor. The adapter then calls the setters once per
 * bound item. The cover loads through the application's shared image loader, and the three texts
 * are set directly.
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

public class RecyclerItemViewHolder_fg_2 extends RecyclerView.ViewHolder{

    private ImageView fg2_fm;
    private TextView fg2_songname,fg2_songuser,fg2_tvmiaos;

    public RecyclerItemViewHolder_fg_2(View itemView, ImageView fg2_fm, TextView fg2_songname, TextView fg2_songuser, TextView fg2_tvmiaos) {
        super(itemView);
        this.fg2_fm = fg2_fm;
        this.fg2_songname = fg2_songname;
        this.fg2_songuser = fg2_songuser;
        this.fg2_tvmiaos= fg2_tvmiaos;

    }

    /**
     * Expects the inflated row view itself. Each id must exist in that layout, otherwise its field
     * stays null and the matching setter throws when called.
     */
    public static RecyclerItemViewHolder_fg_2 newInstance(View parent) {

        ImageView fg2_fm = (ImageView) parent.findViewById(R.id.fg2_fm);
        TextView fg2_songname = (TextView) parent.findViewById(R.id.fg2_songname);
        TextView fg2_songuser = (TextView) parent.findViewById(R.id.fg2_songuser);
        TextView fg2_tvmiaos= (TextView) parent.findViewById(R.id.fg2_tvmiaos);

        return new RecyclerItemViewHolder_fg_2(parent,
                fg2_fm,
                fg2_songname,
                fg2_songuser,
                fg2_tvmiaos);
    }


    /**
     * Passes the loading drawable id to Utils.getImageOptions to build the display options used
     * while picurl is fetched into the cover view.
     */
    public void setfg2_fm(Context context, String picurl) {

        MyApplication.getImageLoader(context).displayImage(picurl,fg2_fm, Utils.getImageOptions(R.drawable.loading));
    }

    public void setfg2_songname(String content) {

        fg2_songname.setText(content);
    }

    public void setfg2_songuser(String content) {

        fg2_songuser.setText(content);
    }

    public void setfg2_tvmiaos(String content) {

        fg2_tvmiaos.setText(content);
    }

}
