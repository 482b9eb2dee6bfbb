/*
 * Hosts a LocalActivityManager inside a support fragment. It forwards the fragment's create,
 * resume, pause, stop and destroy calls and its saved state to the manager, so subclasses can run
 * embedded activities through getLocalActivityManager.
 */
package unnamed;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class LocalActivityFragment extends Fragment {
    private LocalActivityManager localActivityManager;

    protected LocalActivityManager getLocalActivityManager() {
        // Returns null until onCreate has built the manager.
        return localActivityManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not retained so the manager is rebuilt for each host activity and
        // restored from saved state.
        setRetainInstance(false);
        // The manager's own state is stored under 'localManagerState', the same key
        // onSaveInstanceState writes.
        Bundle myState = savedInstanceState != null ? savedInstanceState.getBundle("localManagerState") : null;
        // The true argument is the platform's single-mode flag for the manager.
        localActivityManager = new LocalActivityManager(getActivity(), true);
        localActivityManager.dispatchCreate(myState);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	try {
    		// Exceptions from the dispatch are caught, so the fragment's own stop still completes.
    		localActivityManager.dispatchStop();	
		} catch (Exception e) {}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("localManagerState", localActivityManager.saveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
        	localActivityManager.dispatchResume();	
		} catch (Exception e) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
        	// Passes whether the host is finishing, so the manager can treat the pause as part of
        	// finishing.
        	localActivityManager.dispatchPause(getActivity().isFinishing());	
		} catch (Exception e) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
        	localActivityManager.dispatchDestroy(getActivity().isFinishing());
		} catch (Exception e) {}
    }
}
