package com.norvovex.acvc_system.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for the network state, the app's folders and files, and the photos taken for a case.
 */
public class Utility {

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the folder exists afterwards, whether it was made now or before.
     */
    public static boolean createDirectoy(File directory) {
        return directory.isDirectory() || directory.mkdirs();
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").format(new Date());
    }

    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Turns the bitmap upright by the EXIF orientation stored in the file it was read from.
     */
    public static Bitmap rotateImageIfRequired(Bitmap bitmap, File file) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the location text and the time text in the bottom left corner of a copy of the bitmap.
     */
    public static Bitmap tagTextOnImage(Bitmap bitmap, String location, String dateTime, Typeface typeface) {
        Bitmap tagged = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(tagged);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        paint.setTypeface(typeface);
        paint.setTextSize(Math.max(12, tagged.getWidth() / 30));
        canvas.drawText(location, 10, tagged.getHeight() - paint.getTextSize() * 2, paint);
        canvas.drawText(dateTime, 10, tagged.getHeight() - paint.getTextSize() / 2, paint);
        return tagged;
    }

    /**
     * JPEG quality for a photo: the larger the picture, the stronger the compression.
     */
    public static int getCompressionRatio(Float width, Float height) {
        float pixels = width * height;
        if (pixels > 8000000) {
            return 30;
        } else if (pixels > 2000000) {
            return 50;
        }
        return 80;
    }

    public static void writeToFile(String data, String directory, String fileName) {
        createDirectoy(new File(directory));
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(directory + File.separator + fileName))) {
            writer.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
