/*
 * Resize dialog for a wide picked image, started by CameraMediaUploader.uploadFile. After the base
 * onResult it adds the resulting uri under the stored filename and part-name prefix, then asks the
 * uploader to continue.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

class MediaFileUploadTask extends ResizeModeDialog {
	final CameraMediaUploader owner;
	final String filename;
	final String name;
	
	MediaFileUploadTask(	CameraMediaUploader cameraMediaUploader, Context context, AppPreferences settings, 
						Uri uri, String path,String filename,String name) {
		super(context, settings, uri, path);
		
		owner=cameraMediaUploader;
		this.filename = filename;
		this.name = name;
	}

	@Override
	public void onResult(Uri selectedImage) {
		
		super.onResult(selectedImage);
		owner.addFile(selectedImage, filename, name);
		owner.continueUpload();
	}
		
	
}
