/*
 * Saves a list of strings as a single Gson JSON string under key alterSampleJson in the private
 * preference file launcher_ejl, and reads it back. Each save replaces the whole stored list rather
 * than merging with it.
 */
package com.example.zjsc.myapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zjsc.myapplication.getcontext.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtil {
    //保存 list到SharedPreferences文件中
    public static void savaArrayListToSharedPreferences(List<String> zArrayList) {

        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("launcher_ejl", Context.MODE_PRIVATE).edit();
        //创建Gson对象
        Gson gson = new Gson();
        //转成json格式字符串
        String json = gson.toJson(zArrayList);
        System.out.println("哈哈"+json);
        editor.putString("alterSampleJson", json);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    //从SharedPreferences中获取list
    public static List<String> getArrayListFromSharedPreferences() {

        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("launcher_ejl", Context.MODE_PRIVATE);
        String json = sp.getString("alterSampleJson", null);
        // When nothing has been saved yet, the caller gets a new empty list rather than null.
        if (json == null) {
            return new ArrayList<>();
        } else {
            //创建Gson对象
            Gson gson = new Gson();
            //gson.fromJson(String json,Type typeOfT) : 用type把json 字符串转化为相应的对象
            List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            return list;
        }
    }

}
