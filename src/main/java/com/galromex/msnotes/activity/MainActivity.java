/*
 * Main screen that lists stored notes and routes to the other screens. The list comes from
 * ListViewSet and is rebuilt in onResume, so notes edited, created or deleted in the activities it
 * launches show up on return. A tap opens EditActivity and a long press opens DialogDelActivity;
 * each gets the row's title, which those screens use as the key. The options menu covers export to
 * storage, export as an email attachment, sharing, news, feedback and about.
 */
package com.galromex.msnotes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galromex.msnotes.R;
import com.galromex.msnotes.set.DBHelper;
import com.galromex.msnotes.set.ListAdapter;
import com.galromex.msnotes.set.ListViewSet;
import com.galromex.msnotes.util.ExportDBUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    private TextView tv_create;
    private ListView lv;
    /**
     * Rows keyed by "time" and "title". onResume replaces this list, and the click listeners read
     * the current one, so their positions match the adapter on screen.
     */
    private List<Map<String, Object>> list;
    ListAdapter adapter;
    DBHelper dbHelper = null;
    SQLiteDatabase db = null;
    private ProgressDialog progressDialog = null;
    private PopupWindow pop = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_create = (TextView) findViewById(R.id.tv_create);
        lv = (ListView) findViewById(R.id.lv);

        dbHelper = new DBHelper(this);
        // Opened here and closed in onDestroy.
        db=dbHelper.getReadableDatabase();
        ListViewSet listViewSet = new ListViewSet(this);
        list = listViewSet.getData();
        tv_create = (TextView) findViewById(R.id.tv_create);
        lv = (ListView) findViewById(R.id.lv);
        // The from keys and to view ids pair by position: "time" fills item_time and "title" fills
        // item_txt.
        adapter = new ListAdapter(this, list, R.layout.item_main,
                new String[] { "time", "title" }, new int[] { R.id.item_time, R.id.item_txt });
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the title is passed. EditActivity looks the note up by it, so notes with
                // the same title are not told apart here.
                String titlePast = list.get(position).get("title").toString();
                Intent openIntent = new Intent(MainActivity.this,EditActivity.class);
                openIntent.putExtra("title",titlePast);
                startActivity(openIntent);
                overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String titleDel = list.get(position).get("title").toString();
                Intent delIntent = new Intent(MainActivity.this,DialogDelActivity.class);
                // DialogDelActivity receives the title under the key titleDel.
                delIntent.putExtra("titleDel",titleDel);
                startActivity(delIntent);
                overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent createIntent = new Intent(MainActivity.this,CreateActivity.class);
                startActivity(createIntent);
                overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_info:
                Intent infoIntent = new Intent(this, NewsActivity.class);
                startActivity(infoIntent);
                overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
                break;

            case R.id.menu_export:
                Toast.makeText(this, "导出中ding", 300).show();
                exportData();
                break;

            case R.id.menu_export4email:
                // The returned name is joined to the MSNotes folder on external storage to build
                // the attachment path below.
                String fileName = exportData4Email();
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                File file = new File(Environment.getExternalStorageDirectory().getPath()+"/MSNotes/"+fileName);
                //设置邮件格式
                email.setType("application/octet-stream");
                //收件人
                String[] emailReciver = new String[]{};
                String emailTitle = "极简便签数据导出";//邮件标题
                String emailContent = "内容";//邮件内容
                // The recipient array is empty, so the chosen mail app starts with no recipient
                // filled in.
                email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, emailTitle);
                email.putExtra(android.content.Intent.EXTRA_TEXT, emailContent);
                //附件，导出的数据文件
                email.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
                // A chooser is shown, so the user picks the sending app each time.
                startActivity(Intent.createChooser(email,  "请选择发送附件的应用"));
                break;

            case R.id.menu_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the string resource named share.
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent,  "分享给好友"));
                break;
            case R.id.menu_fb:
                Intent fbIntent = new Intent(this, FBActivity.class);
                startActivity(fbIntent);
                overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
                break;

            case R.id.menu_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * ExportDBUtil.getDb reports whether anything was exported. On false the toast tells the user
     * nothing has been written yet.
     */
    private void exportData(){
        ExportDBUtil exportDBUtil = new ExportDBUtil(this);
        if (exportDBUtil.getDb()) {
            Toast.makeText(this, "亲，数据以存入根目录", 500).show();
        }else{
            Toast.makeText(this, "亲，您还没有写入任何信息哦...", 500).show();
        }
    }

    private String exportData4Email(){
        ExportDBUtil exportDBUtil = new ExportDBUtil(this);
        return exportDBUtil.getDb4Email();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate. The field is not reassigned in this class, so
        // this closes that same instance.
        db.close();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return from another screen. Re-reading the data here
        // keeps the list current after notes are edited, created or deleted elsewhere.
        super.onResume();
        ListViewSet listViewSet = new ListViewSet(this);
        list = listViewSet.getData();
        adapter = new ListAdapter(this, list, R.layout.item_main,
                new String[] { "time", "title" }, new int[] { R.id.item_time, R.id.item_txt });
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
