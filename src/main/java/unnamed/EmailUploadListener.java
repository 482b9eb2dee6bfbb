package unnamed;

import android.net.Uri;

import java.io.File;

import mc.bluewave.cmap.models.MultipartFileEntity;

/**
 * Collects finished uploads into the owner's command and triggers finish when every queued request
 * has reported in.
 */
class EmailUploadListener implements DownloadListener2 {

	final EmailSendCommand owner;

	final int expectedCount;

	/** Requests that have finished or failed so far. */
	private int ended = 0;

	EmailUploadListener(EmailSendCommand owner, int expectedCount)
	{
		this.owner = owner;
		this.expectedCount = expectedCount;
	}

	@Override
	public void onFinished(int requestId, Uri fileUri)
	{
		File file = new File(fileUri.getPath().toString());
		MultipartFileEntity entity = new MultipartFileEntity(file.getName(), fileUri);
		owner.command.getPost_Files().add(entity);
		// Completion counts the ended requests, which may end in any order.
		if (++ended == expectedCount)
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
	public void onFailed(int requestId, int errorCode, String errorMessage)
	{
		boolean last = ++ended == expectedCount;
		// Only the first error is reported; a later one only ends the transfers when it is last.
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
				if (last)
				{
					owner.finish();
				}
			}
			owner.failed = true;
		}
		else if (last)
		{
			owner.finish();
		}
	}

}
