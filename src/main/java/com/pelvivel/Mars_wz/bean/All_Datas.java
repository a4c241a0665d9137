/*
 * Collects the app's static helpers. The nested datas interface turns one host setting into
 * endpoint URL constants, showSnackbar shows a short message, isNetworkAvailable checks
 * connectivity, and the save/load/get pairs keep user state in SharedPreferences. The pairs share
 * files by name: "config" holds the ten profile strings, while "likes", "bj", "isShare" and "isMy"
 * each hold one value under a key of the same name. Each article title has its own file for three
 * flags, and each account string has its own file for the attention flag. Every save commits
 * synchronously, and every loader returns "", false or 0 when nothing was saved.
 */
package com.pelvivel.Mars_wz.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

public class All_Datas {

    //Wz服务器数据库操作网站（系统属性 mars_wz.ip 可改指他处）
    private static String IP=System.getProperty("mars_wz.ip", "203.0.113.10");

    //Wz数据库网络地址配置管理

    public interface datas{

        //歌曲网址
        public static final String URL_SEARCH_SONG_ADDRESS="http://tingapi.ting.baidu.com/v1/restserver/ting?from=qianqian&version=2.1.0&method=baidu.ting.song.getInfos&format=json&ts=1408284347323&e=JoN56kTXnnbEpd9MVczkYJCSx%2FE1mkLx%2BPMIkTcOEu4%3D&nw=2&ucf=1&res=1&songid=";
        //歌曲id  搜索请求网址
        public static final String URL_SEARCH_SONG_ID = "http://tingapi.ting.baidu.com/v1/restserver/ting?from=qianqian&version=2.1.0&method=baidu.ting.search.catalogSug&format=json&query=";

        public static final String URL_REGISTER="http://"+ IP +":8080/geek_wz/registerServlet";


        /**
         * 上传文章图片
         */
        public static final String URL_IMG_UPLOAD="http://"+ IP +":80/ImgUpload.php";
        /**
         * 上传文字图片拼接
         */
        public static final String URL_WRITE_IMG="http://"+ IP +":80/WriteImg.php";
        /**
         * 文章浏览量
         */
        public static final String URL_INFO_VIEWS="http://"+ IP +":80/InfoViews.php";


        /**
         * 修改个人信息
         */
        public static final String URL_MODIFY_INFO="http://"+ IP +":80/ModifyInfo_php.php";


        /**
         * 上传字符串
         */
        public static final String URL_WRITER_STR="http://"+ IP +":80/WriteStr.php";

        public static final String URL_LOGIN="http://"+ IP +":8080/geek_wz/loginServlet";

        public static final String URL_MAKE_ARTICLE="http://"+ IP +":8080/geek_wz/Make_ArticleJson";

        public static final String URL_LIKES_NUM="http://"+ IP +":8080/geek_wz/Likes_NumServlet";

        public static final String URL_VIEWS_NUM="http://"+ IP +":8080/geek_wz/Views_NumServlet";

        public static final String URL_COLLECT="http://"+ IP +":8080/geek_wz/Tb_collectServlet";

        public static final String URL_SHARE_LOGIN="http://"+ IP +":8080/geek_wz/share_loginServlet";

        public static final String URL_GET_WRITER = "http://"+ IP +":8080/geek_wz/GetWriterServlet";

        public static final String URL_ATTENTION = "http://"+ IP +":8080/geek_wz/AttentionServlet";


        public static final String URL_MY_ATTENTION = "http://"+ IP +":8080/geek_wz/My_AttentionServlet";
        public static final String URL_MY_FANS = "http://"+ IP +":8080/geek_wz/My_FanentionServlet";
        public static final String URL_GET_COUNT_ATT_FANS = "http://"+ IP +":8080/geek_wz/Get_Count_att_fans";

        /**
         * Distinct from URL_MODIFY_INFO: this one is the 8080 servlet, that one the PHP script on
         * port 80.
         */
        public static final String ModifyInfo = "http://"+ IP +":8080/geek_wz/ModifyInfoServlet";

        public static final String My_Coll= "http://"+ IP +":8080/geek_wz/My_CollServlet";


        public static final String My_Article= "http://"+ IP +":8080/geek_wz/My_ArticleServlet";

        public static final String Make_Song= "http://"+ IP +":8080/geek_wz/Make_SongJson";

        public static final String MakeStartImg= "http://"+ IP +":8080/geek_wz/MakeStartImgServlet";

        /**
         * A static HTML page rather than a servlet; its host and port come from IP like the
         * others.
         */
        public static final String SHARE_URL= "http://"+ IP +":8080/geek_html/index.html";
        }


        /**
         * 显示提示信息（SnackBar）
         *
         * @param view 宿主视图
         * @param msg  提示信息
         */
        public static void showSnackbar(View view, String msg) {
            // The action listener is empty, so tapping "知道了" only dismisses the bar, which
            // Snackbar does by itself after an action click. Without setAction there would be no
            // button at all.
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).setAction("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
        /**
         *保存点赞数
         */
        public static void saveLikes(Context context,int likes){
            // One global counter in the file "likes", not kept per article; loadLikes returns 0
            // until something is saved.
            SharedPreferences sp=context.getSharedPreferences("likes", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sp.edit();
            editor.putInt("likes", likes);
            // commit() writes on the calling thread before returning, and its boolean result is
            // ignored; every save method here follows the same pattern.
            editor.commit();//提交数据
        }

        public static int loadLikes(Context context){
            SharedPreferences sp= context.getSharedPreferences("likes", Context.MODE_PRIVATE);
            return sp.getInt("likes",0);
        }

    /**
     *保存平台
     */
    public static void savePlatform(Context context,String bj){
        // loadPlatform reads this back from the same file and key, returning "" if it was never
        // saved.
        SharedPreferences sp=context.getSharedPreferences("bj", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("bj", bj);
        editor.commit();//提交数据
    }

    /**
     * 文章标题作偏好文件名：'/' 换成 %2F，文件名里不能有路径分隔符
     */
    private static String titleFile(String title){
        // Only '/' is replaced, so "A/B" becomes the file "A%2FB" and other characters stay as
        // they are. A null title throws NullPointerException before any preference access.
        return title.replace("/", "%2F");
    }

    /**
     *保存是否赞过
     */
    public static void saveIszan(Context context,Boolean Iszan,String title){
        // saveIszan, saveIscollect and saveIsviews write to the same per-title file under
        // different keys, so setting one flag leaves the other two untouched.
        SharedPreferences sp=context.getSharedPreferences(titleFile(title), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("Iszan", Iszan);
        editor.commit();//提交数据
    }
    /**
     *保存是否收藏
     */
    public static void saveIscollect(Context context,Boolean iscollect,String title){
        SharedPreferences sp=context.getSharedPreferences(titleFile(title), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("iscollect", iscollect);
        editor.commit();//提交数据
    }
    /**
     *保存是否浏览
     */
    public static void saveIsviews(Context context,Boolean Isviews,String title){
        SharedPreferences sp=context.getSharedPreferences(titleFile(title), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("Isviews", Isviews);
        editor.commit();//提交数据
    }

    /**
     * The account string is used as the file name directly, without titleFile, so getIsAttention
     * must be given exactly the same string to find the flag.
     */
    public static void saveIsAttention(Context context,Boolean IsAttention,String userAccount){
        SharedPreferences sp=context.getSharedPreferences(userAccount, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("IsAttention", IsAttention);
        editor.commit();//提交数据
    }


    /**
     * Read back by getIsShareLogin, which returns false when nothing was saved.
     */
    public static void saveIsShareLogin(Context context,Boolean isShare){
        SharedPreferences sp=context.getSharedPreferences("isShare", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("isShare",isShare);
        editor.commit();//提交数据
    }

    public static void saveIsMy(Context context,Boolean isMy){
        SharedPreferences sp=context.getSharedPreferences("isMy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("isMy",isMy);
        editor.commit();//提交数据
    }

    /**
     * Declared Boolean but backed by getBoolean, so the result is never null; it is false until
     * saveIsMy runs.
     */
    public static Boolean getIsMy(Context context){
        SharedPreferences sp= context.getSharedPreferences("isMy", Context.MODE_PRIVATE);
        return sp.getBoolean("isMy",false);
    }



    public static Boolean getIsShareLogin(Context context){
        SharedPreferences sp= context.getSharedPreferences("isShare", Context.MODE_PRIVATE);
        return sp.getBoolean("isShare", false);
    }

    public static Boolean getIsAttention(Context context,String userAccount){
        SharedPreferences sp= context.getSharedPreferences(userAccount, Context.MODE_PRIVATE);
        return sp.getBoolean("IsAttention", false);
    }

    /**
     *获得是否浏览
     */
    public static Boolean getIsviews(Context context,String title){
        // Returns false for a title never saved, so an article with no stored flags reads as not
        // viewed.
        SharedPreferences sp= context.getSharedPreferences(titleFile(title), Context.MODE_PRIVATE);
        return sp.getBoolean("Isviews", false);
    }

    /**
     *获得是否赞过
     */
    public static Boolean getIszan(Context context,String title){
        SharedPreferences sp= context.getSharedPreferences(titleFile(title), Context.MODE_PRIVATE);
        return sp.getBoolean("Iszan", false);
    }

    /**
     *获得是否收藏
     */
    public static Boolean getIscollect(Context context,String title){
        SharedPreferences sp= context.getSharedPreferences(titleFile(title), Context.MODE_PRIVATE);
        return sp.getBoolean("iscollect", false);
    }



    /**
     *获得平台
     */
    public static String loadPlatform(Context context){
        SharedPreferences sp= context.getSharedPreferences("bj", Context.MODE_PRIVATE);
        return sp.getString("bj","");
    }


    //保存我的信息

    /**
     *保存id
     */
    public static void saveId(Context context,String id){
        // Writes only the id key of "config" and leaves the other nine profile values as they
        // were; saveData replaces all ten.
        SharedPreferences sp=context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("id", id);
        editor.commit();//提交数据
    }

    /**
     * All ten values go through one editor and one commit, so they are stored together. A null
     * argument makes SharedPreferences remove that key, and its loader then returns "".
     */
    public static void saveData(Context context,String id, String username, String useraccount, String head_img, String mobilePhone, String userViews, String weChat, String weibo, String signature, String userSex){
        SharedPreferences sp=context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("id", id);
        editor.putString("username", username);
        editor.putString("useraccount", useraccount);
        editor.putString("head_img", head_img);
        editor.putString("mobilePhone", mobilePhone);
        editor.putString("userViews", userViews);
        editor.putString("weChat", weChat);
        editor.putString("weibo", weibo);
        editor.putString("signature", signature);
        editor.putString("userSex", userSex);
        editor.commit();//提交数据
    }

    /**
     *获得id
     */
    public static String loadId(Context context){
        // Each profile loader reads its key from "config" and returns "" when it is missing, so
        // callers cannot tell a missing value from one saved as empty.
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("id","");
    }
    /**
     *获得昵称
     */
    public static String loadUsername(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("username","");
    }
    public static String loadUseraccount(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("useraccount","");
    }
    public static String loadHead_img(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("head_img","");
    }
    public static String loadMobilePhone(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("mobilePhone","");
    }
    /**
     * userViews is stored and returned as a string; callers that need a number must parse it
     * themselves.
     */
    public static String loaduserViews(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("userViews","");
    }
    public static String loadWeChat(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("weChat","");
    }
    public static String loadWeibo(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("weibo","");
    }
    public static String loadSignature(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("signature","");
    }

    public static String loadUserSex(Context context){
        SharedPreferences sp= context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("userSex","");
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // getSystemService may return null, hence the check. Reading network info also requires
        // the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Returns true only when there is an active network that both reports isConnected()
            // and has state CONNECTED. With no active network, info is null and the method returns
            // false.
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }






}
