package cn.com.telvabex.stk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.telvabex.enersunlibrary.util.AbFileUtil;
import cn.com.telvabex.enersunlibrary.util.AbLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
    public interface DownloadFileListener {
        void onStart();

        void onProgress(int rate);

        void onFinish(String path);

        void onError(String msg);
    }

    /**
     * onStart runs on the caller's thread. Every other callback runs on a new background thread,
     * so UI work inside them must be posted to the main thread. Each download ends in exactly one
     * of onFinish, with the saved or cached file's path, or onError.
     */
    public static void downloadFile(final String url, final String filePath, final DownloadFileListener listener) {
        listener.onStart();//开始下载

        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;

                // 从网络上获取文件
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                try {
                    if (!AbFileUtil.isCanUseSD()) {
                        listener.onError("没有SD卡");
                        return;
                    }
                    String fileNameNoMIME = AbFileUtil.getCacheFileNameFromUrl(url);

                    // 首先寻找sd下是否已经存在了。 这样可以省掉网络请求,提高效率
                    File downloadDir = new File(filePath);
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    File files[] = downloadDir.listFiles();

                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            String name = files[i].getName();
                            // A cached file matches when its name up to the last dot equals the
                            // name derived from the url. Names without a dot never match.
                            if (name.lastIndexOf(".") > -1) {
                                name = name.substring(0, name.lastIndexOf("."));
                                if (name.equals(fileNameNoMIME)) {
                                    // 本地有
                                    //如果可以获取文件则先显示
                                    listener.onFinish(files[i].getPath());
                                    return;
                                }
                            }
                        }
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.connect();
                    // 打开连接合获取对应的文件名
                    String fileName = AbFileUtil.getCacheFileNameFromUrl(url, conn);
                    file = new File(filePath, fileName);
                    result = file.getPath();
                    if (file.exists()) {
                        listener.onFinish(file.getPath());
                        return;
                    } else {
                        file.createNewFile();
                    }
                    is = conn.getInputStream();
                    fos = new FileOutputStream(file);
                    int nowsize = 0;
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // 文件总长度
                    long filesize = conn.getContentLength();
                    while ((len = is.read(buffer)) != -1) {
                        // Progress counts the bytes read. Results of 100 or more are reported as 99
                        // until the stream ends, and 100 only after it; with no content length
                        // only the 100 is. With filesize 4096, a first read of 1024 gives 25.
                        nowsize += len;

                        fos.write(buffer, 0, len);

                        if (filesize <= 0) {
                            continue;
                        }
                        if ((int) ((float) nowsize / filesize * 100) < 100) {
                            listener.onProgress((int) ((float) nowsize / filesize * 100));
                        } else {
                            listener.onProgress(99);
                        }
                    }
                    listener.onProgress(100);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                    listener.onError("下载出错");
                    // 下载的文件出错了,直接删除掉
                    AbLogUtil.e(AbFileUtil.class, "有文件下载出错了,已删除");
                    if (file != null) {
                        file.delete();
                    }
                    return;
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (conn != null)
                            conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only after a full download: result holds the file path. Early returns
                // (cached file, error) skip this line but still run finally.
                listener.onFinish(result);//下载完毕
            }
        }).start();
    }

    // 获取版本号
    public static String getVersion(Context context) {
        String versionName = "";
        try {
            //获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            //getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // An empty string is returned when the package lookup fails.
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return versionName;
    }

}
