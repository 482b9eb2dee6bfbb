/*
 * Draws each resize option as a checked list row made of HTML: the option label in small bold
 * italics and, below it when known, a resolution in grey.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ResizeModeAdapter extends ArrayAdapter<String> {
    final ResizeModeDialog owner;


    ResizeModeAdapter(ResizeModeDialog this$0, Context defaultView, int checked) {
        super(defaultView, checked);
        owner = this$0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String str = getItem(position);
        // Row 0 is the original file and keeps owner.defaultLabel as its second line.
        String resolutionPretty = owner.defaultLabel;
        String html = "<i><b><small><font color=\"#000000\">" + str + "</font></small></b></i>";
        // Row n reads sizeModes entry n-1 because row 0 is the original, so row 2 shows the
        // resolution of sizeModes.get(1). A failed lookup clears the second line.
        if (position >= 1) {
            try {
                if (!AppUtils.isEmptyList(owner.sizeModes))
                    resolutionPretty = ResizeModes.getResolution(owner.sizeModes.get((position - 1)));

            } catch (Exception e) {
                resolutionPretty = null;
            }
        }

        if (!AppUtils.isNullOrEmpty(resolutionPretty)) {
            html += "<br/><i><small><font color=\"#b8b8b8\">(" + resolutionPretty + ")</font></small></i>";

        }

        // Each call inflates a fresh row with the owner's context.
        view = LayoutInflater.from(owner.context).inflate(android.R.layout.simple_list_item_checked, parent, false);
        ((TextView) view).setText(Html.fromHtml(html));
        return view;
    }
}
