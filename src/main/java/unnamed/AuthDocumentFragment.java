/*
 * Shows a message for one document and, when the arguments ask for it, an authenticate button. The
 * Android lifecycle sets the order. onCreate builds the preferences, ItemCache and
 * ItemActionHandler. onCreateView inflates the layout and finds the two views. onActivityCreated
 * copies the arguments into those views when the session is valid. A button click goes through
 * AuthClickListener to authentificate, which looks up the item by URL suffix and hands it to the
 * handler.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

public class AuthDocumentFragment extends Fragment
{
    private AppPreferences appPrefs;
    private Button authButton;
    private ItemCache itemRepo;
    private ItemActionHandler authenticator;
    private TextView messageView;
    private String message;
    private String title;
    private Item item;
    private String urlSuffix;
    private String analyticTag;
    private String buttonText;
    private boolean showButton;
    
    /**
     * These defaults hold until onActivityCreated copies the arguments in; an empty urlSuffix
     * makes authentificate show the unavailable message instead.
     */
    public AuthDocumentFragment() {
        super();
        this.title = "";
        this.item = null;
        this.urlSuffix = "";
        this.analyticTag = "";
        this.buttonText = "Load Document ?";
        this.showButton = false;
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.auth_doc_fragment, viewGroup, false);
        // appPrefs is already set here because onCreate runs before onCreateView.
        ViewStyler.setBackgroundColorFromConfig(this.appPrefs, inflate);
        this.messageView = (TextView)inflate.findViewById(ViewIds.authMsg);
        this.authButton = (Button)inflate.findViewById(ViewIds.authBt);
        return inflate;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.appPrefs = AppPreferences.getInstance(this.getActivity());
        this.itemRepo = new ItemCache(this.getActivity());
        this.authenticator = new ItemActionHandler(this.getActivity(), this.appPrefs, this.itemRepo);
    }
    
    public void authentificate(final View view) {
        if (!AppUtils.isEmpty(this.urlSuffix)) {
            AppUtils.showLoading(this);
            this.item = this.itemRepo.getItemByUrlSuffix(this.urlSuffix);
            // Only an item that was found and is not marked missing reaches the handler, together
            // with the analytics tag.
            if (this.item != null && !AppUtils.isMissing(this.item)) {
                this.authenticator.onItemClicked(view, this.item, this.analyticTag);
            }
        }
        else {
            AppUtils.showUnavailable(this.getActivity(), this.appPrefs);
        }
    }
    
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // With no valid session the arguments are not read and AppUtils handles the invalid
        // session.
        if (AppUtils.isSessionValid(this.appPrefs)) {
            final Bundle arguments = this.getArguments();
            if (arguments != null) {
                this.title = arguments.getString("title");
                this.urlSuffix = arguments.getString("URL_Suffix");
                this.analyticTag = arguments.getString("analytic_tag");
                this.message = arguments.getString("message");
                this.showButton = arguments.getBoolean("button");
                this.buttonText = arguments.getString("buttonTxt");
                if (!AppUtils.isEmpty(this.message)) {
                    this.messageView.setText(Html.fromHtml(AppUtils.formatMessage(this.getActivity(), this.message)));
                }
                // The button gets a fixed label and a listener only when the button argument is
                // true; otherwise GONE removes it from the layout.
                if (this.showButton) {
                    this.authButton.setText(Html.fromHtml("<b> AUTHENTICATE </b>"));
                    this.authButton.setOnClickListener(new AuthClickListener(this));
                }
                else {
                    this.authButton.setVisibility(View.GONE);
                }
            }
        }
        else {
            AppUtils.handleInvalidSession(this.getActivity());
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.appPrefs = null;
        this.itemRepo = null;
        this.authenticator = null;
        AppUtils.logInfo("[Document authentication]", "Destroy");
    }
}
