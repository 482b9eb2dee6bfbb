package unnamed;

import android.net.Uri;

import java.io.File;

import mc.bluewave.cmap.models.MultipartFileEntity;

/**
 * Collects finished uploads into the owner's command and triggers finish when the request whose id
 * equals the expected count reports in.
 */
class EmailUploadListener implements DownloadListener2 {

	final EmailSendCommand owner;

	final int expectedCount;

	EmailUploadListener(EmailSendCommand owner, int expectedCount)
	{
		this.owner = owner;
		this.expectedCount = expectedCount;
	}

	@Override
	public void onFileReady(int requestId, Uri fileUri)
	{
		File file = new File(fileUri.getPath().toString());
		MultipartFileEntity entity = new MultipartFileEntity(file.getName(), fileUri);
		owner.command.getPost_Files().add(entity);
		// Completion relies on request ids reaching expectedCount, so ids are assumed to run from
		// 1 up to the number of queued requests.
		if (requestId == expectedCount)
		{
			owner.progressDialog.dismiss();
			owner.finish();
		}
	}

	@Override
	public void onProgress(int requestId, long bytesDownloaded, long totalBytes, int percent)
	{
		owner.progressDialog.setProgressPercent(percent);
	}

	@Override
	public void onError(int requestId, int errorCode, String errorMessage)
	{
		// Only the first error is reported; later errors are ignored once failed is set.
		if (!owner.failed)
		{
			owner.progressDialog.dismiss();
			// An authentication error resets the app context and never calls finish, so the email
			// is not sent.
			if (errorMessage.contains("cmd:authenticate"))
			{
				NetworkUtils.setAppContext(owner.transferObject.cxt());
			}
			else
			{
				String msg = AppUtils.getLocalizedString(owner.transferObject.cxt(), owner.appState, "L_Error_Text");
				AppUtils.showToast(owner.transferObject.cxt(), msg);
				if (requestId == expectedCount)
				{
					owner.finish();
				}
			}
			owner.failed = true;
		}
	}

}
