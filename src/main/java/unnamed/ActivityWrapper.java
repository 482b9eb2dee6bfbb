package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * Hosts one activity inside a fragment: the activity is started in the fragment's
 * LocalActivityManager with the fragment's arguments as its intent extras, its window's decor
 * view becomes the fragment's view, and results and permission answers are handed on to it.
 */
public abstract class ActivityWrapper extends LocalActivityFragment {

    /** The class of the activity this fragment hosts. */
    protected abstract Class<? extends Activity> getActivityClass();

    /** Called once the hosted activity's view is in place, with this fragment. */
    protected abstract void setListener(ActivityWrapper fragment);

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    /** Id of the hosted activity in the manager, unique for each wrapper. */
    private String activityId() {
        return getActivityClass().getName() + "@" + System.identityHashCode(this);
    }

    /** The hosted activity, or null before the view is created or after it is destroyed. */
    public Activity getWrappedActivity() {
        return getLocalActivityManager() != null ? getLocalActivityManager().getActivity(activityId()) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = new Intent(getActivity(), getActivityClass());
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }
        Window window = getLocalActivityManager().startActivity(activityId(), intent);
        View view = window.getDecorView();
        // A decor view kept from an earlier creation is still attached to the old container.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setVisibility(View.VISIBLE);
        view.setFocusableInTouchMode(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = getWrappedActivity();
        if (activity != null) {
            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
