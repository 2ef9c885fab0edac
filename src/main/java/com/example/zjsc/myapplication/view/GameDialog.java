/*
 * Shows launcher apps in a grid so the user can pick one as a favourite. The constructor loads the
 * apps through AppInfo and builds the adapter; onCreate then attaches the adapter to the grid. A
 * pick appends the package to Some.favouritePackages if the list has room and saves it, otherwise
 * a toast is shown. Either way the dialog is dismissed if it is showing, and the
 * OnFinishedListener is called.
 */
package com.example.zjsc.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.zjsc.myapplication.R;
import com.example.zjsc.myapplication.adapter.GridAdapter;
import com.example.zjsc.myapplication.getcontext.MyApplication;
import com.example.zjsc.myapplication.util.AppData;
import com.example.zjsc.myapplication.util.AppInfo;
import com.example.zjsc.myapplication.util.SharedPreferencesUtil;
import com.example.zjsc.myapplication.util.Some;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of launcher apps; picking one adds its package to Some.favouritePackages, the list that
 * MyAdapter shows.
 */
public class GameDialog extends Dialog implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{
    /**
     * Filled once in the constructor; onItemClick uses the grid position as a direct index into
     * it.
     */
    private List<AppData> al = new ArrayList<AppData>();
    private GridView grid;
    private GridAdapter adapter;
    private OnFinishedListener listener;
    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }
    public interface OnFinishedListener{
        void OnFinished();
    }
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    /**
     * The apps are loaded here on the calling thread, so the list stays fixed for as long as this
     * dialog exists.
     */
    public GameDialog(Context context,int theme,int tag){
        super(context, theme);
        AppInfo info = new AppInfo();
        info.getAppData(context, al);
        this.tag=tag;
        adapter = new GridAdapter(context, al);
        sp = context.getSharedPreferences("launcher_ejl",Context.MODE_PRIVATE);
        edit = sp.edit();
    }
    private int tag ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);

        grid = (GridView)findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemSelectedListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AppData info = al.get(position);
        String packagename = info.getPackagename();
         // Caps the list at six entries: with five the add goes through, with six it is refused.
         // Duplicates are not checked, so the same package can be added twice.
         if(Some.favouritePackages.size()<6){
             Some.favouritePackages.add(packagename);
             SharedPreferencesUtil.savaArrayListToSharedPreferences(Some.favouritePackages);
         }else{
             Toast.makeText(MyApplication.getContext(),"No vacancies！",Toast.LENGTH_LONG).show();
         }
        // The listener fires only after a dismiss that actually happened, and after the list
        // change has been saved.
        if(this!=null&&isShowing()){
            dismiss();
            if(listener!=null){
                Log.e("onItemClick","== =====listener=========");
                listener.OnFinished();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
