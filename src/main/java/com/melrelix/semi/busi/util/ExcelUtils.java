/*
 * Writes a list of export records into a one-sheet Excel workbook in the device's public Downloads
 * area and returns a content Uri for the new file, or null on any failure. Below Android 10 it
 * writes a plain file and wraps it in a FileProvider Uri. From Android 10 on it inserts a
 * MediaStore Downloads entry and writes through that entry's output stream. The sheet holds a
 * two-column header row, then one row per record.
 */
package com.melrelix.semi.busi.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.melrelix.semi.busi.bean.ExportDataBean;
import com.melrelix.v3.base.platform.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 导出 Excel 相关操作
 */
public class ExcelUtils {

    /**
     * fileName must be non-empty. filePath is used only from Android 10 on, where it becomes a
     * sub-folder: filePath "a" gives Download/<app name>/export_data/a.
     */
    public static Uri writeExportDataExcel(Context context, List<ExportDataBean> dataList, String filePath, String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;
        try {
            OutputStream os;
            Uri uri = null;
            // Before Android 10 the file goes straight into the public Downloads directory and
            // filePath is ignored. Its Uri comes from the FileProvider whose authority is the
            // package name plus ".fileprovider", which is built before any bytes are written.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                FileUtils.createOrExistsDir(externalDir);
                File file = new File(externalDir, fileName);
                FileUtils.createOrExistsFile(file);
                uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
                os = new FileOutputStream(file);
            } else {
                String saveDir = Environment.DIRECTORY_DOWNLOADS + "/" + AppUtils.getAppName() + "/export_data/" + filePath;
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, saveDir);
                ContentResolver resolver = context.getApplicationContext().getContentResolver();
                // A null Uri means MediaStore refused the insert, so no stream is opened and null
                // is returned.
                uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    os = resolver.openOutputStream(uri);
                } else {
                    return null;
                }
            }
            // openOutputStream may return null, and jxl needs a real stream to write into.
            if (os == null) return null;
            WritableWorkbook workbook = Workbook.createWorkbook(os);
            WritableFont headFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
            WritableCellFormat headFormat = new WritableCellFormat(headFont);
            headFormat.setBackground(Colour.DARK_BLUE2);
            headFormat.setAlignment(Alignment.CENTRE);
            WritableCellFormat format = new WritableCellFormat();
            format.setAlignment(Alignment.CENTRE);
            WritableFont redFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.RED);
            WritableFont blackFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableSheet sheet = workbook.createSheet(context.getString(R.string.common_export_data), 0);
            //设置表格头
            sheet.addCell(new Label(0, 0, context.getString(R.string.common_mac), format));
            // Cells are addressed by column first, then row. Row 0 is the header, with the MAC in
            // column 0 and the version in column 1.
            sheet.addCell(new Label(1, 0, context.getString(R.string.common_version), format));

            // A null or empty list still produces a workbook, holding only the header row.
            if (dataList != null && !dataList.isEmpty()) {
                //设置表格数据
                int dataSize = dataList.size();
                // Data starts one row below the header. For example, two records land in rows 1
                // and 2, each with its MAC in column 0 and its data value in column 1.
                int row = 1;
                for (int i = 0; i < dataSize; i++) {
                    ExportDataBean bean = dataList.get(i);
                    WritableCellFormat blackFormat = new WritableCellFormat(blackFont);
                    blackFormat.setAlignment(Alignment.CENTRE);
                    sheet.addCell(new Label(0, row, bean.getMac(), blackFormat));
                    sheet.addCell(new Label(1, row, bean.getData(), blackFormat));
                    row++;
                }
            }
            //写入数据
            workbook.write();
            //关闭文件
            workbook.close();
            // The workbook leaves a stream it was given open.
            os.close();
            return uri;
        } catch (Exception e) {
            // Any I/O or jxl failure is printed and becomes a null return, the same result callers
            // get for an empty fileName.
            e.printStackTrace();
            return null;
        }
    }

}
