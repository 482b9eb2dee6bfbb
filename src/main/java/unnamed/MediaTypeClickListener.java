package unnamed;

import android.content.DialogInterface;

class MediaTypeClickListener implements DialogInterface.OnClickListener {
	final CameraMediaUploader owner;
	
	MediaTypeClickListener(CameraMediaUploader cameraMediaUploader) {
		owner = cameraMediaUploader;
	}

	@Override
    public void onClick(DialogInterface dialog, int button) {
        // The first item (index 0) picks an image; any other index picks a video.
        if (button == 0) {
            owner.startPicker (dialog,"image/*");
        } else {
            owner.startPicker (dialog,"video/*");
        }
    }


}
