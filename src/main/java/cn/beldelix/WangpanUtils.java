/*
 * Parses a file-listing JSON response into shared static lists grouped by category. jsonParse
 * reads the top-level arrays "new", "document", "picture" and "other" in that order, and appends
 * one entity per element to the matching list. The video and music lists are declared here but not
 * filled by this method. Each call appends without clearing, so parsing the same response twice
 * doubles every list it fills. A missing key or wrong type throws JSONException, which is caught;
 * parsing ends at that point and everything appended so far is kept.
 */
package cn.beldelix;

import cn.jalnenex.Wangpan_qita;
import cn.jalnenex.Wangpan_shipin;
import cn.jalnenex.Wangpan_tupian;
import cn.jalnenex.Wangpan_wendan;
import cn.jalnenex.Wangpan_yinyue;
import cn.jalnenex.Wangpan_zuijin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and public, so every caller reads and changes the same lists, and nothing
 * here synchronizes access to them.
 */
public class WangpanUtils {
    //存储最近文件
    public static List<Wangpan_zuijin> list_wangpan_zuijins = new ArrayList<>();
    //存储文档文件
    public static List<Wangpan_wendan> list_wangpan_wendans = new ArrayList<>();
    //存储图片文件
    public static List<Wangpan_tupian> list_wangpan_tupians = new ArrayList<>();
    //存储视频文件
    public static List<Wangpan_shipin> list_wangpan_shipins = new ArrayList<>();
    //存储音乐文件
    public static List<Wangpan_yinyue> list_wangpan_yinyues = new ArrayList<>();
    //存储其他文件
    public static List<Wangpan_qita> list_wangpan_qitas = new ArrayList<>();



    /**
     * Expects an object such as {"new":[…],"document":[…],"picture":[…],"other":[…]}, and all four
     * arrays must be present even when empty. For example, a response whose "document" array has
     * two items and whose other arrays are empty adds two Wangpan_wendan entries and nothing else.
     */
    public static void jsonParse(String result) {
        //获取从网络请求拿到的数据，并进行解析
        try {
            JSONObject jsonObject = new JSONObject(result);
            //解析最近的文件
            JSONArray jsonArray_new = jsonObject.getJSONArray("new");
            for (int i = 0; i < jsonArray_new.length(); i++) {
                JSONObject jsonObject_new = jsonArray_new.getJSONObject(i);
                //处理解析到的文件
                Wangpan_zuijin wangpan_zuijin = new Wangpan_zuijin();
                // Recent items read f, url, type, filename, mtime, fsize and ex, and each of these
                // keys is required.
                wangpan_zuijin.setF(jsonObject_new.getString("f"));
                wangpan_zuijin.setUrl(jsonObject_new.getString("url"));
                wangpan_zuijin.setType(jsonObject_new.getString("type"));
                // thumb is read only for recent items whose type is exactly "picture", so other
                // types need not carry it, and it is not set on them here.
                if (jsonObject_new.getString("type").equals("picture")) {
                    wangpan_zuijin.setThumb(jsonObject_new.getString("thumb"));
                }
                wangpan_zuijin.setFilename(jsonObject_new.getString("filename"));
                wangpan_zuijin.setMtime(jsonObject_new.getString("mtime"));
                wangpan_zuijin.setFsize(jsonObject_new.getString("fsize"));
                wangpan_zuijin.setEx(jsonObject_new.getString("ex"));
                //把处理到的数据一添加到list集合中去
                list_wangpan_zuijins.add(wangpan_zuijin);
            }
            //解析文档文件
            JSONArray jsonArray_document = jsonObject.getJSONArray("document");
            for (int i = 0; i < jsonArray_document.length(); i++) {
                JSONObject jsonObject_document = jsonArray_document.getJSONObject(i);
                //处理解析到的文档文件
                Wangpan_wendan wangpan_wendan = new Wangpan_wendan();
                // Documents carry no thumb or f, but ex is required.
                wangpan_wendan.setUrl(jsonObject_document.getString("url"));
                wangpan_wendan.setFilename(jsonObject_document.getString("filename"));
                wangpan_wendan.setMtime(jsonObject_document.getString("mtime"));
                wangpan_wendan.setFsize(jsonObject_document.getString("fsize"));
                wangpan_wendan.setEx(jsonObject_document.getString("ex"));
                //把处理到的数据添加到list集合中去
                list_wangpan_wendans.add(wangpan_wendan);
            }
            //解析图片文件
            JSONArray jsonArray_picture = jsonObject.getJSONArray("picture");
            for (int i = 0; i < jsonArray_picture.length(); i++) {
                JSONObject jsonObject_picture = jsonArray_picture.getJSONObject(i);
                //处理解析到的图片文件
                Wangpan_tupian wangpan_tupian = new Wangpan_tupian();
                // Pictures need thumb and f but have no ex.
                wangpan_tupian.setUrl(jsonObject_picture.getString("url"));
                wangpan_tupian.setThumb(jsonObject_picture.getString("thumb"));
                wangpan_tupian.setFilename(jsonObject_picture.getString("filename"));
                wangpan_tupian.setF(jsonObject_picture.getString("f"));
                wangpan_tupian.setMtime(jsonObject_picture.getString("mtime"));
                wangpan_tupian.setFsize(jsonObject_picture.getString("fsize"));
                //把处理到的数据添加到list集合中去
                list_wangpan_tupians.add(wangpan_tupian);
            }
            //解析其他文件
            JSONArray jsonArray_other = jsonObject.getJSONArray("other");
            for (int i = 0; i < jsonArray_other.length(); i++) {
                JSONObject jsonObject_other = jsonArray_other.getJSONObject(i);
                //处理解析到的其他文件
                Wangpan_qita wangpan_qita = new Wangpan_qita();
                // Other files use the same fields as documents.
                wangpan_qita.setUrl(jsonObject_other.getString("url"));
                wangpan_qita.setFilename(jsonObject_other.getString("filename"));
                wangpan_qita.setMtime(jsonObject_other.getString("mtime"));
                wangpan_qita.setFsize(jsonObject_other.getString("fsize"));
                wangpan_qita.setEx(jsonObject_other.getString("ex"));
                //把处理到的数据添加到list集合中去
                list_wangpan_qitas.add(wangpan_qita);
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad element: if, say, the third "document" item lacks
            // "fsize", the recent items and the first two documents stay appended, while "picture"
            // and "other" are never read.
            e.printStackTrace();
        }
    }
}
