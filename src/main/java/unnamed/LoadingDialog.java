/*
 * Shows a loading popup that cannot be cancelled, with a localized label and an optional
 * percentage after it. The constructor resolves the label, then inflates and colors the layout and
 * wraps it in an inner AlertDialog. The show, dismiss, isShowing and setMessage methods work on
 * that inner dialog and its TextView rather than on this object. Any failure while building the
 * views is swallowed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalneno.gr.R;

public class LoadingDialog extends AlertDialog {
    private TextView messageView;
    private AlertDialog dialog;
    /**
     * This is only a starting value; the constructor replaces it with the L_Loading_Text label.
     */
    private String message = "Loading Data ...";
    private Context context;
    private AppPreferences session;

    public LoadingDialog(Context pContext, AppPreferences session) {
        super(pContext);
        this.context = pContext;
        // A null session falls back to AppPreferences.getInstance for this context.
        this.session = session != null ? session : AppPreferences.getInstance(context);
        this.session.getApplicationConfig();
        message = AppUtils.getLabel(context, this.session, "L_Loading_Text");

        initViews();

    }

    private void initViews() {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
            view.findViewById(ViewIds.loading_dialog).setBackgroundColor(CmapApplication.applicationConfig.getBackgroundColor());
            bindMessage(view);
            createDialog(view);
        } catch (Exception ex) {

        }
    }

    private void createDialog(View view) {
        // setCancelable(false) means the back key does not close it, so only dismiss can.
        dialog = new AlertDialog.Builder(context).setView(view).setInverseBackgroundForced(false).setCancelable(false).create();
    }

    private void bindMessage(View view) {
        messageView = (TextView) view.findViewById(ViewIds.dialog_msg);
        messageView.setTextColor(CmapApplication.applicationConfig.getFontColor());
        messageView.setText(message);
    }

    /**
     * Caps the value at 100 and leaves lower values as they are, so 130 shows "label 100%" and 45
     * shows "label 45%". The field message keeps the bare label, so repeated calls replace the
     * percentage instead of adding to it.
     */
    public void setProgressPercent(int progress) {
        if (progress >= 100) {
            progress = 100;
        }
        setMessage(message + " " + progress + "%");
    }

    @Override
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void setMessage(CharSequence msg) {
        // Once the layout's TextView is bound, the text goes there; before that, it goes to the
        // AlertDialog's own message.
        if (messageView != null) {
            messageView.setText(msg);
        } else {
            super.setMessage(msg);

        }
    }

    @Override
    public void show() {
        try {
            if (context != null) {
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                    ViewStyler.styleDialog(context, dialog, true, true);
                }
            }

        } catch (Exception e) {

        }
    }
}
