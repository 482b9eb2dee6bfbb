/*
 * Lets the user choose whether to send an image at its original size or at a reduced size, and
 * produces the URI to use. The constructor passes this dialog to ImageResizer.populateImageSizes,
 * then builds a single-choice list. Its first row is the original, and the later rows follow the
 * mode codes in sizeModes in order. A click on a reduced size scales and saves the image and
 * passes the new URI to onResult. onResult, like a cancel, only dismisses the inner dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.ArrayList;
import com.jalneno.gr.R;

public class ResizeModeDialog extends AlertDialog implements AdapterView.OnItemClickListener {
    private AlertDialog dialog;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    Context context;
    AppPreferences session;
    private Uri selectedUri;
    public ArrayList<Integer> sizeModes;
    public String filePath;
    public String defaultLabel;


    public ResizeModeDialog(Context pContext, AppPreferences session, Uri parentUri, String filePath) {
        super(pContext);
        this.context = pContext;
        this.session = session;
        selectedUri = parentUri;
        this.filePath = filePath;
        // This must run before setupView, because both populateSizes and the adapter read
        // sizeModes.
        ImageResizer.populateImageSizes(this);
        setupView();
    }

    private void setupView() {
        View v = LayoutInflater.from(context).inflate(R.layout.resize_bmp, null);
        listView = (ListView) v.findViewById(ViewIds.resizelist);
        adapter = new ResizeModeAdapter(this, this.context, android.R.layout.simple_list_item_checked);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        populateSizes();
        dialog = new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                ? android.R.style.Theme_DeviceDefault : android.R.style.Theme_Black).setView(v).setTitle(AppUtils.getLabel(context, session, "L_SelectFileSizeMode_Text")).setCancelable(true)
                .setOnCancelListener(new ResizeModeCancelListener(this)).create();
    }


    private void populateSizes() {
        // Row 0 is always the original file.
        adapter.add(AppUtils.getLabel(context, session, "L_OriginalFile_Text"));
        if (!AppUtils.isEmptyList(sizeModes)) {
            for (int size : sizeModes) {
                // Mode codes 1, 2 and 3 add the large, medium and small labels; any other code
                // adds no row.
                if (size == 1) adapter.add(AppUtils.getLabel(context, session, "L_LargeFile_Text"));
                else if (size == 2) adapter.add(AppUtils.getLabel(context, session, "L_MediumFile_Text"));
                else if (size == 3) adapter.add(AppUtils.getLabel(context, session, "L_SmallFile_Text"));
            }
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }


    /**
     * Dismisses for any result, including the null sent on cancel.
     */
    public void onResult(Uri result) {
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckedTextView tv = (CheckedTextView) view;
        tv.setChecked(!tv.isChecked());
        tv.toggle();
        // Starts from the original URI, which is kept for row 0 and whenever scaling throws or the
        // save returns null.
        Uri newImageUri = selectedUri;

        if (position >= 1 && !AppUtils.isEmptyList(sizeModes)) {
            try {
                //Scale image and eval new Uri resized !!
                int width, height;
                // The pre-decrement turns the row into a sizeModes index, so row 1 reads
                // sizeModes.get(0). The error log below shows this decremented value.
                int mode = sizeModes.get(--position);
                Log.e("[Image Resize Mode ]", "" + mode);
                // The mode code sets the target width and height that loadScaledBitmap receives.
                width = ResizeModes.getWidth(mode);
                height = ResizeModes.getHeight(mode);
                Bitmap scaledBitmap = ImageResizer.loadScaledBitmap(filePath, width, height);
                Uri scaledUri = ImageResizer.saveResizedImage(context, scaledBitmap);
                newImageUri = scaledUri != null ? scaledUri : newImageUri;

            } catch (Exception e) {
                Log.e("[Image Resize]", "Error" + position, e);
            }
        }

        onResult(newImageUri);
    }

    @Override
    public void show() {
        try {
            if (context != null) {
                // The cast means a non-Activity context throws ClassCastException, which the catch
                // swallows; a finishing Activity gets no dialog.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                    ViewStyler.styleDialog(context, dialog, false, false);
                }
            }
        } catch (Exception e) {

        }
    }

}
