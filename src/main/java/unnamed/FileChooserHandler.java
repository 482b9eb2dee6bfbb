/*
 * Serves one web file-upload request at a time. start stores the page's callback, picks capture
 * and content intents from the first accept type and a capture hint, and launches a chooser;
 * onActivityResult turns the returned data or the camera file into a URI. Wide images detour
 * through a resize dialog that later calls back into deliverResult or scanAndDeliver.
 * deliverResult answers whichever callback is set and clears it, so start accepts the next
 * request. cameraImagePath is shared between building a capture intent and reading its result, so
 * each new image-capture intent overwrites it.
 */
package unnamed;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.widget.Toast;

import java.io.File;

public class FileChooserHandler {

	/**
	 * Single-URI upload callback; deliverResult prefers it when both callbacks are set.
	 */
	private ValueCallback<Uri> filePathCallback;
	/**
	 * Multi-URI callback; it receives a one-element array, or null when there is no result.
	 */
	private ValueCallback<Uri[]> filePathsCallback;
	
	/**
	 * Target file of the last image-capture intent built. It stays null after start when the
	 * chosen branch built no image intent.
	 */
	private String cameraImagePath;

	private Context context;
    private AppPreferences settings;

    public FileChooserHandler(Context context, AppPreferences settings) {
        this.context = context;
        this.settings = settings;
    }

	private boolean resultDelivered;
	/**
	 * Set while the full chooser runs as a fallback; onActivityResult swallows a cancel in that
	 * state.
	 */
	private boolean pendingFallback;
	
	private Intent buildChooserIntent() {
		// Full chooser: any openable file as the main choice, with photo, video and audio capture
		// offered alongside.
		Intent content = buildContentIntent("*/*");
		
		Intent camera = buildImageCaptureIntent();
		Intent video = buildVideoCaptureIntent();
		Intent audio = buildAudioCaptureIntent();
		
		Intent chooser = buildChooserWith(camera, video, audio);
		chooser.putExtra(Intent.EXTRA_INTENT, content);
		return chooser;
	}
    
    private Intent buildContentIntent(String mimeType) {
    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    	intent.addCategory(Intent.CATEGORY_OPENABLE);
    	intent.setType(mimeType);
    	return intent;
    }

    private Intent buildChooserWith(Intent... intents) {
    	Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "Choose file for upload");
        return chooser;
    }

    /**
     * Launches with request code 5. If no activity handles the intent, it retries with the full
     * chooser, and if that also fails it shows a toast instead.
     */
    private void launchChooser(Intent chooser) {
        try {
        	AppUtils.startActivityForResult(context, chooser, 5);
        } catch (ActivityNotFoundException ignore) {
        	try {
				pendingFallback = true;
				Intent intent = buildChooserIntent();
				AppUtils.startActivityForResult(context, intent, 5);
			} catch (ActivityNotFoundException ignore2) {
				Toast.makeText(context, LocalizedStringIds.__fileUpload_disabled, Toast.LENGTH_LONG).show();
			}
		}
    }

	/**
	 * Exceptions thrown by the callback are swallowed, and the flags are reset either way.
	 */
	void deliverResult(Uri result) {
        try {
			if (null != filePathCallback) {
				filePathCallback.onReceiveValue(result);
				
				// Clearing the callback answers it at most once and lets start accept a new
				// request.
				filePathCallback = null;
			} else if (null != filePathsCallback) {
				Uri[] results;
				if (null != result) {
					results = new Uri[] { result };
				} else {
					results = null;
				}
				filePathsCallback.onReceiveValue(results);
				filePathsCallback = null;
			}
		} catch(Exception e){
			
		} finally {
			resultDelivered = true;
			pendingFallback = false;
		}
	}

	/*
	 *   	Build Image Capture Intent 
	 */
	
	private Intent buildImageCaptureIntent() {
		// Writes into DCIM/browser-photos, created if missing, named by the current milliseconds,
		// for example .../browser-photos/123456.jpg. The path is kept for onActivityResult because
		// a camera given EXTRA_OUTPUT may return no data.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(outputDir.getAbsolutePath() + File.separator + "browser-photos");
		file.mkdirs();
        cameraImagePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        Uri outputFileUri = AppUtils.getFileUri(context, new File(cameraImagePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // Lets the camera app write through the URI from getFileUri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intent;
	}
	
	/**
	 * Resolves the URI to a file path. A wide image goes to ResizedUploadHandler, which delivers
	 * later; an unknown path, a narrow image or any exception delivers the original URI at once.
	 */
	private void handleSelectedUri(Uri result) {
		try {
			AppUtils.logDebug("Upload URI", " " + result);
			String filePath = ImageResizer.getRealPathFromUri(context, result);

			if (!AppUtils.isEmpty(filePath)) {
				AppUtils.logDebug("Upload URI File Path", " " + filePath);

				if (ImageResizer.isWiderThanThreshold(filePath)){
					new ResizedUploadHandler(this, context, settings, result, filePath).show();
				} else {
					deliverResult(result);
				}
			} else {
				deliverResult(result);
			}
		} catch(Exception e) {
			deliverResult(result);
		}
    }
	
	/*
	 *      Build Video Capture Intent
	 */
	
	private Intent buildVideoCaptureIntent() {
		return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	}
	
		/**
		 * Applies the same width check on the stored camera path, but finishes through
		 * scanAndDeliver so the new photo is media-scanned.
		 */
		private void handleCameraResult(Uri result) {
        	try {
				AppUtils.logDebug("Upload Camera URI File Path", " " + cameraImagePath);

				if (ImageResizer.isWiderThanThreshold(cameraImagePath)) {
					new CameraUploadHandler(this, context, settings, result, cameraImagePath).show();
				} else {
					scanAndDeliver(result);
				}
			} catch(Exception e) {
        		scanAndDeliver(result);
			}
    	}
	
	/*
	 *    	Build Audio Capture Intent 
	 */
	
	private Intent buildAudioCaptureIntent() {
		return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
	}

	/**
	 * Broadcasts a media-scan request for the file before answering the page.
	 */
	final void scanAndDeliver(Uri result) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
		context.sendBroadcast(mediaScanIntent);
		
		deliverResult(result);
	}

	public void onActivityResult(int resultCode, Intent intent) {
		Uri result;

		// A cancel from the fallback chooser only clears the flag; no result is delivered.
		if(resultCode == RESULT_CANCELED && pendingFallback){
			pendingFallback = false;
			return;
		}

		// Data is read only on RESULT_OK; any other code ends in deliverResult(null).
		if (null != intent && resultCode == RESULT_OK) {
			result = intent.getData();
		} else {
			result = null;
		}

		// OK with no data and a capture path set means the camera wrote its file directly. That
		// file, if present, becomes the result; if it is missing, null is delivered.
		if (null == result && resultCode == RESULT_OK && null != cameraImagePath) {
    		
    		File cameraFile = new File(cameraImagePath);
    		if (cameraFile.exists()) {
    			result = Uri.fromFile(cameraFile);
    		}
    		
    		if (null != result) {
    			handleCameraResult(result);
    		} else {
    			deliverResult(null);
    		}
		} else if (null != result){

            handleSelectedUri(result);

		} else {
			deliverResult(null);
		}
	}

	public boolean start(ValueCallback<Uri> uploadMsg,
                            ValueCallback<Uri[]> uploadMsg2, String[] acceptTypes, String capture) {

		if (null != filePathCallback || null != filePathsCallback) {
			return false;
		}

		filePathCallback = uploadMsg;
		filePathsCallback = uploadMsg2;

		if (null != acceptTypes && acceptTypes.length > 0) {
			String baseType = acceptTypes[0];

			String src = "filesystem";
			if (capture.length() > 0) {
				src = capture;
			}
			if(capture.equals("filesystem")) {
				for (String string : acceptTypes) {
					String[] params = string.split("=");
					if (2 == params.length && "capture".equals(params[0])) {
						src = params[1];
					}
				}
			}

			// Reset so an audio or video flow does not reuse a photo path from an earlier request.
			cameraImagePath = null;

			// Only the first accept type picks the branch. Types other than these three, or an
			// empty list, fall through to the full chooser below.
			switch (baseType) {
				case "audio/*":
					if (src.equals("microphone")) {
						Intent audioIntent = buildAudioCaptureIntent();
						launchChooser(audioIntent);
						return true;
					} else {
						Intent intent = buildContentIntent("audio/*");
						Intent chooser = buildChooserWith(buildAudioCaptureIntent());
						chooser.putExtra(Intent.EXTRA_INTENT, intent);
						launchChooser(chooser);
						return true;
					}
				case "video/*":
					if (src.equals("camcorder")) {
						Intent videoIntent = buildVideoCaptureIntent();
						launchChooser(videoIntent);
						return true;
					} else {
						Intent intent = buildContentIntent("video/*");
						Intent chooser = buildChooserWith(buildVideoCaptureIntent());
						chooser.putExtra(Intent.EXTRA_INTENT, intent);
						launchChooser(chooser);
						return true;
					}
				case "image/*":
					if (src.equals("camera")) {
						Intent imageIntent = buildImageCaptureIntent();
						launchChooser(imageIntent);
						return true;
					} else {
						Intent intent = buildContentIntent("image/*");
						Intent chooser = buildChooserWith(buildImageCaptureIntent());
						chooser.putExtra(Intent.EXTRA_INTENT, intent);
						launchChooser(chooser);
						return true;
					}
			}
		}

		Intent chooserIntent = buildChooserIntent();
		launchChooser(chooserIntent);
		return true;
	}
	
}
