/*
 * Lets the user pick a work type and a level before going on to SelectTypeActivity. When the
 * offline string resource is not "true", onCreate downloads the question database from the
 * logged-in user's URL. Otherwise it copies the bundled stk.db asset into the app's files
 * directory. Either way it points SubjectDBHelper's static path and name at that file before
 * calling initData. initData reads the work-type list on a background thread, then fills both
 * spinners on the main thread and restores the last choices from shared preferences. The next-step
 * click saves both choices and passes them on in a Bundle.
 */
package cn.com.telvabex.stk.activity;

import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.util.AbFileUtil;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.application.StkApplication;
import cn.com.telvabex.stk.db.SubjectDBHelper;
import cn.com.telvabex.stk.db.dao.StkProfessionClassifyDao;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.util.Util;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectLevelActivity extends ElBaseActivity {
    @Bind(R.id.sp_worktype)
    Spinner spWorkType;
    @Bind(R.id.sp_level)
    Spinner spLevel;

    MaterialDialog downloadDialog;
    /**
     * Created during construction on the main thread, so anything posted to it runs on the UI
     * thread. Every download callback and the finished database read come back through it.
     */
    Handler handler = new Handler();

    //专业类型
    String[] workTypeStr;
    //专业类型列表
    List<StkProfessionClassify> workTypeList = new ArrayList<>();

    @OnClick(R.id.btn_next_step)
    protected void onNextStepClick(View v) {
        // An empty list means the data has not loaded yet or holds no work types. In that case a
        // snackbar asks for a selection instead of indexing into the list.
        if (workTypeList.size() > 0) {
            // The spinner position is used directly as a list index, because initWorkTypeSpinner
            // builds the adapter's items from this list in the same order.
            StkProfessionClassify spc = workTypeList.get(spWorkType.getSelectedItemPosition());
            //缓存专业类型
            AbSharedUtil.putString(mContext, "work_type", spc.getMc());
            //缓存级别
            String level = getLevel();

            Bundle bundle = new Bundle();
            bundle.putSerializable("workType", spc);
            bundle.putString("level", level);
            readyGo(SelectTypeActivity.class, bundle);
        } else {
            showSnackbar(getString(R.string.please_select_worktype));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the toolbar navigation icon, so no back arrow is shown on this screen.
        mToolbar.setNavigationIcon(null);

        setTitle(getString(R.string.select_worktype_and_level));
        //下载数据库
        if (!getString(R.string.offline).equals("true")) {
            downloadDb();
        } else {
            // Runs on the main thread. FileOutputStream overwrites any earlier stk.db with the
            // asset each time this screen is created.
            copyAssetsToFilesystem("stk.db",  mContext.getFilesDir().getPath() + "/stk.db");
            // These are static, so the location is shared process-wide. Both branches assign them
            // before initData runs.
            SubjectDBHelper.DBPATH = mContext.getFilesDir().getPath();
            SubjectDBHelper.DBNAME = "stk.db";
            // Opens or creates the file, sets its SQLite user_version to 1 and closes it again.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(SubjectDBHelper.DBPATH + "/" + SubjectDBHelper.DBNAME, null);
            db.setVersion(1);
            db.close();
            initData();
        }
    }

    //拷贝asset中的数据库到应用文件目录
    private boolean copyAssetsToFilesystem(String assetsSrc, String des) {
        InputStream istream = null;
        OutputStream ostream = null;
        // Returns true once the whole asset has been written. Returns false if opening, reading,
        // writing or closing throws.
        try {
            AssetManager am = mContext.getAssets();
            istream = am.open(assetsSrc);
            ostream = new FileOutputStream(des);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. For example, a 2,500-byte
            // asset is written as 1024, 1024 and 452 bytes.
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            istream.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (istream != null)
                    istream.close();
                if (ostream != null)
                    ostream.close();
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * 获取用户选择的级别
     */
    private String getLevel() {
        // Maps the spinner position to a code of two to six ones. Position 0 gives "11", position
        // 3 gives "11111", and position 4 or any other value, including -1 for no selection, gives
        // "111111". initLevelSpinner reverses this mapping, so the two must change together.
        String result;
        if (spLevel.getSelectedItemPosition() == 0)
            result = "11";
        else if (spLevel.getSelectedItemPosition() == 1)
            result = "111";
        else if (spLevel.getSelectedItemPosition() == 2)
            result = "1111";
        else if (spLevel.getSelectedItemPosition() == 3)
            result = "11111";
        else
            result = "111111";

        //缓存当前登录用户的级别
        AbSharedUtil.putString(mContext, "level", result);

        return result;
    }

    /**
     * 下载题库
     */
    private void downloadDb() {
        // Each callback posts its work to handler so that dialog and view changes run on the main
        // thread. onStart creates downloadDialog, and onProgress, onError and onFinish all use
        // that dialog afterwards.
        Util.downloadFile(StkApplication.loginUser.getDatabaseurl(), AbFileUtil.getDbDownloadDir(mContext), new Util.DownloadFileListener() {
            @Override
            public void onFinish(String fileName) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.cancel();

                        SubjectDBHelper.DBPATH = AbFileUtil.getDbDownloadDir(mContext);
                        // The database file name is the cache name derived from the URL plus
                        // ".DB", inside the download directory.
                        SubjectDBHelper.DBNAME = AbFileUtil.getCacheFileNameFromUrl(StkApplication.loginUser.getDatabaseurl()) + ".DB";
                        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(SubjectDBHelper.DBPATH + "/" + SubjectDBHelper.DBNAME, null);
                        db.setVersion(1);
                        db.close();
                        initData();
                    }
                });
            }

            @Override
            public void onStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog cannot be dismissed by the user. progress(false, 100) makes
                        // it a determinate bar with a maximum of 100, which onProgress updates.
                        downloadDialog = new MaterialDialog.Builder(SelectLevelActivity.this)
                                .theme(Theme.LIGHT)
                                .content("正在下载题库,请稍后……")
                                .progress(false, 100)
                                .cancelable(false)
                                .show();
                    }
                });

            }
            @Override
            public void onError(final String errorMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.cancel();
                        // initData is not called on error, so the spinners stay empty and the
                        // next-step button shows the please-select message.
                        showSnackbar(errorMessage);
                    }
                });
            }
            @Override
            public void onProgress(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.setProgress(progress);
                    }
                });
            }
        });
    }

    /**
     * 初始化级别和专业类型的Spinner
     */
    private void initData() {
        // showProgressDialog here and closProgressDialog below bracket the background load.
        showProgressDialog(null);

        //数据库操作在另一个线程中，界面的更新需要切回主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取所有工种类型列表
                final StkProfessionClassifyDao classifyDao = new StkProfessionClassifyDao(mContext);
                // Assigned on the worker thread. The main thread reads it only in the Runnable
                // posted afterwards, so the spinners are built from the loaded list.
                workTypeList = classifyDao.getSpcList();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closProgressDialog();
                        initWorkTypeSpinner(workTypeList);
                        initLevelSpinner();
                    }
                });
            }
        }).start();
    }

    /**
     * 显示专业类型列表
     */
    private void initWorkTypeSpinner(List<StkProfessionClassify> workTypeList) {
        List<String> workTypeStr = new ArrayList<>();
        for (int i = 0; i < workTypeList.size(); i++)
            workTypeStr.add(workTypeList.get(i).getMc());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_department, workTypeStr);
        adapter.setDropDownViewResource(R.layout.spinner_department_dropdown_item);
        spWorkType.setAdapter(adapter);

        String type = AbSharedUtil.getString(mContext, "work_type");
        if (!AbStrUtil.isEmpty(type)) {
            // A remembered name that is no longer in the list falls back to the first item. With
            // no remembered name, the spinner keeps its default selection.
            int i = workTypeStr.indexOf(type) < 0 ? 0 : workTypeStr.indexOf(type);
            spWorkType.setSelection(i);
        }
    }

    /**
     * 显示级别列表
     */
    private void initLevelSpinner() {
        // The order must match getLevel: index 0 corresponds to "11", up through index 4
        // corresponding to "111111".
        String[] levelStr = {"高级技师", "技师", "高级工", "中级工", "初级工"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_department, levelStr);
        adapter.setDropDownViewResource(R.layout.spinner_department_dropdown_item);
        spLevel.setAdapter(adapter);

        int i = 0;
        String level = AbSharedUtil.getString(mContext, "level");
        // A missing or unrecognised saved level leaves i at 0, which selects the first entry.
        if (!AbStrUtil.isEmpty(level)) {
            if (level.equals("11"))
                i = 0;
            else if (level.equals("111"))
                i = 1;
            else if (level.equals("1111"))
                i = 2;
            else if (level.equals("11111"))
                i = 3;
            else if (level.equals("111111"))
                i = 4;
        }
        spLevel.setSelection(i);
    }

    //----------------------------------标题栏设置
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the settings menu; returning true makes it visible.
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;

        // Only action_setting is handled here, opening SettingActivity; every other item goes to
        // the base class.
        switch (menuItem.getItemId()) {
            case R.id.action_setting:
                readyGo(SettingActivity.class);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(menuItem);
                break;
        }
        return result;
    }
    //----------------------------------标题栏设置
}
