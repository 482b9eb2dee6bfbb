package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class ImageResizer {


    //In this class we take an image from the device on an Android Device,
    //resize it to a requested resolution
    //Save the resized image to file

    //Maximum allowed image width Threshold
    private static  int MAX_WIDTH_THRESHOLD = 240;

    //Resize a Bitmap based on specified Width and Height
    //Return : Resized Bitmap
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {

        // No check on either dimension: a zero width or height makes the matching scale infinite,
        // and the scale values are not clamped.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // calculate the scale
        float scaleWidth = ((float) wantedWidth) / width;
        // Width and height are scaled on their own, so the aspect ratio is not kept. For example,
        // 400x200 scaled to 100x100 gives scales 0.25 and 0.5.
        float scaleHeight = ((float) wantedHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        // Filtering is on (true), so the smoothed output is used instead of nearest-neighbour
        // sampling.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return  scaledBitmap;

    }

    /**
     * Despite the variable name, the returned bitmap is already sampled and fitted by
     * loadSampledBitmap.
     */
    public static Bitmap loadScaledBitmap(String filePath, int wantedWidth, int wantedHeight)
    {

        Bitmap unscaledBitmap =  loadSampledBitmap(filePath, wantedWidth, wantedHeight);

        return unscaledBitmap;
    }

    // Decode image to get bounds
    // Return : Options holding the image bounds
    public static BitmapFactory.Options decodeBounds(String filePath) throws IOException {

        File file = new File(filePath);

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        FileInputStream fis = new FileInputStream(file);
        BitmapFactory.decodeStream(fis, null, o);
        fis.close();

        return o;

    }

    //Save the Bitmap to file system as a JPEG file with 100 quality
    // Return : Uri of the saved image
    public static Uri saveResizedImage(Context context, Bitmap bitmap)
    {

        File file = null;
        try {

            // The name comes from the current time in milliseconds, so two saves in the same
            // millisecond write to the same file.
            file = new File(context.getFilesDir(), System.currentTimeMillis() + ".jpg");

            FileOutputStream fos = new FileOutputStream(file);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The JPEG is compressed fully into memory first, and the array is then written in one
            // call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
            fos.write(buffer.toByteArray());
            fos.close();

            AppUtils.logInfo("Upload File Resized", " " + file.getPath());


            // The path is recorded so that clearUploadedFiles can delete it later.
            trackTempFile(file);

            return AppUtils.getFileUri(context, file);

        } catch (FileNotFoundException e) {
            Log.e("[Upload File]", "Error", e);
        } catch (IOException e) {
            Log.e("[Upload File]", "Error", e);
        }

        return null;
    }




    /**
     * The context must be an Activity, because of the cast. On any failure, including a null
     * cursor or an empty result, this returns "" instead of throwing.
     */
    public static  String getRealPathFromUri(final Context context,  final Uri contentUri) {

        String strRet="";
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = ((Activity) context).managedQuery(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            strRet= cursor.getString(column_index);
        }
        catch(Exception ex)
        {

        }
        return strRet;

    }


    public static void clearUploadedFiles()
    {
        // The tracked temp files are deleted before the list is dropped. trackTempFile creates a
        // new list on the next use.
        AppUtils.deleteFiles(CmapApplication.recentSearches);
        CmapApplication.recentSearches = null;
    }


    /**
     * On failure, sizeModes may be left null or only partly filled, and defaultLabel may stay
     * unset.
     */
    public static void populateImageSizes(ResizeModeDialog imageResizePopup) {



        try {


            BitmapFactory.Options o = decodeBounds(imageResizePopup.filePath);

            int width = o.outWidth;
            imageResizePopup.defaultLabel = width + " x " + o.outHeight;
            imageResizePopup.sizeModes = new ArrayList<>();

            // offer every resolution constant that is narrower than the image
            Field[] fields = ResizeModes.class.getDeclaredFields();
            for (Field f : fields) {
                // Only the static int fields are modes; static fields of other types are skipped.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {

                    int x = f.getInt(null);
                    // The check is strictly narrower: a mode exactly as wide as the image is left
                    // out.
                    if (width > ResizeModes.getWidth(x))
                        imageResizePopup.sizeModes.add(x);

                }
            }
        } catch (Exception e) {
            Log.e("[Upload File]", "Error", e);
        }
    }



    /**
     * The list is created lazily, and duplicate paths are added again.
     */
    public  static void trackTempFile(File file)
    {
        if (CmapApplication.recentSearches == null)
            CmapApplication.recentSearches = new ArrayList<>();

        CmapApplication.recentSearches.add(file.getPath());

    }



    public static Bitmap loadSampledBitmap(String filePath, int dstWidth, int dstHeight)
    {

        Bitmap sampledBitmap = null;

        try {

            //Read the image metrics (width, height, ...) from file
            //without decoding the bitmap into memory
            InputStream inputStream = new FileInputStream(filePath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            // keep the original dimensions
            int srcWidth = options.outWidth;
            int srcHeight = options.outHeight;

            //let the decoder sub sample the image down towards the requested size
            //this does NOT keep the aspect ratio exactly,
            //it is corrected by Matrix#setRectToRect below
            options = new BitmapFactory.Options();
            // The decoder uses a power of two no larger than this value, and values below 1 act as
            // 1. Example: a 4000x3000 source with a target of 800x800 gives max(5, 3) = 5. The
            // decoder uses 4, which decodes to 1000x750. A target width or height of 0 throws here
            // and leads to the fallback.
            options.inSampleSize = Math.max(srcWidth / dstWidth, srcHeight / dstHeight);
            // The stream for the second decode is closed once the decode returns.
            inputStream = new FileInputStream(filePath);
            Bitmap unscaledBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            //fit the sampled bitmap into the destination size keeping its aspect ratio
            Matrix resizeMatrix = new Matrix();
            RectF src = new RectF(0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight());
            RectF dst = new RectF(0, 0, dstWidth, dstHeight);
            // CENTER uses the smaller of the two ratios. For 1000x750 into 800x800 that is
            // min(0.8, 1.067) = 0.8, so the result is 800x600. The cast on the next lines
            // truncates it.
            resizeMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

            //this returns an array of 9 floats that represent parts of the matrix as follows:
            // MSCALE_X MSKEW_X  MTRANS_X
            // MSKEW_Y  MSCALE_Y MTRANS_Y
            // MPERSP_0 MPERSP_1 MPERSP_2
            //we're interested in the scale positions 0 and 4
            float[] resizeMatrixValues = new float[9];
            resizeMatrix.getValues(resizeMatrixValues);

            sampledBitmap = Bitmap.createScaledBitmap(unscaledBitmap,
                    (int) (unscaledBitmap.getWidth() * resizeMatrixValues[Matrix.MSCALE_X]),
                    (int) (unscaledBitmap.getHeight() * resizeMatrixValues[Matrix.MSCALE_Y]),
                    true);

        }
        catch(Exception ex)
        {
            // Any failure, such as an unreadable file or a null decode, falls back to loading the
            // full image without scaling.
            sampledBitmap= AppUtils.loadBitmap(filePath);
        }


        return sampledBitmap;

    }


    //Check if an Image is Wider than the Maximum Allowed Threshold
    //Return true if the image needs to be resized
    public  static boolean isWiderThanThreshold(String fileName) throws IOException {

        //Get the current image size to check if we should resize the image
        BitmapFactory.Options o = decodeBounds(fileName);

        // The test is strictly greater than, so an image exactly 240 wide is not resized.
        if (o != null && o.outWidth > MAX_WIDTH_THRESHOLD)
            return true;
        else
            return false;

    }


}
