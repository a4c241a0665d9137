/*
 * Editor screen for writing an article with a title, body text, inline images and an optional
 * attached song. Release and image upload both require a stored user account. Release posts the
 * title, the content and the music fields after the user confirms in a Snackbar. An image chosen
 * through the system picker (request code 1) is resized to the EditText's size, sent as a Base64
 * PNG, and placed at the cursor as an ImageSpan over an img tag that holds the URL the server
 * returns. A song chosen in Add_Music (request code 2) fills the music fields and shows its cover
 * on the music button.
 */
package com.pelvivel.Mars_wz.main;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.music.Add_Music;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public class WriteActivity extends BaseActivity {
    @ViewInject(R.id.id_write_content)
    private EditText write_content;
    @ViewInject(R.id.id_write_release)
    private TextView write_release;
    @ViewInject(R.id.id_write_title)
    private EditText write_title;
    @ViewInject(R.id.id_addImg)
    private TextView addImg;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.write_add_music)
    private ImageView writerActivity_add_music;
    @ViewInject(R.id.write_Frame)
    private FrameLayout writer_Frame;
    @ViewInject(R.id.pb_write)
    private ProgressBar pb_write;
    /**
     * Loaded in initData; an empty value counts as not logged in and blocks both release and image
     * upload.
     */
    private String useraccount;
    private String str_title;
    private String str_content;
    private String img;
    private Uri originalUri;
    /**
     * Latest resized picture; showImg draws it once the upload reply arrives, so a second pick
     * before the reply would swap the picture shown.
     */
    private Bitmap bitmap;
    /**
     * Stay null until Add_Music returns a song; releaseStr posts them whatever their value.
     */
    private String album_500_500, artistname, file_link, songname;


    @Override
    public void initView() {
        setContentView(R.layout.activity_write_activity);
        ViewUtils.inject(this);//加载xUtils模块，自动查找每个对象
    }

    @Override
    public void initListener() {
        addImg.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        write_release.setOnClickListener(this);
        writerActivity_add_music.setOnClickListener(this);
    }

    @Override
    public void initData() {
        SpannableString spannableString = new SpannableString("标题(15字以内)");
        // The hint is nine characters: the first two are drawn at 18dip and indices 2 to 9, the
        // remaining seven, at 16dip; true means the sizes are in dip.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        write_title.setHint(spannableString);
        useraccount = All_Datas.loadUseraccount(this);//读取本地保存的用户账号，在用户发表时使用
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.write_add_music:
                addMusic();
                break;
            case R.id.id_write_release:
                /*获得输入的标题和内容，并判断是否为空，再提交*/
                str_title = write_title.getText().toString();
                str_content = write_content.getText().toString();
                // The account is checked first, then both fields; only when all three pass does
                // the Snackbar offer the action that posts.
                if (!TextUtils.isEmpty(useraccount)) {
                    if (!TextUtils.isEmpty(str_content) && !TextUtils.isEmpty(str_title)) {
                        Snackbar.make(writer_Frame, "确认提交并审核？", Snackbar.LENGTH_LONG)
                                .setAction("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // releaseStr reads the title and content saved at the
                                        // release click, so edits made while the Snackbar is
                                        // showing are not sent.
                                        releaseStr();
                                    }
                                }).show();
                    } else {
                        All_Datas.showSnackbar(writer_Frame, "输入不能为空！");
                    }
                } else {
                    All_Datas.showSnackbar(writer_Frame, "您还未登录！");

                }
                break;
            case R.id.id_addImg:
                // The upload posts useraccount with the image, so picking is refused without a
                // login.
                if (!TextUtils.isEmpty(useraccount)) {
                    getImage();
                } else {
                    All_Datas.showSnackbar(writer_Frame, "您还未登录！");

                }
                break;
        }
    }


    /**
     * 进入Activity添加音乐
     */
    private void addMusic() {
        Intent intent = new Intent(this, Add_Music.class);
        // Request code 2; onActivityResult accepts this reply only when the result code is also 2.
        startActivityForResult(intent, 2);
    }

    /**
     * 发布文字文章
     */
    private void releaseStr() {
        // A success only shows a message; the fields and music selection are left as they are.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("str_title", str_title);
        params.add("str_content", str_content);
        params.add("useraccount", useraccount);
        params.add("file_link", file_link);
        params.add("artistname", artistname);
        params.add("album_500_500", album_500_500);
        params.add("songname", songname);
        client.post(All_Datas.datas.URL_WRITER_STR, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                All_Datas.showSnackbar(writer_Frame, "请检查网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                All_Datas.showSnackbar(writer_Frame, "提交成功！通过审核后即可显示");
            }

        });
    }

    /**
     * 获取图片
     */
    public void getImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 1 sends the picked image through the resize and upload path in
        // onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 获取图片路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver resolver = getContentResolver();
        // data is read only when the picker returned a selection.
        if (resultCode == RESULT_OK && requestCode == 1) {
            originalUri = data.getData();
            try {
                // The target size is the EditText's current size in pixels, so the image fills the
                // content box.
                bitmap = resizeImage(resolver, originalUri, write_content.getWidth(), write_content.getHeight());
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
            // A pick that cannot be opened or decoded leaves bitmap null, so no earlier image is
            // sent again.
            if (bitmap != null) {
                sendImage(bitmap);
            } else {
                All_Datas.showSnackbar(writer_Frame, "获取图片失败！");
            }
        }
        // Add_Music must return the custom result code 2, not RESULT_OK, for its extras to be
        // read.
        if (requestCode == 2 && resultCode == 2) {
            album_500_500 = data.getStringExtra("album_500_500");
            songname = data.getStringExtra("songname");
            artistname = data.getStringExtra("artistname");
            file_link = data.getStringExtra("file_link");
            // An empty cover URL puts back the default music icon instead of a cover.
            if (!TextUtils.isEmpty(album_500_500)) {
                Picasso.with(this).load(album_500_500).placeholder(R.drawable.yinyue_9).into(writerActivity_add_music);
            } else {
                writerActivity_add_music.setImageResource(R.drawable.yinyue_9);
            }
        }
    }

    /**
     * 调整图片大小
     */
    private Bitmap resizeImage(ContentResolver resolver, Uri uri, int dst_w, int dst_h) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels; the stream is then
        // used up, so it is reopened for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // Integer ratios of source to target size; the smaller one, held to at least 1, becomes
        // the sample size, e.g. 2000x1000 into 500x500 gives 4 and 2, so 2.
        int widthRatio = w / dst_w;
        int heightRatio = h / dst_h;
        int Ratio = widthRatio < heightRatio ? widthRatio : heightRatio;
        // A ratio of 0 means the source is smaller than the target on one side, e.g. 300x800 into
        // 500x500 gives 0 and 1, so sampling falls back to 1, full size.
        Ratio = Ratio <= 0 ? 1 : Ratio;
        options.inSampleSize = Ratio;
        in = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // extractThumbnail scales and center-crops to exactly dst_w by dst_h, and recycles the
        // decoded bitmap because of OPTIONS_RECYCLE_INPUT.
        return ThumbnailUtils.extractThumbnail(bitmap, dst_w, dst_h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 把图片缓存成String，发送到服务器
     */
    private void sendImage(final Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//IO流
        // PNG is lossless, so the quality value of 60 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT breaks the text into lines, and the server receives it in that form.
        img = Base64.encodeToString(bytes, Base64.DEFAULT);
        // The progress bar stays visible until one of the two callbacks hides it.
        pb_write.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("img", img);
        params.add("useraccount", useraccount);
        client.post(All_Datas.datas.URL_WRITE_IMG, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                pb_write.setVisibility(View.GONE);
                All_Datas.showSnackbar(writer_Frame, "请检查网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                pb_write.setVisibility(View.GONE);
                // The reply body is taken as the image URL with no parsing.
                showImg(responseString);
            }
        });
    }

    /**
     * 获取图片的返回地址并显示
     */
    private void showImg(String url) {
        // The span draws the uploaded bitmap over the whole tag, so the user sees the picture
        // while the text holds the tag, e.g. a reply of a.png gives <img src="a.png" />.
        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        String tempUrl = "<img src=" + "\"" + url + "\"" + " />";
        SpannableString spannableString = new SpannableString(tempUrl);
        spannableString.setSpan(imageSpan, 0, tempUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = write_content.getSelectionStart();
        Editable editable = write_content.getEditableText();
        // getSelectionStart is -1 when there is no cursor; that case and a cursor at the end both
        // append, and any other position inserts at the cursor.
        if (index < 0 || index >= editable.length()) {
            editable.append(spannableString);
        } else {
            editable.insert(index, spannableString);
        }
    }
}
