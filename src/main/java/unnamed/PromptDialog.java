/*
 * Builds a prompt around an inner AlertDialog, with an HTML message, up to three optional buttons
 * and an optional text input. The constructor stores the texts, inflates and styles the layout,
 * and hides each button whose text is empty. The show, dismiss and isShowing methods work on the
 * inner dialog. The default button and cancel listeners all end in dismiss. Callers add their own
 * work through setPositiveAction and showInput, then read the typed text with getInput. Errors
 * during construction are swallowed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mc.bluewave.cmap.ui.StyledButton;
import com.jalneno.gr.R;

/**
 * Creates a prompt
 * Alert dialog wrapper
 *
 */
public class PromptDialog extends AlertDialog {
    /**
     * The inflater is static and shared by all prompts; each new prompt clones it onto its own
     * context.
     */
    private static LayoutInflater inflater = null;
    private Context context;
    public StyledButton positiveButton, negativeButton, neutralButton;
    private AlertDialog dialog;
    private View contentView;
    private String title;
    private AppPreferences session;
    private String message;
    private TextView messageView;
    private String negativeText = "";
    private String neutralText = "";
    private String positiveText = "";
    private EditText input;

    public PromptDialog(Context context, AppPreferences session, String title, String message, String negative, String neutral, String positive) {
        super(context);
        try {


            this.context = context;
            this.session = session;
            this.title = AppUtils.nullToEmpty(title);
            // The message goes through formatMessage and is later parsed as HTML for display.
            this.message = AppUtils.formatMessage(this.context, message);
            this.negativeText = AppUtils.nullToEmpty(negative);
            this.neutralText = AppUtils.nullToEmpty(neutral);
            this.positiveText = AppUtils.nullToEmpty(positive);

            // The first prompt creates the inflater from its context. Each later prompt clones the
            // previous inflater into its own context, so the view belongs to the current screen.
            inflater = (inflater != null) ? inflater.cloneInContext(this.context) : LayoutInflater.from(this.context);
            contentView = inflater.inflate(R.layout.dialog, null);

            ViewStyler.setBackgroundColorFromConfig(session, contentView);

            messageView = (TextView) contentView.findViewById(ViewIds.dialog_msg);
            // An empty message leaves the layout's default text in place.
            if (!AppUtils.isNullOrEmpty(this.message))
                messageView.setText(Html.fromHtml(this.message));

            setupNegativeButton();
            setupNeutralButton();
            setupPositiveButton();

            // The theme choice follows the API 14 check. Cancelling is allowed and goes through
            // PromptCancelListener.
            dialog = new AlertDialog.Builder(this.context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    ? android.R.style.Theme_DeviceDefault : android.R.style.Theme_Black).setView(contentView).setCancelable(true).setOnCancelListener(new PromptCancelListener(this)).create();

            if (!AppUtils.isNullOrEmpty(this.title)) {
                // The title is padded with four leading spaces and shown with the alert icon, but
                // only when it is non-empty.
                dialog.setTitle("    " + this.title);
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
            }
        } catch (Exception e) {

        }
    }


    /**
     * InputTextWatcher is attached to the input and gets the button it works with as the text
     * changes.
     */
    private void bindTextWatcher(final EditText input, final StyledButton positive) {
        input.addTextChangedListener(new InputTextWatcher(this, positive));
    }

    private void setupNegativeButton() {
        negativeButton = (StyledButton) contentView.findViewById(ViewIds.negative);
        if (AppUtils.isNullOrEmpty(negativeText)) {
            // An empty text hides the button with GONE, so it takes up no space; the neutral and
            // positive buttons follow the same rule.
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new PromptNegativeListener(this));
        }
    }

    private void setupNeutralButton() {
        neutralButton = (StyledButton) contentView.findViewById(ViewIds.neutral);
        if (AppUtils.isNullOrEmpty(neutralText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(new PromptNeutralListener(this));
        }
    }

    private void setupPositiveButton() {
        positiveButton = (StyledButton) contentView.findViewById(ViewIds.positive);
        if (AppUtils.isNullOrEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new PromptPositiveListener(this));
        }
    }

    /**
     * The default positive action only dismisses; setPositiveAction replaces the listener.
     */
    public void confirm() {
        dismiss();
    }

    public void cancelPrompt() {

        dismiss();
    }

    public void onNeutralClick() {
        dismiss();
    }


    /**
     * Replaces the positive text and listener and makes the button visible, even if the
     * constructor hid it; a null text gives an empty label.
     */
    public void setPositiveAction(String text, View.OnClickListener listener) {

        this.positiveText = AppUtils.nullToEmpty(text);
        positiveButton.setText(positiveText);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Does nothing if construction failed before contentView was set. Otherwise the input gets the
     * given input type flags. With no default text, the given button is made INVISIBLE, which
     * keeps its space. The hint is always the L_PhoneNmbrHint_Text label.
     */
    public void showInput(String defaultInput, int flags, final StyledButton button) {
        if (contentView != null) {
            input = (EditText) contentView.findViewById(ViewIds.dialog_edit);
            input.setInputType(flags);
            if (!AppUtils.isNullOrEmpty(defaultInput)) {
                input.setText(defaultInput);
            } else {
                if (button != null)
                    button.setVisibility(View.INVISIBLE);

            }
            input.setHint(AppUtils.getLabel(context, session, "L_PhoneNmbrHint_Text"));

            input.performClick();
            if (button != null)
                bindTextWatcher(input, button);
            input.setVisibility(View.VISIBLE);
        }

    }

    public String getInput() {
        // Returns an empty string when showInput was never called; joining with "" turns the
        // Editable into a String.
        return input != null ? input.getText() + "" : "";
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
    public void show() {
        try {

            if (context != null) {

                // The cast means a non-Activity context throws ClassCastException, which the catch
                // swallows; a finishing Activity gets no dialog.
                if (!((Activity) context).isFinishing()) {

                    dialog.show();
                    ViewStyler.styleDialog(context, dialog, true, true);

                }


            }
        } catch (Exception e) {

        }

    }

}
