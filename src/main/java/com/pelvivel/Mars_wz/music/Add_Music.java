/*
 * Lets the writer search songs by name and pick one to attach. searchSong queries the search URL
 * with the encoded name and fills two lists in step. songs keeps each raw JSON object while
 * adapter shows "name - artist", so the position of a tapped row indexes the matching object.
 * getSongInfo then fetches that song's details and takes the album image and the first file link.
 * It returns them, with the name and artist, under result code 2.
 */
package com.pelvivel.Mars_wz.music;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvivel.Mars_wz.BaseClass.BaseActivity;
import com.pelvivel.Mars_wz.R;
import com.pelvivel.Mars_wz.bean.All_Datas;
import com.pelvivel.Mars_wz.bean.Songinfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 写文章时添加音乐：搜歌名，选中后把歌曲信息返回给WriteActivity（result 2）
 */
public class Add_Music extends BaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.all_titel)
    private TextView all_titel;
    @ViewInject(R.id.add_music_ll)
    private LinearLayout add_music_ll;
    @ViewInject(R.id.add_music_query)
    private EditText add_music_query;
    @ViewInject(R.id.add_music_search)
    private Button add_music_search;
    @ViewInject(R.id.add_music_list)
    private ListView add_music_list;

    /**
     * Parallel to the adapter's rows: both are cleared and filled together, and row positions must
     * keep matching.
     */
    private List<JSONObject> songs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_music);
        ViewUtils.inject(this);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        add_music_search.setOnClickListener(this);
        add_music_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSongInfo(position);
            }
        });
    }

    @Override
    public void initData() {
        all_titel.setText("添加音乐");
        // Starts with an empty mutable list, so the adapter's add and clear work later.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        add_music_list.setAdapter(adapter);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_music_search:
                // Only an empty query is rejected; whitespace is sent as typed.
                String query = add_music_query.getText().toString();
                if (TextUtils.isEmpty(query)) {
                    All_Datas.showSnackbar(add_music_ll, "请输入歌名！");
                } else {
                    searchSong(query);
                }
                break;
        }
    }

    /**
     * 按歌名搜索，列出歌曲
     */
    private void searchSong(String query) {
        // Uri.encode escapes spaces and non-ASCII characters in the name before it is appended to
        // the URL.
        StringRequest request = new StringRequest(All_Datas.datas.URL_SEARCH_SONG_ID + Uri.encode(query),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Both lists are cleared before parsing, so a new search always replaces
                        // the old results, even when it finds nothing.
                        songs.clear();
                        adapter.clear();
                        try {
                            // optJSONArray gives null when "song" is absent or is not an array,
                            // and the loop condition then skips the loop.
                            JSONArray found = new JSONObject(s).optJSONArray("song");
                            for (int i = 0; found != null && i < found.length(); i++) {
                                JSONObject song = found.getJSONObject(i);
                                // Both getString calls run before either list is added to, so a
                                // missing field throws before the row is added and the lists stay
                                // aligned. The exception ends the loop but keeps the rows already
                                // added.
                                adapter.add(song.getString("songname") + " - " + song.getString("artistname"));
                                songs.add(song);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The list is empty after no matches, a missing array, or a parse failure
                        // on the first entry.
                        if (songs.isEmpty()) {
                            All_Datas.showSnackbar(add_music_ll, "没有找到这首歌！");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        All_Datas.showSnackbar(add_music_ll, "网络出错了！");
                    }
                });
        // A new request queue is created for each search.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * 获取选中歌曲的封面和地址，返回给WriteActivity
     */
    private void getSongInfo(int position) {
        // Captured as final for the callback, which reads the name and artist from it.
        final JSONObject song = songs.get(position);
        StringRequest request = new StringRequest(All_Datas.datas.URL_SEARCH_SONG_ADDRESS + song.optString("songid"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            Songinfo songinfo = new Gson().fromJson(object.getJSONObject("songinfo").toString(),
                                    new TypeToken<Songinfo>(){}.getType());
                            // Only the first entry of the url array is used; an empty array throws
                            // JSONException.
                            String file_link = object.getJSONObject("songurl").getJSONArray("url")
                                    .getJSONObject(0).getString("file_link");
                            Intent intent = new Intent();
                            intent.putExtra("album_500_500", songinfo.getAlbum_500_500());
                            intent.putExtra("songname", song.getString("songname"));
                            intent.putExtra("artistname", song.getString("artistname"));
                            intent.putExtra("file_link", file_link);
                            // Result code 2 tells the caller a song was chosen; the four extras
                            // carry its cover, name, artist and link.
                            setResult(2, intent);
                            finish();
                        } catch (JSONException e) {
                            // A malformed reply leaves the screen open and shows no message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        All_Datas.showSnackbar(add_music_ll, "网络出错了！");
                    }
                });
        Volley.newRequestQueue(this).add(request);
    }
}
