/*
 * Shows a list in a dropdown popup anchored to a view, with an arrow pointing at the anchor. The
 * constructor inflates popup_vertical and binds the arrow, scroller and list views. setAdapter
 * installs the adapter in single-choice mode and restores the chosen row. show measures the
 * content and picks an x that keeps the popup on screen. It also picks a y above or below the
 * anchor, whichever side has more room, before showing the window. setItemClickListener must be
 * called before setAdapter, because setAdapter copies the listener onto the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalneno.gr.R;

public class ListPopup<T> extends BasePopup {
    private Context popupContext;
    private ImageView arrowView;
    private LinearLayout scrollerView;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;
    private View popupView;
    /**
     * Zero until the first show, which caches the measured content width and reuses it for later
     * placements.
     */
    private int popupWidth = 0;
    private AppPreferences owner;
    /**
     * 0 selects the right pop-down animation and 1 the left one; any other value leaves the
     * window's default animation.
     */
    private int anchorSide = 0;
    private LayoutInflater inflater;
    /**
     * -1 means no row is checked, and updateSelection skips negative indexes.
     */
    private int selectedIndex = -1;

    public ListPopup(Context context, AppPreferences owner, View anchor, int side) {
        super(context);
        this.popupContext = context;
        this.owner = owner;
        this.anchorView = anchor;
        this.anchorSide = side;
        this.inflater = (LayoutInflater) this.popupContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateLayout(R.layout.popup_vertical);
    }

    /**
     * Centres the arrow on requestedX by setting its left margin to requestedX minus half its
     * measured width. For example, x 120 with a 30 px arrow gives a margin of 105. It relies on
     * the measure pass done in show.
     */
    private void positionArrow(int requestedX) {
        int arrowWidth = this.arrowView.getMeasuredWidth();
        this.arrowView.setVisibility(View.VISIBLE);
        // The cast requires the arrow's parent layout to give it margin layout params.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) this.arrowView.getLayoutParams();
        param.leftMargin = requestedX - (arrowWidth / 2);
    }

    private void applyAnimationStyle() {
        switch (this.anchorSide) {
            case 0:
                this.popupWindow.setAnimationStyle(StyleIds.Animations_PopDownMenu_Right);
                return;
            case 1:
                this.popupWindow.setAnimationStyle(StyleIds.Animations_PopDownMenu_Left);
                return;
            default:
                return;
        }
    }

    public void inflateLayout(int resID) {
        this.popupView = this.inflater.inflate(resID, null);
        this.arrowView = (ImageView) this.popupView.findViewById(ViewIds.arrow_up);
        this.scrollerView = (LinearLayout) this.popupView.findViewById(ViewIds.scroller);
        setListView((ListView) this.popupView.findViewById(ViewIds.ln_list));
        // Wraps its content on both axes, matching the popup's own size in setupPopup.
        this.popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(this.popupView);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setListView(ListView list) {
        this.listView = list;
    }

    public void setAdapter(ItemListAdapter<T> adapter, int selectedPosition) {
        // The index is stored before the adapter is bound, so updateSelection can scroll to that
        // row and check it once the rows exist.
        this.selectedIndex = selectedPosition;
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this.itemClickListener);
        ViewStyler.styleItemListDivider(this.popupContext, this.owner, getListView());
        updateSelection();
    }

    public void updateSelection() {
        if (getListView() != null && this.selectedIndex > -1) {
            getListView().setSelection(this.selectedIndex);
            getListView().setItemChecked(this.selectedIndex, true);
            getListView().invalidate();
        }
    }

    public void show() {
        boolean onTop = false;
        setupPopup();
        int[] currentLocation = new int[2];
        this.anchorView.getLocationOnScreen(currentLocation);
        Rect anchorRect = new Rect(currentLocation[0], currentLocation[1], currentLocation[0] + this.anchorView.getWidth(), currentLocation[1] + this.anchorView.getHeight());
        this.popupView.measure(-2, -2);
        // The measured height decides both the vertical placement and whether the scroller must be
        // shortened.
        int contentHeight = this.popupView.getMeasuredHeight();
        if (this.popupWidth == 0) {
            this.popupWidth = this.popupView.getMeasuredWidth();
        }
        int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        int screenHeight = this.windowManager.getDefaultDisplay().getHeight();
        int requestedX = 0;
        int arrowPosition;
        // When the popup would run past the right edge, it is right-aligned with the anchor and
        // clamped at 0. For example, with a screen of 1080, an anchor at 900 that is 100 wide and
        // a popup of 400: x = 900 - (400 - 100) = 600, and the arrow sits at 950 - 600 = 350.
        if (anchorRect.left + this.popupWidth > screenWidth) {
            requestedX = anchorRect.left - (this.popupWidth - this.anchorView.getWidth());
            if (requestedX < 0) {
                requestedX = 0;
            }
            arrowPosition = anchorRect.centerX() - requestedX;
        } else {
            // When the popup fits, it is centred under an anchor wider than itself and otherwise
            // aligned to the anchor's left edge. For example, an anchor spanning 0..500 with a 300
            // popup gives x = 250 - 150 = 100.
            if (this.anchorView.getWidth() > this.popupWidth) {
                requestedX = anchorRect.centerX() - (this.popupWidth / 2);
            } else {
                requestedX = anchorRect.left;
            }
            arrowPosition = anchorRect.centerX() - requestedX;
        }
        // The room above is the anchor's top. The room below is the screen height minus the
        // qa_margin dimension minus the anchor's bottom. The popup goes on the side with more
        // room, and below on a tie.
        int topSpace = anchorRect.top;
        int bottomSpace = (screenHeight - AppUtils.getDimensionPixels(this.popupContext, DimenIds.qa_margin)) - anchorRect.bottom;
        if (topSpace > bottomSpace) {
            onTop = true;
        }
        int requestedY = 0;
        if (onTop) {
            // When the content is too tall for the room above, the popup is pinned at y 15 and the
            // scroller height is cut to the room above minus the anchor height.
            if (contentHeight > topSpace) {
                requestedY = 15;
                this.scrollerView.getLayoutParams().height = topSpace - this.anchorView.getHeight();
            } else {
                requestedY = anchorRect.top - contentHeight;
            }
        } else {
            // Below the anchor the popup starts at the anchor's bottom, and the scroller is
            // clipped to the room below when needed. A changed scroller height stays on the view
            // for later shows.
            requestedY = anchorRect.bottom;
            if (contentHeight > bottomSpace) {
                this.scrollerView.getLayoutParams().height = bottomSpace;
            }
        }
        positionArrow(arrowPosition);
        applyAnimationStyle();
        // Gravity 0 makes x and y offsets from the screen's top-left corner.
        this.popupWindow.showAtLocation(this.anchorView, 0, requestedX, requestedY);
    }

    /**
     * Closes the list and forgets its selection, before an item of it opens.
     */
    public void reset() {
        this.selectedIndex = -1;
        dismiss();
    }

    public ListView getListView() {
        return this.listView;
    }
}
