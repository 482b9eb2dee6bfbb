/*
 * Prompt shown while more files may be added. confirm launches another capture and cancelPrompt
 * posts the files collected so far, each after the base handling.
 */
package unnamed;

import android.content.Context;

class MediaSelectionDialog extends PromptDialog {
	final CameraMediaUploader owner;
	
	MediaSelectionDialog(CameraMediaUploader cameraMediaUploader, Context context,AppPreferences settings,
			String title, String message, String cancel,String neutral, String ok) {
		
		super(context, settings, title, message, cancel, neutral, ok);	
		owner=cameraMediaUploader;
	}

	@Override
	public void confirm() {
		super.confirm();
		owner.launchCapture();
	}

	@Override
	public void cancelPrompt() {
		
		super.cancelPrompt();   
		owner.postMedia();
	}

	
}
