/*
 * Captures or picks photos and videos and uploads them as multipart files of one command.
 * launchCapture starts the camera or a picker with a request code. onActivityResult turns the
 * result into a MultipartFileEntity in the command's post files, and each added file lowers the
 * command's Max by one. continueUpload then offers another file through MediaSelectionDialog while
 * Max is above zero, or else posts. The server reply reaches onMessage through the handler, and
 * finishCommand clears up on every outcome. The command and transfer are static, so all instances
 * share them.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.MultipartFileEntity;

public class CameraMediaUploader implements MessageListener {
	/**
	 * Static: an instance built with the two-argument constructor works on the command and
	 * transfer from the most recent four-argument construction.
	 */
	private static CmdTransferObject currentTransfer;
	private static Command currentCommand;
	private Context context;
	private AppPreferences settings;
	private BackgroundWorker uploadRequest;
	private LoadingDialog progressDialog;
	private Handler handler;

	/**
	 * Sets only the root context and settings; this instance depends on the static command and
	 * transfer having been set earlier.
	 */
	public CameraMediaUploader(Context context,AppPreferences settings) {
		this.context = AppUtils.getRootContext(context);
		this.settings = settings;
	}

	public CameraMediaUploader(Context context,AppPreferences settings, Command cmd,
			CmdTransferObject tp) {
		this.context = context;
		this.settings = settings;
		currentCommand = cmd;
		currentTransfer = tp;
	}
/// Get path uri
	public static String getFilePath(Context context, Uri uri) {
		// Reads the DATA column of the first row that managedQuery returns for the uri; the cast
		// requires the context to be an Activity.
		String[] proj = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATA };
		Cursor cursor = ((Activity) context).managedQuery(uri, proj, // Which
																		// columns
																		// to
																		// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		if ("".equals(path)) {
			int column_index1 = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index1);
		}
		return path;
	}

	/**
	 * Request code 2 is used for image types and 3 for video types; any other type keeps code 0.
	 * The dialog is dismissed before the chooser starts.
	 */
	void startPicker(DialogInterface dialog, String type) {

		Intent intent = null;
		int code = 0;

		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(type);

		if (type.startsWith("image")) {
			code = 2;
		}
		else if (type.startsWith("video")) {
			code = 3;
		}

		dialog.dismiss();

		Intent chooser = Intent.createChooser(intent, "Media");
		AppUtils.startActivityForResult(context, chooser, code);
	}

	/**
	 * Files are numbered with the command's File_Num before incrementing it, e.g. index 0 gives
	 * mediafile0.jpg and part name file_0.
	 */
	private void saveBitmap(Bitmap bmp) {

		if (bmp != null) {
			try {
				int index = (currentCommand.File_Num);
				currentCommand.File_Num++;
				// Files go under CmapApplication.storagePath + "/Pictures", and the directory is
				// created if it is missing.
				String path = CmapApplication.storagePath + "/Pictures";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();					
				}
				File output = new File(dir, "mediafile" + index + ".jpg");
				FileOutputStream fos = new FileOutputStream(output);
				// Saved as JPEG at quality 85 before the entity points at the file's uri.
				bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
				fos.flush();
				fos.close();
				// Every saved bitmap has the upload filename "mediafile.jpg"; the part name
				// file_<index> is what tells the parts apart.
				MultipartFileEntity mp = new MultipartFileEntity(
						"mediafile.jpg", Uri.fromFile(output),
						"file_" + index);
				addPostFile(mp);
			} catch (Exception e) {
				// Failures are only logged, so the bitmap is dropped and no post file is added.
				Log.e("Could not save", e.toString());
			}
		}
	}

    /**
     * The part name is the prefix plus File_Num before its increment; for example, "file_" with
     * File_Num 2 gives "file_2" and leaves File_Num at 3.
     */
    void addFile(Uri uri,String filename,String name)
    {MultipartFileEntity mp = new MultipartFileEntity(filename, uri,
            name + currentCommand.File_Num++);
    addPostFile(mp);
    }

	private void uploadFile(Uri uri,String path,String filename,String name) {
	    
		try {            
            if (!AppUtils.isEmpty(path) ) {
				AppUtils.logInfo("Upload URI File Path"," " + path);
            }
            // An image wider than the ImageResizer threshold goes through MediaFileUploadTask,
            // which adds the file and continues after the resize result. Otherwise, or if anything
            // throws, the original uri is added and the upload continues at once.
            if (!AppUtils.isEmpty(path) && ImageResizer.isWiderThanThreshold(path))
            {	new MediaFileUploadTask(this,context,settings,uri,path,filename,name).show();  
            }	                
            else {
                addFile(uri, filename, name);
                continueUpload();
            }
        } catch (Exception e) {

            addFile(uri, filename, name);
            continueUpload();
        }
    }

    private void addPostFile(MultipartFileEntity mp) {
	
		// Each added file uses one slot of Max; continueUpload posts once Max reaches zero or
		// below.
		currentCommand.Max--;
		currentCommand.getPost_Files().add(mp);

	}
   // launch upload
    final void postMedia() {

        // With no network this shows a connection error and ends the command without posting.
        // Otherwise it shows progress and sends the command's post body to its URL, and the reply
        // arrives in onMessage through the handler.
        if (NetworkUtils.isNetworkAvailable( context)) {
        		
			showProgress();

            try {
                uploadRequest = new NetworkUtils(context).executeRequest(getHandler(),
                        "Cmd:Media", currentCommand.getUrl(),
                        NetworkUtils.buildPostBody( context, settings, currentCommand), null, null);
            } catch (Exception e) {
                // A request that fails to start is treated like being offline: progress is hidden,
                // an error is shown and the command ends.
                hideProgress();
                AppUtils.showConnectionError(context, settings);
                finishCommand();
            }
		} else {
			AppUtils.showConnectionError(context, settings);
			finishCommand();
		}
	}
    // decide if show additional upload dialog
    final void continueUpload()
    {   if (currentCommand.Max > 0)
            showSelectionDialog();
        else
            postMedia();
    }
    // upload additional decision dialog
	private void showSelectionDialog() {

		// Asks whether to add another file: MediaSelectionDialog.confirm launches another capture,
		// and cancelling posts the files collected so far.
		PromptDialog dialog = new MediaSelectionDialog(this, context, settings,
				AppUtils.getLocalizedText(context, settings,
						"L_MediaSelectionTitle_Text"),
				AppUtils.getLocalizedText(context, settings,
						"L_SelectFileQ_Text"),
				AppUtils.getLocalizedText(context, settings,
						"L_No_Text"), "",
				AppUtils.getLocalizedText(context, settings,
						"L_Yes_Text"));
		dialog.show();
	}

	private void showProgress() {

		// One LoadingDialog is reused for the lifetime of this uploader.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context, settings);
		}
		progressDialog.show();
	}

	private void hideProgress() {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void finishCommand() {
   	 
		  // For a transfer that is not navigation, the FragmentNavigator is marked busy with true.
		  // The navigator is either the context itself or, failing that, the parent of the context
		  // cast to Activity. The request is then cancelled and ImageResizer's uploaded files are
		  // cleared.
		  if (!currentTransfer.isNav()) {
              if (context instanceof FragmentNavigator) { 
                  FragmentNavigator fragmentNavigator = ((FragmentNavigator) context);
                  fragmentNavigator.setBusy (true);
              } else {
                  // the navigator may be the parent of the current activity
                  Activity activity = (Activity) context;
                  Activity parent = activity.getParent();
                  if (parent!=null && parent instanceof FragmentNavigator)
                      ((FragmentNavigator)parent).setBusy (true);
              }
          }
		AppUtils.cancelRequest(uploadRequest);
		ImageResizer.clearUploadedFiles();
	}

	private Handler getHandler() {
		// Created lazily and bound to this listener, so the upload reply is delivered to
		// onMessage.
		if (handler == null) {
			handler = HandlerFactory.createHandler(this);
		}
		return handler;
	}

	public void launchCapture() {

		try {
			Intent intent = null;
			int code = 0;

			// Default_View 2 shows the photo/video source dialog for picking stored media.
			// Default_View 1 records video with request code 1 and EXTRA_VIDEO_QUALITY 1. Any
			// other value captures a photo with code 0. Exceptions are only logged.
			if (currentCommand.getDefault_View() == 2) {
				AlertDialog dialog = createSourceDialog();
				dialog.show();
				return;
			}

			if (currentCommand.getDefault_View() == 1) {
				code = 1;
				intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			} else {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			}

			AppUtils.startActivityForResult(context, intent, code);
		} catch (Exception ex) {
			Log.e("[Web Redirect]", "", ex);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// Code 0 saves the bitmap from the "data" extra. Codes 1 and 3 add the returned uri as
			// "mediafile.mp4". Code 2 goes through uploadFile, which continues the flow itself, so
			// hasData is false to avoid a second continueUpload. A cancelled result only shows a
			// toast, and the command is not finished.
			if (resultCode == Activity.RESULT_OK) {
				boolean hasData = true;
				if (requestCode == 0) {

					Bundle bmp = data.getExtras();
					Bitmap selectedImage = (Bitmap) bmp.get("data");
					saveBitmap(selectedImage);
				} else if (requestCode == 1 || requestCode == 2 || requestCode == 3) {

					Uri uri = data.getData();

					String file_path = getFilePath(context, uri);

					AppUtils.logInfo("[Media File]", file_path + "");

					// For example, request code 3 (a picked video) or code 1 (a recorded video)
					// gives "mediafile.mp4", and only code 2 gives "mediafile.jpg".
					String uploadFileName = (requestCode == 2) ? "mediafile.jpg": "mediafile.mp4";
                    // picked images may need resizing before upload

                    if (requestCode == 2) {                            
                    		hasData = false;
                    		uploadFile(uri,file_path,uploadFileName, "file_");
                    } else {
                         addFile(uri, uploadFileName, "file_");
                    
                    }

				}
				if (hasData)
						continueUpload();
				
			} else if (resultCode == Activity.RESULT_CANCELED) {

				AppUtils.showToast(context, AppUtils.getLocalizedText(context,
						settings, "L_MediaCancel_Text"));
			}

		} catch (Exception ex) {
			Log.e("[Media Post]", "Error", ex);
		}
	}

	@Override
	public void onMessage(Message msg) {

		// Post_OK shows the success toast, CONN_KO shows a connection error, and SESSION passes
		// the context to NetworkUtils.setAppContext. Comparisons ignore case, and any other reply
		// shows nothing. Every reply ends with finishCommand.
		Bundle b = msg.getData();
		String data = b.getString("RESPONSE");
		AppUtils.logDebug("[PostMedia Result]", data + "");
		hideProgress();
		if (data.equalsIgnoreCase("Post_OK")) {
			AppUtils.showToast(context,
					context.getString(LocalizedStringIds.L_Upload_OK_Texts));
		} else if (data.equalsIgnoreCase("CONN_KO")) {
			AppUtils.showConnectionError(context, settings);
		} else if (data.equalsIgnoreCase("SESSION")) {
			
			NetworkUtils.setAppContext(context);
		}
		finishCommand();

	}

	public AlertDialog createSourceDialog() {
		final CharSequence[] actions = new CharSequence[2];
		actions[0] = AppUtils
				.getLocalizedText(context, settings,
						"L_Photo_Text");
		actions[1] = AppUtils
				.getLocalizedText(context, settings,
						"L_Video_Text");

		String title = AppUtils.getLocalizedText(context, settings,
				"L_SelectType_Text");

		AlertDialog optionsDialog = new AlertDialog.Builder(context).setTitle(
				title).setItems(actions, new MediaTypeClickListener(this))
				.create();

		return optionsDialog;
	}
}
