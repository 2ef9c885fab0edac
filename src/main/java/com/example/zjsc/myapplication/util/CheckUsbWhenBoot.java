/*
 * Treats any entry under /storage/ as a sign that a USB drive is present. It returns true only
 * when that directory exists and lists at least one name. It returns false when the directory is
 * missing, is not a directory, cannot be read or is empty.
 */
package com.example.zjsc.myapplication.util;

import android.util.Log;

import java.io.File;

public class CheckUsbWhenBoot {
    private static final String TAG = "ContentValues";

    public static boolean checkUsb(){
        //声明一个boolean返回值，作为函数值用来判断是否有u盘
        boolean result=false;

        String path="/storage/";
        File sdDir=new File(path);
        //判断sd卡上的文件夹是否存在
        Log.d(TAG, "custom file path"+sdDir);
        if(sdDir.exists() && sdDir.isDirectory())
        {
            String[]sdList=sdDir.list();
            // list() returns null when the directory cannot be read; that counts as no U disk.
            if (sdList != null && sdList.length>0){
                //如果sdList的长度大于0，及那么文档里面是有东西的，那么表明有U盘
                Log.d(TAG, "U disk exist one ");
                result=true;

            }
            else if(sdList != null && sdList.length==0)
            {
                //如果sdList的长度等于0，及那么文档里面是没有东西的，那么表明没有有U盘
                Log.d(TAG, "U disk not exist");
                result=false;
            }
        }

        return result;
    }
}
